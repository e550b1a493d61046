/*
 * Holds only nested row types for the employee list, and the outer class has no fields, so a list
 * reply must be parsed with DataBean as the element type.
 */
package com.selrira.rongyigoumanager.model;

import java.util.List;

/**
 * The shop's employees; the rows are DataBean.
 */
public class EmployeeListEntity {
    public static class DataBean {
        private long id;
        private String nickName;
        private String mobile;
        /**
         * Gson fills these by field name, and a missing key leaves roles or deliveryCenter null,
         * so both need a null check before use.
         */
        private List<RolesBean> roles;
        private DeliveryCenterBean deliveryCenter;

        public long getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getMobile() {
            return mobile;
        }

        public List<RolesBean> getRoles() {
            return roles;
        }

        public DeliveryCenterBean getDeliveryCenter() {
            return deliveryCenter;
        }
    }

    public static class RolesBean {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class DeliveryCenterBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
