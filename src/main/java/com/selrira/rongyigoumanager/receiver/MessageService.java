/*
 * Runs as a sticky started service that registers a listener with the chat client for incoming
 * messages while it is alive. For each batch it may turn the newest message into preview text,
 * then vibrates and sends a refresh broadcast. Setup happens in onCreate and the listener is
 * removed in onDestroy. onStartCommand only reacts to the action that MyMessageReceiver sets on
 * its notification clicks.
 */
package com.selrira.rongyigoumanager.receiver;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.Toast;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.selrira.rongyigoumanager.Constant;
import com.selrira.rongyigoumanager.R;

import java.util.List;
import java.util.Timer;

/**
 * Started service that prepares the bundled alert sound and vibrator, listens to the chat client's
 * messages while it runs, and reacts to the "orderTicker" action.
 */
public class MessageService extends Service {
    private NotificationManager manager;
    private Uri notification;
    private Ringtone ringtone;
    private Vibrator vib;
    private String text;
    private String thumbPath;
    private long INTERVAL = 60000;//1分钟

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private Timer timer;

    @Override
    public void onCreate() {
        super.onCreate();
        // Points at the bundled push_notice raw resource through an android.resource URI, so
        // RingtoneManager can load it like any other sound.
        notification = Uri
                .parse("android.resource://" + getPackageName() + "/" + R.raw.push_notice);
        ringtone = RingtoneManager.getRingtone(getApplicationContext(),
                notification);
        vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Registered here and removed in onDestroy, so the chat client stops calling this listener
        // once the service is gone.
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Under START_STICKY the system may restart the service with a null intent, so the intent
        // is checked before its action is read.
        if (intent != null) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if (action.equals("orderTicker")) {
                    Toast.makeText(this, "点击订单提醒了", Toast.LENGTH_LONG).show();
                }
            }
        }
        return Service.START_STICKY;
    }

    EMMessageListener msgListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // Preview text is derived only when chat notifications are off; the vibration and the
            // broadcast below happen either way.
            if (!Constant.NOTIFICATION_CHAT) {
                // Only the newest message of the batch is inspected; earlier ones do not affect
                // text or thumbPath.
                EMMessage message = messages.get(messages.size() - 1);
                EMMessageBody body = message.getBody();
                if (body instanceof EMTextMessageBody) {
                    EMTextMessageBody textBody = (EMTextMessageBody) body;
                    text = textBody.getMessage();
                    // Markers are tested in order and the first one found wins. The LIST variants
                    // do not contain their shorter names, so a body with
                    // TIAOHUO::REDPACKETLISTCHAT reaches the fourth branch. Text with no marker is
                    // kept as received.
                    if (text.contains("TIAOHUO::REDPACKETCHAT")) {
                        text = "[红包]";
                    } else if (text.contains("TIAOHUO::COUPONCHAT")) {
                        text = "[分享现金券]";
                    } else if (text.contains("TIAOHUO::COMMODITYCHAT")) {
                        text = "[分享商品]";
                    } else if (text.contains("TIAOHUO::REDPACKETLISTCHAT")) {
                        text = "[分享红包]";
                    } else if (text.contains("TIAOHUO::COUPONLISTCHAT")) {
                        text = "[分享现金券]";
                    } else if (text.contains("TIAOHUO::VOUCHERCHAT")) {
                        text = "[分享优惠券]";
                    }
                } else if (body instanceof EMImageMessageBody) {
                    EMImageMessageBody imgBody = (EMImageMessageBody) body;
                    // Other body types leave text and thumbPath as they were after the previous
                    // batch, since both are fields that are not reset.
                    thumbPath = imgBody.thumbnailLocalPath();
                    text = "图片";
                }
            }
            //手机震动
            vib.vibrate(100);
            //刷新消息列表
            Intent in = new Intent("refresh_message");
            // The broadcast is implicit and carries no extras, so receivers only learn that
            // something arrived.
            sendBroadcast(in);
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {

        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> messages) {

        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> message) {

        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {

        }
    };

    @Override
    public void onDestroy() {
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        super.onDestroy();
    }
}
