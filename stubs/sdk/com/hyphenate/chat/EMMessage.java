// Stand-in for a Hyphenate chat message (com.hyphenate.chat.EMMessage): it carries one body.
package com.hyphenate.chat;

public class EMMessage {

    private EMMessageBody body;

    public EMMessage(EMMessageBody body) {
        this.body = body;
    }

    public EMMessageBody getBody() {
        return body;
    }
}
