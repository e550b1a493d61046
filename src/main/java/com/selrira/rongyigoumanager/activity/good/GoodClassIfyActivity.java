/*
 * Lists one category's goods page by page. The activity hosts a GoodsListFragment, which builds
 * each page request from the page number and the "id" extra of the activity's intent. It parses
 * each reply into GoodEntity rows shown by GoodClassIfyAdapter. When an activity started with
 * request code 200 returns, the fragment reloads from its request method.
 */
package com.selrira.rongyigoumanager.activity.good;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.activity.BaseActivity;
import com.selrira.rongyigoumanager.adapter.GoodClassIfyAdapter;
import com.selrira.rongyigoumanager.model.GoodEntity;
import com.selrira.rongyigoumanager.net.XRequest;
import com.selrira.rongyigoumanager.util.Utils;
import com.selrira.rongyigoumanager.view.xlistview.BaseListFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The goods of the category given by "id" under its "title". The goods editor (request 200)
 * reloads the list when it returns.
 */
public class GoodClassIfyActivity extends BaseActivity {

    /**
     * Set in onCreate, either found in the container or newly added; onActivityResult calls
     * through it.
     */
    private GoodsListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_good_classify);
        setTitleStr(getIntent().getStringExtra("title"));
        // After recreation the fragment manager restores the fragment into the container, so it is
        // reused instead of a second one being added.
        fragment = (GoodsListFragment) getSupportFragmentManager().findFragmentById(R.id.goods_classify_content);
        if (fragment == null) {
            fragment = new GoodsListFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.goods_classify_content, fragment).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so a cancelled editor also triggers a reload.
        if (requestCode == 200) {
            fragment.request();
        }
    }

    public static class GoodsListFragment extends BaseListFragment<GoodEntity> {

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Set here because the adapter needs the activity as its context.
            setAdapter(new GoodClassIfyAdapter(getActivity()));
        }

        @Override
        protected XRequest prepareRequest(int pageNum) {
            Map<String, Object> params = new HashMap<>();
            params.put("pageNumber", pageNum);
            // The category id is read from the hosting activity's intent on every page, so the
            // fragment depends on an activity started with an "id" extra.
            params.put("productCategoryId", getActivity().getIntent().getStringExtra("id"));
            return new XRequest((BaseActivity) getActivity(), "member/product/list.jhtml", "GET", params);
        }

        @Override
        protected List<GoodEntity> requestFinish(String result) {
            // The raw reply text and the activity go to the shared parser; the returned list
            // becomes this page's rows.
            return Utils.getListFromMixedData((BaseActivity) getActivity(), result, GoodEntity.class);
        }
    }
}
