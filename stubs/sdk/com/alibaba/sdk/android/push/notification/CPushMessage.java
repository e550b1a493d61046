// Stand-in for an Alibaba Cloud push message (com.alibaba.sdk.android.push.notification.CPushMessage).
package com.alibaba.sdk.android.push.notification;

public class CPushMessage {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
