/*
 * greenDAO entity mapping one user row: a local auto-increment id plus the user's id number, read
 * and changed only through the getters and setters.
 */
package com.selrira.rongyigoumanager.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 用户表: a user kept on the device.
 */
@Entity
public class UserTable {

    @Id(autoincrement = true)
    private Long id;
    /**
     * Primitive, so it defaults to 0 when never set.
     */
    private long userId;

    public UserTable(Long id, long userId) {
        this.id = id;
        this.userId = userId;
    }

    public UserTable() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
