/*
 * Shows one line of return-policy text, chosen by a flag that newInstance stores in the fragment's
 * arguments.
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
 * Seven-day return page (plain): shows whether returns need no reason.
 */
public class ReturnGuaranteeFragment extends Fragment {

    /**
     * Keeping the flag in the arguments Bundle instead of a field lets it survive when the system
     * re-creates the fragment.
     */
    public static ReturnGuaranteeFragment newInstance(boolean noReason) {
        ReturnGuaranteeFragment fragment = new ReturnGuaranteeFragment();
        Bundle args = new Bundle();
        args.putBoolean("noReason", noReason);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = (TextView) inflater.inflate(R.layout.activity_target, container, false);
        // This needs the arguments that newInstance sets, because a fragment built with the bare
        // constructor has none.
        view.setText(getArguments().getBoolean("noReason") ? "七天无理由退货" : "七天退货");
        return view;
    }
}
