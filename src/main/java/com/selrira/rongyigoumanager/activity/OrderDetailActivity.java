/*
 * Shows one order fetched from the server and offers the actions its status allows. onCreate reads
 * the extras id, orderSn, type and saomiao_type. getData then loads member/order/view.jhtml into
 * entity, derives order_type, sets the buttons through selectBtnBg and fills the views. onClick
 * dispatches on the tapped view and on order_type to dialogs and popups, whose callbacks post to
 * trade endpoints. Confirm, price change and pickup-code actions reload through getData on
 * success. Cancel, refund and reject actions set result code 1 carrying type, and all but
 * cancleOrder finish the screen.
 */
package com.selrira.rongyigoumanager.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.adapter.OrderDetailItemAdapter;
import com.selrira.rongyigoumanager.adapter.OrderDetailItemTipsAdapter;
import com.selrira.rongyigoumanager.dialog.CancelPop;
import com.selrira.rongyigoumanager.dialog.TDialog;
import com.selrira.rongyigoumanager.model.EventOrderQrDelivery;
import com.selrira.rongyigoumanager.model.OrderDetailEntity;
import com.selrira.rongyigoumanager.net.HttpRequest;
import com.selrira.rongyigoumanager.net.XRequest;
import com.selrira.rongyigoumanager.util.ILog;
import com.selrira.rongyigoumanager.util.Utils;
import com.selrira.rongyigoumanager.view.CustomListView;
import com.selrira.rongyigoumanager.view.OrderDaoDianPopWindow;
import com.selrira.rongyigoumanager.view.OrderEditPriceDialogFragment;
import com.selrira.rongyigoumanager.view.OrderHexiaoPopWindow;
import com.selrira.rongyigoumanager.view.OrderTongChengDialogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single onClick serves every view this activity registers itself on, telling them apart by view
 * id.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.order_detail_name_tv)
    TextView orderDetailNameTv;
    @BindView(R.id.order_detail_tel)
    TextView orderDetailTel;
    @BindView(R.id.order_detail_address_tv)
    TextView orderDetailAddressTv;
    @BindView(R.id.order_detail_connect_tv)
    TextView orderDetailConnectTv;
    @BindView(R.id.order_detail_sn_tv)
    TextView orderDetailSnTv;
    @BindView(R.id.order_detail_state_tv)
    TextView orderDetailStateTv;
    @BindView(R.id.order_detail_get_time_tv)
    TextView orderDetailGetTimeTv;
    @BindView(R.id.order_detail_do_time_tv)
    TextView orderDetailDoTimeTv;
    @BindView(R.id.order_detail_do_time_ll)
    LinearLayout orderDetailDoTimeLl;
    @BindView(R.id.order_detail_style_tv)
    TextView orderDetailStyleTv;
    @BindView(R.id.order_detail_type_tv)
    TextView orderDetailTypeTv;
    @BindView(R.id.order_detail_item_list)
    CustomListView orderDetailItemList;
    @BindView(R.id.order_detail_buy_ly_tv)
    TextView orderDetailBuyLyTv;
    @BindView(R.id.order_detail_money_tv)
    TextView orderDetailMoneyTv;
    @BindView(R.id.order_detail_send_money_tv)
    TextView orderDetailSendMoneyTv;
    @BindView(R.id.order_detail_sum_tv)
    TextView orderDetailSumTv;
    @BindView(R.id.order_detail_ok_tv)
    TextView orderDetailOkTv;
    @BindView(R.id.order_detail_cancle_tv)
    TextView orderDetailCancleTv;
    @BindView(R.id.activity_order_detail)
    LinearLayout activityOrderDetail;
    @BindView(R.id.order_detail_buy_ly_ll)
    LinearLayout orderMemoLl;

    /**
     * Replaced by a new adapter on every successful load, so the list shows the items of the
     * latest reply.
     */
    private OrderDetailItemAdapter adapter1;

    /**
     * Null until the first load parses. showTypeDialog, hexiao and the waitShipping branch of
     * onClick read it directly, so they need a load to have succeeded first.
     */
    private OrderDetailEntity entity;
    /**
     * Sent as "id" when loading, and as "tradeId" by the confirm, price, cancel, reject and refund
     * requests.
     */
    private String id;
    private OrderDetailItemTipsAdapter adapter2;

    private OrderDaoDianPopWindow popWindowOne;//选择时间段
    private OrderHexiaoPopWindow hexiaoPopWindow;//核销
    /**
     * Shared by repeated time-slot picks: showListPop shifts its day and then shifts it back, but
     * keeps the hour, minute and second it set.
     */
    private Calendar calendar;
    public static OrderDetailActivity instance = null;//用于存放实例
    /**
     * Read from the "type" extra, with -1 when missing, and only handed back unchanged in the
     * result intents of the cancel, reject and refund actions.
     */
    private int type;
    /**
     * Null until a load succeeds, and onClick calls equals on it, so the ok and cancel buttons
     * need loaded data.
     */
    private String order_type;

    /**
     * Formatted freight and amount from the latest load, used to prefill the price dialog.
     */
    private String data_yunfei, data_jine;
    private String orderSn;//订单号
    private String deliveryCenter;//自提门店
    private long deliveryData;//自提时间
    /**
     * -1, the default when the extra is absent, selects the normal flow; any other value turns the
     * ship button into pickup-code checking.
     */
    private int saomiao_type;//是否为扫描核销界面进来的
    @BindView(R.id.order_item_zhe_ll)
    LinearLayout orderItemZheLl;
    @BindView(R.id.order_item_xiao_ll)
    LinearLayout orderItemXiaoLl;
    @BindView(R.id.order_item_quan_ll)
    LinearLayout orderItemQuanLl;
    @BindView(R.id.order_item_zhe)
    TextView orderItemZhe;
    @BindView(R.id.order_item_xiao)
    TextView orderItemXiao;
    @BindView(R.id.order_item_quan)
    TextView orderItemQuan;
    @BindView(R.id.zhezhao)
    RelativeLayout zhezhao;
    @BindView(R.id.order_btn_ll)
    LinearLayout orderBtnLl;
    @BindView(R.id.order_btn_second_ll)
    LinearLayout orderBtnSecondLl;
    @BindView(R.id.order_detail_ps_type_tv)
    TextView orderDetailPsTypeTv;
    @BindView(R.id.order_detail_ps_type_ll)
    LinearLayout orderDetailPsTypeLl;
    @BindView(R.id.order_detail_kd_tv)
    TextView orderDetailKdTv;
    @BindView(R.id.order_detail_kd_ll)
    LinearLayout orderDetailKdLl;

    /**
     * Set by showTypeDialog, and reset to -1 when the screen started with request 11 comes back
     * canceled.
     */
    private int typeDialog = -1;//0自提1外卖
    /**
     * Becomes 1 after a successful pickup-code check; leaving through ib_finish then posts an
     * EventOrderQrDelivery.
     */
    private int isEndHexiao = -1;//是否已核销
    @BindView(R.id.iv_pay_order_detail)
    ImageView ivPay;
    /**
     * Image source returned by the pay code request; it is non-empty only after that request
     * succeeded with data.
     */
    private String payImg;
    /**
     * Stays -1 until a load succeeds, and is passed as "id" to OrderQrDeliveryActivity.
     */
    private int QrDeliveryId = -1;
    @BindView(R.id.ll_booking_sale)
    LinearLayout llBookingSale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView starts the load and initEvent registers listeners on bound views, so the layout
        // is set before either of them runs.
        setbodyView(R.layout.activity_order_detail);
        // Static reference to the most recently created instance, replaced by each onCreate.
        instance = this;
        initView();
        initEvent();
    }

    /**
     * Only these four views are wired here; ivPay gets its listener later, and only once a pay
     * code exists.
     */
    private void initEvent() {
        orderDetailConnectTv.setOnClickListener(this);
        orderDetailOkTv.setOnClickListener(this);
        orderDetailCancleTv.setOnClickListener(this);
        orderBtnSecondLl.setOnClickListener(this);
    }

    /**
     * The extras are read before getData because the request is built from id. orderSn, when
     * given, also overrides the order number from the reply.
     */
    private void initView() {
        setTitleStr("订单详情");
        if (getIntent() != null) {
            orderSn = getIntent().getStringExtra("orderSn");
            // A missing "type" or "saomiao_type" extra reads as -1.
            type = getIntent().getIntExtra("type", -1);
            id = getIntent().getStringExtra("id");
            saomiao_type = getIntent().getIntExtra("saomiao_type", -1);
        }
        calendar = Calendar.getInstance();
        getData();

    }


    /**
     * Sets a ListView's layout height to the sum of its rows plus the dividers between them, so
     * the whole list fits in its own bounds. With no adapter the height is left untouched.
     */
    public static synchronized void setListViewHeightBasedOnChildren(ListView listView) {


        ListAdapter listAdapter = listView.getAdapter();


        if (listAdapter == null) {


            return;


        }


        int totalHeight = 0;


        int len = listAdapter.getCount();


        for (int i = 0; i < len; i++) {


            // Each row view is created afresh, with no convertView, just to be measured, so every
            // call costs one getView per item.
            View listItem = listAdapter.getView(i, null, listView);


            // A MeasureSpec of 0 is UNSPECIFIED with size 0, which lets each row take its natural
            // size; a row whose height depends on the parent's width may measure differently from
            // how it is drawn.
            listItem.measure(0, 0);


//测量子项View的宽高


            totalHeight += listItem.getMeasuredHeight();


        }


        ViewGroup.LayoutParams params = listView.getLayoutParams();


        // Dividers sit only between rows, hence count − 1. For example, 3 rows of 100 px with a 2
        // px divider give 300 + 2 × 2 = 304 px.
        params.height = totalHeight


                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));


        // Setting the params again makes the view request a new layout with the changed height.
        listView.setLayoutParams(params);


    }

    /**
     * Labels and shows the action buttons for an order status. Any status not listed, including
     * sign, hides the whole button row.
     */
    private void selectBtnBg(String type) {
        switch (type) {
            case "waitPay"://待付款
                orderDetailOkTv.setText("改价");
                orderDetailCancleTv.setText("取消订单");
                orderBtnLl.setVisibility(View.VISIBLE);
                break;
            case "unconfirmed"://待确认
                orderDetailOkTv.setText("确认订单");
                orderBtnLl.setVisibility(View.VISIBLE);
                // An empty order type hides the buttons, even though the row was made visible just
                // above.
                String type1 = entity.getData().getOrderType();
                if (TextUtils.isEmpty(type1)){
                    orderBtnLl.setVisibility(View.GONE);
                }else {
                    switch (type1) {
                        case "onlineOrder"://下单即成交
                            orderDetailCancleTv.setText("取消订单");
                            break;
                        case "bookingSaleOrder"://预售
                            // A booking sale order with partial payment shows no buttons;
                            // otherwise only the ok button stays. A null payment status throws
                            // here, and getData's catch turns that into the parse-error toast.
                            if (entity.getData()
                                    .getPaymentStatus()
                                    .equals("partialPayment")) {
                                orderBtnLl.setVisibility(View.GONE);

                            } else {
                                // Nothing in this class sets orderDetailCancleTv back to VISIBLE,
                                // so once any branch hides it, it stays hidden through later
                                // reloads by getData.
                                orderDetailCancleTv.setVisibility(View.GONE);
                            }
                            break;
                        case "seckillOrder"://秒杀
                            orderDetailCancleTv.setText("取消订单");
                            break;
                        case "generationOrder"://代客下单
                            orderDetailCancleTv.setVisibility(View.GONE);
                            break;
                    }
                }

                break;
            case "waitShipping"://待发货
                // Normal entry (saomiao_type -1) offers shipping, while any other value offers
                // pickup-code checking instead; onClick branches on the same value.
                if (saomiao_type == -1) {
                    orderDetailOkTv.setText("确认发货");
                    orderDetailCancleTv.setText("取消订单");
                } else {
                    orderDetailOkTv.setText("核销提货码");
                }
                // In waitShipping only the ok button is left visible.
                orderDetailCancleTv.setVisibility(View.GONE);
                orderBtnLl.setVisibility(View.VISIBLE);
                break;
            case "waitReturn"://待退货
                orderDetailOkTv.setText("同意退货");
                orderDetailCancleTv.setText("拒绝退货");
                orderBtnLl.setVisibility(View.VISIBLE);
                break;
            case "sign"://已发货
                orderBtnLl.setVisibility(View.GONE);
                break;
            default:
                orderBtnLl.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 获得数据
     */
    private void getData() {
        // Only the order id is sent and the whole screen is rebuilt from the reply, which makes
        // this the reload step after confirm, price change and pickup-code check.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        new XRequest(this, "member/order/view.jhtml", "GET", params)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {
                        // Any exception in this block, including a null field in the response,
                        // stops filling at that point and is told. Views already set keep their
                        // new values and the rest keep their old ones; the cover is taken away.
                        try {
                            zhezhao.setVisibility(View.VISIBLE);
                            // A reply that does not match OrderDetailEntity, or that has no data,
                            // fails here or at the first getData() call below, and control goes to
                            // the catch.
                            entity = new Gson().fromJson(result, OrderDetailEntity.class);
                            // intValue narrows the numeric id to an int for the delivery screen,
                            // while the pay code and pickup-code requests use the full value.
                            QrDeliveryId = entity.getData().getId().intValue();//id值,带入扫描
                            order_type=entity.getData().getFinalOrderStatus().getStatus();
                            // An open refund application overrides the status, so the buttons and
                            // click handling follow the waitReturn path whatever the final status
                            // says.
                            if (entity.getData().getRefundApplication()==1)//rufundApplication为1表示申请退货
                            {order_type="waitReturn";
                            }
                            // Buttons are set before any view is filled, so an exception in
                            // selectBtnBg leaves all detail views as they were.
                            selectBtnBg(order_type);
                            // Kept for the pickup-code and time-slot popups, which are built from
                            // these values.
                            deliveryCenter = entity.getData().getDeliveryCenter();
                            deliveryData = entity.getData().getDeliveryDate();
                            zhezhao.setVisibility(View.GONE);
                            List<OrderDetailEntity.DataBean.OrderItemsBean> entityList = entity.getData().getOrderItems();
                            // The adapter is given the final status description along with the
                            // items.
                            adapter1 = new OrderDetailItemAdapter(OrderDetailActivity.this, entityList,entity.getData().getFinalOrderStatus().getDesc());
                            orderDetailItemList.setAdapter(adapter1);
                            // More than 3 items adds a footer row below the item list, once across
                            // reloads.
                            if (entity.getData().getOrderItems().size() > 3 && orderDetailItemList.getFooterViewsCount() == 0) {
                                View v = LayoutInflater.from(OrderDetailActivity.this)
                                        .inflate(R.layout.listview_item_last, null);
                                orderDetailItemList.addFooterView(v);
                            }
                            // The order number passed in the intent wins; the reply's sn is shown
                            // only when that extra is missing or empty.
                            if (TextUtils.isEmpty(orderSn)) {
                                orderDetailSnTv.setText(entity.getData().getSn());//订单号
                            } else {
                                orderDetailSnTv.setText(orderSn);//订单号
                            }
                            orderDetailNameTv.setText("收货人: " + entity.getData().getReceiverModel().getConsignee());
                            orderDetailTel.setText(entity.getData().getReceiverModel().getPhone());
                            // F2F orders show the delivery center in the address row and other
                            // methods show the receiver address; an empty value leaves just the
                            // label.
                            if (entity.getData().getShippingMethod().getMethod().equals("F2F")) {
                                if (TextUtils.isEmpty(entity.getData().getDeliveryCenter())) {
                                    orderDetailAddressTv.setText("提货门店: ");
                                } else {
                                    orderDetailAddressTv.setText("提货门店: " + entity.getData().getDeliveryCenter());
                                }
                            } else {
                                if (TextUtils.isEmpty(entity.getData().getReceiverModel().getAddress())) {
                                    orderDetailAddressTv.setText("收货地址: ");
                                } else {
                                    orderDetailAddressTv.setText("收货地址: " + entity.getData().getReceiverModel().getAddress());
                                }
                            }

                            // A shipping method without a name hides its row. Nothing here shows
                            // that row again, so it stays hidden on reloads.
                            if (entity.getData().getShippingMethod() != null) {
                                if (TextUtils.isEmpty(entity.getData().getShippingMethod().getName())) {
                                    orderDetailPsTypeLl.setVisibility(View.GONE);
                                } else {
                                    orderDetailPsTypeTv.setText(entity.getData().getShippingMethod().getName());
                                }

                            }

                            // Courier row by example: a name alone shows the name, a number alone
                            // shows the number, both show "Name  (123)", and neither hides the
                            // row.
                            if (TextUtils.isEmpty(entity.getData().getTrackingNo()) && TextUtils.isEmpty(entity.getData().getDeliveryCorpName())) {
                                orderDetailKdLl.setVisibility(View.GONE);
                            } else if (TextUtils.isEmpty(entity.getData().getTrackingNo()) && !TextUtils.isEmpty(entity.getData().getDeliveryCorpName())) {
                                orderDetailKdTv.setText(entity.getData().getDeliveryCorpName());
                            } else if (!TextUtils.isEmpty(entity.getData().getTrackingNo()) && TextUtils.isEmpty(entity.getData().getDeliveryCorpName())) {
                                orderDetailKdTv.setText(entity.getData().getTrackingNo());
                            } else if (!TextUtils.isEmpty(entity.getData().getTrackingNo()) && !TextUtils.isEmpty(entity.getData().getDeliveryCorpName())) {
                                orderDetailKdTv.setText(entity.getData().getDeliveryCorpName() + "  (" + entity.getData().getTrackingNo() + ")");
                            }
                            orderDetailStateTv.setText(entity.getData().getDescModel().getDesc());
                            orderDetailStyleTv.setText(entity.getData().getPaymentMethod().getName());
                            orderDetailTypeTv.setText(entity.getData().getFinalOrderStatus().getDesc());
                            // format receives the numeric millisecond values from the reply and
                            // renders them in the device's default time zone.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            orderDetailGetTimeTv.setText(sdf.format(entity.getData().getCreate_date()));
                            // A pay date of 0 hides the payment-time row and any other value shows
                            // it, so the row follows each reload.
                            if (entity.getData().getPay_date() != 0) {
                                orderDetailDoTimeLl.setVisibility(View.VISIBLE);
                                orderDetailDoTimeTv.setText(sdf.format(entity.getData().getPay_date()));
                            } else {
                                orderDetailDoTimeLl.setVisibility(View.GONE);
                            }

                            // An empty or null memo shows a fixed placeholder text instead.
                            if (TextUtils.isEmpty(entity.getData().getMemo())) {
                                orderDetailBuyLyTv.setText("无");
                            } else {
                                orderDetailBuyLyTv.setText(entity.getData().getMemo());
                            }

                            // The same formatted amount and freight are also kept in data_jine and
                            // data_yunfei for the price dialog.
                            orderDetailMoneyTv.setText("￥" + Utils.doubleTo2Str(entity.getData().getAmount()));
                            orderDetailSendMoneyTv.setText("(含快递￥" + Utils.doubleTo2Str(entity.getData().getFreight().doubleValue()) + ")");
                            data_jine = Utils.doubleTo2Str(entity.getData().getAmount());
                            data_yunfei = Utils.doubleTo2Str(entity.getData().getFreight().doubleValue());
                            // The count is the number of entries in the item list, not a sum of
                            // quantities.
                            orderDetailSumTv.setText("共" + entity.getData().getOrderItems().size() + "件商品");
                            orderItemZhe.setText("￥" + Utils.doubleTo2Str(entity.getData().getDiscount().doubleValue()));
                            // Coupon and promotion discounts are shown through their own toString,
                            // unlike the discount above, which goes through Utils.doubleTo2Str.
                            orderItemQuan.setText("￥" + entity.getData().getCouponDiscount().toString());
                            orderItemXiao.setText("￥" + entity.getData().getPromotionDiscount().toString());

                            // The pay code is requested only for a booking sale order of booking
                            // sale type 0 whose payment is partial. The order type is checked for
                            // emptiness first, so its equals call runs on a value.
                            if (!TextUtils.isEmpty(entity.getData().getOrderType()) && entity.getData().getOrderType().equals("bookingSaleOrder") && entity.getData().getBookingSaleType() == 0 && entity.getData().getPaymentStatus().equals("partialPayment")) {
                                getBookingSaleOrderPayCode(entity);
                            }


                        } catch (Exception e) {
                            // The error is printed and logged, then shown as a generic parse-error
                            // toast; no retry is made.
                            e.printStackTrace();
                            Log.e("tag_z", "error: "+e.getMessage());
                            zhezhao.setVisibility(View.GONE);
                            showToast("数据解析异常");

                        }


                    }

                    // Nothing is done on a failed load, so the views and entity keep their
                    // previous values.
                    @Override
                    public void onFail(BaseActivity activity, int code) {
                    }
                }).execute();

    }

    //获取预售订单的付款二维码
    private void getBookingSaleOrderPayCode(@NonNull OrderDetailEntity entity) {
        // Sends the order's own id as a long tradeId. The reply's message.type decides between
        // showing the code and showing the server's message.
        Map<String, Object> prams = new HashMap<>();
        prams.put("tradeId", entity.getData().getId().longValue());
        Log.e("tag_z", prams.toString());
        new XRequest(this, "member/trade/getPaymentCode.jhtml", "POST", prams).
                setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            // A reply without message or type throws JSONException, which is only
                            // printed, so the pay row stays hidden.
                            if (object.getJSONObject("message").getString("type").equals("success")) {
                                payImg = object.getString("data");
                                // The pay row and the image's click listener appear only when data
                                // is non-empty; until then this class sets no listener on the
                                // image.
                                if (!TextUtils.isEmpty(payImg)) {
                                    llBookingSale.setVisibility(View.VISIBLE);
                                    ivPay.setOnClickListener(OrderDetailActivity.this);
                                    Glide.with(OrderDetailActivity.this)
                                            .load(payImg)
                                            .placeholder(R.mipmap.no_picture)
                                            .error(R.mipmap.no_picture)
                                            .into(ivPay);
                                }
                            } else {
                                // A failure message is toasted only when its content is non-empty.
                                String error = object.getJSONObject("message").getString("content");
                                if (!TextUtils.isEmpty(error)) {
                                    Toast.makeText(OrderDetailActivity.this, error, Toast.LENGTH_SHORT)
                                            .show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(BaseActivity activity, int code) {

                    }
                }).execute();
    }

    /**
     * 订单取消
     */
    private void cancelOrder(String reason) {
        // Cancels through the same refund-audit endpoint and type 3 that agree2return uses for
        // approval, with the reason from CancelPop added. The progress dialog is removed on every
        // path.
        showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("tradeId", id);
        params.put("type", 3);
        params.put("reason", reason);

        new XRequest(this, "member/trade/auditRefundApplication.jhtml", "POST", params)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getJSONObject("message").getString("type").equals("success")) {
                                showToast("取消成功");
                                Intent intent = new Intent();
                                intent.putExtra("type", type);
                                // Result code 1 with the caller's type reports a successful
                                // action, and the screen then closes.
                                setResult(1, intent);
                                finish();
                            } else {
                                showToast("取消失败");
                            }
                        } catch (Exception e) {
                            showToast("取消失败");
                            e.printStackTrace();
                        }
                        // Runs after both branches and after the catch, so the progress dialog
                        // never outlives a reply; onFail removes it too.
                        removeProgressDialog();
                    }

                    @Override
                    public void onFail(BaseActivity activity, int code) {
                        showToast("取消失败");
                        removeProgressDialog();
                    }
                }).execute();
    }
    /**
     * 订单取消
     */
    private void cancleOrder() {
        // Cancels through returns.jhtml without a progress dialog. On success it sets result 1 but
        // keeps the screen open.
        Map<String, Object> params = new HashMap<>();
        params.put("tradeId", id);

        new XRequest(this, "member/trade/returns.jhtml", "POST", params)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getJSONObject("message").getString("type").equals("success")) {
                                Intent intent = new Intent();
                                intent.putExtra("type", type);
                                showToast("取消成功");
                                setResult(1, intent);
                            } else {
                                showToast("取消失败");
                            }
                        } catch (Exception e) {
                            showToast("取消失败");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(BaseActivity activity, int code) {
                        showToast("取消失败");
                    }
                }).execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(null);
        }
    }

    /**
     * 拒绝
     */
    private void rejectOrder() {

        // Rejects through rejected.jhtml and, on success, returns result 1 and closes; a failed
        // request gives no feedback.
        Map<String, Object> params = new HashMap<>();
        params.put("tradeId", id);

        new XRequest(this, "member/trade/rejected.jhtml", "POST", params)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getJSONObject("message").getString("type").equals("success")) {
                                Intent intent = new Intent();
                                intent.putExtra("type", type);
                                showToast("拒绝成功");
                                setResult(1, intent);
                                finish();
                            } else {
                                showToast("拒绝失败");
                            }
                        } catch (Exception e) {
                            showToast("拒绝失败");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(BaseActivity activity, int code) {
                    }
                }).execute();
    }

    /**
     * 同意或拒绝退货
     */
    private void agree2return(boolean isOk, String reason) {
        // Approves a refund application (type 3) or refuses it (type 4). Only the refusal carries
        // a reason. The progress dialog is shown first and removed on success, failure and parse
        // error alike.
        showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("tradeId", id);
        if (isOk) {
            params.put("type", 3);
        } else {
            params.put("type", 4);
            params.put("reason", reason);
        }

        new XRequest(this, "member/trade/auditRefundApplication.jhtml", "POST", params)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {

                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getJSONObject("message").getString("type").equals("success")) {
                                Intent intent = new Intent();
                                intent.putExtra("type", type);
                                // isOk picks the toast text, so one listener serves both outcomes.
                                showToast(isOk ? "同意成功" : "拒绝成功");
                                setResult(1, intent);
                                finish();
                            } else {
                                showToast(isOk ? "同意失败" : "拒绝失败");
                            }
                            removeProgressDialog();
                        } catch (Exception e) {
                            removeProgressDialog();
                            showToast(isOk ? "同意失败" : "拒绝失败");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(BaseActivity activity, int code) {
                        removeProgressDialog();
                    }
                }).execute();
    }

    /**
     * 提货码核销
     */
    private void showhexiaoPop() {
        // A new popup is built on each call from the stored delivery center and date. It is kept
        // in hexiaoPopWindow so hexiao can dismiss it.
        hexiaoPopWindow = new OrderHexiaoPopWindow(this, deliveryCenter, deliveryData);
        hexiaoPopWindow.showAtLocation(findViewById(R.id.order_detail_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the window to half opacity while the popup is up. The dismiss listener below
        // restores full opacity, so every close path, including hexiao's dismiss, undoes the
        // dimming.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        hexiaoPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);

            }
        });
        hexiaoPopWindow.setonHexiaoPopListener(new OrderHexiaoPopWindow.onHexiaoPopListener() {
            @Override
            public void onHexiaoPop() {
                // Confirming in the popup runs hexiao, which dismisses the popup when a readable
                // reply arrives.
                hexiao();
            }
        });
    }

    /**
     * 核销接口
     */
    private void hexiao() {
        // Sends the pickup code from the loaded order together with the order's id as a string
        // tradeId.
        Map<String, Object> p = new HashMap<>();
        p.put("tradeId", entity.getData().getId().toString());
        p.put("sn", entity.getData().getPickUpCode());
        new XRequest(this, "member/trade/cancelSn.jhtml", "POST", p).
                setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.getJSONObject("message").getString("type").equals("success")) {
                                showToast("核销成功");
                                // Recorded so that leaving through ib_finish posts an
                                // EventOrderQrDelivery(3).
                                isEndHexiao = 1;
                                hexiaoPopWindow.dismiss();
                                // Reloads so the new status and buttons replace the waitShipping
                                // ones.
                                getData();
                            } else {
                                showToast("核销失败，请确认提货码");
                                hexiaoPopWindow.dismiss();
                            }
                        } catch (JSONException e) {
                            // A malformed reply leaves the popup open.
                            showToast("获取数据失败");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(BaseActivity activity, int code) {

                    }
                }).execute();
    }

    @Override
    public void onClick(View view) {
        // Each case matches one click source; ids without a case are ignored.
        switch (view.getId()) {
            // setResult comes before finish so the canceled result is the one delivered. The event
            // post after finish still runs, because finish only schedules the close.
            case R.id.ib_finish:
                setResult(RESULT_CANCELED);
                finish();
                if (isEndHexiao == 1) {
                    EventBus.getDefault().post(new EventOrderQrDelivery(3));
                }
                break;
            case R.id.order_detail_connect_tv://联系买家
                // ACTION_DIAL opens the dialer with the number filled in and places no call
                // itself, so no call permission is needed; an empty phone text shows a toast
                // instead.
                if (!TextUtils.isEmpty(orderDetailTel.getText().toString())) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + orderDetailTel.getText()
                            .toString()));
                    startActivity(intent);
                } else {
                    showToast("手机号为空");
                }
                break;
            case R.id.iv_pay_order_detail:
                // Tapping the pay code loads the same image again, for instance after a failed
                // first load.
                if (!TextUtils.isEmpty(payImg)) {
                    Glide.with(this)
                            .load(payImg)
                            .placeholder(R.mipmap.no_picture)
                            .error(R.mipmap.no_picture)
                            .into(ivPay);
                }
                break;
            case R.id.order_detail_ok_tv://确认订单
                ILog.e("tag_z","order type"+order_type);
                // The ok button's action comes from order_type: confirm for unconfirmed, approve
                // the refund for waitReturn, ship or check the code for waitShipping, and change
                // the price for waitPay. Any other status does nothing.
                if (order_type.equals("unconfirmed")) {//待确认
                    showTypeDialog();
                } else if (order_type.equals("waitReturn")) {//同意退货
                    TDialog.Builder builder = new TDialog.Builder(mContext);
                    builder.setMessage("确认同意退货吗?")
                            .setTitle("提示")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    agree2return(true, "");
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.create().show();
                } else if (order_type.equals("waitShipping")) {//未发货
                    // On normal entry, shipping is handed to OrderQrDeliveryActivity with 0 for
                    // F2F orders and 1 otherwise, plus the int id and orderSn. orderSn is the
                    // intent extra, so it is null when the screen was opened without one.
                    if (saomiao_type == -1) {
                        Intent intent = new Intent(this, OrderQrDeliveryActivity.class);
                        if (entity.getData().getShippingMethod().getMethod().equals("F2F")) {
                            intent.putExtra("type", 0);
                        } else {
                            intent.putExtra("type", 1);
                        }
                        intent.putExtra("id", QrDeliveryId);
                        intent.putExtra("sn", orderSn);
                        // Request code 11 is matched in onActivityResult, which only resets
                        // typeDialog on cancel; no reload follows the delivery screen.
                        startActivityForResult(intent, 11);

                    } else {
                        showhexiaoPop();
                    }
                } else if (order_type.equals("waitPay")) {//改价
                    showEditPriceDialog(data_yunfei, data_jine);
                }
                break;
            case R.id.order_detail_cancle_tv://取消订单
                // For unconfirmed, this opens CancelPop and cancels with the reason entered there.
                // For waitReturn it refuses the refund with a fixed reason. Other statuses do
                // nothing.
                if (order_type.equals("unconfirmed")) {//拒绝
                    CancelPop cancelPop = new CancelPop(this, new CancelPop.OnCancelPopListener() {
                        @Override
                        public void onConfirm(String reason) {
                            cancelOrder(reason);
                        }
                    });
                    cancelPop.showAtLocation(orderDetailCancleTv, Gravity.CENTER, 0, 0);
                }else if (order_type.equals("waitReturn")) {//拒绝退货
                    TDialog.Builder builder = new TDialog.Builder(mContext);
                    builder.setMessage("确认拒绝退货吗?")
                            .setTitle("提示")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    agree2return(false, "商家拒绝退款");
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
                break;
            // Asks for confirmation, then calls cancleOrder; the long toast after that call shows
            // at once, before any reply.
            case R.id.order_btn_second_ll:
                TDialog.Builder builderT = new TDialog.Builder(mContext);
                builderT.setMessage("确认取消订单吗?")
                        .setTitle("提示")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                cancleOrder();
                                Toast.makeText(OrderDetailActivity.this, "btnSecondlld点", Toast.LENGTH_LONG).show();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builderT.create().show();
                break;
        }
    }

    /**
     * 选择自提或者外卖
     */
    private void showTypeDialog() {
        // F2F orders pick a time slot in the store popup and TPL orders go through the same-city
        // dialog; any other method string does nothing.
        ILog.e("tag_z","thisthis");
            if (entity.getData().getShippingMethod().getMethod().equals("F2F")) {
                typeDialog = 0;
                showListPop();
            } else if (entity.getData().getShippingMethod().getMethod().equals("TPL")) {
                typeDialog = 1;
                showTcDialog(entity.getData().getShippingMethod().getName());
            }


    }

    /**
     * 同城配送时间对话框
     */
    private void showTcDialog(String name) {
        // The dialog's event always confirms with time 0, so no start date value is sent.
        OrderTongChengDialogFragment fragment = OrderTongChengDialogFragment.newInstance(name);
        fragment.show(getFragmentManager(), "OrderTongChengDialogFragment");
        fragment.setOnEventListener(new OrderTongChengDialogFragment.OnEventListener() {

            @Override
            public void postEvent() {
                confirmOrder(0);
            }
        });

    }

    /**
     * 确认订单
     */
    private void confirmOrder(long time) {
        // A time of 0 is sent as an empty start_date; any other value is sent as epoch
        // milliseconds, such as the slot built in showListPop.
        Map<String, Object> p = new HashMap<>();
        Log.e("tradeId", id + "");
        p.put("tradeId", id);
        p.put("start_date", time == 0 ? "" : time);
        new XRequest(this, "member/trade/confirmOrder.jhtml", "POST", p).
                setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            // Only a success reply reloads and toasts; any other message type is
                            // dropped without feedback.
                            if (object.getJSONObject("message").getString("type").equals("success")) {
                                getData();
                                showToast("确认成功");
                            }
                        } catch (JSONException e) {
                            showToast("确认失败");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(BaseActivity activity, int code) {
                    }
                }).execute();
    }

    /**
     * 改价对话框
     */
    private void showEditPriceDialog(String yf, String jine) {
        // The dialog opens with the freight and amount of the latest load. Its event validates the
        // input and passes the fragment on so editPrice can close it.
        final OrderEditPriceDialogFragment fragment = OrderEditPriceDialogFragment.newInstance(yf, jine);
        fragment.show(getFragmentManager(), "OrderEditPriceDialogFragment");
        fragment.setOnEventListener(new OrderEditPriceDialogFragment.OnEventListener() {
            @Override
            public void postEvent(String yf_result, String jine_result) {
                // These are empty checks only, so non-numeric text passes here and reaches
                // parseDouble in editPrice.
                if (TextUtils.isEmpty(yf_result)) {
                    showToast("运费不能为空");
                } else if (TextUtils.isEmpty(jine_result)) {
                    showToast("金额不能为空");
                } else {
                    editPrice(yf_result, jine_result, fragment);
                }
            }
        });
    }

    //改价接口
    private void editPrice(String yf, String jine, final OrderEditPriceDialogFragment fragment) {
        // parseDouble throws NumberFormatException for text that is not a number, before any
        // request is built; both values are sent as doubles.
        Map<String, Object> p = new HashMap<>();
        p.put("tradeId", id);
        p.put("freight", Double.parseDouble(yf));
        p.put("amount", Double.parseDouble(jine));
        new XRequest(this, "member/trade/update_price.jhtml", "POST", p).
                setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {
                        Log.e("hhe", result);
                        try {
                            JSONObject object = new JSONObject(result);
                            // The dialog is dismissed only on success, so a rejected or unreadable
                            // reply leaves it open for another try.
                            if (object.getJSONObject("message").getString("type").equals("success")) {
                                getData();
                                showToast("改价成功");
                                fragment.dismiss();
                            }
                        } catch (JSONException e) {
                            showToast("改价失败");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(BaseActivity activity, int code) {
                    }
                }).execute();
    }

    //展示选择时间段
    private void showListPop() {
        // Builds a fresh time-slot popup from the delivery center, dims the window while it shows
        // and restores opacity on any dismissal.
        popWindowOne = new OrderDaoDianPopWindow(this, deliveryCenter);
        popWindowOne.showAtLocation(findViewById(R.id.order_detail_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        popWindowOne.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);

            }
        });
        popWindowOne.setonPopretrunListener(new OrderDaoDianPopWindow.onPopretrunListener() {
            @Override
            public void onPopretrun(int s, int e, int d) {
                // When all three values are -1, the order is confirmed with time 0.
                if (s == -1 && e == -1 && d == -1) {
                    confirmOrder(0);
                } else {
                    Log.e("asdasd", s + "..." + e + "..." + d);
                    // d days are added to the day of month, and Calendar's default lenient mode
                    // rolls past the month end. For example, on the 31st of a 31-day month with d
                    // = 1 and s = 9, the sent time is the 1st of the next month at 09:00:00.
                    calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + d);
                    calendar.set(Calendar.HOUR_OF_DAY, s);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    confirmOrder(calendar.getTime().getTime());
                    // Subtracting d afterwards brings the date back for the next pick, but the
                    // hour, minute and second stay at the values just set.
                    calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - d);
                }
                // This listener dismisses the popup after every pick, which also restores the
                // window opacity.
                popWindowOne.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 11, the delivery screen, is handled. A canceled return resets typeDialog
        // and nothing else, and other result codes are ignored.
        switch (requestCode) {
            case 11:
                if (resultCode == RESULT_CANCELED) {
                    typeDialog = -1;
                }
                break;
        }
    }
}
