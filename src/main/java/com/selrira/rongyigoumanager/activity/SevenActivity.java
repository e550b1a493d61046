/*
 * Hosts the seven-day return screen by placing a ReturnGuaranteeFragment built with the intent's
 * noReason flag (default false). initView creates the fragment on its first call and only shows it
 * on later calls. The back button reads the shared static Constant.isReturnSeven. At 0 it closes
 * the activity; otherwise it performs a back press and resets the flag to 0.
 */
package com.selrira.rongyigoumanager.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.selrira.rongyigoumanager.Constant;
import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.fragment.storesManager.ReturnGuaranteeFragment;

public class SevenActivity extends BaseActivity implements View.OnClickListener {
    private FragmentManager fm;
    private FragmentTransaction ft;
    private ReturnGuaranteeFragment rgf;
    private boolean noReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_seven);
        setTitleStr("七天退货");

        noReason = getIntent().getBooleanExtra("noReason",false);

        initView();
    }

    public void initView() {
        fm = getSupportFragmentManager();
        // A new transaction is begun on every call, because each one is committed at the end.
        ft = fm.beginTransaction();
        // rgf is null on the first call, so the fragment is created and placed. Any later call
        // only shows the existing instance.
        if (rgf == null) {
            rgf = ReturnGuaranteeFragment.newInstance(noReason);
            ft.replace(R.id.seven_fragment_content, rgf);
        } else {
            ft.show(rgf);
        }
        ft.commit();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_finish:
                // The shared static flag decides between closing the screen and a plain back
                // press. It is reset after the back press so the next tap closes the activity.
                if (Constant.isReturnSeven == 0) {
                    finish();
                } else {
                    onBackPressed();
                    Constant.isReturnSeven = 0;
                }
                break;
        }
    }
}
