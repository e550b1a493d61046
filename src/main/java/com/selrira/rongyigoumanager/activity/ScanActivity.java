// Stand-in for the camera scanner (scanning needs a device): the code is typed and confirmed,
// and the screen returns RESULT_OK with it in the "code" extra, as a scan would.
package com.selrira.rongyigoumanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.selrira.rongyigoumanager.R;

public class ScanActivity extends BaseActivity {
    private EditText codeEd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_scan);
        setTitleStr("扫一扫");
        codeEd = (EditText) findViewById(R.id.scan_code_ed);
        findViewById(R.id.scan_confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeEd.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入二维码/条码内容");
                    return;
                }
                Intent data = new Intent();
                data.putExtra("code", code);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
