/*
 * Runs an order-placing screen: a paged, searchable product list filtered by category, next to a
 * shopping cart kept on the server. onCreate wires views and listeners in initIView, then starts
 * the first product page, the cart query and the category query. loadListData sends the list
 * request with the shared pageNumber, keyWord and checkedSortId fields, which the refresh,
 * load-more, search, category and "all" handlers set before calling it. Cart changes from
 * choosePop and checkPop are each posted to the server and followed by checkBuyCar, which rebuilds
 * buyCarDatas, the total price and the quantity badge from the reply. Tapping a product fetches
 * its detail and opens choosePop over a dimmed window.
 */
package com.selrira.rongyigoumanager.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.adapter.PlaceOrderAdapter;
import com.selrira.rongyigoumanager.adapter.PlactOrderSortAdapter;
import com.selrira.rongyigoumanager.dialog.PlaceOrderCheckPop;
import com.selrira.rongyigoumanager.dialog.PlaceOrderChoosePop;
import com.selrira.rongyigoumanager.model.BaseEntity;
import com.selrira.rongyigoumanager.model.EmptyDataEntity;
import com.selrira.rongyigoumanager.model.PlaceOrderDetailEntity;
import com.selrira.rongyigoumanager.model.PlaceOrderListEntity;
import com.selrira.rongyigoumanager.model.PoBuyCarEntity;
import com.selrira.rongyigoumanager.model.PoSortEntity;
import com.selrira.rongyigoumanager.net.HttpRequest;
import com.selrira.rongyigoumanager.net.XRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaceOrderActivity extends BaseActivity implements PlaceOrderAdapter.OnPlaceAdapterListener, View.OnClickListener {


    @BindView(R.id.rv_place_order)
    XRecyclerView rvPlaceOrder;
    @BindView(R.id.tv_check_place_order)
    TextView tvCheck;
    @BindView(R.id.ll_buy_car)
    LinearLayout llBuyCar;
    @BindView(R.id.view_transport_place_order)
    View transportView;
    @BindView(R.id.fl_check_place_order)
    FrameLayout flCheck;
    @BindView(R.id.tv_totalprice_place_order)
    TextView tvTotalPrice;
    @BindView(R.id.tv_totalquantity_place_order)
    TextView tvTotalQuantity;
    @BindView(R.id.rl_totalquantity_place_order)
    RelativeLayout rlTotalQuantity;
    @BindView(R.id.ed_search_place_order)
    EditText edSearch;
    @BindView(R.id.rv_sort_place_order)
    RecyclerView rvSort;
    @BindView(R.id.ll_allsort_place_order)
    LinearLayout llAllSort;

    /**
     * Cart popup; its listener callbacks, set in initIView, drive select-all, single selection,
     * quantity changes and clearing.
     */
    PlaceOrderCheckPop checkPop;
    PlaceOrderChoosePop choosePop;
    private PlaceOrderAdapter placeOrderAdapter;
    /**
     * List handed to the adapter when page 1 arrives; onChooseTypeCiick reads product ids from it
     * by position.
     */
    private List<PlaceOrderListEntity.DataBean> listBeans;
    /**
     * Page sent with the next list request; 1 makes the reply replace the list, higher values make
     * it append.
     */
    private int pageNumber = 1;
    /**
     * Data of the last successful cart reply; the item list used by the screen is taken from its
     * first tenant only.
     */
    private PoBuyCarEntity.DataBean buyCarData;
    /**
     * Items of the first tenant in the cart, null before the cart loads, when it is empty or after
     * a clear; the confirm button and the checkPop callbacks test this null.
     */
    private List<PoBuyCarEntity.DataBean.TenantsBean.CartItemsBean> buyCarDatas;
    private List<PoSortEntity.DataBean> sortData;
    private PlactOrderSortAdapter sortAdapter;
    /**
     * Category id reused by refresh and load-more; 0 means no filter, so loadListData sends no
     * productCategoryId.
     */
    private int checkedSortId;
    /**
     * True from checking select-all until any item is unchecked or the cart reloads;
     * clearAllBuyCar then clears the whole cart instead of deleting only selected items.
     */
    private boolean isTotal;
    /**
     * Set when a later page comes back with null data; while set, onLoadMore only closes its
     * indicator.
     */
    private boolean loadMoreEnd;
    /** The keyword of the list on screen (null without a search), kept for refresh and load-more. */
    private String keyWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_place_order);
        setTitleStr("代下单");
        // initIView must come before the requests, because their callbacks use sortAdapter,
        // checkPop and placeOrderAdapter, which it creates.
        initIView();
        // First page with no keyword and no category; the null type means no pull indicator needs
        // closing.
        loadListData(null, null, 0);
        // onResume runs right after onCreate, so the cart is requested a second time at start.
        checkBuyCar();
        initSort();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart is reloaded on every return to this screen, after the cached cart fields are
        // reset. The product list and its page number stay as they were.
        buyCarData = null;
        buyCarDatas = null;
        isTotal = false;
        checkBuyCar();
    }

    /**
     * 初始化分类
     */
    private void initSort() {
        // The categories are requested once; on success sortData becomes the list that the
        // category click handler and the "all" button change in place. A failed request leaves
        // sortData null and the category list empty.
        new XRequest(this, "member/product/findStoreProductClass.jhtml", 0).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                PoSortEntity sortEntity = new Gson().fromJson(result, PoSortEntity.class);
                sortData = sortEntity.getData();
                sortAdapter.setData(sortData);
            }

            @Override
            public void onFail(BaseActivity activity, int code) {

            }
        }).execute();
    }

    private void initIView() {
        loadMoreEnd = false;
        //确认订单控件
        tvCheck.setOnClickListener(this);
        flCheck.setOnClickListener(this);
        llAllSort.setOnClickListener(this);
        checkPop = new PlaceOrderCheckPop(mContext);
        // Dismissing the cart popup hides the overlay that checkOrder shows.
        checkPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                transportView.setVisibility(View.GONE);
            }
        });

        //添加商品控件
        choosePop = new PlaceOrderChoosePop(mContext);
        // Dismissing the product popup undoes the window dim set when it was opened in
        // onChooseTypeCiick.
        choosePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popBackground(false);
            }
        });
        //添加商品数据
        choosePop.setmListener(new PlaceOrderChoosePop.OnPlaceOrderChooseListener() {
            @Override
            public void addBuyList(int id, int quantity) {
                addBuyCar(id, quantity);
            }
        });
        //列表控件
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPlaceOrder.setLayoutManager(layoutManager);
        placeOrderAdapter = new PlaceOrderAdapter(this, this);
        rvPlaceOrder.setAdapter(placeOrderAdapter);
        rvPlaceOrder.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 with the current keyword and category, so the same
                // filtered list is reloaded from its start.
                pageNumber = 1;
                rvPlaceOrder.setRefreshProgressStyle(1);
                loadListData("refresh", keyWord, checkedSortId);

            }

            @Override
            public void onLoadMore() {
                // Once the end is reached, pageNumber is no longer advanced; e.g. if page 3 came
                // back empty, pageNumber stays 3 and further pulls send nothing.
                if (!loadMoreEnd) {
                    pageNumber++;
                    rvPlaceOrder.setLoadingMoreProgressStyle(25);
                    rvPlaceOrder.setLoadingMoreEnabled(true);
                    loadListData("loadMore", keyWord, checkedSortId);
                } else {
                    rvPlaceOrder.loadMoreComplete();
                }

            }
        });
        checkPop.setmListener(new PlaceOrderCheckPop.OnPoCheckPopListener() {
            @Override
            public void totalCheck(boolean isCheck) {
                // Before the cart loads, or while it is empty, the select-all toggle does nothing
                // and isTotal is left as it was.
                if (buyCarDatas == null) {
                    return;
                }
                isTotal = isCheck;
                if (isCheck) {
                    // Checking all marks every item and asks the server for the price of all their
                    // ids; unchecking zeroes the total locally without a request.
                    List<String> ids = new ArrayList<>();

                    for (PoBuyCarEntity.DataBean.TenantsBean.CartItemsBean buyCarData : buyCarDatas) {
                        buyCarData.setSelected(isCheck);
                        ids.add(buyCarData.getId().toString());
                    }
                    calcSelectPrice(ids);
                } else {
                    tvTotalPrice.setText("￥ 0.00元");
                    for (PoBuyCarEntity.DataBean.TenantsBean.CartItemsBean buyCarData : buyCarDatas) {
                        buyCarData.setSelected(isCheck);
                    }
                }
                // Redraws the popup list so the new selection flags show.
                checkPop.setRvData(buyCarDatas);

            }

            @Override
            public void onClearAll() {
                //清空购物车
                clearAllBuyCar();
            }

            @Override
            public void onChangeQuantity(boolean isAdd, int position) {
                //添加或减少购物车数量
                editBuyCarQuantity(isAdd, position);
            }

            @Override
            public void onChangeSelect(int position, boolean change) {
                changeSelect(position, change);
            }
        });
        edSearch = (EditText) findViewById(R.id.ed_search_place_order);
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action starts a search; other actions return false so
                // the system handles them.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyWord = edSearch.getText().toString();//搜索

                    // Page 1, so the result replaces the list. Category 0 drops any filter, and
                    // "" as the type stops no indicator.
                    pageNumber = 1;
                    checkedSortId = 0;
                    loadListData("", keyWord, 0);
                    return true;
                }
                return false;
            }
        });
        //初始化分类列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSort.setLayoutManager(linearLayoutManager);
        sortAdapter = new PlactOrderSortAdapter(this);
        sortAdapter.setmListener(new PlactOrderSortAdapter.OnPoSortAdapterListener() {
            @Override
            public void onClickItem(int position) {
                // A tap on the already selected category does nothing. Otherwise one pass clears
                // the old selection and marks the tapped row, then the list restarts at page 1
                // with that category and no keyword.
                if (!sortData.get(position).isSelect()) {
                    for (int i = 0; i < sortData.size(); i++) {
                        if (sortData.get(i).isSelect()) {
                            sortData.get(i).setSelect(false);
                        }
                        if (i == position) {
                            sortData.get(i).setSelect(true);
                        }
                    }
                    sortAdapter.setData(sortData);
                    checkedSortId = sortData.get(position).getId();
                    keyWord = null;
                    pageNumber = 1;
                    loadListData(null, null, checkedSortId);
                }
            }
        });

        rvSort.setAdapter(sortAdapter);
    }

    //修改选中状态
    private void changeSelect(int position, boolean change) {
        // position indexes buyCarDatas, the list the popup shows. Unchecking any item ends
        // select-all, so a later clear deletes only selected items; checking never sets isTotal,
        // even when every item ends up selected.
        buyCarDatas.get(position).setSelected(change);
        if (!change) {
            isTotal = false;
        }


        List<String> ids = new ArrayList<>();

        for (PoBuyCarEntity.DataBean.TenantsBean.CartItemsBean buyCarData : buyCarDatas) {
            if (buyCarData.isSelected()) {
                ids.add(buyCarData.getId().toString());
            }
        }
        // With nothing selected no request is sent, and the total shows zero as after unchecking
        // all.
        if (ids.size() >= 1) {
            calcSelectPrice(ids);
        } else {
            tvTotalPrice.setText("￥ 0.00元");
        }
    }

    private void calcSelectPrice(List<String> idsTemp) {
        // Joins the ids with commas, e.g. ["12", "15", "20"] gives "12,15,20" and ["12"] gives
        // "12"; an empty list gives "" because the loop never runs.
        StringBuffer ids = new StringBuffer();
        if (idsTemp.size() == 1) {
            ids.append(idsTemp.get(0));
        } else {
            int length = idsTemp.size();
            for (int i = 0; i < idsTemp.size(); i++) {
                ids.append(idsTemp.get(i));
                if (i != length - 1) {
                    ids.append(",");
                }
            }

        }

        Map<String, Object> parms = new HashMap<>();
        parms.put("ids", ids.toString());

        // The server prices only the selected items and the result is shown as a double, e.g. 12.5
        // shows "￥ 12.5元", not padded to two decimals like the zero text.
        new XRequest(this, "member/cart/selected.jhtml", "POST", parms).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                EmptyDataEntity resultData = new Gson().fromJson(result, EmptyDataEntity.class);
                // An error reply, e.g. for an item no longer in the cart, shows the server's message.
                if (resultData.getMessage().getErrorCode() != 0) {
                    showToast(resultData.getMessage().getContent());
                    return;
                }
                tvTotalPrice.setText("￥ " + resultData.getData().getEffectivePrice().doubleValue() + "元");
            }

            @Override
            public void onFail(BaseActivity activity, int code) {

            }
        }).execute();

    }

    //添加或减少购物车数量
    private void editBuyCarQuantity(boolean isAdd, int position) {
        // Only a debug log of the requested change.
        Log.e("tag_z", "position : " + position + " quantity : " + buyCarDatas.get(position).getQuantity().intValue() + "   isAdd : " + isAdd);
        // Lowering a quantity of 1 deletes the item instead of sending 0. Otherwise the new
        // quantity is one step from the current one, e.g. quantity 3 sends 4 when adding and 2
        // when lowering.
        if (buyCarDatas.get(position).getQuantity().intValue() == 1 && !isAdd) {
            List<String> ids = new ArrayList<>();
            ids.add(buyCarDatas.get(position).getId().toString());
            deleteBuyCarItem(ids);
        } else {
            int buyCarItemQuantity = buyCarDatas.get(position).getQuantity().intValue();
            if (isAdd) {
                buyCarItemQuantity += 1;
            } else {
                if (buyCarItemQuantity == 1) {
                    List<String> ids = new ArrayList<>();
                    ids.add(buyCarDatas.get(position).getId().toString());
                    deleteBuyCarItem(ids);
                    return;
                }
                buyCarItemQuantity -= 1;
            }
            Map<String, Object> parms = new HashMap<>();
            parms.put("id", buyCarDatas.get(position).getId().toString());
            parms.put("quantity", buyCarItemQuantity);

            // On any reply the cart is reloaded, so the shown quantities always come from the
            // server rather than from this local step.
            new XRequest(this, "member/cart/edit.jhtml", "POST", parms).setOnRequestListener(new HttpRequest.OnRequestListener() {
                @Override
                public void onSuccess(BaseActivity activity, String result) {
                    // An error reply, e.g. a quantity above the stock, shows the server's message.
                    BaseEntity baseEntity = new Gson().fromJson(result, BaseEntity.class);
                    showToast(baseEntity.getMessage().getErrorCode() == 0 ? "修改成功" : baseEntity.getMessage().getContent());
                    checkBuyCar();
                }

                @Override
                public void onFail(BaseActivity activity, int code) {

                }
            }).execute();
        }

    }

    /**
     * 删除购物车中的某单个或某些商品
     */
    private void deleteBuyCarItem(List<String> idsTemp) {
        // Joins the ids the same way as calcSelectPrice, e.g. two ids give "12,15".
        StringBuffer ids = new StringBuffer();
        if (idsTemp.size() == 1) {
            ids.append(idsTemp.get(0));
        } else {
            int length = idsTemp.size();
            for (int i = 0; i < idsTemp.size(); i++) {
                ids.append(idsTemp.get(i));
                if (i != length - 1) {
                    ids.append(",");
                }
            }

        }

        Map<String, Object> parms = new HashMap<>();
        parms.put("ids", ids.toString());

        // The reply body is not checked: the success toast shows for any reply, and the reload
        // shows what the server really kept.
        new XRequest(this, "member/cart/delete.jhtml", "POST", parms).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                showToast("删除成功");
                checkBuyCar();
            }

            @Override
            public void onFail(BaseActivity activity, int code) {

            }
        }).execute();
    }

    //清空购物车
    private void clearAllBuyCar() {
        // Without select-all, only the checked items are deleted, and with none checked no request
        // is sent.
        if (!isTotal) {
            if (buyCarDatas == null) {
                return;
            }
            List<String> ids = new ArrayList<>();

            for (PoBuyCarEntity.DataBean.TenantsBean.CartItemsBean buyCarData : buyCarDatas) {
                if (buyCarData.isSelected()) {
                    ids.add(buyCarData.getId().toString());
                }
            }
            if (ids.size() >= 1) {
                deleteBuyCarItem(ids);
            }

        } else {
            // The screen is emptied before the server answers, and the cart is reloaded if the
            // clear fails. With buyCarDatas null, the confirm button reports an empty cart.
            rlTotalQuantity.setVisibility(View.GONE);
            tvTotalPrice.setText("￥ 0.00");
            checkPop.setRvData(null);
            buyCarDatas = null;
            new XRequest(this, "member/cart/clear.jhtml", 0).setOnRequestListener(new HttpRequest.OnRequestListener() {
                @Override
                public void onSuccess(BaseActivity activity, String result) {
                    BaseEntity baseEntity = new Gson().fromJson(result, BaseEntity.class);
                    // On success only a toast is needed, since the screen was emptied before the
                    // request.
                    if (baseEntity.getMessage().getErrorCode() == 0) {
                        showToast("清空购物车成功");
                    } else {
                        checkBuyCar();
                    }
                }

                @Override
                public void onFail(BaseActivity activity, int code) {
                    checkBuyCar();
                }
            }).execute();
        }
    }

    //添加购物车
    private void addBuyCar(int id, int quantity) {
        Map<String, Object> parms = new HashMap<>();
        parms.put("id", id);
        parms.put("quantity", quantity);
        // The server's message is shown only for a success code; the cart is reloaded in either
        // case so the badge and popup pick up the new item.
        new XRequest(this, "member/cart/add.jhtml", "POST", parms).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                EmptyDataEntity resultBean = new Gson().fromJson(result, EmptyDataEntity.class);
                if (resultBean.getMessage().getErrorCode() == 0) {
                    showToast(resultBean.getMessage().getContent());
                }
                checkBuyCar();
            }

            @Override
            public void onFail(BaseActivity activity, int code) {

            }
        }).execute();
    }

    //查询购物车
    private void checkBuyCar() {
        new XRequest(this, "member/cart/list.jhtml").setOnRequestListener(new HttpRequest.OnRequestListener() {

            @Override
            public void onSuccess(BaseActivity activity, String result) {
                PoBuyCarEntity buyCarEntity = new Gson().fromJson(result, PoBuyCarEntity.class);
                // A non-zero error code leaves the previous cart fields and display as they were.
                if (buyCarEntity.getMessage().getErrorCode() == 0) {
                    buyCarData = buyCarEntity.getData();
                    // A null tenant list and an empty one are handled alike: the list, total and
                    // badge are reset and buyCarDatas becomes null.
                    if (buyCarData.getTenants() == null) {
                        checkPop.setRvData(null);
                        buyCarDatas = null;
                        tvTotalPrice.setText("￥ 0.00元");
                        rlTotalQuantity.setVisibility(View.GONE);
                        tvTotalQuantity.setText("");
                    } else if (buyCarData.getTenants().size() == 0) {
                        checkPop.setRvData(null);
                        buyCarDatas = null;
                        tvTotalPrice.setText("￥ 0.00元");
                        rlTotalQuantity.setVisibility(View.GONE);
                        tvTotalQuantity.setText("");
                    } else {
                        // Only the first tenant's items are listed, while the price shown is the
                        // effective price of the whole cart data.
                        buyCarDatas = buyCarData.getTenants().get(0).getCartItems();
                        checkPop.setRvData(buyCarDatas);
                        tvTotalPrice.setText("￥ " + buyCarEntity.getData().getEffectivePrice().doubleValue() + "元");
                        // The badge shows the sum of the item quantities, e.g. items of quantity 2
                        // and 3 show 5.
                        int quantityAll = 0;
                        for (PoBuyCarEntity.DataBean.TenantsBean.CartItemsBean cartItemsBean : buyCarDatas) {
                            quantityAll += cartItemsBean.getQuantity().intValue();
                        }
                        // With a sum of 0 the badge keeps its earlier visibility and text.
                        if (quantityAll > 0) {
                            rlTotalQuantity.setVisibility(View.VISIBLE);
                            tvTotalQuantity.setText("" + quantityAll);
                        }
                    }
                } else {
                    showToast("获取数据出了问题");
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                Log.e("tag_z", "code " + code);
            }
        }).execute();

    }


    private void loadListData(String type, String keyWord, int sort) {
        // The dialog is removed in both callbacks, including after a parse error.
        showProgressDialog();
        Map<String, Object> parms = new HashMap<>();
        // Only marketable products are requested; a null keyword and category 0 are left out, so
        // the unfiltered list is returned.
        parms.put("isMarketable", true);
        if (keyWord != null) {
            parms.put("keyword", keyWord);
        }
        if (sort != 0) {
            parms.put("productCategoryId", sort);
        }
        // Each page holds 6 products.
        parms.put("pageNumber", pageNumber);
        parms.put("pageSize", 6);
        new XRequest(this, "member/product/list.jhtml", "GET", parms).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                // A reply that fails to parse is only logged; the indicator and dialog below are
                // still closed.
                try {
                    PlaceOrderListEntity data = new Gson().fromJson(result, PlaceOrderListEntity.class);
                    // Page 1 replaces the adapter's list and later pages are appended to
                    // listBeans. A later page with null data marks the end, so onLoadMore stops
                    // requesting until a page 1 starts the list again.
                    if (pageNumber == 1) {
                        loadMoreEnd = false;
                        listBeans = data.getData();
                        placeOrderAdapter.setDataBeans(listBeans);
                    } else {
                        if (data.getData() == null) {
                            showToast("加载完了");
                            loadMoreEnd = true;
                        }
                        placeOrderAdapter.addDataBeans(data.getData());
                    }
                } catch (Exception e) {
                    Log.e("tag_z", "error : " + e.getMessage());
                }
                // type only selects which list indicator to close; null or "" closes none.
                if (type != null) {
                    if (type.equals("loadMore")) {
                        rvPlaceOrder.loadMoreComplete();
                    }
                    if (type.equals("refresh")) {
                        rvPlaceOrder.refreshComplete();
                    }
                }

                removeProgressDialog();
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                showToast("网络请求出了问题 code:" + code);
                if (type != null) {
                    if (type.equals("loadMore")) {
                        rvPlaceOrder.loadMoreComplete();
                    }
                    if (type.equals("refresh")) {
                        rvPlaceOrder.refreshComplete();
                    }
                }
                removeProgressDialog();
            }
        }).execute();


    }

    /**
     * index is used as a position in listBeans to find the product id for the detail request.
     */
    @Override
    public void onChooseTypeCiick(int index) {

        showProgressDialog();

        Map<String, Object> parms = new HashMap<>();
        try {
            // listBeans may be null or shorter than index. In that case the progress dialog is
            // removed, the error message is shown and no request is made.
            parms.put("id", listBeans.get(index).getId());
        } catch (Exception e) {
            removeProgressDialog();
            showToast(e.getMessage());
            return;
        }
        new XRequest(this, "member/product/view.jhtml", "GET", parms).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                removeProgressDialog();
                PlaceOrderDetailEntity detailEntity = new Gson().fromJson(result, PlaceOrderDetailEntity.class);
                // The popup opens only when not already showing; it is placed at the bottom,
                // anchored to the focused view, then the window is dimmed until it is dismissed.
                if (choosePop != null && !choosePop.isShowing()) {
                    choosePop.showAtLocation(getCurrentFocus(), Gravity.BOTTOM, 0, 0, detailEntity.getData());
                    popBackground(true);
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                removeProgressDialog();
                showToast("网络情求失败 this this code:" + code);
            }
        }).execute();
    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_check_place_order:
                checkOrder();
                break;
            case R.id.tv_check_place_order:
                //请求下一步提交订单

                if (buyCarDatas != null) {
                    ChangeActivity(PlaceOrderConfirmActivity.class);
                } else {
                    showToast("购物车为空");
                }
                break;
            case R.id.ll_allsort_place_order:
                // "All" drops the category filter, restarts at page 1 and unselects every
                // category, once the categories have come.
                pageNumber = 1;
                checkedSortId = 0;
                keyWord = null;
                loadListData(null, null, 0);
                if (sortData != null)
                    for (PoSortEntity.DataBean sortDatum : sortData) {
                        sortDatum.setSelect(false);
                    }
                sortAdapter.setData(sortData);
                break;
        }

    }

    //pop是否显示背景
    private void popBackground(boolean isShow) {
        // Dimming sets the window's alpha to 0.5 with FLAG_DIM_BEHIND; the choosePop dismiss
        // listener calls this with false to restore alpha 1 and clear the flag.
        if (isShow) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.5f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(lp);
        } else {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1f;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(lp);
        }
    }

    //显示购物车pop
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void checkOrder() {
        if (checkPop == null) {
            checkPop = new PlaceOrderCheckPop(mContext);
        }
        // This showAsDropDown overload with a gravity needs API 19, which is why this method and
        // onClick carry the KITKAT annotation; the overlay then stays visible until the popup's
        // dismiss listener hides it.
        checkPop.showAsDropDown(llBuyCar, 0, 0, Gravity.TOP);
        transportView.setVisibility(View.VISIBLE);

    }

}
