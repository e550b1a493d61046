/*
 * Handles callbacks from the push SDK. A notification that has extras plays a sound chosen by its
 * type, then posts a local notification whose click starts MessageService with the orderTicker
 * action. Opening a push notification parses its JSON extras and opens the login, order, bill or
 * main screen, depending on whether a user name is cached and on the message type. Plain messages
 * and removals are only logged.
 */
package com.selrira.rongyigoumanager.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.selrira.rongyigoumanager.Constant;
import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.activity.BillActivity;
import com.selrira.rongyigoumanager.activity.LoginActivity;
import com.selrira.rongyigoumanager.activity.MainActivity;
import com.selrira.rongyigoumanager.activity.OrderMainActivity;
import com.selrira.rongyigoumanager.json.ResponseParser;
import com.selrira.rongyigoumanager.model.PushMessage;
import com.selrira.rongyigoumanager.util.CacheManage;
import com.orhanobut.logger.Logger;

import java.util.Map;

public class MyMessageReceiver extends MessageReceiver {
    public static final String REC_TAG = "cjl";

    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        Uri notification;
        if (extraMap != null) {
            // A type of exactly "order" plays the bundled notice sound; any other type uses the
            // system default notification sound.
            if (extraMap.get("type").compareTo("order") == 0) {
                notification = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notice);
            } else {
                notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }
            Ringtone ringtone = RingtoneManager.getRingtone(context, notification);
            ringtone.play();
        } else {
            Logger.e(REC_TAG, "@收到通知 && 自定义消息为空");
        }
        Logger.e(REC_TAG, "收到一条推送通知 ： " + title + "summary : " + summary + " extraMap : " + extraMap);
        // Without extras there is no id, so no local notification is posted and only the log line
        // above records the push.
        if (extraMap != null) {
            buildNotification(context, title, summary, extraMap);
        }
    }

    private void buildNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // The id extra must be a decimal integer string. It is used as the notify id, and as a
        // string it is also the channel id on Android 8.0 and later.
        int notifyId = Integer.parseInt(extraMap.get("id"));
        Log.e("tag_z", "notifyId : " + notifyId);
        String notifyIdString = extraMap.get("id");
        String name = "我是渠道名字";
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 创建通知
        Intent clickIntent = new Intent(context, MessageService.class);
        clickIntent.setAction("orderTicker");
        clickIntent.putExtra("id", notifyId);
        // The request code 99 and the intent are the same each time, so the system reuses one
        // PendingIntent. FLAG_UPDATE_CURRENT overwrites its id extra with the latest push, so
        // after pushes 5 and then 7, clicking either notification carries 7.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                //創建狀態欄時顯示的提示文字
                .setTicker("有新订单了")
                //設置的通知的圖標
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_launcher))
                //載入小圖標（顯示在狀態欄的圖標）
                .setSmallIcon(R.mipmap.icon_launcher)
                //設置標題
                .setContentTitle(title)
                //設置內容描述
                .setContentText(summary)
                //設置優先級
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setWhen(System.currentTimeMillis())
                //震动提醒
                //铃声
                .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND)
                // 點擊後交給服務處理
                .setContentIntent(PendingIntent.getService(context, 99, clickIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                // 設置點擊通知欄狀態列通知自動消失
                .setAutoCancel(true);
        // This compat notification is used only below Android 8.0; on 8.0 and later it is replaced
        // by the channel-bound one built below.
        Notification notify = notificationBuilder.build();
        // 8.0 及以上需要通知频道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // One channel is created per notification id under a fixed label; creating a channel
            // whose id already exists does not add a duplicate.
            NotificationChannel mChannel = new NotificationChannel(notifyIdString, name, NotificationManager.IMPORTANCE_HIGH);
            assert notificationManager != null;
            notificationManager.createNotificationChannel(mChannel);
            notify = new Notification.Builder(context)
                    // channelId 一定要添加, 否则当targetSdkVersion为26时, 收不到信息
                    .setChannelId(notifyIdString)
                    //创建 状态栏提示
                    .setTicker("订单提醒Ticker")
                    // 标题
                    .setContentTitle(title)
                    // 跳转
                    .setContentIntent(
                            PendingIntent.getService(context, 99, clickIntent,
                                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                    //设置通知 内容
                    .setContentText(summary)
                    //设置通知的 图标
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                            R.mipmap.icon_launcher))
                    //状态栏的图标
                    .setSmallIcon(R.mipmap.icon_launcher)
                    //设置是否在单击时取消该通知
                    .setAutoCancel(true).build();
        }
        assert notificationManager != null;
        // A later push with the same id updates this notification in place instead of adding
        // another.
        notificationManager.notify(notifyId, notify);
    }

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        // Only the title is logged, and any exception thrown while reading it is logged instead of
        // propagating.
        try {
            Logger.i(REC_TAG, "收到一条推送消息 ： " + cPushMessage.getTitle());
        } catch (Exception e) {
            Logger.i(REC_TAG, e.toString());
        }

    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        PushServiceFactory.getCloudPushService();
        // Here extraMap is a JSON string, unlike the Map in onNotification, and it is parsed into
        // a PushMessage for its type, url and image.
        PushMessage pushMessage = (PushMessage) ResponseParser.getObjectByJson(extraMap, PushMessage.class);
        // An empty cached user name means nobody is signed in, so the login screen opens
        // regardless of the type.
        if (TextUtils.isEmpty(CacheManage.getUserName())) {
            //当前无用户登录
            Intent intent = new Intent(context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Intent intent;
            // Types are compared against the enum constant names, so a null or unknown type
            // reaches the last branch and opens MainActivity with no extras.
            if (Constant.Type.order.name().equals(pushMessage.type)) {
                intent = new Intent(context, OrderMainActivity.class);
            } else if (Constant.Type.account.name().equals(pushMessage.type)) {
                intent = new Intent(context, BillActivity.class);
            } else if (Constant.Type.article.name().equals(pushMessage.type)) {
                intent = new Intent(context, MainActivity.class);
                String image = pushMessage.image;
                String url = pushMessage.url;
                intent.putExtra("article", url);
                intent.putExtra("image", image);
                intent.putExtra("title", summary);
            } else {
                intent = new Intent(context, MainActivity.class);
            }
            // The receiver's context is not an activity, so the new activity needs its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void onNotificationRemoved(Context context, String messageId) {
        // Removal is only logged; nothing is cancelled or cleared.
        Logger.i(REC_TAG, "onNotificationRemoved ： " + messageId);
    }
}
