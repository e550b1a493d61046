/*
 * Signed-in account reply, filled by Gson. It holds the id, username and authStatus, a list of
 * Roles that keeps only each role's name, and the Tenant shop with its id and name.
 */
package com.selrira.rongyigoumanager.model;

import java.util.List;

/**
 * The signed-in account: data of member/view.jhtml.
 */
public class StoresIdEntity {
    /**
     * A primitive long, so a missing id reads as 0.
     */
    private long id;
    private String username;
    private String authStatus;
    private List<Roles> roles;
    /**
     * tenant is null when the reply has no tenant key; check it before reading its id or name.
     */
    private Tenant tenant;

    public long getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public List<Roles> getRoles() {
        return roles;
    }

    public Tenant getTenant() {
        return tenant;
    }

    public static class Roles {
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * The shop the account works for.
     */
    public static class Tenant {
        private long id;
        private String name;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
