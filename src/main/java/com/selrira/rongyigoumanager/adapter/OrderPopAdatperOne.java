/*
 * Shows a list of days in which the selected row has a white background and the others use the
 * view_line color. Each row's text joins the entity's own week text with a weekday label counted
 * forward from today by the row index. Binding a selected row also reports its index through
 * OnTimeListener, so the callback fires whenever that row is drawn.
 */
package com.selrira.rongyigoumanager.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.model.OrderPopOneEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class OrderPopAdatperOne extends BaseAdapter {
    private List<OrderPopOneEntity> datas = new ArrayList<>();
    private Context mContext;

    public OrderPopAdatperOne(List<OrderPopOneEntity> datas, Context mContext) {
        this.datas = datas;
        this.mContext = mContext;
    }


    public interface OnTimeListener {
        /**
         * Receives the index of a selected row each time that row is bound.
         */
        void setOnPostTime(int i);
    }

    public OnTimeListener listener;

    public void setOnTimeListener(OnTimeListener listener) {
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
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.order_pop_one_adapter, null);
            holder.order_one_item_tv = (TextView) view.findViewById(R.id.order_one_item_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Selection comes from the entity, so the caller marks a row and redraws; the index i is
        // then sent, for example 2 for the third row.
        if (datas.get(i).isClick() == true) {
            holder.order_one_item_tv.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            if (listener != null) {
                listener.setOnPostTime(i);
            }
        } else {
            holder.order_one_item_tv.setBackgroundColor(mContext.getResources().getColor(R.color.view_line));

        }
        // The weekday label follows the entity's week text, set off by spaces and parentheses.
        holder.order_one_item_tv.setText(datas.get(i).getWeek() + "   (" + getWeek(i) + ")");
        return view;
    }

    /**
     * Counts position days forward from today. Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7
     * for Saturday, so the remainder gives 1 for Sunday through 6 for Friday and 0 for Saturday.
     * For example, on a Friday (6) with position 3, 9 % 7 is 2, which maps to the Monday label.
     */
    public String getWeek(int position) {
        String week = "";
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        Log.e("asdasdas", day + "");
        // A negative position can give a negative remainder, which matches no case and returns an
        // empty string.
        switch ((day + position) % 7) {
            case 0:
                week = "周六";
                break;
            case 1:
                week = "周日";
                break;
            case 2:
                week = "周一";
                break;
            case 3:
                week = "周二";
                break;
            case 4:
                week = "周三";
                break;
            case 5:
                week = "周四";
                break;
            case 6:
                week = "周五";
                break;
            case 7:
                week = "周六";
                break;
        }
        return week;
    }

    class ViewHolder {
        TextView order_one_item_tv;
    }
}
