/*
 * Builds the "me" tab's view from fragment_my_pager and wires its setting row, sending navigation
 * through the helper intent2Activity inherited from BaseFragment.
 */
package com.selrira.rongyigoumanager.fragment.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.activity.SettingActivity;
import com.selrira.rongyigoumanager.fragment.BaseFragment;

/**
 * MainActivity's tab 4 ("me"): its entry opens SettingActivity.
 */
public class MyPagerFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; container only supplies layout parameters.
        View view = inflater.inflate(R.layout.fragment_my_pager, container, false);
        view.findViewById(R.id.tv_my_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent2Activity(SettingActivity.class);
            }
        });
        return view;
    }
}
