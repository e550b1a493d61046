/*
 * Confirms shipment of one order in one of two modes set by the launch intent's type extra. In
 * mode 0, in-store pickup, a pickup code is typed or scanned and posted to cancelSn.jhtml. Any
 * other value shows courier delivery, where a company is picked from a list fetched at start and a
 * tracking number is posted to shipping.jhtml. The title's confirm button goes through postData,
 * which checks the fields for the mode. Scans come back via onActivityResult: request 10 fills the
 * pickup code and request 11 fills the tracking number.
 */
package com.selrira.rongyigoumanager.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.model.DeliveryCorpEntity;
import com.selrira.rongyigoumanager.model.EventOrderQrDelivery;
import com.selrira.rongyigoumanager.net.HttpRequest;
import com.selrira.rongyigoumanager.net.XRequest;
import com.selrira.rongyigoumanager.util.PermissionManager;
import com.selrira.rongyigoumanager.view.OrderDeliveryCorpPopWindow;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderQrDeliveryActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.order_xiala_tv)
    TextView orderXialaTv;
    @BindView(R.id.order_xiala_im)
    ImageView orderXialaIm;
    @BindView(R.id.order_xiala_ll)
    LinearLayout orderXialaLl;
    @BindView(R.id.order_kuaidi_ed)
    EditText orderKuaidiEd;
    @BindView(R.id.order_kuaidi_ll)
    LinearLayout orderKuaidiLl;
    @BindView(R.id.order_wuliu_ll)
    LinearLayout orderWuliuLl;
    @BindView(R.id.order_saoyisao_tv)
    EditText orderSaoyisaoTv;
    @BindView(R.id.order_ziti_ll)
    LinearLayout orderZitiLl;
    @BindView(R.id.order_daodian_ll)
    LinearLayout orderDaodianLl;
    @BindView(R.id.activity_order_qr_delivery)
    LinearLayout activityOrderQrDelivery;

    /**
     * Set to -1 when the extra is absent; that value shows the delivery layout, yet postData acts
     * only on 0 and 1.
     */
    private int type;
    /**
     * Order id, sent as tradeId by both submissions; -1 if absent.
     */
    private int id;
    /**
     * Set together with the company label in the dropdown tap handler, and stays 0 until a company
     * is picked.
     */
    private int deliveryCorpId=0;
    /**
     * The order's own code; a scanned pickup code is accepted only when its first field equals
     * this.
     */
    private String sn;
    @BindView(R.id.wlps_qrod_img)
    ImageView wlpsQrodImg;
    @BindView(R.id.ddzt_qrod_img)
    ImageView ddztQrodImg;
    private PermissionManager permissionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_order_qr_delivery_new);
        initView();
    }

    /**
     * The confirm listener is wired before type is read, but it reads the field at click time, so
     * it uses the intent's value.
     */
    private void initView() {
        setTitleStr("确认发货");
        setMTvState("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postData(type);
            }
        });
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", -1);
            id = getIntent().getIntExtra("id", -1);
            sn = getIntent().getStringExtra("sn");
            // Pickup mode hides the delivery block, while other modes fetch the company list and
            // hide the pickup block.
            if (type == 0) {
                orderWuliuLl.setVisibility(View.GONE);
            } else {
                getCorp();
                orderDaodianLl.setVisibility(View.GONE);
            }
        }

        wlpsQrodImg.setOnClickListener(this);
        ddztQrodImg.setOnClickListener(this);
        orderXialaLl.setOnClickListener(this);
        // Back reports RESULT_CANCELED to the caller before closing.
        mIbFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * Null until getCorp's request succeeds; the company dropdown is built from it.
     */
    private DeliveryCorpEntity entity;

    /**
     * Called only in delivery mode, and a failed request leaves entity unchanged.
     */
    private void getCorp() {
        Map<String, Object> p = new HashMap<>();
        new XRequest(this, "member/delivery_corp/list.jhtml", "GET", p).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity baseActivity, String json) {
                entity = new Gson().fromJson(json, DeliveryCorpEntity.class);

            }

            @Override
            public void onFail(BaseActivity baseActivity, int errorType) {
            }
        }).execute();
    }

    /**
     * Mode 0 needs a non-empty pickup code. Mode 1 needs the company label to be neither empty nor
     * the prompt 请选择物流公司, and it also needs a non-empty tracking number.
     */
    private void postData(int type) {
        switch (type) {
            case 0:
                if (!TextUtils.isEmpty(orderSaoyisaoTv.getText().toString())) {
                    hexiao();
                } else {
                    showToast("提货码不能为空");
                }
                break;
            case 1:
                if (!orderXialaTv.getText().toString().equals("请选择物流公司") && !TextUtils.isEmpty(orderXialaTv.getText().toString()) && !TextUtils.isEmpty(orderKuaidiEd.getText().toString())) {
                    postData2();
                } else {
                    showToast("配送信息不能为空");
                }
                break;
        }
    }

    /**
     * Sends the order id and the typed or scanned pickup code.
     */
    private void hexiao() {
        Map<String, Object> p = new HashMap<>();
        p.put("tradeId", id);
        p.put("sn", orderSaoyisaoTv.getText().toString());
        new XRequest(this, "member/trade/cancelSn.jhtml", "POST", p).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity baseActivity, String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String type = jsonObject.getJSONObject("message").getString("type");
                    String content = jsonObject.getJSONObject("message").getString("content");
                    // On success, this screen and OrderDetailActivity.instance are closed and
                    // EventOrderQrDelivery(3) is posted. The server's message content is toasted
                    // whenever the reply parses, whether or not it reports success.
                    if (type.equals("success")) {
                        finish();
                        OrderDetailActivity.instance.finish();
                        EventBus.getDefault().post(new EventOrderQrDelivery(3));
                    }
                    showToast(content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(BaseActivity baseActivity, int errorType) {
            }
        }).execute();
    }

    private void postData2() {
        Map<String, Object> p = new HashMap<>();
        p.put("tradeId", id);
        p.put("sn", orderSaoyisaoTv.getText().toString());
        p.put("deliveryCorpId", deliveryCorpId);
        p.put("trackingNo", orderKuaidiEd.getText().toString());
        new XRequest(this, "member/trade/shipping.jhtml", "POST", p).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity baseActivity, String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String type = jsonObject.getJSONObject("message").getString("type");
                    String content = jsonObject.getJSONObject("message").getString("content");
                    // Same flow as hexiao, except that event 2 is posted on success.
                    if (type.equals("success")) {
                        finish();
                        OrderDetailActivity.instance.finish();
                        EventBus.getDefault().post(new EventOrderQrDelivery(2));
                    }
                    showToast(content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(BaseActivity baseActivity, int errorType) {
            }
        }).execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_xiala_ll:
                // The popup lists entity's companies, and a tap at a position copies that entry's
                // name and id here and closes the popup.
                final OrderDeliveryCorpPopWindow popWindowOne = new OrderDeliveryCorpPopWindow(this, entity);
                popWindowOne.showAsDropDown(findViewById(R.id.order_qr_line));
                popWindowOne.setonTapListener(new OrderDeliveryCorpPopWindow.onTapListener() {
                    @Override
                    public void onTap(int position) {
                        orderXialaTv.setText(entity.getData().get(position).getName());
                        deliveryCorpId = entity.getData().get(position).getId();
                        popWindowOne.dismiss();
                    }
                });
                break;
            case R.id.wlps_qrod_img:
                // Both scan buttons go through the same camera permission check. The delivery scan
                // uses request 11 and the pickup scan uses 10, which is how onActivityResult tells
                // their results apart.
                permissionManager = new PermissionManager(this,Manifest.permission.CAMERA, "摄像头",new PermissionManager.OnPermissionListener() {
                    @Override
                    public void onAccept() {
                        Intent i = new Intent(OrderQrDeliveryActivity.this, ScanActivity.class);
                        startActivityForResult(i, 11);
                    }

                    @Override
                    public void onRefuse() {

                    }
                });
                break;
            case R.id.ddzt_qrod_img:
                permissionManager = new PermissionManager(this,Manifest.permission.CAMERA,"摄像头",new PermissionManager.OnPermissionListener() {
                    @Override
                    public void onAccept() {
                        Intent i = new Intent(OrderQrDeliveryActivity.this, ScanActivity.class);
                        startActivityForResult(i, 10);
                    }

                    @Override
                    public void onRefuse() {

                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10:
                //点击到店自提的扫码按钮
                if (resultCode == Activity.RESULT_OK) {
                    String scanCode = "";
                    try {
                        // For "A1,42", the first field "A1" is compared with sn. A code without a
                        // comma, a missing extra or a null sn throws, and the parse error is
                        // shown.
                        String[] scanCodes = data.getStringExtra("code").split(",");
                        if (scanCodes.length<2){
                            throw new Exception();
                        }
                        scanCode = scanCodes[0];
                        String tradeId = scanCodes[1];
                        Log.e("tag_z", "sn : " + sn + " | scanCode : " + scanCode);
                        // A mismatch leaves the field as it was.
                        if (sn.equals(scanCode)){
                            orderSaoyisaoTv.setText(sn);
                        }else {
                            showToast("订单不匹配");
                        }
                    } catch (Exception e) {
                        Toast.makeText(this, "解析二维码出错",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 11:
                if (resultCode == Activity.RESULT_OK){
                    // The raw scanned text, commas included, becomes the tracking number.
                    String code_wlps = data.getStringExtra("code");
                    orderKuaidiEd.setText(code_wlps);
                }
                break;
        }
    }
}
