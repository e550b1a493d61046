/*
 * Searches orders by keyword. Tapping the search text sends a GET to member/trade/list.jhtml, and
 * the reply is parsed with Gson into the list. An empty panel is shown when nothing comes back.
 * onActivityResult reuses the same search method, so a refresh sends the keyword currently in the
 * field, not the one first searched.
 */
package com.selrira.rongyigoumanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.adapter.OrderFragmentRecycleAdapter;
import com.selrira.rongyigoumanager.model.OrderListMainEntity;
import com.selrira.rongyigoumanager.net.HttpRequest;
import com.selrira.rongyigoumanager.net.XRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单搜索: orders matching a keyword, listed with OrderFragmentRecycleAdapter (no fragment, so
 * the rows open the detail through this activity with request code 10).
 */
public class OrderSearchActivity extends BaseActivity implements View.OnClickListener {
    private EditText keywordEd;
    private RecyclerView list;
    private LinearLayout emptyLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_order_search);
        setTitleStr("订单搜索");
        keywordEd = (EditText) findViewById(R.id.order_search_ed);
        list = (RecyclerView) findViewById(R.id.order_search_list);
        emptyLl = (LinearLayout) findViewById(R.id.empty_purchase_ll);
        list.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.order_search_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back arrow's tap also arrives here but matches no case, so BaseActivity then closes
        // the screen itself.
        if (v.getId() == R.id.order_search_tv) {
            search();
        }
    }

    private void search() {
        Map<String, Object> params = new HashMap<>();
        // An empty field is still sent, as an empty keyword.
        params.put("keyword", keywordEd.getText().toString().trim());
        // Only page 1 of up to 100 rows is requested, so at most 100 matching orders are shown and
        // there is no paging.
        params.put("pageNumber", 1);
        params.put("pageSize", 100);
        new XRequest(this, "member/trade/list.jhtml", "GET", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                // A null data list is treated the same as an empty one on the next line.
                List<OrderListMainEntity.DataBean> datas = new Gson().fromJson(result, OrderListMainEntity.class).getData();
                emptyLl.setVisibility(datas == null || datas.isEmpty() ? View.VISIBLE : View.GONE);
                // A new adapter replaces the old one on each search, so earlier results are
                // dropped.
                list.setAdapter(new OrderFragmentRecycleAdapter(OrderSearchActivity.this, datas, 0, null));
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                // On failure only a toast appears; the previous rows and the empty panel stay as
                // they were.
                showToast("搜索失败");
            }
        }).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail reports 1 when the order changed: search again so the rows show its state.
        if (requestCode == 10 && resultCode == 1) {
            search();
        }
    }
}
