/*
 * greenDAO entity for one member row: the id column is a local auto-increment key, while memberId
 * and guideId hold numbers set from outside. Other code reads and changes a row only through the
 * getters and setters.
 */
package com.selrira.rongyigoumanager.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 会员表: a member kept on the device, with the guide it belongs to and its nickname.
 */
@Entity
public class Member {

    /**
     * Leave this null on a new object so greenDAO assigns the next key on insert; a non-null value
     * makes the insert use that key instead.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Primitive, so a member id that is never set is 0, not null.
     */
    private long memberId;
    private long guideId;
    private String nickName;

    public Member(Long id, long memberId, long guideId, String nickName) {
        this.id = id;
        this.memberId = memberId;
        this.guideId = guideId;
        this.nickName = nickName;
    }

    public Member() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getMemberId() {
        return this.memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public long getGuideId() {
        return this.guideId;
    }

    public void setGuideId(long guideId) {
        this.guideId = guideId;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
