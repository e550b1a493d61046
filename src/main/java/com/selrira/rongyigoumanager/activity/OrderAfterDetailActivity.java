/*
 * Shows one after-sale return order and lets the manager approve or refuse the return, confirm the
 * refund, or dial the customer. onCreate reads the order id and a status string from the Intent
 * and posts returnDetail; on success the JSON is parsed into detailEntity and initIView maps
 * server codes to Chinese labels, sets button texts and visibility, and fills the views. Clicks go
 * through onViewClicked to handlerOkClick, which branches on the translated status and the
 * waitAudi and canReturn flags set by initIView, so clicks before the detail loads see only the
 * Intent's status. Approving or refusing calls audiReturnGoods, which reloads the detail on
 * success; a refund calls confirmTheReturn, which finishes with result code 11.
 */
package com.selrira.rongyigoumanager.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.adapter.OrderAfterDetailItemAdapter;
import com.selrira.rongyigoumanager.dialog.OrderAfterDetailRefusePop;
import com.selrira.rongyigoumanager.model.BaseEntity;
import com.selrira.rongyigoumanager.model.OrderAfterDetailEntity;
import com.selrira.rongyigoumanager.net.HttpRequest;
import com.selrira.rongyigoumanager.net.XRequest;
import com.selrira.rongyigoumanager.view.CustomListView;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 售后订单详情
 */
public class OrderAfterDetailActivity extends BaseActivity {


    @BindView(R.id.order_after_detail_name_tv)
    TextView orderAfterDetailNameTv;
    @BindView(R.id.order_after_detail_tel)
    TextView orderAfterDetailTel;
    @BindView(R.id.order_after_detail_connect_tv)
    TextView orderAfterDetailConnectTv;
    @BindView(R.id.order_after_detail_sn_tv)
    TextView orderAfterDetailSnTv;
    @BindView(R.id.order_after_detail_state_tv)
    TextView orderAfterDetailStateTv;
    @BindView(R.id.order_after_detail_get_time_tv)
    TextView orderAfterDetailGetTimeTv;
    @BindView(R.id.order_after_detail_do_time_tv)
    TextView orderAfterDetailDoTimeTv;
    @BindView(R.id.order_after_detail_ps_type_tv)
    TextView orderAfterDetailPsTypeTv;
    @BindView(R.id.order_after_detail_return_reason_tv)
    TextView orderAfterDetailReturnReasonTv;
    @BindView(R.id.order_after_detail_money_tv)
    TextView orderAfterDetailMoneyTv;
    @BindView(R.id.order_after_detail_sum_tv)
    TextView orderAfterDetailSumTv;
    @BindView(R.id.order_after_detail_type_tv)
    TextView orderAfterDetailTypeTv;
    @BindView(R.id.order_after_detail_item_list)
    CustomListView orderAfterDetailItemList;
    @BindView(R.id.order_after_detail_ok_tv)
    TextView detailOkTv;
    @BindView(R.id.order_detail_cancle_tv)
    TextView detailCancleTv;
    @BindView(R.id.order_after_detail_delivery_corp_tv)
    TextView orderAfterDetailDeliveryCorpTv;
    @BindView(R.id.order_after_detail_delivery_corp_ll)
    LinearLayout orderAfterDetailDeliveryCorpLl;
    @BindView(R.id.order_after_detail_tracking_no_tv)
    TextView orderAfterDetailTrackingNoTv;
    @BindView(R.id.order_after_detail_tracking_no_ll)
    LinearLayout orderAfterDetailTrackingNoLl;

    /**
     * Order id from the Intent extra "id"; sent as the id parameter of every request.
     */
    private String orderId;
    /**
     * Starts as the Intent's "status" extra and is replaced by a Chinese label in initIView when
     * returnStatus is completed, audited or cancelled; any other code leaves the previous value in
     * place.
     */
    private String status;

    private OrderAfterDetailEntity detailEntity;

    /**
     * Set true only when initIView sees the goods status shipped; it gates the refund request.
     */
    private boolean canReturn = false;

    /**
     * True when the detail has no goods status yet, meaning the return awaits review; the two
     * buttons then mean approve and refuse instead of refund.
     */
    private boolean waitAudi = false;

    /**
     * Created on the first refusal and reused afterwards.
     */
    private OrderAfterDetailRefusePop refusePop;

