// Stand-in for the Hyphenate chat client (com.hyphenate.chat.EMClient); the served SDK needs
// Android native libraries. There is no chat server here, so nobody is signed in to it.
package com.hyphenate.chat;

public class EMClient {

    private static final EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    /** Signs out of the chat server; with nobody signed in that always succeeds (0, no error). */
    public int logout(boolean unbindToken) {
        return 0;
    }
}
