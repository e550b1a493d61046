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
 * Dialog fragment with month, day and year spinners that reports the choice through a
 * DatePickerDialog.OnDateSetListener.
 */
public class MonthYearDayPicker extends DialogFragment {

    private static final int MIN_YEAR = 1970;
    private static final int MAX_YEAR = 2099;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;
    private NumberPicker yearPicker;
    private DatePickerDialog.OnDateSetListener listener;
    private long time;

    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // time is only set by the three-argument show; after plain show() it stays 0 and the
        // pickers open at the epoch in the default time zone.
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);

        View dialog = getActivity().getLayoutInflater().inflate(R.layout.dialog_month_day_picker, null);

        monthPicker = (NumberPicker) dialog.findViewById(R.id.picker_month);
        yearPicker = (NumberPicker) dialog.findViewById(R.id.picker_year);
        dayPicker = (NumberPicker) dialog.findViewById(R.id.picker_day);

        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // Calendar.MONTH is zero-based but the picker shows 1 to 12, e.g. March is 2 and shows as
        // 3.
        monthPicker.setValue(cal.get(Calendar.MONTH) + 1);

        dayPicker.setMinValue(1);
        // The day range follows the chosen month and year: a day past the new month's end moves
        // back to its last day.
        dayPicker.setMaxValue(cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        dayPicker.setValue(cal.get(Calendar.DAY_OF_MONTH));

        int year = cal.get(Calendar.YEAR);
        yearPicker.setMinValue(MIN_YEAR);
        yearPicker.setMaxValue(MAX_YEAR);
        yearPicker.setValue(year);
        NumberPicker.OnValueChangeListener monthDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar month = Calendar.getInstance();
                month.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
                dayPicker.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        monthPicker.setOnValueChangedListener(monthDays);
        yearPicker.setOnValueChangedListener(monthDays);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle("请选择月份")
                .setView(dialog).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        if (listener != null) {
                            // The month goes back to zero-based as the listener expects. The view
                            // argument is null, so listeners must not use it.
                            listener.onDateSet(null, yearPicker.getValue(), monthPicker.getValue()-1,dayPicker.getValue());
                            Log.e("aaa",yearPicker.getValue()+"..."+dayPicker.getValue());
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
        this.time = time;
        show(fm, tag);
    }
}
