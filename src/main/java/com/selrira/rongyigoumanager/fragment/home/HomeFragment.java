/*
 * Shows a dashboard of six summary cards, each filled from its own server endpoint, plus shortcut
 * buttons that open other screens. Loading runs as two sequential request chains: setShouYin, then
 * setZhongMai, then setMember; and setYouHui, then setHongBao, then setXianJin. In each chain a
 * step starts the next only after a successful response, and the second chain keeps a progress
 * dialog open from its first request to its last. onCreateView starts the coupon chain, onResume
 * starts the cashier chain, and pull-to-refresh reruns both. The scan button checks camera
 * permission and opens a scanner for a result, while further request helpers handle refunds, where
 * a Handler re-queries the refund state until it is final, and other scanned-code actions.
 */
package com.selrira.rongyigoumanager.fragment.home;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.activity.BaseActivity;
import com.selrira.rongyigoumanager.activity.ERPQRCodeLoginActivity;
import com.selrira.rongyigoumanager.activity.OrderDetailActivity;
import com.selrira.rongyigoumanager.activity.OrderMainActivity;
import com.selrira.rongyigoumanager.activity.PlaceOrderActivity;
import com.selrira.rongyigoumanager.activity.PromoteVipActivity;
import com.selrira.rongyigoumanager.activity.StoresMainActivity;
import com.selrira.rongyigoumanager.activity.cashierDesk.BackMoeyActivity;
import com.selrira.rongyigoumanager.activity.cashierDesk.CashierDeskActivity;
import com.selrira.rongyigoumanager.activity.good.GoodsActivity;
import com.selrira.rongyigoumanager.activity.lk.BillDetailsActivity;
import com.selrira.rongyigoumanager.activity.redEnvelope.HongbaoHexiaoActivity;
import com.selrira.rongyigoumanager.activity.redEnvelope.StatResultActivity;
import com.selrira.rongyigoumanager.activity.yp.BaseWebviewActivity;
import com.selrira.rongyigoumanager.activity.yp.ManyShoppingActivity;
import com.selrira.rongyigoumanager.activity.yp.ShareWebActivity;
import com.selrira.rongyigoumanager.fragment.BaseFragment;
import com.selrira.rongyigoumanager.model.HongbaoHexiaoEntity;
import com.selrira.rongyigoumanager.model.OrderDetailEntity;
import com.selrira.rongyigoumanager.model.RedTuiGuangBoundEntity;
import com.selrira.rongyigoumanager.model.info.BackMoneyInfo;
import com.selrira.rongyigoumanager.model.info.DataInfo;
import com.selrira.rongyigoumanager.model.info.HomeListEntity;
import com.selrira.rongyigoumanager.net.HttpRequest;
import com.selrira.rongyigoumanager.net.XRequest;
import com.selrira.rongyigoumanager.util.MD5;
import com.selrira.rongyigoumanager.util.SharedUtil;
import com.selrira.rongyigoumanager.util.UserManager;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The generated binder fills the BindView fields from onCreateView and sets them back to null in
 * its unbind. They are package-private because the binder writes them directly.
 */
