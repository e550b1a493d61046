/*
 * Inflates the fixed fragment_conversation layout and adds no logic of its own; the toast,
 * progress and navigation helpers come from BaseFragment.
 */
package com.selrira.rongyigoumanager.fragment.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.fragment.BaseFragment;

/**
 * MainActivity's tab 2 (messages), shown under the 聊天/系统 radio header.
 */
public class ConversationFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // false: the fragment manager adds the returned view to the container, so attaching it
        // here as well would conflict.
        return inflater.inflate(R.layout.fragment_conversation, container, false);
    }
}
