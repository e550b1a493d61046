// Stand-in for the camera scan screen (scanning needs a device): the code is typed and confirmed.
// It returns "result_type" 1 with the code in "result_string"; an empty code is refused.
package com.selrira.rongyigoumanager.activity.cashierDesk;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.activity.BaseActivity;

public class BackMoeyActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_back_moey);
        setTitleStr("扫一扫");
        final EditText code = (EditText) findViewById(R.id.scan_code);
        findViewById(R.id.scan_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = code.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    showToast("请输入二维码内容");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("result_type", 1);
                bundle.putString("result_string", text);
                setResult(RESULT_OK, new Intent().putExtras(bundle));
                finish();
            }
        });
    }
}
