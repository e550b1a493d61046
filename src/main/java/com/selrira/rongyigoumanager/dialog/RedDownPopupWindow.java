/*
 * A popup with a text field and a confirm button, used to enter a number that is handed to
 * PopListener together with the position fixed at construction. A TextWatcher keeps the button
 * disabled and grey until the trimmed text parses as a long greater than zero. A button click
 * passes the trimmed text on and then dismisses the popup. The window requests the input method
 * and resizes with the soft keyboard so the field stays visible.
 */
package com.selrira.rongyigoumanager.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.selrira.rongyigoumanager.R;

public class RedDownPopupWindow extends PopupWindow{

    private View mView;
    private EditText pop_ed;
    private Button pop_btn;
    private PopListener popListener;
    /**
     * Not interpreted here; it is passed back unchanged in onPopEvent.
     */
    private int position;

    public void setPopListener(PopListener popListener) {
        this.popListener = popListener;
    }

    public interface PopListener{
        void onPopEvent(String text,int position);
    }

    /**
     * 0 disables the button and greys it; 1 enables it and applies colorBefore; any other value
     * changes nothing.
     */
    private void clear(int i){
        switch (i){
            case 0:
                pop_btn.setEnabled(false);
                pop_btn.setBackgroundResource(R.color.item_click_bg_color);
                break;
            case 1:
                pop_btn.setEnabled(true);
                pop_btn.setBackgroundResource(R.color.colorBefore);
                break;
        }
    }

    public RedDownPopupWindow(Activity context, int position){
        super(context);
        this.position = position;
        LayoutInflater inflater =(LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.red_list_down_popupwindow, null);
        pop_ed = mView.findViewById(R.id.pop_ed);
        pop_btn = mView.findViewById(R.id.pop_btn);

        // Starts disabled because the field is empty.
        clear(0);
        pop_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               // Reads the field itself rather than s. For example, " 12 " trims to "12", which
               // parses to 12 and enables the button, while "0" or "-3" disable it.
               String count2 = pop_ed.getText().toString().trim();
               try {
                   if (!TextUtils.isEmpty(count2)) {
                       if (Long.parseLong(count2) > 0) {
                           clear(1);
                       } else {
                           clear(0);
                       }
                   } else {
                       clear(0);
                   }
               }catch (Exception e){
                   Log.e("RedPop","输入红包数量过多");
                   e.printStackTrace();
               }
            }
            @Override public void afterTextChanged(Editable editable) {}
        });

        //设置弹出窗体的View
        this.setContentView(mView);
        //设置弹出窗体的宽
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置输入法模式，以便弹起软键盘
        this.setInputMethodMode(INPUT_METHOD_NEEDED);
        // ADJUST_RESIZE resizes the window when the keyboard opens instead of covering the popup.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置弹出窗体的背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);

        pop_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener, or with empty text, nothing is reported, but the popup is
                // still dismissed below.
                if (popListener != null) {
                    String str = pop_ed.getText().toString().trim();
                    if (!TextUtils.isEmpty(str)){
                        popListener.onPopEvent(str,position);
                        Log.e("ss1",str+"..."+position);
                    }
                }
                RedDownPopupWindow.this.dismiss();
            }
        });

    }

}
