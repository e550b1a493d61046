/*
 * Plain Serializable holder for a member profile summary: a display name, a head image string,
 * follower and follow counts, a partner flag and two member ids. It does not extend BaseEntity, so
 * it carries none of the shared reply fields, and its private fields change only through the
 * setters or deserialization.
 */
package com.selrira.rongyigoumanager.model.info;

import java.io.Serializable;

public class JiaHaoFragmentMyInfo implements Serializable{
    private String name;
    /**
     * currentMemberId and memberId are separate long ids; nothing here ties one to the other, and
     * both read 0 when never set.
     */
    private long currentMemberId;
    private int fansCount;
    private long memberId;
    private int myFollow;
    private boolean openParter;
    private String headImg;


    public String getName() {
        return name;
    }

    public void setName(String name){
        this.name = name;
    }

    public long getCurrentMemberId() { return currentMemberId; }

    public void setCurrentMemberId(long currentMemberId) { this.currentMemberId = currentMemberId; }

    public int getFansCount() { return fansCount; }

    public void setFansCount(int fansCount) { this.fansCount = fansCount; }

    public long getMemberId() { return memberId; }

    public void setMemberId(long memberId) { this.memberId = memberId; }

    public int getMyFollow() { return myFollow; }

    public void setMyFollow(int myFollow) { this.myFollow = myFollow; }

    public boolean isOpenParter() { return openParter; }

    public void setOpenParter(boolean openParter) { this.openParter = openParter; }

    public String getHeadImg() { return headImg; }

    public void setHeadImg(String headImg) { this.headImg = headImg; }
}
