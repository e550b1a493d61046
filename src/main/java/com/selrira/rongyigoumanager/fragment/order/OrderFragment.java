/*
 * Shows a paged list of orders in an XRecyclerView, with four status tabs and an online tab of
 * unpaid orders; each page is fetched over HTTP and parsed with Gson. onCreateView binds the
 * views, and onActivityCreated then installs the refresh and load-more listener, opens tab 0 and
 * attaches the tab click handlers. Tabs, refresh and load-more all drive initData or
 * checkPlaceOrderWaitPay through the shared fields page, main_type and isPlaceOrder. Each request
 * captures listSeq and page, so a reply from a list the user has already left is dropped. A
 * non-zero mParam1 hides the tabs and switches initData to a per-id endpoint.
 */
package com.selrira.rongyigoumanager.fragment.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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
import com.selrira.rongyigoumanager.adapter.OrderFragmentRecycleAdapter;
import com.selrira.rongyigoumanager.fragment.BaseFragment;
import com.selrira.rongyigoumanager.model.EventOrderQrDelivery;
import com.selrira.rongyigoumanager.model.OrderListMainEntity;
import com.selrira.rongyigoumanager.net.HttpRequest;
import com.selrira.rongyigoumanager.net.XRequest;
import com.selrira.rongyigoumanager.util.ILog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.order_place_waite_pay_line)
    View orderPlaceWaitPayView;
    @BindView(R.id.order_place_waite_pay_tv)
    TextView orderPlaceWaitPayTv;
    @BindView(R.id.order_after_unconfirmed_tv)
    TextView orderWaitePayTv;
    @BindView(R.id.order_after_unconfirmed_line)
    View orderWaitePayLine;
    @BindView(R.id.order_after_unconfirmed_ll)
    LinearLayout orderWaitePayLl;
    @BindView(R.id.order_after_confirmed_tv)
    TextView orderWaiteSendTv;
    @BindView(R.id.order_after_confirmed_line)
    View orderWaiteSendLine;
    @BindView(R.id.order_after_confirmed_ll)
    LinearLayout orderWaiteSendLl;
    @BindView(R.id.order_after_already_examine_tv)
    TextView orderUtilSendTv;
    @BindView(R.id.order_after_already_examine_line)
    View orderUtilSendLine;
    @BindView(R.id.order_after_already_examine_ll)
    LinearLayout orderUtilSendLl;
    @BindView(R.id.order_after_complete_tv)
    TextView orderCompleteTv;
    @BindView(R.id.order_after_complete_line)
    View orderCompleteLine;
    @BindView(R.id.order_after_complete_ll)
    LinearLayout orderCompleteLl;
    @BindView(R.id.order_recycle)
    XRecyclerView orderRecycle;
    @BindView(R.id.activity_order_main)
    LinearLayout activityOrderMain;
    @BindView(R.id.order_place_online_ll)
    LinearLayout orderPlaceOnlineLl;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    /**
     * Rows of the current list: a first page replaces this reference, and each later page is
     * appended to it.
     */
    private List<OrderListMainEntity.DataBean> datas = new ArrayList<OrderListMainEntity.DataBean>();
    /**
     * Stays null until initData gets a non-empty first page or the online list creates one.
     */
    private OrderFragmentRecycleAdapter adapter;
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Bundle keys shared by newInstance (which writes them) and onCreate (which reads them back).
     */
    private static final String ARG_PARAM2 = "param2";

    /**
     * Id for the per-id list; 0 means the tabbed lists. When it is non-zero, refresh and load-more
     * send no request.
     */
    private long mParam1;
    private String mParam2;
    /**
     * One-based page number. A new list sets it to 1, load-more raises it, and a failed later page
     * lowers it again.
     */
    private int page = 1;
    /**
     * Counts the lists started from page 1 (a tab, the online list, a refresh), so that a reply to
     * an earlier list's request is dropped.
     */
    private int listSeq;
    /**
     * Chooses which loader refresh and load-more call. It becomes true only when an online-list
     * reply is applied, and setTab and initView reset it.
     */
    private boolean isPlaceOrder;
    /**
     * Tab of the last initData reply that was applied. Refresh reuses it, and it is the type given
     * to an adapter the online list creates.
     */
    private int main_type;
    /**
     * Empty-state view; it is looked up by hand in onCreateView rather than bound.
     */
    private LinearLayout empty_purchase_ll;

    public OrderFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment OrderFragment.
     */
    public static OrderFragment newInstance(long param1, String param2) {
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        // The values go into arguments rather than fields so that onCreate can read them back when
        // the fragment is recreated.
        args.putLong(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments mParam1 stays 0, which selects the tabbed lists.
        if (getArguments() != null) {
            mParam1 = getArguments().getLong(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, null);
        // Binding has to come before the llTab use below, since the field is null until then.
        ButterKnife.bind(this, view);
        if (mParam1 != 0) {
            llTab.setVisibility(View.GONE);
        }
        empty_purchase_ll = (LinearLayout) view.findViewById(R.id.empty_purchase_ll);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout manager is set before setTab(0) sends the first request, whose reply installs
        // the adapter. The click handlers come after, because setTab needs only the views.
        initView();
        setTab(0);
        initEvent();
        // Registered each time the view is created, and paired with the unregister in
        // onDestroyView.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registered again by onActivityCreated when the view is made again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Gives the class a subscriber method for EventBus registration; events of this type arrive
     * and nothing is done with them.
     */
    @Subscribe
    public void OnEvent(EventOrderQrDelivery entity) {
    }

    private void initView() {
        isPlaceOrder = false;
        orderRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        orderRecycle.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the loader below bump listSeq and replace the list
                // instead of appending.
                page = 1;
                orderRecycle.setRefreshProgressStyle(1);
                if (mParam1 == 0) {
                    if (isPlaceOrder) {
                        checkPlaceOrderWaitPay();
                    } else {
                        initData(main_type);
                    }
                }
                orderRecycle.refreshComplete();
            }
            @Override
            public void onLoadMore() {
                // Raised before the request so that the loader asks for the next page; onFail
                // lowers it again if that page fails.
                page++;
                orderRecycle.setLoadingMoreProgressStyle(25);
                orderRecycle.setLoadingMoreEnabled(true);
                if (mParam1 == 0) {
                    if (isPlaceOrder) {
                        checkPlaceOrderWaitPay();
                    } else {
                        initData(main_type);
                    }
                }
                orderRecycle.loadMoreComplete();
            }
        });
    }

    private void initData(final int type) {
        Map<String, Object> params = new HashMap<String, Object>();
        String url = "member/trade/list.jhtml";
        // The per-id list ignores type and asks for up to 100 rows per page instead of 10.
        if (mParam1 != 0) {
            url = "member/associator/tradeList.jhtml";
            params.put("id", mParam1);
            params.put("keyword", "");
            params.put("pageNumber", page);
            params.put("pageSize", 100);
        } else {
            params.put("pageNumber", page);
            params.put("pageSize", 10);
            // Tab positions map to status strings: 0 is unshipped, 1 is shipped, 2 is completed,
            // and every other value, such as 3, is cancelled.
            if (type == 0) {
                params.put("type", "unshipped");
            } else if (type == 1) {
                params.put("type", "shipped");
            } else if (type == 2) {
                params.put("type", "completed");
            } else {
                params.put("type", "cancelled");
            }
        }
        // A first page starts a new list; each reply is read with the page it asked for.
        if (page == 1) {
            // Example: tab 0 is sent with sequence 5, then a tap on tab 1 makes it 6. When the
            // tab-0 reply arrives, 5 does not equal 6, so it returns without touching the list.
            listSeq++;
        }
        // Copies taken at send time let the callback compare against the values the request was
        // made with, not the current fields.
        final int requestSeq = listSeq, requestPage = page;
        new XRequest(activity, url, "GET", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                if (requestSeq != listSeq) {
                    return;
                }
                try {
                    // main_type is set only when a reply is applied, so a dropped or stale reply
                    // leaves the remembered tab unchanged.
                    main_type = type;
                    OrderListMainEntity entity = new Gson().fromJson(result, OrderListMainEntity.class);
                    if (requestPage > 1) {
                        List<OrderListMainEntity.DataBean> newData = entity.getData();
                        if (newData.size() == 0) {
                            activity.showToast("没有更多数据");
                            orderRecycle.scrollToPosition(datas.size() - 1);
                        } else {
                            datas.addAll(newData);
                            adapter.notifyDataSetChanged();
                            // Example: 10 rows plus 4 new rows gives 14, so the list scrolls to 14
                            // - 4 - 1 = 9, the last row that was already shown.
                            orderRecycle.scrollToPosition(datas.size() - newData.size() - 1);
                        }
                    } else {
                        // A first page swaps in a new list. A non-empty one also gets a new
                        // adapter built on that list, so later appends to datas feed it.
                        datas = entity.getData();
                        if (datas.size() == 0 ) {
                            empty_purchase_ll.setVisibility(View.VISIBLE);
                            ImageView empty_image = (ImageView) empty_purchase_ll.findViewById(R.id.empty_image);
                            empty_image.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tapping the empty image reloads the last applied tab; the
                                    // per-id list does not retry.
                                    if (mParam1 == 0) {
                                        initData(main_type);
                                    }
                                }
                            });
                        } else {
                            empty_purchase_ll.setVisibility(View.GONE);
                            adapter = new OrderFragmentRecycleAdapter(getActivity(), datas, type, OrderFragment.this);
                            orderRecycle.setAdapter(adapter);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while parsing or applying the reply is logged and reported by
                    // a toast instead of propagating.
                    e.printStackTrace();
                    ILog.e("error", "e : " + e.getMessage());
                    activity.showToast("数据解析异常");
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                // A later page that failed is asked for again by the next load-more.
                if (requestSeq == listSeq && requestPage == page && requestPage > 1) {
                    page--;
                }
            }
        }).execute();
    }

    private void initEvent() {
        // Every tab row routes its clicks to onClick, which picks the action by view id.
        orderWaitePayLl.setOnClickListener(this);
        orderWaiteSendLl.setOnClickListener(this);
        orderUtilSendLl.setOnClickListener(this);
        orderCompleteLl.setOnClickListener(this);
        orderPlaceOnlineLl.setOnClickListener(this);
    }

    private void setTab(int position) {
        isPlaceOrder = false;
        // clear removes every highlight, including the online one, before a single tab is
        // highlighted and loaded.
        clear();
        // A position outside 0 to 3 only clears the highlights and sends no request.
        switch (position) {
            case 0:
                orderWaitePayLine.setVisibility(View.VISIBLE);
                orderWaitePayTv.setTextColor(getResources().getColor(R.color.colorBefore));
                page = 1;
                initData(position);
                break;
            case 1:
                orderWaiteSendLine.setVisibility(View.VISIBLE);
                orderWaiteSendTv.setTextColor(getResources().getColor(R.color.colorBefore));
                page = 1;
                initData(position);
                break;
            case 2:
                orderUtilSendLine.setVisibility(View.VISIBLE);
                orderUtilSendTv.setTextColor(getResources().getColor(R.color.colorBefore));
                page = 1;
                initData(position);
                break;
            case 3:
                orderCompleteLine.setVisibility(View.VISIBLE);
                orderCompleteTv.setTextColor(getResources().getColor(R.color.colorBefore));
                page = 1;
                initData(position);
                break;
        }
    }

    private void clear() {
        // The online indicator is set to GONE, while the tab lines below are set to INVISIBLE and
        // so keep their space in the layout.
        orderPlaceWaitPayView.setVisibility(View.GONE);
        orderPlaceWaitPayTv.setTextColor(getResources().getColor(R.color.text_dark));
        orderWaitePayLine.setVisibility(View.INVISIBLE);
        orderWaiteSendLine.setVisibility(View.INVISIBLE);
        orderUtilSendLine.setVisibility(View.INVISIBLE);
        orderCompleteLine.setVisibility(View.INVISIBLE);
        orderWaitePayTv.setTextColor(getResources().getColor(R.color.text_dark));
        orderWaiteSendTv.setTextColor(getResources().getColor(R.color.text_dark));
        orderUtilSendTv.setTextColor(getResources().getColor(R.color.text_dark));
        orderCompleteTv.setTextColor(getResources().getColor(R.color.text_dark));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 with result 1 switches to the tab given in the "type" extra. If the
        // extra is missing, the default -1 only clears the highlights.
        switch (requestCode) {
            case 10:
                if (resultCode == 1){
                    int type = data.getIntExtra("type",-1);
                    setTab(type);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
//            线上订单
            case R.id.order_place_online_ll:
                // Starting at page 1 makes checkPlaceOrderWaitPay highlight the online tab and
                // begin a new list sequence.
                page = 1;
                checkPlaceOrderWaitPay();
                break;
//            待确认
            case R.id.order_after_unconfirmed_ll:
                setTab(0);
                break;
//            待发货
            case R.id.order_after_confirmed_ll:
                setTab(1);
                break;
//            已发货
            case R.id.order_after_already_examine_ll:
                setTab(2);
                break;
//            已完成
            case R.id.order_after_complete_ll:
                setTab(3);
                break;
            default:
                break;
        }
    }

    /**
     * Loads unpaid online orders through the adapter and list that initData created (made here
     * when it made none), without sending a page size.
     */
    private void checkPlaceOrderWaitPay() {
        // Only a new list moves the highlight; load-more and refresh of later pages keep the
        // current one.
        if (page == 1) {
            clear();
            orderPlaceWaitPayView.setVisibility(View.VISIBLE);
            orderPlaceWaitPayTv.setTextColor(getResources().getColor(R.color.colorBefore));
        }
        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put("type", "unpaid");
        parms.put("pageNumber", page);
        if (page == 1) {
            listSeq++;
        }
        final int requestSeq = listSeq, requestPage = page;
        new XRequest(activity, "member/generationOrder/list.jhtml", "GET", parms).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                if (requestSeq != listSeq) {
                    return;
                }
                // Once a reply is applied, refresh and load-more keep calling this loader instead
                // of initData.
                isPlaceOrder = true;
                OrderListMainEntity entity = new Gson().fromJson(result, OrderListMainEntity.class);
                List<OrderListMainEntity.DataBean> newData = entity.getData();
                if (adapter == null) {
                    adapter = new OrderFragmentRecycleAdapter(getActivity(), datas, main_type, OrderFragment.this);
                    orderRecycle.setAdapter(adapter);
                }
                // The empty view appears only for an empty first page; an empty later page hides
                // it and keeps the rows.
                empty_purchase_ll.setVisibility(newData.size() == 0 && requestPage == 1 ? View.VISIBLE : View.GONE);
                if (newData.size() == 0) {
                    activity.showToast("没有更多数据");
                    // An empty first page clears the adapter's data; an empty later page keeps
                    // the rows shown.
                    if (requestPage == 1) {
                        adapter.setDatas(null);
                    }
                    // With an empty reply the list scrolls to the last row of datas.
                    orderRecycle.scrollToPosition(datas.size() - 1);
                } else {
                    if (requestPage > 1) {
                        datas.addAll(newData);
                        adapter.notifyDataSetChanged();
                    } else {
                        // A first page replaces datas and gives it to the existing adapter, which
                        // may still hold a tab's list.
                        datas = newData;
                        adapter.setDatas(datas);
                    }
                    // Same position rule as initData: 10 rows plus 4 new rows scrolls to row 9.
                    orderRecycle.scrollToPosition(datas.size() - newData.size() - 1);
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                // Same rule as initData: only a failed later page of the current list lowers page,
                // so the next load-more asks for it again.
                if (requestSeq == listSeq && requestPage == page && requestPage > 1) {
                    page--;
                }
            }
        }).execute();
    }
}
