package com.selrira.rongyigoumanager.activity;

import android.os.Bundle;
import android.view.View;

import com.selrira.rongyigoumanager.Constant;
import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.fragment.storesManager.SecuredOneFragment;

/**
 * Security-deal screen that hosts a SecuredOneFragment, as SevenActivity hosts its fragment.
 * Extra "isTamPo" boolean: whether the shop has the deal open.
 */
public class SecuredActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_secured);
        setTitleStr("担保交易");
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.secured_fragment_content,
                        SecuredOneFragment.newInstance(getIntent().getBooleanExtra("isTamPo", false)))
                .commit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_finish:
                // On the agreement page (isSecured 1) back returns to the deal page.
                if (Constant.isSecured == 0) {
                    finish();
                } else {
                    onBackPressed();
                    Constant.isSecured = 0;
                }
                break;
        }
    }
}
