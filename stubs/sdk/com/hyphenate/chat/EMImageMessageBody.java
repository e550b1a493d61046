// Stand-in for a Hyphenate image message body (com.hyphenate.chat.EMImageMessageBody): it knows
// where the image's thumbnail lies on this device.
package com.hyphenate.chat;

public class EMImageMessageBody extends EMMessageBody {

    private final String thumbnailLocalPath;

    public EMImageMessageBody(String thumbnailLocalPath) {
        this.thumbnailLocalPath = thumbnailLocalPath;
    }

    public String thumbnailLocalPath() {
        return thumbnailLocalPath;
    }
}
