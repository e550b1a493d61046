package com.selrira.rongyigoumanager.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.NumberPicker;

import com.selrira.rongyigoumanager.R;

import java.util.Calendar;

/**
 * Month and year only. The day given to the listener is always 0, not a real day of the month.
 */
public class MonthYearPicker extends DialogFragment {

    private static final int MIN_YEAR = 1970;
    private static final int MAX_YEAR = 2099;
    private NumberPicker monthPicker;
    private NumberPicker yearPicker;
    private DatePickerDialog.OnDateSetListener listener;
    private long time;

    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Calendar cal = Calendar.getInstance();
        // time stays 0 unless show(fm, tag, time) was used, so the pickers would start at the
        // epoch.
        cal.setTimeInMillis(time);

        View dialog = getActivity().getLayoutInflater().inflate(R.layout.dialog_month_picker, null);

        monthPicker = (NumberPicker) dialog.findViewById(R.id.picker_month);
        yearPicker = (NumberPicker) dialog.findViewById(R.id.picker_year);
        // 设置月份
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // Convert the zero-based Calendar month for display, e.g. 11 (December) shows as 12.
        monthPicker.setValue(cal.get(Calendar.MONTH) + 1);
        //设置年
        int year = cal.get(Calendar.YEAR);
        yearPicker.setMinValue(MIN_YEAR);
        yearPicker.setMaxValue(MAX_YEAR);
        yearPicker.setValue(year);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle("请选择月份")
            .setView(dialog).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                
                public void onClick(DialogInterface dialog, int id) {
                    if (listener != null) {
                        // Listeners get a null view and day 0, so they should read only the year
                        // and the zero-based month.
                        listener.onDateSet(null, yearPicker.getValue(), monthPicker.getValue()-1,0);
                        Log.e("aaa",yearPicker.getValue()+"...");
                        Log.e("aaa",(monthPicker.getValue()-1)+"");
                    }
                }
            }).setNegativeButton("取消", null);
        return builder.create();
    }
    
    public void setListener(DatePickerDialog.OnDateSetListener listener) {
        this.listener = listener;
    }
    
    public void show(FragmentManager fm, String tag, long time) {
        // Store time before showing, because onCreateDialog runs after show and reads it.
        this.time = time;
        show(fm, tag);
    }
}
