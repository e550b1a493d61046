/*
 * Shows the security-deal agreement title as a single TextView, reusing the activity_target
 * layout.
 */
package com.selrira.rongyigoumanager.fragment.storesManager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrira.rongyigoumanager.R;

/**
 * The security-deal agreement page (plain): shows the agreement's name.
 */
public class SecuredTwoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast holds only while the root element of activity_target is a TextView, and this
        // fragment and ReturnGuaranteeFragment both depend on that.
        TextView view = (TextView) inflater.inflate(R.layout.activity_target, container, false);
        view.setText(R.string.security_deal_agreement);
        return view;
    }
}
