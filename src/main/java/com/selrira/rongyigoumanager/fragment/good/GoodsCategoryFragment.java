/*
 * Supplies BaseListFragment's request and parsing hooks. prepareRequest builds a paged GET of the
 * tenant's categories, and requestFinish parses the reply and copies the editMode flag onto each
 * category. editMode is kept in the fragment so that rows loaded later get the same flag, while
 * setEditMode flags the rows already in the adapter and refreshes it.
 */
package com.selrira.rongyigoumanager.fragment.good;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.selrira.rongyigoumanager.activity.BaseActivity;
import com.selrira.rongyigoumanager.adapter.GoodsCategoryAdapter;
import com.selrira.rongyigoumanager.model.GoodsCategoryEntity;
import com.selrira.rongyigoumanager.net.XRequest;
import com.selrira.rongyigoumanager.util.Utils;
import com.selrira.rongyigoumanager.view.xlistview.BaseListFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The shop's goods categories; in edit mode each row shows its rename and delete controls. A
 * category screen opened from a row (request 120) reloads the list when it returns.
 */
public class GoodsCategoryFragment extends BaseListFragment<GoodsCategoryEntity> {

    public static final String TAG = "GoodsCategoryFragment";

    private GoodsCategoryAdapter adapter;
    private boolean editMode;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new GoodsCategoryAdapter(getActivity(), this);
        setAdapter(adapter);
    }

    /**
     * Must be called after onActivityCreated, since it iterates the adapter created there.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        for (GoodsCategoryEntity category : adapter.getItems()) {
            category.setShow(editMode);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for request 120 whatever the resultCode, so a cancelled category screen also
        // triggers a fetch.
        if (requestCode == 120) {
            request();
        }
    }

    @Override
    protected XRequest prepareRequest(int pageNum) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNumber", pageNum);
        return new XRequest((BaseActivity) getActivity(), "member/product_category_tenant/list.jhtml", "GET", params);
    }

    @Override
    protected List<GoodsCategoryEntity> requestFinish(String result) {
        List<GoodsCategoryEntity> list = Utils.getListFromMixedData((BaseActivity) getActivity(), result, GoodsCategoryEntity.class);
        for (GoodsCategoryEntity category : list) {
            // Applied to each parsed page so rows loaded while in edit mode show their controls
            // too, matching the rows flagged by setEditMode.
            category.setShow(editMode);
        }
        return list;
    }
}
