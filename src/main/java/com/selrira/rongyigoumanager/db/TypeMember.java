package com.selrira.rongyigoumanager.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 会员类型表: the session registers it; nothing reads or writes its rows yet.
 */
@Entity
public class TypeMember {

    @Id(autoincrement = true)
    private Long id;

    public TypeMember(Long id) {
        this.id = id;
    }

    public TypeMember() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
