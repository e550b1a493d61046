/*
 * Shows a startup dialog whose text links to the user service agreement and the privacy policy,
 * each link opening BaseWebviewActivity with a url and a title extra. onCreate inflates the
 * layout, looks up the two TextViews and then calls initView, which needs those fields already
 * set. Touches outside the dialog are ignored, so the confirm button is the dialog's own way to
 * close.
 */
package com.selrira.rongyigoumanager.weight;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.activity.yp.BaseWebviewActivity;

/**
 * 启动提示对话框（用户服务协议与隐私政策）
 */

public class StartDialog extends Dialog {
    /**
     * Both are assigned in onCreate, and initView dereferences them, so it must run after the
     * lookups.
     */
    TextView tvEvent, tvConfirm;

    public StartDialog(Context context) {
        super(context, R.style.WriteoffCustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_start_dialog);
        this.setCanceledOnTouchOutside(false);


        tvEvent = (TextView) findViewById(R.id.tv_event_start);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm_start);

        initView();

    }

    private void initView() {
        SpannableStringBuilder textEvent = new SpannableStringBuilder();
        // The span offsets below are character indices into this text. The 《 of 《用户服务协议》 is index
        // 4 and its 》 is index 11, so the exclusive end is 12. 《隐私政策协议》 runs from 13 to 20, so its
        // end is 21. Changing the wording means moving these offsets.
        textEvent.append("您可阅读《用户服务协议》和《隐私政策协议》了解详细信息。如您已阅读，请点击“同意”开始接受我们的服务");
        IClickableSpan userServiceSpan = new IClickableSpan() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), BaseWebviewActivity.class);
                intent.putExtra("url", "http://www.company.example/app/%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE.html");
                intent.putExtra("title", "用户服务协议");
                getContext().startActivity(intent);
            }
        };
        IClickableSpan secretSpan = new IClickableSpan() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), BaseWebviewActivity.class);
                intent.putExtra("url", "http://www.company.example/app/%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96.html");
                intent.putExtra("title", "隐私政策协议");
                getContext().startActivity(intent);
            }
        };
        ForegroundColorSpan userServiceColor = new ForegroundColorSpan(Color.parseColor("#0ba2ff"));
        ForegroundColorSpan secretColor = new ForegroundColorSpan(Color.parseColor("#0ba2ff"));

        // Each link gets a click span and a matching colour span over the same range.
        textEvent.setSpan(userServiceSpan, 4, 12, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textEvent.setSpan(userServiceColor, 4, 12, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textEvent.setSpan(secretSpan, 13, 21, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textEvent.setSpan(secretColor, 13, 21, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // Without LinkMovementMethod, the TextView would not route taps to the click spans.
        tvEvent.setMovementMethod(LinkMovementMethod.getInstance());
        tvEvent.setText(textEvent);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing is the only thing this does; agreement is not recorded here.
                dismiss();
            }
        });
    }
}
