/*
 * Shows a list of ShareStore rows loaded from the tenant list endpoint. The rows are built by
 * ShareStoreAdapter with the fromchat flag taken from the arguments. The base list sends
 * prepareRequest's GET and maps each reply to rows through requestFinish.
 */
package com.selrira.rongyigoumanager.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.selrira.rongyigoumanager.activity.BaseActivity;
import com.selrira.rongyigoumanager.adapter.ShareStoreAdapter;
import com.selrira.rongyigoumanager.model.ShareStore;
import com.selrira.rongyigoumanager.net.XRequest;
import com.selrira.rongyigoumanager.util.Utils;
import com.selrira.rongyigoumanager.view.xlistview.BaseListFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareStoreFragment extends BaseListFragment<ShareStore> {

    private ShareStoreAdapter adapter;
    private int index;
    private boolean fromChat=false;



    /**
     * Stores type and fromchat in the arguments, so a re-created fragment reads the same fromchat
     * flag.
     */
    public static ShareStoreFragment newInstance(int type , boolean fromChat) {
        ShareStoreFragment fragment = new ShareStoreFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putBoolean("fromchat", fromChat);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A divider height of 0 removes the lines between rows.
        getListView().setDividerHeight(0);
        index = getArguments().getInt("index", 0);
        adapter = new ShareStoreAdapter(getActivity(), getArguments().getBoolean("fromchat"));
        setAdapter(adapter);
    }


    @Override
    protected XRequest prepareRequest(int pageNum) {
        Map<String, Object> params = new HashMap<>();

        return new XRequest((BaseActivity) getActivity(), "member/unionmerchant/tenantList.jhtml", "GET", params)
                .setBackstage(true);
    }

    @Override
    protected List<ShareStore> requestFinish(String result) {
        // Parsing the reply body into ShareStore objects is left to Utils.getListFromMixedData.
        return Utils.getListFromMixedData((BaseActivity) getActivity(), result, ShareStore.class);
    }

}