    /**
     * Holds the server code for the goods status, then its display label once initIView translates
     * it.
     */
    private String returnGoodsStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_order_after_detail);
        setTitleStr("售后订单详情");
        orderId = getIntent().getStringExtra("id");
        status = getIntent().getStringExtra("status");
        // Views are filled only when this request succeeds; until then they show the layout
        // defaults.
        loadDetailData();
    }

    /**
     * Runs from the detail request's success callback after detailEntity is assigned, and runs
     * again each time an audit reloads the detail.
     */
    private void initIView() {
        returnGoodsStatus = detailEntity.getData().getReturnGoodsStatus();
        // An empty or null goods status means the return awaits review, so the buttons become
        // approve and refuse.
        if (TextUtils.isEmpty(returnGoodsStatus)) {
            returnGoodsStatus = "待退单";
            detailOkTv.setText("同意退单");
            detailCancleTv.setText("拒绝退单");
            waitAudi = true;
        } else {
            waitAudi = false;
            detailOkTv.setText("确认退款");
            detailCancleTv.setVisibility(View.GONE);
            // The three checks run in order on the same variable; after a match it holds a Chinese
            // label, so the later English comparisons no longer match. Example: shipped becomes
            // 已发货, shows the tracking and carrier rows and enables the refund.
            if (returnGoodsStatus.equals("shipped")) {
                returnGoodsStatus = "已发货";
                orderAfterDetailTrackingNoLl.setVisibility(View.VISIBLE);
                orderAfterDetailDeliveryCorpLl.setVisibility(View.VISIBLE);
                orderAfterDetailTrackingNoTv.setText(detailEntity.getData().getTrackingNo());
                orderAfterDetailDeliveryCorpTv.setText(detailEntity.getData().getDeliveryCorp());
                canReturn = true;
            }
            // unrefunded means the goods have not been sent back yet, so the refund button is
            // greyed and canReturn stays false, which makes handlerOkClick show a toast instead.
            if (returnGoodsStatus.equals("unrefunded")) {
                returnGoodsStatus = "待发货";
                detailOkTv.setBackgroundResource(R.color.transparent_black);
                canReturn = false;
            }
            // unreview hides the refund button entirely and keeps the refund disabled.
            if (returnGoodsStatus.equals("unreview")) {
                returnGoodsStatus = "已收货";
                canReturn = false;
                detailOkTv.setVisibility(View.GONE);
            }
        }
        // Only these three return codes change status, and both the display and handlerOkClick
        // depend on the result; cancelled also hides both buttons.
        switch (detailEntity.getData().getReturnStatus()) {
            case "completed":
                status = "已完成";
                break;
            case "audited":
                status = "退单中";
                break;
            case "cancelled":
                status = "已取消";
                detailOkTv.setVisibility(View.GONE);
                detailCancleTv.setVisibility(View.GONE);
                break;
        }

        orderAfterDetailNameTv.setText("申请人：" + detailEntity.getData().getUserName());
        orderAfterDetailTel.setText(detailEntity.getData().getUserMobile());
        orderAfterDetailSnTv.setText(detailEntity.getData().getSn());
        orderAfterDetailStateTv.setText(status);
        // createDate and modifyDate are numeric strings parsed as epoch milliseconds; Long.valueOf
        // gives format a Number it accepts. Example: "0" formats as the epoch in the device's time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        orderAfterDetailGetTimeTv.setText(sdf.format(Long.valueOf(detailEntity.getData().getCreateDate())));
        orderAfterDetailDoTimeTv.setText(sdf.format(Long.valueOf(detailEntity.getData().getModifyDate())));
        orderAfterDetailPsTypeTv.setText(detailEntity.getData().getShippingMethod());
        orderAfterDetailReturnReasonTv.setText(detailEntity.getData().getReason());
        // The amount is shown exactly as received, prefixed with a minus sign.
        orderAfterDetailMoneyTv.setText("退款金额： ￥ -" + detailEntity.getData().getAmount());
        orderAfterDetailSumTv.setText("共退" + detailEntity.getData().getProducts().size() + "件商品");
        orderAfterDetailTypeTv.setText(returnGoodsStatus);
        List<OrderAfterDetailEntity.DataBean.ProductsBean> products = detailEntity.getData().getProducts();
        // The adapter receives the translated status label, not the server code.
        orderAfterDetailItemList.setAdapter(new OrderAfterDetailItemAdapter(this, products, status));

    }


    @OnClick({R.id.order_after_detail_ok_tv, R.id.order_detail_cancle_tv, R.id.order_after_detail_connect_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_after_detail_connect_tv:
                connectUser();
                break;
            case R.id.order_after_detail_ok_tv:
                handlerOkClick(true);
                break;
            case R.id.order_detail_cancle_tv:
                handlerOkClick(false);
                break;
        }
    }

    private void connectUser() {
        // The number is read back from the text view that initIView fills, so before the detail
        // loads it is whatever the layout shows.
        if (TextUtils.isEmpty(orderAfterDetailTel.getText().toString())) {
            showToast("电话号码为空");
        } else {
            Intent intent = new Intent();
            // ACTION_DIAL opens the dialer with the number pre-filled and does not place the call
            // itself.
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + orderAfterDetailTel.getText().toString()));
            startActivity(intent);
        }
    }

    private void handlerOkClick(boolean isOk) {
        // Only 退单中 (audited) allows actions; completed and cancelled clicks do nothing, and any
        // other status value, such as an untranslated Intent value, matches no case.
        switch (status) {
            case "退单中":
                // waitAudi is checked first: while the return awaits review, ok approves and
                // cancel opens the refusal popup.
                if (waitAudi) {
                    if (isOk) {
                        audiReturnGoods(true, "");
                    } else {
                        popRefuse();
                    }
                } else {
                    // After approval the same button confirms the refund, but only once the goods
                    // have shipped.
                    if (!canReturn) {
                        showToast("顾客未发货暂时不能退款");
                    } else {
                        confirmTheReturn();
                    }
                }
                break;
            case "已完成":
                break;
            case "已取消":
                break;
        }
    }

    /**
     * 拒绝退单
     */
    private void popRefuse() {
        if (refusePop == null) {
            refusePop = new OrderAfterDetailRefusePop(this, new OrderAfterDetailRefusePop.OnOrderAfterDetailRefusePopListener() {
                @Override
                public void onConfirm(String reason) {
                    audiReturnGoods(false, reason);
                }
            });
            refusePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popBackground(false);
                }
            });
        }
        // Dims the activity window while the popup is shown; the dismiss listener set above
        // restores it.
        popBackground(true);
        refusePop.showAtLocation(detailOkTv, Gravity.CENTER, 0, 0);
    }


    /**
     * 获取订单详情数据
     */
    private void loadDetailData() {
        Map<String, Object> parms = new HashMap<>();
        parms.put("id", orderId);
        new XRequest(this, "member/order/returnDetail.jhtml", "POST", parms).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                Gson gson = new Gson();
                // Each successful load replaces detailEntity and reruns initIView, which also
                // happens after an audit succeeds.
                detailEntity = gson.fromJson(result, OrderAfterDetailEntity.class);
                initIView();
            }

            // A failed load leaves the views unfilled and shows no message.
            @Override
            public void onFail(BaseActivity activity, int code) {

            }
        }).execute();
    }

    /**
     * 确认退款
     */
    private void confirmTheReturn() {
        showProgressDialog();
        Map<String, Object> parms = new HashMap<>();
        parms.put("id", orderId);
        new XRequest(this, "member/order/confirmTheReturn.jhtml", "POST", parms).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                BaseEntity baseEntity = new Gson().fromJson(result, BaseEntity.class);
                // Success is judged by message.type equal to "success"; result code 11 tells the
                // caller the order changed before this screen closes.
                if (baseEntity.getMessage().getType().equals("success")) {
                    removeProgressDialog();
                    showToast("操作成功");
                    setResult(11);
                    finish();
                } else {
                    showToast("退款失败");
                    removeProgressDialog();
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                removeProgressDialog();
            }
        }).execute();
    }

    /**
     * 审核退单
     * member/order/audiReturnGoods
     */
    private void audiReturnGoods(boolean isOk, String reason) {
        showProgressDialog();
        Map<String, Object> parms = new HashMap<>();
        parms.put("id", orderId);
        // Type 1 is sent for approval; type 2 is sent for refusal together with the reason entered
        // in the popup.
        if (isOk) {
            parms.put("type", 1);
        } else {
            parms.put("type", 2);
            parms.put("reason", reason);
        }
        new XRequest(this, "member/order/audiReturnGoods.jhtml", "POST", parms).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                BaseEntity baseEntity = new Gson().fromJson(result, BaseEntity.class);
                if (baseEntity.getMessage().getType().equals("success")) {
                    // Reloading lets initIView recompute waitAudi, canReturn and the button texts
                    // for the order's new state.
                    loadDetailData();
                } else {
                    showToast("确认失败");
                }
                // The progress dialog is removed in both branches; the reload then runs without
                // it.
                removeProgressDialog();
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                removeProgressDialog();
            }
        }).execute();
    }

    /**
     * Alpha 0.5 dims the whole activity window behind the popup and 1 restores full opacity; the
     * dim flag is added in both branches.
     */
    private void popBackground(boolean isShow) {
        if (isShow) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.5f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(lp);
        } else {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(lp);
        }
    }
}
