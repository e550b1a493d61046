/*
 * A small popup that offers two choices. Tapping either one reports a fixed label, 已使用 (used) or
 * 未使用 (unused), to DetailListener and then closes the popup. The popup wraps its content in both
 * dimensions and has a transparent background.
 */
package com.selrira.rongyigoumanager.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selrira.rongyigoumanager.R;

public class RedLyDetailPopupWindow extends PopupWindow {

    private View mView;
    private TextView detail_ysh_tv;
    private TextView detail_wsh_tv;
    /**
     * Optional; while it is null, taps only dismiss the popup.
     */
    private DetailListener detailListener;

    public void setDetailListener(DetailListener detailListener) {
        this.detailListener = detailListener;
    }

    public interface DetailListener{
        void onPopDetail(String str);
    }

    public RedLyDetailPopupWindow(Activity context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.ly_detail_popupwindow, null);
        detail_ysh_tv = mView.findViewById(R.id.detail_ysh_tv);
        detail_wsh_tv = mView.findViewById(R.id.detail_wsy_tv);

        //设置弹出窗体的View
        this.setContentView(mView);
        //设置弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体的背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);

        // Reports the "used" label before dismissing, so the listener runs while the popup is
        // still showing.
        detail_ysh_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detailListener != null){
                    detailListener.onPopDetail("已使用");
                }
                RedLyDetailPopupWindow.this.dismiss();
            }
        });

        // Same order as the other choice, but with the "unused" label.
        detail_wsh_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detailListener != null){
                    detailListener.onPopDetail("未使用");
                }
               RedLyDetailPopupWindow.this.dismiss();
            }
        });
        
    }

}