public class HomeFragment extends BaseFragment {
    /**
     * Inflated layout, returned from onCreateView and used as the binding source.
     */
    private View rootView;
    @BindView(R.id.tv_TotalMoney)
    TextView tvTotalMoney;
    @BindView(R.id.tv_TotalDay)
    TextView tvTotalDay;
    /**
     * Configured in setRefresh; enabled only while the scroll view is at its top.
     */
    @BindView(R.id.refresh)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.scroller)
    ScrollView scrollView;

    @BindView(R.id.ll_gongneng)
    LinearLayout llGongNeng;

    /**
     * Red dot whose visibility onResume sets from three stored flags.
     */
    @BindView(R.id.hongdian)
    ImageView hongdian;

    /**
     * The s-prefixed views form the card filled by setShouYin. The z, member, yh, hb and xj groups
     * below share the same layout of icon, top title, bottom title and four values, and are filled
     * by setZhongMai, setMember, setYouHui, setHongBao and setXianJin in turn.
     */
    @BindView(R.id.s_title)
    ImageView sTitle;
    @BindView(R.id.s_toptitle)
    TextView sToptitle;
    @BindView(R.id.s_buttomtitle)
    TextView sButtomtitle;
    @BindView(R.id.s_todayadd)
    TextView sTodayadd;
    @BindView(R.id.s_dreammember)
    TextView sDreammember;
    @BindView(R.id.s_activemember)
    TextView sActivemember;
    @BindView(R.id.s_totalmember)
    TextView sTotalmember;

    @BindView(R.id.z_title)
    ImageView zTitle;
    /**
     * Second red dot, on the z card. setZhongMai shows it until the "zhongmai" flag is stored as
     * true, which the z_hoall and z_body clicks do.
     */
    @BindView(R.id.hongdian2)
    ImageView hongdian2;
    @BindView(R.id.z_toptitle)
    TextView zToptitle;
    @BindView(R.id.z_buttomtitle)
    TextView zButtomtitle;
    @BindView(R.id.z_todayadd)
    TextView zTodayadd;
    @BindView(R.id.z_dreammember)
    TextView zDreammember;
    @BindView(R.id.z_activemember)
    TextView zActivemember;
    @BindView(R.id.z_totalmember)
    TextView zTotalmember;

    @BindView(R.id.member_title)
    ImageView memberTitle;
    @BindView(R.id.member_toptitle)
    TextView memberToptitle;
    @BindView(R.id.member_buttomtitle)
    TextView memberButtomtitle;
    @BindView(R.id.member_todayadd)
    TextView memberTodayadd;
    @BindView(R.id.member_dreammember)
    TextView memberDreammember;
    @BindView(R.id.member_activemember)
    TextView memberActivemember;
    @BindView(R.id.member_totalmember)
    TextView memberTotalmember;

    @BindView(R.id.yh_title)
    ImageView yhTitle;
    @BindView(R.id.yh_toptitle)
    TextView yhToptitle;
    @BindView(R.id.yh_buttomtitle)
    TextView yhButtomtitle;
    @BindView(R.id.yh_todayadd)
    TextView yhTodayadd;
    @BindView(R.id.yh_dreammember)
    TextView yhDreammember;
    @BindView(R.id.yh_activemember)
    TextView yhActivemember;
    @BindView(R.id.yh_totalmember)
    TextView yhTotalmember;

    @BindView(R.id.hb_title)
    ImageView hbTitle;
    @BindView(R.id.hb_toptitle)
    TextView hbToptitle;
    @BindView(R.id.hb_buttomtitle)
    TextView hbButtomtitle;
    @BindView(R.id.hb_todayadd)
    TextView hbTodayadd;
    @BindView(R.id.hb_dreammember)
    TextView hbDreammember;
    @BindView(R.id.hb_activemember)
    TextView hbActivemember;
    @BindView(R.id.hb_totalmember)
    TextView hbTotalmember;

    @BindView(R.id.xj_title)
    ImageView xjTitle;
    @BindView(R.id.xj_toptitle)
    TextView xjToptitle;
    @BindView(R.id.xj_buttomtitle)
    TextView xjButtomtitle;
    @BindView(R.id.xj_todayadd)
    TextView xjTodayadd;
    @BindView(R.id.xj_dreammember)
    TextView xjDreammember;
    @BindView(R.id.xj_activemember)
    TextView xjActivemember;
    @BindView(R.id.xj_totalmember)
    TextView xjTotalmember;

    @BindView(R.id.ll_shouyin)
    LinearLayout llShouyin;
    @BindView(R.id.place_order_ll)
    LinearLayout placeOrderLl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout is not attached here; the fragment machinery
        // attaches the returned view.
        rootView = View.inflate(getActivity(), R.layout.fragment_home, null);
        // Binding must come first, because setRefresh and every request callback use bound fields
        // that stay null until this call.
        ButterKnife.bind(this, rootView);
        setRefresh();
        initView();
        // Only the coupon chain starts here. The cashier chain starts in onResume, which runs
        // after this on first show, so both groups load without the cashier request being sent
        // twice.
        setYouHui();
        return rootView;
    }

    private void initTest() {
        new XRequest(activity, "member/order/return/list.jhtml").setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                showToast(getResources().getString(R.string.check_network));
            }
        }).execute();
    }

    private void initView() {
        SharedUtil.getString("user_role");
    }

    private void setRefresh() {
        // The refresh spinner cycles through these four colors in order.
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_orange_dark, android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mSwipeLayout.setDistanceToTriggerSync(200);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        mSwipeLayout.setProgressBackgroundColor(R.color.white); // 设定下拉圆圈的背景
        mSwipeLayout.setSize(SwipeRefreshLayout.LARGE);
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The Handler is built on the main thread, where onRefresh runs, so the runnable
                // also runs there and may touch views. The spinner is hidden as soon as the
                // requests are sent, not when their responses arrive.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setShouYin();
                        setYouHui();
                        mSwipeLayout.setRefreshing(false);
                    }
                }, 1000); // 1秒后重新加载数据并停止刷新
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The guard covers an unbound view. The listener is registered on the tree observer, so it
        // fires for scrolls anywhere in this view tree.
        if (scrollView != null) {
            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

                @Override
                public void onScrollChanged() {
                    if (mSwipeLayout != null) {
                        // Pull-to-refresh is allowed only at the very top: at scrollY 0 it is
                        // enabled, and at any positive offset it is disabled, so dragging down
                        // inside scrolled content scrolls instead of refreshing.
                        mSwipeLayout.setEnabled(scrollView.getScrollY() == 0);
                    }
                }
            });
        }

    }

    // 设置红点是否显示
    @Override
    public void onResume() {
        super.onResume();
        // Three flags read from shared storage. The dot hides only when all three are true; for
        // example true, true, false leaves it visible.
        boolean tongxunlu = SharedUtil.getBoolean("tongxunlu");
        boolean weixin = SharedUtil.getBoolean("weixin");
        boolean kaidian = SharedUtil.getBoolean("kaidian");
        if (tongxunlu && weixin && kaidian) {
            hongdian.setVisibility(View.GONE);
        } else {
            hongdian.setVisibility(View.VISIBLE);
        }
        // Reloads the cashier chain on every resume, so the cards show fresh numbers whenever the
        // user comes back from another screen.
        setShouYin();
    }

    // 设置会员
    private void setMember() {
        // Last step of the cashier chain, reached only through setZhongMai's success branch.
        new XRequest(activity, "member/index/associator.jhtml").setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                // A null body is skipped silently. Otherwise the body is parsed into
                // HomeListEntity, and only a message type of exactly "success" fills the card; any
                // other type toasts the server's message content.
                if (result != null) {
                    HomeListEntity info = new Gson().fromJson(result, HomeListEntity.class);
                    if (info.getMessage().getType().equals("success")) {
                        // An absent or empty time hides the bottom title instead of showing a
                        // blank line; every card uses this same rule.
                        if (info.getData().getTime() == null || info.getData().getTime().equals("")) {
                            memberButtomtitle.setVisibility(View.GONE);
                        } else {
                            memberButtomtitle.setVisibility(View.VISIBLE);
                            memberButtomtitle.setText(info.getData().getTime());
                        }
                        memberToptitle.setText("我的会员");
                        memberTodayadd.setText(info.getData().getNewAdd());
                        memberDreammember.setText(info.getData().getStrName());
                        memberActivemember.setText(info.getData().getActiveMemberCount());
                        memberTotalmember.setText(info.getData().getMemberCount());
                    } else {
                        showToast(info.getMessage().getContent());
                    }
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
            }
        }).execute();
    }

    // 我的众卖
    private void setZhongMai() {
        new XRequest(activity, "member/index/tradePartner.jhtml").setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                if (result != null) {
                    HomeListEntity info = new Gson().fromJson(result, HomeListEntity.class);
                    if (info.getMessage().getType().equals("success")) {
                        if (info.getData().getTime() == null || info.getData().getTime().equals("")) {
                            zButtomtitle.setVisibility(View.GONE);
                        } else {
                            zButtomtitle.setVisibility(View.VISIBLE);
                            zButtomtitle.setText(info.getData().getTime());
                        }
                        // The red dot is updated here as well as cleared on click, so it stays
                        // hidden on every load once the flag has been stored.
                        boolean zhongmai = SharedUtil.getBoolean("zhongmai");
                        if (zhongmai) {
                            hongdian2.setVisibility(View.GONE);
                        } else {
                            hongdian2.setVisibility(View.VISIBLE);
                        }
                        zToptitle.setText("我的众卖");
                        zTodayadd.setText(info.getData().getIncome());
                        zDreammember.setText(info.getData().getStrName());
                        zActivemember.setText(info.getData().getVolume());
                        zTotalmember.setText(info.getData().getSalesMoney());
                        // The member card loads only after this card succeeds, so a failure in
                        // this step leaves the member card unchanged.
                        setMember();
                    } else {
                        showToast(info.getMessage().getContent());
                    }
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                showToast(getResources().getString(R.string.check_network));
            }
        }).execute();
    }

    // 我的收银
    private void setShouYin() {
        new XRequest(activity, "member/index/receivables.jhtml").setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                if (result != null) {
                    HomeListEntity info = new Gson().fromJson(result, HomeListEntity.class);
                    // Each card maps different entity fields into the same four slots; here they
                    // are income, name, getPayBillCount and getPayBillRepeatCount.
                    if (info.getMessage().getType().equals("success")) {
                        if (info.getData().getTime() == null || info.getData().getTime().equals("")) {
                            sButtomtitle.setVisibility(View.GONE);
                        } else {
                            sButtomtitle.setVisibility(View.VISIBLE);
                            sButtomtitle.setText(info.getData().getTime());
                        }
                        sToptitle.setText("我的收银");
                        sTodayadd.setText(info.getData().getIncome());
                        sDreammember.setText(info.getData().getStrName());
                        sActivemember.setText(info.getData().getPayBillCount());
                        sTotalmember.setText(info.getData().getPayBillRepeatCount());
                        // 再请求众卖数据
                        setZhongMai();
                    } else {
                        showToast(info.getMessage().getContent());
                    }
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                showToast(getResources().getString(R.string.check_network));
            }
        }).execute();
    }

    // 优惠券
    private void setYouHui() {
        // The dialog opened here stays up across setHongBao and setXianJin. Every failure branch
        // of the three steps removes it, and setXianJin removes it on any response.
        showProgressDialog();
        new XRequest(activity, "member/index/coupon.jhtml").setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                if (result != null) {
                    HomeListEntity info = new Gson().fromJson(result, HomeListEntity.class);
                    // On success the dialog is not removed, because setHongBao continues the chain
                    // while it is still showing.
                    if (info.getMessage().getType().equals("success")) {
                        if (info.getData().getTime() == null || info.getData().getTime().equals("")) {
                            yhButtomtitle.setVisibility(View.GONE);
                        } else {
                            yhButtomtitle.setVisibility(View.VISIBLE);
                            yhButtomtitle.setText(info.getData().getTime());
                        }
                        yhToptitle.setText("我的优惠券");
                        yhTodayadd.setText(info.getData().getReceives());
                        yhDreammember.setText(info.getData().getStrName());
                        yhActivemember.setText(info.getData().getUse());
                        yhTotalmember.setText(info.getData().getSurplus());
                        // 再请求红包数据
                        setHongBao();
                    } else {
                        removeProgressDialog();
                        showToast(info.getMessage().getContent());
                    }
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                removeProgressDialog();
                showToast(getResources().getString(R.string.check_network));
            }
        }).execute();
    }

    // 红包
    private void setHongBao() {
        new XRequest(activity, "member/index/red.jhtml").setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                if (result != null) {
                    HomeListEntity info = new Gson().fromJson(result, HomeListEntity.class);
                    // Same pattern: success hands control, and the still-open dialog, on to
                    // setXianJin.
                    if (info.getMessage().getType().equals("success")) {
                        if (info.getData().getTime() == null || info.getData().getTime().equals("")) {
                            hbButtomtitle.setVisibility(View.GONE);
                        } else {
                            hbButtomtitle.setVisibility(View.VISIBLE);
                            hbButtomtitle.setText(info.getData().getTime());
                        }
                        hbToptitle.setText("我的红包");
                        hbTodayadd.setText(info.getData().getReceives());
                        hbDreammember.setText(info.getData().getStrName());
                        hbActivemember.setText(info.getData().getUse());
                        hbTotalmember.setText(info.getData().getSurplus());
                        // 再请求现金券数据
                        setXianJin();
                    } else {
                        removeProgressDialog();
                        showToast(info.getMessage().getContent());
                    }
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                removeProgressDialog();
                showToast(getResources().getString(R.string.check_network));
            }
        }).execute();
    }

    // 现金券
    private void setXianJin() {
        new XRequest(activity, "member/index/cashCoupon.jhtml").setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                // Removed before parsing, so the chain's dialog closes whatever the response
                // contains.
                removeProgressDialog();
                if (result != null) {
                    HomeListEntity info = new Gson().fromJson(result, HomeListEntity.class);
                    if (info.getMessage().getType().equals("success")) {
                        if (info.getData().getTime() == null || info.getData().getTime().equals("")) {
                            xjButtomtitle.setVisibility(View.GONE);
                        } else {
                            xjButtomtitle.setVisibility(View.VISIBLE);
                            xjButtomtitle.setText(info.getData().getTime());
                        }
                        xjToptitle.setText("我的现金券");
                        xjTodayadd.setText(info.getData().getReceives());
                        xjDreammember.setText(info.getData().getStrName());
                        // The cash-coupon card uses getConsumption and getShare for the last two
                        // slots, where the other two coupon cards use getUse and getSurplus.
                        xjActivemember.setText(info.getData().getConsumption());
                        xjTotalmember.setText(info.getData().getShare());
                    } else {
                        showToast(info.getMessage().getContent());
                    }
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                removeProgressDialog();
                showToast(getResources().getString(R.string.check_network));
            }
        }).execute();
    }

    @OnClick({R.id.place_order_ll, R.id.all, R.id.store, R.id.saoma, R.id.shoukuan, R.id.share, R.id.huiyuan, R.id.ordler, R.id.shopping, R.id.tv_home_youhuiquan,
            R.id.tv_home_hongbao, R.id.s_hoall, R.id.z_hoall, R.id.z_body, R.id.s_body})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.all:
                // Opens the generic web screen with a fixed page address and title, passed as the
                // "url" and "title" extras.
                Intent intent2 = new Intent(getActivity(), BaseWebviewActivity.class);
                intent2.putExtra("url", "https://www.shop-backend.example/dmao/member/index/indexLink.jhtml");
                intent2.putExtra("title", "全部");
                startActivity(intent2);
                break;
            case R.id.store:
                intent2Activity(StoresMainActivity.class);
                break;
            case R.id.share:
                Intent intent1 = new Intent(getActivity(), ShareWebActivity.class);
                startActivity(intent1);
                break;
            case R.id.saoma:
                saoma();
                break;
            case R.id.shoukuan:
                String role = SharedUtil.getString("user_role");
                // A null role is let through, and so is any role text containing one of the three
                // listed role keywords. A stored role containing none of them gets a permission
                // dialog instead of the cashier desk.
                if (role == null || role.contains("店主") || role.contains("店长") || role.contains("收银")) {
                    Intent intent = new Intent(getActivity(), CashierDeskActivity.class);
                    startActivity(intent);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("对不起，您的角色没有此权限！");
                    builder.setPositiveButton("是", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.create();
                    builder.show();

                }
                break;
            case R.id.huiyuan:
                intent2Activity(PromoteVipActivity.class);
                break;
            case R.id.ordler:
                intent2Activity(OrderMainActivity.class);
                break;
            case R.id.shopping:
                intent2Activity(GoodsActivity.class);
                break;
            case R.id.place_order_ll:
                intent2Activity(PlaceOrderActivity.class);
                break;

            case R.id.s_body:
                intent2Activity(BillDetailsActivity.class);
                break;
            case R.id.z_hoall:
                // Stored before navigating so the dot stays hidden in later loads. Hiding it
                // directly here avoids waiting for the next setZhongMai response.
                SharedUtil.putBoolean("zhongmai", true);
                hongdian2.setVisibility(View.GONE);
                intent2Activity(ShareWebActivity.class);
                break;
            case R.id.z_body:
                SharedUtil.putBoolean("zhongmai", true);
                hongdian2.setVisibility(View.GONE);
                intent2Activity(ManyShoppingActivity.class);
                break;
            default:
                break;
        }
    }

    // 扫码
    private void saoma() {
        // Dexter checks the camera permission against the fragment's activity, and the scanner
        // opens only when the permission is granted.
        Dexter.withActivity(activity).withPermission(Manifest.permission.CAMERA).withListener(new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                Intent intent = new Intent(getActivity(), BackMoeyActivity.class);
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult under REQUEST_CODE.
                startActivityForResult(intent, REQUEST_CODE);
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                activity.showDeniedDialog("此功能需要调用照相机");
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                // Goes straight on to the permission request without showing any explanation
                // first.
                token.continuePermissionRequest();
            }
        }).check();
    }

    /**
     * Request code for the scanner. It is 0, distinct from the code 100 used by coupon.
     */
    private static final int REQUEST_CODE = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the scanner returns without a result. A result_type of 1 carries the
        // scanned text under "result_string", 2 means decoding failed, and any other value does
        // nothing.
        if (requestCode == REQUEST_CODE && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            if (bundle.getInt("result_type") == 1) {
                String memberId = bundle.getString("result_string");
                showToast(memberId);
                Log.e("tag", "memberId" + memberId);

            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(getActivity(), "解析二维码失败", Toast.LENGTH_LONG).show();
            }

        }
        // 100 is the request code coupon uses for StatResultActivity, so closing that result
        // screen reopens the scanner for the next code.
        if (requestCode == 100) {
            saoma();
        }
    }

    private void erpQRLogin(String no) {
        // Passes the scanned number to the login screen under the "erp_no" extra.
        Intent intent = new Intent(activity, ERPQRCodeLoginActivity.class);
        intent.putExtra("erp_no", no);
        startActivity(intent);
    }

    /**
     * Shared by refund and queryRefund. refund creates and shows it, and it is closed once
     * refunding ends in success, a failure state, an error message or a failed request.
     */
    private LoadingDialog dialog;

    // 退款
    private void refund(String no) {
        dialog = new LoadingDialog(getActivity());
        dialog.setLoadingText("正在退款,请稍等...");
        dialog.show();
        // The request is signed with an MD5 over the tenant id, the transaction number and a fixed
        // suffix, joined in that order. For example, id 7 and number "T1" hash the text "7T1"
        // followed by the suffix; queryRefund signs the same way with its own number.
        long id = UserManager.getUser().getTenant().getId();
        Map<String, Object> p = new HashMap<>();
        p.put("tenantId", id);
        String md5 = MD5.Md5(id + no + "SIGN_SALT_PLACEHOLDER");
        p.put("key", md5);
        p.put("transactionSn", no);
        new XRequest(activity, "aliwx/refund.jhtml", "POST", p).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getJSONObject("message").getString("type").equals("success")) {
                        // State "0000" means the refund request was accepted. In that case
                        // result_sn goes to the handler, which starts polling with it while the
                        // dialog stays open. Any other state shows result_msg and closes the
                        // dialog.
                        if (obj.getJSONObject("data").getString("result_state").equals("0000")) {
                            // 交给handler查询退款结果
                            String sn = obj.getJSONObject("data").getString("result_sn");
                            Message message = Message.obtain();
                            Bundle bundle = new Bundle();
                            bundle.putString("no", sn);
                            message.setData(bundle);
                            handler.sendMessage(message);
                        } else {
                            showToast(obj.getJSONObject("data").getString("result_msg"));
                            dialog.close();
                        }
                    } else {
                        dialog.close();
                        showToast(obj.getJSONObject("message").getString("content"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                activity.showToast("数据解析异常");
                dialog.close();
            }
        }).execute();

    }

    /**
     * Polls the refund state for a serial number and keeps the loading dialog from refund open
     * until the state is final.
     */
    private void queryRefund(String no) {
        long id = UserManager.getUser().getTenant().getId();
        Map<String, Object> p = new HashMap<>();
        p.put("tenantId", id);
        String md5 = MD5.Md5(id + no + "SIGN_SALT_PLACEHOLDER");
        p.put("key", md5);
        p.put("paySn", no);
        new XRequest(activity, "aliwx/queryRefund.jhtml", "POST", p).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                BackMoneyInfo info = new Gson().fromJson(result, BackMoneyInfo.class);
                if (info.getMessage().getType().equals("success")) {
                    String state = info.getData().getResult_state();
                    // These checks use contains, not equals, so any state text holding "0000"
                    // counts as success and any holding "0001" as failure. On success the cashier
                    // chain is reloaded so the card reflects the refund.
                    if (state.contains("0000")) {
                        showToast("退款成功");
                        setShouYin();
                        dialog.close();
                    } else if (state.contains("0001")) {
                        showToast("退款失败");
                        dialog.close();
                    } else {
                        // 结果未定，继续查询
                        Message message = Message.obtain();
                        // The same number is posted again with no delay, and the handler calls
                        // queryRefund once more. Polling therefore repeats until a final state, a
                        // non-success message or a failed request.
                        Bundle bundle = new Bundle();
                        bundle.putString("no", no);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }
                } else {
                    dialog.close();
                    showToast(info.getMessage().getContent());
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                dialog.close();
                activity.showToast("数据解析异常");
            }
        }).execute();

    }

    /**
     * Each message carries a refund serial under "no", and handling it issues one queryRefund
     * call; refund and queryRefund drive the polling loop only through this handler. The
     * no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String sn = msg.getData().getString("no");
            queryRefund(sn);
        }
    };

    /**
     * Posts an empty parameter map to the given path and toasts the server's message content
     * whether or not the type is "success".
     */
    private void setType(String path) {
        Map<String, Object> p = new HashMap<>();
        new XRequest(activity, path, "POST", p).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getJSONObject("message").getString("type").equals("success")) {
                        showToast(obj.getJSONObject("message").getString("content"));
                    } else {
                        showToast(obj.getJSONObject("message").getString("content"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                activity.showToast("数据解析异常");
            }
        }).execute();

    }

    private void coupon(String no) {
        Map<String, Object> p = new HashMap<>();
        p.put("no", no);
        // Posts the scanned number as "no". The result screen opens with the response's message
        // type and content whatever they are.
        new XRequest(activity, "member/coupon/bound.jhtml", "POST", p).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                RedTuiGuangBoundEntity response = new Gson().fromJson(result, RedTuiGuangBoundEntity.class);
                Intent intent = new Intent(activity, StatResultActivity.class);
                Log.e("asdsad", response.getMessage().getType() + "..." + response.getMessage().getContent());
                intent.putExtra("Type", response.getMessage().getType());
                intent.putExtra("Message", response.getMessage().getContent());
                // Request code 100 makes onActivityResult reopen the scanner when this screen
                // closes. getUserData is sent right after, without waiting for the screen.
                startActivityForResult(intent, 100);
                // 刷新用户数据
                getUserData();
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                activity.showToast("数据解析异常");
            }
        }).execute();
    }

    private void getMember(String no) {
        Map<String, Object> p = new HashMap<>();
        p.put("no", no);
        // Sends the number as a GET parameter and toasts the server's message content on either
        // outcome.
        new XRequest(activity, "member/consumer/becomevip.jhtml", "GET", p).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                DataInfo info = new Gson().fromJson(result, DataInfo.class);
                if (info.getMessage().getType().equals("success")) {
                    showToast(info.getMessage().getContent());
                } else {
                    showToast(info.getMessage().getContent());
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                activity.showToast("数据解析异常");
            }
        }).execute();
    }

    // 核销
    private void verification(String code) {
        Map<String, Object> p = new HashMap<>();
        p.put("code", code);
        new XRequest(activity, "member/redPacket/verification.jhtml", "GET", p).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                try {
                    HongbaoHexiaoEntity hongbaoHexiaoEntity = new Gson().fromJson(result, HongbaoHexiaoEntity.class);
                    String type = hongbaoHexiaoEntity.getMessage().getType();
                    // Only a "success" type opens the screen, which receives the raw response text
                    // and the scanned code rather than the parsed entity. Gson parse errors are
                    // caught and given their own toast, apart from a non-success reply.
                    if ("success".equals(type)) {
                        Intent intent = new Intent(activity, HongbaoHexiaoActivity.class);
                        intent.putExtra("data", result);
                        intent.putExtra("code", code);
                        startActivity(intent);
                    } else {
                        activity.showToast("二维码无效");
                    }
                } catch (JsonSyntaxException e) {
                    activity.showToast("服务器数据异常");
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                activity.showToast("数据解析异常");
            }
        }).execute();
    }

    // 刷新用户信息
    private void getUserData() {
        Map<String, Object> p = new HashMap<>();
        new XRequest(activity, "member/redPacket/extension/bouns.jhtml", "GET", p).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                // Logs the raw body. Parse errors are caught and logged, so a malformed reply
                // never reaches the caller.
                Log.e("result", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    jsonObject.getJSONObject("data");
                } catch (Exception e) {
                    Log.e("asd", "解析异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
            }
        }).execute();
    }

    // 自动取货扫码
    private void PickUpGoods(String no) {
        Map<String, Object> p = new HashMap<>();
        p.put("sn", no);
        // Looks up an order by the scanned serial, sent as "sn".
        new XRequest(activity, "member/trade/scanView.jhtml", "GET", p).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                try {
                    OrderDetailEntity entity = new Gson().fromJson(result, OrderDetailEntity.class);
                    if (entity.getMessage().getType().equals("success")) {
                        // 扫码后直接跳转到订单详情界面
                        Intent intent = new Intent(activity, OrderDetailActivity.class);
                        intent.putExtra("type", 3); // 取货
                        // The id is sent as a String built by concatenation, so the receiving
                        // screen must read it as a string extra.
                        intent.putExtra("id", "" + entity.getData().getId());
                        intent.putExtra("saomiao_type", 1); // 自动扫码
                        startActivity(intent);
                    } else {
                        showToast(entity.getMessage().getContent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                activity.showToast("请检查网络");
            }
        }).execute();
    }
}
