/*
 * Shows a screen for confirming an order placed on a customer's behalf: it loads the pending
 * order, lets the user choose express delivery or store pick-up, collects contact details and an
 * optional discount, and then creates the order and requests payment. Control runs from onCreate
 * to initData, which fetches the order and sets the list, prices, payment id and shipping id. A
 * confirm click then runs createOrder, which validates the input and creates the order, then
 * toPay, which sends the order number and discount, then showShare, which shows the payment
 * picture in a popup. These steps communicate through the fields isExpress, paymentType,
 * shippingType, discount and the stored contact values. Dismissing the share popup calls initData
 * again, which prepares the screen for the next order.
 */
package com.selrira.rongyigoumanager.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.adapter.PoRvConfirmAdapter;
import com.selrira.rongyigoumanager.dialog.PlaceOrderChangePop;
import com.selrira.rongyigoumanager.dialog.PlaceOrderSharePop;
import com.selrira.rongyigoumanager.model.BaseEntity;
import com.selrira.rongyigoumanager.model.PoConfirmOrderEntity;
import com.selrira.rongyigoumanager.model.PoPayEntity;
import com.selrira.rongyigoumanager.net.HttpRequest;
import com.selrira.rongyigoumanager.net.XRequest;
import com.selrira.rongyigoumanager.util.SharedUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaceOrderConfirmActivity extends BaseActivity {

    /**
     * Package-private so that the view binder can assign these fields; they are null again after
     * unbind.
     */
    @BindView(R.id.tv_change_place_order_confirm)
    TextView tvChange;
    @BindView(R.id.tv_confirm_place_order_confirm)
    TextView tvConfirm;
    @BindView(R.id.rv_place_order_confirm)
    RecyclerView rvOrder;
    @BindView(R.id.tv_mention_po_confirm)
    TextView tvMention;
    @BindView(R.id.tv_express_po_confirm)
    TextView tvExpress;
    @BindView(R.id.ll_express_po_confirm)//快递
            LinearLayout llExpress;
    @BindView(R.id.ll_mention_po_confirm)//提货
            LinearLayout llMention;
    @BindView(R.id.tv_totalprice_po_confirm)
    TextView tvPrice;
    @BindView(R.id.tv_rootprice_po_confirm)
    TextView tvRootPrice;
    @BindView(R.id.ed_addressee_po_confirm)
    EditText edAddressee;
    @BindView(R.id.ed_address_po_confirm)
    EditText edAddress;
    @BindView(R.id.ed_addresseephone_po_confirm)
    EditText edAddresseePhone;
    @BindView(R.id.ed_pickname_po_confirm)
    EditText edPickName;
    @BindView(R.id.ed_pickphone_po_confirm)
    EditText edPickPhone;
    @BindView(R.id.tv_discount_po_confirm)
    TextView tvDiscount;
    private PoRvConfirmAdapter poRvConfirmAdapter;
    /**
     * The shipping methods from the last successful info response. The tab handlers search this
     * list by name to set shippingType, and it stays null until the first response with data.
     */
    private List<PoConfirmOrderEntity.DataBean.ShippingMethodsBean> shippingMethods;
    /**
     * Always the id of the first payment method in the info response, sent as paymentMethodId.
     */
    private String paymentType;
    private String shippingType;
    /**
     * The order amount from the last info response; it is only displayed and is not sent with the
     * order.
     */
    private double price;
    /**
     * Null until the change popup reports a value, then sent unchanged to the payment request;
     * initData resets it.
     */
    private String discount;

    /**
     * Copied from the inputs when createOrder validates them and read again by showShare. Only the
     * set that matches the current mode is refreshed.
     */
    private String address;
    private String addressee;
    private String addresseePhone;
    private String pickMan;
    private String pickPhone;
    private String storeName;
    //完成后的二维码界面
    PlaceOrderSharePop sharePop;
    /**
     * Selects which input set createOrder validates and which shipping-method name sets
     * shippingType.
     */
    boolean isExpress;
    PlaceOrderChangePop changePop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_place_order_confirm);
        setTitleStr("代下单确认");
        // Both popups and their listeners are set up before the first initData, so the dismiss
        // handlers are already in place when either popup opens.
        changePop = new PlaceOrderChangePop(PlaceOrderConfirmActivity.this);
        changePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popBackground(false);
            }
        });
        sharePop = new PlaceOrderSharePop(PlaceOrderConfirmActivity.this);
        sharePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The window is restored first, then initData clears the address fields and the
                // discount and reloads the order for the next one.
                popBackground(false);
                initData();
            }
        });
        // Must be true before initData runs, because initData picks the express shipping id only
        // in express mode.
        isExpress = true;
        changePop.setmListener(new PlaceOrderChangePop.OnPoSharePopListener() {
            @Override
            public void editPrice(String price) {
                // The value is stored and shown exactly as the popup delivers it; it is not parsed
                // here.
                discount = price;
                tvDiscount.setText("优惠：￥" + price);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvOrder.setLayoutManager(linearLayoutManager);
        initData();
        initTest();
        // storeName is read after the request starts; only showShare uses it.
        storeName = SharedUtil.getString("storeName");
    }

    private void initTest() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        // The request is asynchronous, and the spinner is hidden on failure and in both success
        // branches.
        showProgressImg();
        edAddress.setText("");
        edAddressee.setText("");
        edAddresseePhone.setText("");
        // A new order starts without the previous order's discount.
        discount = null;
        tvDiscount.setText("优惠：￥0.00");
        XRequest xRequest = new XRequest(PlaceOrderConfirmActivity.this, "member/generationOrder/info.jhtml");
        xRequest.setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity baseActivity, String s) {
                PoConfirmOrderEntity buyCarData = new Gson().fromJson(s, PoConfirmOrderEntity.class);
                // With no data the list and labels go back to zero, but paymentType and
                // shippingType keep their earlier values.
                if (buyCarData.getData() == null) {
                    hideProgressImg();
                    if (poRvConfirmAdapter != null)
                        poRvConfirmAdapter.setDataList(null);
                    tvPrice.setText("合计：￥0.00");
                    tvDiscount.setText("优惠：￥0.00");
                    tvRootPrice.setText("￥0.00");
                } else {
                    List<PoConfirmOrderEntity.DataBean.OrderBean.TradesBean.OrderItemsBean> orderItems = null;
                    try {
                        // Only the first trade's items are listed. If the path throws, the toast
                        // appears and the adapter gets a null list.
                        orderItems = buyCarData.getData().getOrder().getTrades().get(0).getOrderItems();
                    } catch (Exception e) {
                        showToast("解析数据出了问题");
                    }
                    paymentType = buyCarData.getData().getPaymentMethods().get(0).getId().toString();//付款方式
                    shippingMethods = buyCarData.getData().getShippingMethods();
                    // The match is on the exact display name "快递". If no method has that name,
                    // shippingType keeps its previous value and may stay null. In pick-up mode the
                    // pick-up id chosen by the tab stays.
                    for (PoConfirmOrderEntity.DataBean.ShippingMethodsBean shippingMethod : shippingMethods) {
                        if (isExpress && shippingMethod.getName().equals("快递")) {
                            shippingType = shippingMethod.getId().toString();//配送方式
                            llExpress.setVisibility(View.VISIBLE);
                        }
                    }
                    // The double is concatenated as is, so an amount of 12.5 shows "合计： ￥12.5",
                    // unlike the "0.00" format of the empty state.
                    price = buyCarData.getData().getOrder().getAmount().doubleValue();
                    tvPrice.setText("合计： ￥" + price);
                    tvRootPrice.setText("￥ " + price);
                    // Each load builds a new adapter that replaces the old one.
                    poRvConfirmAdapter = new PoRvConfirmAdapter(PlaceOrderConfirmActivity.this, orderItems);
                    rvOrder.setAdapter(poRvConfirmAdapter);
                    hideProgressImg();
                }
            }

            @Override
            public void onFail(BaseActivity baseActivity, int i) {
                hideProgressImg();
            }
        });
        xRequest.execute();
    }

    @OnClick({R.id.tv_express_po_confirm, R.id.tv_mention_po_confirm, R.id.tv_confirm_place_order_confirm, R.id.tv_change_place_order_confirm})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_change_place_order_confirm:
                // The focused view serves as the anchor, and the window is dimmed until the
                // popup's dismiss listener restores it.
                changePop.showAtLocation(getCurrentFocus(), Gravity.CENTER, 0, 0);
                popBackground(true);
                break;
            case R.id.tv_confirm_place_order_confirm:
                createOrder();
                break;
            case R.id.tv_express_po_confirm:
                // Acts only when switching from pick-up. It swaps the tab colours, shows the
                // express fields and takes shippingType from the cached method named "快递"; if no
                // methods are loaded yet, shippingType is left as it was.
                if (!isExpress) {
                    tvExpress.setTextColor(Color.parseColor("#ffffff"));
                    tvExpress.setBackgroundResource(R.color.blue);
                    llExpress.setVisibility(View.VISIBLE);
                    llMention.setVisibility(View.GONE);
                    tvMention.setTextColor(Color.parseColor("#333333"));
                    tvMention.setBackgroundResource(R.color.white);
                    isExpress = true;
                    if (shippingMethods != null)
                        for (PoConfirmOrderEntity.DataBean.ShippingMethodsBean shippingMethod : shippingMethods) {
                            if (shippingMethod.getName().equals("快递")) {
                                shippingType = shippingMethod.getId().toString();//配送方式
                            }
                        }
                }
                break;
            case R.id.tv_mention_po_confirm:
                // The pick-up switch mirrors the express case and matches "到店提货". If no method has
                // that name, shippingType keeps its previous value.
                if (isExpress) {
                    tvMention.setTextColor(Color.parseColor("#ffffff"));
                    tvMention.setBackgroundResource(R.color.blue);
                    llMention.setVisibility(View.VISIBLE);
                    llExpress.setVisibility(View.GONE);
                    tvExpress.setTextColor(Color.parseColor("#333333"));
                    tvExpress.setBackgroundResource(R.color.white);
                    isExpress = false;
                    if (shippingMethods != null)
                        for (PoConfirmOrderEntity.DataBean.ShippingMethodsBean shippingMethod : shippingMethods) {
                            if (shippingMethod.getName().equals("到店提货")) {
                                shippingType = shippingMethod.getId().toString();//配送方式
                            }
                        }
                }
                break;
            default:
                break;
        }

    }

    /**
     * 创建订单
     */
    private void createOrder() {
        // Fields are checked in order and the method stops at the first empty one with a toast.
        // Express sends name, mobile and address, while pick-up sends only name and mobile.
        Map<String, Object> parms = new HashMap<>();
        if (isExpress) {
            address = edAddress.getText().toString();
            if (TextUtils.isEmpty(address)) {
                showToast("地址不能为空！");
                return;
            }
            addressee = edAddressee.getText().toString();
            if (TextUtils.isEmpty(addressee)) {
                showToast("收件人不能为空！");
                return;
            }
            addresseePhone = edAddresseePhone.getText().toString();
            if (TextUtils.isEmpty(addresseePhone)) {
                showToast("收件人联系电话不能为空！");
                return;
            }
            parms.put("name", addressee);
            parms.put("mobile", addresseePhone);
            parms.put("address", address);
        } else {
            pickMan = edPickName.getText().toString();
            if (TextUtils.isEmpty(pickMan)) {
                showToast("提货人姓名不能为空！");
                return;
            }
            pickPhone = edPickPhone.getText().toString();
            if (TextUtils.isEmpty(pickPhone)) {
                showToast("提货人联系电话不能为空");
                return;
            }
            parms.put("name", pickMan);
            parms.put("mobile", pickPhone);
        }

        // These ids are checked after the contact fields, so a missing-field message always comes
        // before a missing-id message.
        if (TextUtils.isEmpty(paymentType)) {
            showToast("支付方式没获取到");
            return;
        }
        if (TextUtils.isEmpty(shippingType)) {
            showToast("配送方式没获取到");
            return;
        }
        parms.put("paymentMethodId", paymentType);
        parms.put("shippingMethodId", shippingType);
        // The dialog stays open through both the create and the payment requests. It is removed on
        // either failure, on an empty order number, or when the payment response arrives.
        showProgressDialog();
        XRequest xRequest = new XRequest(PlaceOrderConfirmActivity.this, "member/generationOrder/create.jhtml", "POST", parms);
        xRequest.setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity baseActivity, String s) {
                BaseEntity baseEntity = new Gson().fromJson(s, BaseEntity.class);
                // The returned data is the order sn that toPay sends.
                String data = baseEntity.getData();
                if (TextUtils.isEmpty(data)) {
                    showToast("未成功获取到订单号");
                    removeProgressDialog();
                } else {
                    toPay(data);
                }
            }

            @Override
            public void onFail(BaseActivity baseActivity, int i) {
                removeProgressDialog();
            }
        });
        xRequest.execute();
    }


    private void toPay(String data) {
        Map<String, Object> parms = new HashMap<>();
        parms.put("sn", data);
        // If no discount was set, null is put in the map for this key.
        parms.put("discount", discount);
        XRequest xRequest = new XRequest(PlaceOrderConfirmActivity.this, "member/generationOrder/payment.jhtml", "POST", parms);
        xRequest.setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity baseActivity, String s) {
                removeProgressDialog();
                PoPayEntity payData = new Gson().fromJson(s, PoPayEntity.class);
                // Success is judged by the exact message text "执行成功"; for any other text the
                // server's message is shown as a toast.
                if (payData.getMessage().getContent().equals("执行成功")) {
                    String payPic = payData.getData().getPayPic();
                    showShare(payPic);
                } else {
                    showToast(payData.getMessage().getContent());
                }

            }

            @Override
            public void onFail(BaseActivity baseActivity, int i) {
                removeProgressDialog();
            }
        });
        xRequest.execute();
    }

    private void showShare(String payPic) {
        // Express mode passes the recipient and address, and pick-up mode passes only the pick-up
        // person and phone, all as stored by the last createOrder.
        if (isExpress) {
            sharePop.setShareData(payPic, storeName, addressee, addresseePhone, address);
        } else {
            sharePop.setShareData(payPic, storeName, pickMan, pickPhone);
        }
        sharePop.showAtLocation(getCurrentFocus(), Gravity.BOTTOM, 0, 0);
        popBackground(true);
    }

    /**
     * 改变pop的背景
     */
    private void popBackground(boolean isShow) {
        // Dimming uses window alpha 0.5 and the dim flag, and restoring sets alpha back to 1.0 and
        // clears the flag.
        if (isShow) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.5f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(lp);
        } else {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1.0f;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(lp);
        }
    }
}
