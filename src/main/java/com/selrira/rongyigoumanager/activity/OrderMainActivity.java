/*
 * Hosts an order screen with two tabs, an order list and an after-sale list, switched by the two
 * radio buttons in the title. Each switch runs one fragment transaction that hides whichever tab
 * fragments exist and then adds or shows the chosen one, so each fragment is built once and kept.
 * The title also gets a search button and a scan button. Scanning passes a camera permission check
 * and opens ScanActivity. The first comma field of its result is looked up on the server before
 * the order detail screen opens.
 */
package com.selrira.rongyigoumanager.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.fragment.order.OrderAfterSaleFragment;
import com.selrira.rongyigoumanager.fragment.order.OrderFragment;
import com.selrira.rongyigoumanager.model.OrderDetailEntity;
import com.selrira.rongyigoumanager.net.HttpRequest;
import com.selrira.rongyigoumanager.net.XRequest;
import com.selrira.rongyigoumanager.util.PermissionManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OrderMainActivity extends BaseActivity implements View.OnClickListener{
    private FragmentManager fm;
    private FragmentTransaction ft;
    /**
     * Built on the first selection of its tab and afterwards only hidden or shown.
     */
    private OrderFragment of;
    private OrderAfterSaleFragment osf;
    private PermissionManager permissionManager;
    /**
     * Read from the launch intent in initView. A value of 0, which is also the default when the
     * extra is absent, starts on the order tab; any other value starts on the after-sale tab. It
     * is also handed to OrderFragment when that fragment is first built.
     */
    private long toChatUsername;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_order_main);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView(){
        toChatUsername = getIntent().getLongExtra("toChatUsername", 0);
        if (toChatUsername == 0){
            setTab(0);
        }else {
            setTab(1);
        }
    }

    /**
     * Type 1 puts search in the Qrod slot and scan in the MIv slot, while any other type puts only
     * search in the MIv slot. setTab passes 1 for both tabs.
     */
    private void setTitleEvent(int type) {
        if (type == 1) {
            setQrodState(R.drawable.ssou, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击搜索按钮
                    Intent intent = new Intent(OrderMainActivity.this, OrderSearchActivity.class);
                    startActivity(intent);
                }
            });
            setMIvState(R.drawable.sys, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击扫码按钮
                    permissionManager = new PermissionManager(OrderMainActivity.this,Manifest.permission.CAMERA,"摄像头",new PermissionManager.OnPermissionListener() {
                        @Override
                        public void onAccept() {
                            Intent intent = new Intent(OrderMainActivity.this,ScanActivity.class);
                            startActivityForResult(intent,11);
                        }
                        @Override
                        public void onRefuse() {

                        }
                    });
                }
            });

        }  else {
            setMIvState(R.drawable.ssou, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击搜索按钮
                    Intent intent = new Intent(OrderMainActivity.this, OrderSearchActivity.class);
                    startActivity(intent);
                }
            });
        }
    }


    /**
     * Rebuilds the title for the chosen tab, then swaps fragments in a single transaction. A
     * position other than 0 or 1 hides both fragments and leaves the title as it was.
     */
    private void setTab(int position) {
        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        // Added fragments stay attached, so hiding all of them first keeps only the chosen one
        // visible.
        hideFragment(ft);
        switch (position) {
            case 0:
                // Each tab sets up the two-button title, its own button checked, with this
                // activity as the click listener.
                setRadioGroupWithType("订单", "售后", OrderMainActivity.this, 1);
                setTitleEvent(1);
                if (of == null) {
                    of = OrderFragment.newInstance(toChatUsername, "");
                    ft.add(R.id.order_fragment_content, of);
                } else {
                    Log.e("tag_z", "ft.show(of)");
                    ft.show(of);
                }
                break;
            case 1:
                setRadioGroupWithType("订单", "售后", OrderMainActivity.this, 2);
                setTitleEvent(1);
                if (osf == null) {
                    osf = OrderAfterSaleFragment.newInstance("", "");
                    ft.add(R.id.order_fragment_content, osf);
                } else {
                    ft.show(osf);
                }
                break;
        }
        // commitAllowingStateLoss lets the switch run even after the activity's state was saved,
        // in which case the change is not kept on restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rbtn_left:
                setTab(0);
                // Applies the pressed side's colour after setTab has rebuilt the title.
                setRadioLeftButtonColor();
                break;

            case R.id.rbtn_right:
                setTab(1);
                setRadioRightButtonColor();
                break;
        }
    }

    private void hideFragment(FragmentTransaction ft) {
        if (of != null) {
            ft.hide(of);
        }
        if (osf != null) {
            ft.hide(osf);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 11, from the title's scan button, is handled.
        if (requestCode == 11){
            Log.e("tag_z","--------");
            if (resultCode == Activity.RESULT_OK){
                String sn = "";
                try {
                    // 二维码内容格式：sn,tradeId
                    String[] scanCodes = data.getStringExtra("code").split(",");
                    if (scanCodes.length < 2){
                        throw new Exception();
                    }
                    sn = scanCodes[0];
                    // tradeId is only shown in the toast; the lookup below sends sn alone.
                    String tradeId = scanCodes[1];
                    Toast.makeText(this, "sn : " + sn +"|tradeId : " + tradeId, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(this, "解析二维码出错",Toast.LENGTH_SHORT).show();
                    return;
                }
                Map<String, Object> p = new HashMap<>();
                p.put("sn",sn);
                // The server maps the sn to an order, and a success opens the detail screen with
                // the same extras that handlerScanResult uses for status 1.
                new XRequest(this, "member/trade/scanView.jhtml", "GET", p).setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity baseActivity, String json) {
                        OrderDetailEntity orderDetailEntity = new Gson().fromJson(json, OrderDetailEntity.class);
                        if (orderDetailEntity.getMessage().getType().equals("success")) {
                            Intent intent = new Intent(OrderMainActivity.this, OrderDetailActivity.class);
                            intent.putExtra("type", 3);
                            intent.putExtra("id", orderDetailEntity.getData().getId() + "");
                            intent.putExtra("saomiao_type", 1);
                            startActivity(intent);

                        } else if (orderDetailEntity.getMessage().getType().equals("error")) {
                            showToast(orderDetailEntity.getMessage().getContent());
                        }
                    }

                    @Override
                    public void onFail(BaseActivity baseActivity, int errorType) {
                        showToast("请扫描正确的二维码/提货码");
                        finish();
                    }
                }).execute();
            }
        }

    }

    /**
     * 扫码的结果处理
     * 0，数据解析失败
     * 1，跳转订单详情
     * 2，扫码异常
     * @param status
     * @param data
     */
    private void handlerScanResult(int status, Intent data) {
        // A status outside 0 to 2 does nothing, and status 1 expects data to carry the order id as
        // a string extra.
        switch (status) {
            case 0:
                showToast("获取到数据解析失败");
                break;
            case 1:
                String id = data.getStringExtra("id");
                Intent intentDetail = new Intent(this, OrderDetailActivity.class);
                intentDetail.putExtra("type", 3);
                intentDetail.putExtra("id", id);
                intentDetail.putExtra("saomiao_type", 1);
                startActivity(intentDetail);
                break;
            case 2:
                showToast("扫码出现异常");
                break;
        }
    }
}
