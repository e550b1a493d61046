/*
 * Casts the host to BaseActivity on attach and forwards the toast, progress dialog and plain
 * navigation calls to it. Subclasses must therefore live in a BaseActivity and call these helpers
 * only after attachment.
 */
package com.selrira.rongyigoumanager.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.selrira.rongyigoumanager.activity.BaseActivity;

/**
 * Base of the fragments shown in a BaseActivity: activity is the host, set on attach.
 */
public class BaseFragment extends Fragment {

    protected BaseActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a BaseActivity fails here with a ClassCastException.
        activity = (BaseActivity) context;
    }

    public void showToast(String msg) {
        activity.showToast(msg);
    }

    public void showProgressDialog() {
        activity.showProgressDialog();
    }

    public void removeProgressDialog() {
        activity.removeProgressDialog();
    }

    public void intent2Activity(Class<?> cls) {
        startActivity(new Intent(activity, cls));
    }
}
