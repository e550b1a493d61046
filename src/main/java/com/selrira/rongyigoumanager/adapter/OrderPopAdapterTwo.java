/*
 * Draws selected rows with a visible marker and highlight colors, and draws other rows with plain
 * dark text. When a selected row is drawn and a listener is set, the slot label at the stored
 * position is turned into start and end hours and sent along with the stored day. The callback
 * therefore fires as a side effect of binding, each time a selected row is drawn.
 */
package com.selrira.rongyigoumanager.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.model.OrderPopTwoEntity;

import java.util.List;

/**
 * Time slot list. Selection lives in each entity's isClick flag. Call setDay and setPosition
 * before a selected row is bound, because the callback reads both.
 */
public class OrderPopAdapterTwo extends BaseAdapter {
    /**
     * Held as given; changing an entity's isClick and then redrawing changes which rows look
     * selected.
     */
    private List<OrderPopTwoEntity> datas;
    private Context mContext;
    public OnSendSumTimeListener listener;
    /**
     * Passed unchanged as the third callback argument.
     */
    private int day;
    /**
     * Index into datas that the callback uses instead of the row being drawn; it must be a valid
     * index whenever a selected row binds.
     */
    private int position;

    public OrderPopAdapterTwo(Context mContext, List<OrderPopTwoEntity> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public interface OnSendSumTimeListener {
        /**
         * Hours are whole hours on a 24-hour clock, for example 18 and 20 for the last slot.
         */
        void SendSumTime(int startHour, int endHour, int dayOffset);

    }

    public void setOnSendSumTimeListener(OnSendSumTimeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Recycled rows reuse their holder, so each bind sets the marker and time color again
        // through xuanzhongToggle rather than relying on their old state.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.order_pop_two_adapter, null);
            holder.order_two_item_time_tv = (TextView) view.findViewById(R.id.order_two_item_time_tv);
            holder.order_two_item_tips_tv = (TextView) view.findViewById(R.id.order_two_item_tips_tv);
            holder.order_two_item_ll = (LinearLayout) view.findViewById(R.id.order_two_item_ll);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (datas.get(i).isClick() == true) {
            xuanzhongToggle(1, holder);
        } else {
            xuanzhongToggle(0, holder);
        }
        // The toggle reads its label from datas, not from this view, so setting the text
        // afterwards does not affect the callback.
        holder.order_two_item_time_tv.setText(datas.get(i).getTime());
        return view;
    }

    /**
     * Maps a slot label to its start hour, end hour and day. The label must match exactly; for
     * example, "12:00 - 14:00" sends (12, 14, day). Any other string sends nothing.
     */
    private void switcherTime(String time) {
        // A switch on a String throws NullPointerException when the label is null.
        switch (time) {
            case "09:00 - 11:00":
                listener.SendSumTime(9, 11, day);
                break;
            case "12:00 - 14:00":
                listener.SendSumTime(12, 14, day);
                break;
            case "15:00 - 17:00":
                listener.SendSumTime(15, 17, day);
                break;
            case "18:00 - 20:00":
                listener.SendSumTime(18, 20, day);
                break;
        }
    }

    /**
     * State 0 draws an unselected row, and state 1 draws a selected row and may fire the callback;
     * other values change nothing.
     */
    private void xuanzhongToggle(int state, ViewHolder holder) {
        switch (state) {
            case 0:
                // INVISIBLE rather than GONE keeps the marker's space in the layout.
                holder.order_two_item_ll.setVisibility(View.INVISIBLE);
                holder.order_two_item_time_tv.setTextColor(mContext.getResources().getColor(R.color.text_dark));
                break;

            case 1:
                holder.order_two_item_ll.setVisibility(View.VISIBLE);
                holder.order_two_item_time_tv.setTextColor(mContext.getResources().getColor(R.color.order_pop_text_color));
                holder.order_two_item_tips_tv.setTextColor(mContext.getResources().getColor(R.color.order_pop_text_color));
                if (listener != null) {
                    // Reads the position field, not the row being bound, so the slot sent is the
                    // one chosen through setPosition.
                    switcherTime(datas.get(position).getTime());
                    Log.e("sdsds", datas.get(position).getTime());
                }
                break;
        }
    }


    class ViewHolder {
        TextView order_two_item_time_tv;
        TextView order_two_item_tips_tv;
        LinearLayout order_two_item_ll;
    }
}
