/*
 * Bottom popup for picking a store-pickup slot from three fixed days and four fixed time ranges.
 * The window owns the entity lists behind both adapters and changes them directly. Row taps set
 * the click flag on exactly one entity per list and pass the chosen day and row to
 * OrderPopAdapterTwo. That adapter reports the resulting slot back through SendSumTime into start,
 * end and day. Confirm hands those three values to the listener and leaves the window open. Any
 * other click dismisses it.
 */
package com.selrira.rongyigoumanager.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.adapter.OrderPopAdapterTwo;
import com.selrira.rongyigoumanager.adapter.OrderPopAdatperOne;
import com.selrira.rongyigoumanager.model.OrderPopOneEntity;
import com.selrira.rongyigoumanager.model.OrderPopTwoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 到店自提时间段: a day list (OrderPopAdatperOne) and a time-slot list (OrderPopAdapterTwo).
 * Confirm reports (startHour, endHour, dayOffset) of the chosen slot, or -1,-1,-1 when none was
 * chosen.
 */
public class OrderDaoDianPopWindow extends PopupWindow implements View.OnClickListener {
    private static final String[] DAYS = {"今天", "明天", "后天"};
    private static final String[] TIMES = {"09:00 - 11:00", "12:00 - 14:00", "15:00 - 17:00", "18:00 - 20:00"};

    private onPopretrunListener listener;
    private final List<OrderPopOneEntity> days = new ArrayList<>();
    private final List<OrderPopTwoEntity> times = new ArrayList<>();
    private OrderPopAdatperOne adapterOne;
    private OrderPopAdapterTwo adapterTwo;
    /**
     * Index of the selected day. It starts at 0, matching the first day marked as clicked in the
     * constructor.
     */
    private int dayPosition = 0;
    /**
     * Changed only through OrderPopAdapterTwo's SendSumTime callback, never by a row tap directly.
     */
    private int start = -1, end = -1, day = -1;

    public interface onPopretrunListener {
        void onPopretrun(int startHour, int endHour, int dayOffset);
    }

    public OrderDaoDianPopWindow(Context context, String deliveryCenter) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_order_daodian, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.AnimBottom);
        ((TextView) view.findViewById(R.id.daodian_center_tv)).setText(deliveryCenter);
        for (int i = 0; i < DAYS.length; i++) {
            // Only the first day, index 0, starts selected.
            days.add(new OrderPopOneEntity(DAYS[i], i == 0));
        }
        for (String time : TIMES) {
            // No slot starts selected.
            times.add(new OrderPopTwoEntity(time, false));
        }
        adapterOne = new OrderPopAdatperOne(days, context);
        adapterOne.setOnTimeListener(new OrderPopAdatperOne.OnTimeListener() {
            @Override
            public void setOnPostTime(int i) {
                // Keeps dayPosition in step when the day adapter itself reports a day, not only
                // when a row is tapped.
                dayPosition = i;
            }
        });
        adapterTwo = new OrderPopAdapterTwo(context, times);
        adapterTwo.setOnSendSumTimeListener(new OrderPopAdapterTwo.OnSendSumTimeListener() {
            @Override
            public void SendSumTime(int startHour, int endHour, int dayOffset) {
                start = startHour;
                end = endHour;
                day = dayOffset;
            }
        });
        ListView dayList = (ListView) view.findViewById(R.id.daodian_day_list);
        final ListView timeList = (ListView) view.findViewById(R.id.daodian_time_list);
        dayList.setAdapter(adapterOne);
        timeList.setAdapter(adapterTwo);
        dayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Marks only the tapped day, then gives the slot adapter the new day so its rows
                // redraw for it. A slot already reported keeps its start, end and day until the
                // adapter calls SendSumTime again.
                for (int i = 0; i < days.size(); i++) {
                    days.get(i).setClick(i == position);
                }
                dayPosition = position;
                adapterOne.notifyDataSetChanged();
                adapterTwo.setDay(position);
                adapterTwo.notifyDataSetChanged();
            }
        });
        timeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                for (int i = 0; i < times.size(); i++) {
                    times.get(i).setClick(i == position);
                }
                // Gives the slot adapter both the tapped row and the current day before redrawing.
                adapterTwo.setPosition(position);
                adapterTwo.setDay(dayPosition);
                adapterTwo.notifyDataSetChanged();
            }
        });
        view.findViewById(R.id.daodian_confirm_tv).setOnClickListener(this);
        view.findViewById(R.id.daodian_cancel_tv).setOnClickListener(this);
    }

    public void setonPopretrunListener(onPopretrunListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Confirm does not dismiss the window. With no listener set, it does nothing.
        if (v.getId() == R.id.daodian_confirm_tv) {
            if (listener != null) {
                listener.onPopretrun(start, end, day);
            }
        } else {
            // Cancel, and any other view routed here, closes the window without notifying the
            // listener.
            dismiss();
        }
    }
}
