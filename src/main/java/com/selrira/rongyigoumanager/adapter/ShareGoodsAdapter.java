/*
 * Binds share-goods rows: thumbnail, name, price, share count and sales volume. A send button
 * appears only when the adapter is built with fromChat set. A tap on it passes the row's item to
 * the listener registered through setguanzhuListener.
 */
package com.selrira.rongyigoumanager.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.model.monitor.ShareGoods;
import com.selrira.rongyigoumanager.util.Utils;
import com.selrira.rongyigoumanager.view.xlistview.BaseListAdapter;

/**
 * The shop's share goods; picked from chat (fromChat), a row's send button hands the item to the
 * listener.
 */
public class ShareGoodsAdapter extends BaseListAdapter<ShareGoods> {

    /**
     * Fixed in the constructor; decides whether every row shows its send button.
     */
    private boolean fromChat;
    /**
     * May stay null, and then send taps do nothing.
     */
    private guanzhuListener listener;

    /**
     * Callback set by the hosting screen; only postShareOnChat is called from this adapter.
     */
    public interface guanzhuListener {
        void postguuanZhu();

        void postShareOnChat(ShareGoods shareGoods);
    }

    /**
     * Only context and fromChat are kept from the arguments.
     */
    public ShareGoodsAdapter(Context context, int type, int index, boolean fromChat) {
        super(context);
        this.fromChat = fromChat;
    }

    public void setguanzhuListener(guanzhuListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindView(int position, View convertView, final ShareGoods item) {
        // Reuses the holder tied to the row view, filling it from item_share_goods when needed.
        Holder h = findViewHolder(convertView, R.layout.item_share_goods, Holder.class);
        // A missing or failed thumbnail falls back to the no_picture image.
        Utils.loadImage(context, item.getThumbnail(), h.share_goods_image, R.mipmap.no_picture);
        h.share_goods_name.setText(item.getFullName());
        h.share_goods_price.setText("¥" + item.getPrice());
        // Example: three shares and twelve sales show as "分享3次 销量12".
        h.share_goods_times.setText("分享" + item.getShareTimes() + "次 销量" + item.getVolume());
        // Hidden rows still get a click listener, but a hidden button cannot be tapped.
        h.share_goods_send.setVisibility(fromChat ? View.VISIBLE : View.GONE);
        // Set again on every bind so a recycled row sends the item it now shows.
        h.share_goods_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.postShareOnChat(item);
                }
            }
        });
    }

    public static class Holder {
        ImageView share_goods_image;
        TextView share_goods_name;
        TextView share_goods_price;
        TextView share_goods_times;
        TextView share_goods_send;
    }
}
