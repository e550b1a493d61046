/*
 * The shelf tag from newInstance's arguments is read twice: once to build the GoodsAdapter and
 * again on each page request, where it becomes the server's shelfState value. Replies are parsed
 * into GoodEntity rows with the shared mixed-data helper.
 */
package com.selrira.rongyigoumanager.fragment.good;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.selrira.rongyigoumanager.GoodsConfigs;
import com.selrira.rongyigoumanager.activity.BaseActivity;
import com.selrira.rongyigoumanager.adapter.GoodsAdapter;
import com.selrira.rongyigoumanager.model.GoodEntity;
import com.selrira.rongyigoumanager.net.XRequest;
import com.selrira.rongyigoumanager.util.Utils;
import com.selrira.rongyigoumanager.view.xlistview.BaseListFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The shop's goods of one shelf state ("type", a GoodsConfigs tag), paged.
 */
public class GoodsOptFragment extends BaseListFragment<GoodEntity> {

    public static final String TAG = "GoodsOptFragment";

    /**
     * The type goes into the arguments Bundle, so every later read, in onActivityCreated and on
     * each request, gets the same value.
     */
    public static GoodsOptFragment newInstance(int type) {
        GoodsOptFragment fragment = new GoodsOptFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setAdapter(new GoodsAdapter(getActivity(), getArguments().getInt("type")));
    }

    @Override
    protected XRequest prepareRequest(int pageNum) {
        int type = getArguments().getInt("type");
        Map<String, Object> params = new HashMap<>();
        params.put("pageNumber", pageNum);
        // TAG_SHELVED maps to shelved and TAG_TO_SHELVE to toShelve; any other value, not only an
        // off-shelf tag, falls through to offShelf.
        params.put("shelfState", type == GoodsConfigs.TAG_SHELVED ? "shelved"
                : type == GoodsConfigs.TAG_TO_SHELVE ? "toShelve" : "offShelf");
        return new XRequest((BaseActivity) getActivity(), "member/product/list.jhtml", "GET", params);
    }

    @Override
    protected List<GoodEntity> requestFinish(String result) {
        return Utils.getListFromMixedData((BaseActivity) getActivity(), result, GoodEntity.class);
    }
}
