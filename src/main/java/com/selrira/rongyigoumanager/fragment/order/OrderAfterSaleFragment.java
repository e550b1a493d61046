/*
 * Shows a paged list of after-sale orders in three tabs; the tab index in STATUS maps to the
 * status values audited, completed and cancelled. onActivityCreated sets up the recycler, selects
 * tab 0 and then wires the tab clicks. setTab resets every tab through clear, marks one tab and
 * reloads from page 1. Every load goes through loadAfterSaleOrderData, whose reply replaces the
 * rows for page 1 and appends them for later pages. page and listSeq are shared by the loaders and
 * their callbacks, so stale or failed replies neither overwrite the current list nor skip a page.
 */
package com.selrira.rongyigoumanager.fragment.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.activity.BaseActivity;
import com.selrira.rongyigoumanager.adapter.OrderAfterSaleFragmentAda;
import com.selrira.rongyigoumanager.fragment.BaseFragment;
import com.selrira.rongyigoumanager.model.OrderAfterSaleListEntity;
import com.selrira.rongyigoumanager.net.HttpRequest;
import com.selrira.rongyigoumanager.net.XRequest;
import com.selrira.rongyigoumanager.util.ILog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * @描述 售后单
 */
public class OrderAfterSaleFragment extends BaseFragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.order_after_already_examine_tv)
    TextView orderAlreadyExamineTv;
    @BindView(R.id.order_after_already_examine_line)
    View orderAlreadyExamineLine;
    @BindView(R.id.order_after_already_examine_ll)
    LinearLayout orderAlreadyExamineLl;
    @BindView(R.id.order_after_complete_tv)
    TextView orderCompleteTv;
    @BindView(R.id.order_after_complete_line)
    View orderCompleteLine;
    @BindView(R.id.order_after_complete_ll)
    LinearLayout orderCompleteLl;
    @BindView(R.id.order_after_cancel_tv)
    TextView orderAfterCancelTv;
    @BindView(R.id.order_after_cancel_line)
    View orderAfterCancelLine;
    @BindView(R.id.order_after_cancel_ll)
    LinearLayout orderAfterCancelLl;
    @BindView(R.id.order_recycle)
    XRecyclerView orderRecycle;
    @BindView(R.id.activity_order_main)
    LinearLayout activityOrderMain;

    /**
     * Empty-state panel, looked up by hand in onCreateView rather than bound. It is shown when a
     * page 1 reply has no rows and hidden when it has some.
     */
    private LinearLayout empty_purchase_ll;

    private String mParam1;
    private String mParam2;

    /**
     * Tab index, set only by setTab to 0, 1 or 2. loadAfterSaleOrderData turns it into the status
     * query value and also hands it to the adapter.
     */
    private int STATUS = 0;//默认；

    /**
     * Page to request. Tabs, refresh and onResume set it to 1, load-more raises it, and a failed
     * later page lowers it again.
     */
    private int page;

    /**
     * Counts the lists started from page 1 (a tab, a refresh, a return), so that a reply to an
     * earlier list's request is dropped.
     */
    private int listSeq;

    /**
     * Rows now shown. A page 1 reply replaces this list, and later pages add to it and only notify
     * the adapter.
     */
    private List<OrderAfterSaleListEntity.DataBean> datas;

    private OrderAfterSaleFragmentAda adapter;

    public OrderAfterSaleFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment OrderAfterSaleFragment.
     */
    public static OrderAfterSaleFragment newInstance(String param1, String param2) {
        // The arguments go into a Bundle so they are still there when the framework recreates the
        // fragment through the empty constructor.
        OrderAfterSaleFragment fragment = new OrderAfterSaleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated with no parent, and ButterKnife fills the @BindView fields from
        // it before onActivityCreated uses them.
        View view = inflater.inflate(R.layout.fragment_order_after_sale, null);
        ButterKnife.bind(this, view);
        empty_purchase_ll = (LinearLayout)view. findViewById(R.id.empty_purchase_ll);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setTab(0) uses the bound views and starts the first load, so the recycler's layout
        // manager and loading listener are set first.
        initView();
        setTab(0);
        initEvent();
    }

    private void initEvent() {
        orderAlreadyExamineLl.setOnClickListener(this);
        orderCompleteLl.setOnClickListener(this);
        orderAfterCancelLl.setOnClickListener(this);
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderRecycle.setLayoutManager(linearLayoutManager);
        //下拉刷新事件
        orderRecycle.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //刷新事件代码
                page = 1;
                orderRecycle.setRefreshProgressStyle(1);
                // With page at 1, this load raises listSeq, so a reply still pending from the
                // previous list is ignored and this reply replaces the rows.
                loadAfterSaleOrderData();
                orderRecycle.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                //加载更多事件代码
                page++;
                // page moves forward before the load. If that request fails, onFail steps it back:
                // page 3 fails and returns to 2, so the next load-more asks for 3 again.
                orderRecycle.setLoadingMoreProgressStyle(25);
                orderRecycle.setLoadingMoreEnabled(true);
                // The indicator ends when the reply comes, so no other page is asked for meanwhile.
                loadAfterSaleOrderData();
            }
        });
    }

    private void setTab(int position) {
        clear();
        switch (position) {
            case 0:
                orderAlreadyExamineLine.setVisibility(View.VISIBLE);
                orderAlreadyExamineTv.setTextColor(getResources().getColor(R.color.colorBefore));
                page = 1;
                STATUS = 0;
                break;
            case 1:
                orderCompleteLine.setVisibility(View.VISIBLE);
                orderCompleteTv.setTextColor(getResources().getColor(R.color.colorBefore));
                page = 1;
                STATUS = 1;
                break;
            case 2:
                orderAfterCancelLine.setVisibility(View.VISIBLE);
                orderAfterCancelTv.setTextColor(getResources().getColor(R.color.colorBefore));
                page = 1;
                STATUS = 2;
                break;
        }

        // Every case sets page to 1, so this load starts a new list. A position outside 0 to 2
        // keeps the old STATUS and page but still reloads.
        loadAfterSaleOrderData();
    }

    private void loadAfterSaleOrderData() {
        String url = "member/order/return/list.jhtml";
        Map<String, Object> parms = new HashMap<>();
        // Stays empty only if STATUS is outside 0 to 2, and setTab sets nothing else.
        String status = "";
        switch (STATUS){
            case 0:
                status = "audited";
                break;
            case 1:
                status = "completed";
                break;
            case 2:
                status = "cancelled";
                break;
            default:
                break;
        }
        parms.put("pageNumber", page);
        parms.put("pageSize", 10);
        parms.put("status", status);
        // A first page starts a new list; each reply is read with the page it asked for.
        if (page == 1) {
            listSeq++;
        }
        // Snapshots of the list number and page this request belongs to. The callbacks compare
        // them with the fields, which may have moved on by the time the reply comes.
        final int requestSeq = listSeq, requestPage = page;
        new XRequest(activity, url, "GET", parms).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                // The load-more indicator is ended before the staleness check, so a reply that is
                // dropped still ends it.
                orderRecycle.loadMoreComplete();
                // Example: tab 0 sends page 1 with listSeq 4, then a tap on tab 1 makes listSeq 5.
                // The late tab 0 reply sees 4 against 5 and returns without touching the rows.
                if (requestSeq != listSeq) {
                    return;
                }
                try {
                    OrderAfterSaleListEntity entity = new Gson().fromJson(result, OrderAfterSaleListEntity.class);
                    //加载更多时追加数据
                    if (requestPage > 1) {
                        List<OrderAfterSaleListEntity.DataBean> newData = entity.getData();
                        if (newData.size() == 0) {
                            activity.showToast("没有更多数据");
                            // Nothing was added, so the view moves to the last existing row.
                            orderRecycle.scrollToPosition(datas.size() - 1);
                        } else {
                            datas.addAll(newData);
                            adapter.notifyDataSetChanged();
                            // Moves to the last row that was there before the append. With 10 rows
                            // and 10 new ones, datas holds 20 and the position is 20 - 10 - 1 = 9.
                            orderRecycle.scrollToPosition(datas.size() - newData.size() - 1);
                        }
                    } else {
                        // Page 1 replaces the list reference. A new adapter is built around it
                        // only when it has rows, and later pages add to this same list.
                        datas = entity.getData();
                        if(datas.size()==0){
                            empty_purchase_ll.setVisibility(View.VISIBLE);
                            ImageView empty_image = (ImageView) empty_purchase_ll.findViewById(R.id.empty_image);
                            empty_image.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                        }else{
                            empty_purchase_ll.setVisibility(View.GONE);
                            // Each non-empty page 1 reply builds a new adapter that carries the
                            // current STATUS. Later pages reuse that adapter and only call
                            // notifyDataSetChanged.
                            adapter = new OrderAfterSaleFragmentAda(getActivity(), datas, STATUS);
                            orderRecycle.setAdapter(adapter);
                        }
                    }
                } catch (Exception e) {
                    // A response Gson cannot parse is logged and told, and the list keeps showing
                    // the previous data.
                    e.printStackTrace();
                    ILog.e("error", "e : " + e.getMessage());
                    activity.showToast("数据解析异常");
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                orderRecycle.loadMoreComplete();
                // A later page that failed is asked for again by the next load-more.
                if (requestSeq == listSeq && requestPage == page && requestPage > 1) {
                    // The three checks skip the step back for a reply from an older list, for a
                    // page that a later load-more has already passed, and for page 1, which would
                    // fall to 0.
                    page--;
                }
            }
        }).execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment reloads from page 1 and starts a new list. On first display
        // this follows the load from setTab(0), and that earlier reply is then dropped.
        page = 1;
        loadAfterSaleOrderData();
    }

    private void clear() {
        orderAlreadyExamineLine.setVisibility(View.INVISIBLE);
        orderCompleteLine.setVisibility(View.INVISIBLE);
        orderAfterCancelLine.setVisibility(View.INVISIBLE);

        orderAlreadyExamineTv.setTextColor(getResources().getColor(R.color.text_dark));
        orderCompleteTv.setTextColor(getResources().getColor(R.color.text_dark));
        orderAfterCancelTv.setTextColor(getResources().getColor(R.color.text_dark));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 11 triggers a reload, and it keeps the current page and tab. A page 1
        // reload from onResume, which follows, drops this reply.
        if (resultCode == 11) {
            Log.e("tag_z", "here here");
            loadAfterSaleOrderData();
        }
    }

    @Override
    public void onClick(View v) {
        // initEvent makes this fragment the listener only for the three tab containers, and any
        // other id falls through with no effect.
        switch (v.getId()) {
            case R.id.order_after_already_examine_ll:
                setTab(0);
                break;
            case R.id.order_after_complete_ll:
                setTab(1);
                break;
            case R.id.order_after_cancel_ll:
                setTab(2);
                break;
        }
    }
}
