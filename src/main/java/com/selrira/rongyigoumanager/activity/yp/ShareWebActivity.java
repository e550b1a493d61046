/*
 * Shows one of two fragments in a single container and switches between them through a two-button
 * radio group. initData first takes up any fragments already registered under the tags "store" and
 * "subject", then opens tab 0. Each switch hides every fragment that exists, then shows the chosen
 * one or, the first time, creates and adds it. So each fragment is created at most once and kept
 * alive while hidden.
 */
package com.selrira.rongyigoumanager.activity.yp;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.activity.BaseActivity;
import com.selrira.rongyigoumanager.fragment.StoreFragment;
import com.selrira.rongyigoumanager.fragment.SubjectFragment;

public class ShareWebActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Obtained in initData, which must run before showFrament uses it.
     */
    private FragmentManager fm;

    private SubjectFragment fragment2;
    private StoreFragment fragment1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.fragment_conversation);
        setRadioGroup("商品", "推广", ShareWebActivity.this);
        initData();
    }

    private void initData() {
        fm = getSupportFragmentManager();
        // After a recreation the restored tabs are taken up again, so no second copy goes over them.
        fragment1 = (StoreFragment) fm.findFragmentByTag("store");
        fragment2 = (SubjectFragment) fm.findFragmentByTag("subject");
        showFrament(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rbtn_left:
                setRadioLeftButtonColor();
                showFrament(0);
                setMTvStateGone();
                break;
            case R.id.rbtn_right:
                setRadioRightButtonColor();
                showFrament(1);
                break;
        }
    }

    /**
     * Builds one transaction that hides first and then shows, so the screen ends with only the
     * chosen fragment visible. The tags passed to add must match the ones looked up in initData.
     * An index other than 0 or 1 only hides both.
     */
    private void showFrament(int i) {
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragments(transaction);
        switch (i) {
            case 0:
                if (fragment1 == null) {
                    fragment1 = StoreFragment.newInstance();
                    transaction.add(R.id.content, fragment1, "store");
                } else {
                    transaction.show(fragment1);
                }
                break;
            case 1:
                if (fragment2 == null) {
                    fragment2 = SubjectFragment.newInstance();
                    transaction.add(R.id.content, fragment2, "subject");
                } else {
                    transaction.show(fragment2);
                }
                break;
        }
        // Commits even after the activity state has been saved; a change made then can be missing
        // after a restore.
        transaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (fragment1 != null) {
            transaction.hide(fragment1);
        }
        if (fragment2 != null) {
            transaction.hide(fragment2);
        }

    }

}
