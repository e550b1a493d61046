/*
 * Exposes one method to JavaScript in a WebView that turns a menu key into an app screen and
 * starts it. Thirteen keys start an activity directly, and flow_statistics chooses a web page from
 * the saved user role. freight_manager first fetches the current free-shipping promotion, then
 * opens either its detail screen or the setup screen. The context both starts activities and, for
 * that fetch, is cast to BaseActivity, so the freight path needs a BaseActivity.
 */
package com.selrira.rongyigoumanager.interf;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.selrira.rongyigoumanager.activity.BaseActivity;
import com.selrira.rongyigoumanager.activity.OrderMainActivity;
import com.selrira.rongyigoumanager.activity.SettlementActivity;
import com.selrira.rongyigoumanager.activity.StoresMainActivity;
import com.selrira.rongyigoumanager.activity.TaskManagerActivity;
import com.selrira.rongyigoumanager.activity.dataTongji.DataMemberTongJiActivity;
import com.selrira.rongyigoumanager.activity.good.GoodsActivity;
import com.selrira.rongyigoumanager.activity.marketing.BuyGiftActivity;
import com.selrira.rongyigoumanager.activity.marketing.CoalitionActivity;
import com.selrira.rongyigoumanager.activity.marketing.DJQMainActivity;
import com.selrira.rongyigoumanager.activity.marketing.DiscountActivity;
import com.selrira.rongyigoumanager.activity.marketing.FullMainSettedActivity;
import com.selrira.rongyigoumanager.activity.marketing.FullPackageActivity;
import com.selrira.rongyigoumanager.activity.redEnvelope.RedListActivity;
import com.selrira.rongyigoumanager.activity.salesStatistics.SalesStatisticsActivity;
import com.selrira.rongyigoumanager.activity.yp.BaseWebviewActivity;
import com.selrira.rongyigoumanager.model.FullPackgeNewEntity;
import com.selrira.rongyigoumanager.net.HttpRequest;
import com.selrira.rongyigoumanager.net.XRequest;
import com.selrira.rongyigoumanager.util.SharedUtil;

import java.util.HashMap;
import java.util.Map;

public class AndroidInterf {
    private static final String TAG = AndroidInterf.class.getSimpleName();
    private Context mContext;
    private WebView mWebView;

    public AndroidInterf(Context mContext, WebView mWebView) {
        this.mContext = mContext;
        this.mWebView = mWebView;
    }

    /**
     * Android calls JavascriptInterface methods on a WebView background thread, not the main
     * thread. A key that matches no case does nothing, and a null str makes the string switch
     * throw NullPointerException.
     */
    @JavascriptInterface
    public void totalAndroid(String str) {
        switch (str) {
            case "tenant": {
                Intent mIntent = new Intent(mContext, StoresMainActivity.class);
                mContext.startActivity(mIntent);
                break;
            }
            case "trade": {
                Intent mIntent = new Intent(mContext, OrderMainActivity.class);
                mContext.startActivity(mIntent);
                break;
            }
            case "goods": {
                Intent mIntent = new Intent(mContext, GoodsActivity.class);
                mContext.startActivity(mIntent);
                break;
            }
            case "task": {
                Intent mIntent = new Intent(mContext, TaskManagerActivity.class);
                // The task screen is always started with extra type set to 1 from this path.
                mIntent.putExtra("type", 1);
                mContext.startActivity(mIntent);
                break;
            }
            // trade_statistics opens the same order screen as trade.
            case "trade_statistics": {
                Intent mIntent = new Intent(mContext, OrderMainActivity.class);
                mContext.startActivity(mIntent);
                break;
            }
            case "flow_statistics": {
                Intent intent = new Intent(mContext, BaseWebviewActivity.class);
                // The role is matched by substring: a role containing 店主 gets the all-stores page,
                // checked first, and otherwise one containing 店长 gets the manager page. With no
                // saved role or no match, the intent carries only the title and no url extra.
                String roleStr = SharedUtil.getString("user_role");
                if (roleStr != null) {

                    if (roleStr.contains("店主")) {
                        intent.putExtra("url", "https://www.shop-portal.example/app/census/indexAll.html");
                    } else if (roleStr.contains("店长")) {
                        intent.putExtra("url", "https://www.shop-portal.example/app/census/index.html?userType=manager");
                    }
                }
                intent.putExtra("title", "流量统计");
                mContext.startActivity(intent);
                break;
            }
            case "member_statistics": {
                Intent intent = new Intent(mContext, DataMemberTongJiActivity.class);
                mContext.startActivity(intent);
                break;
            }
            case "sales_statistics": {
                Intent intent = new Intent(mContext, SalesStatisticsActivity.class);
                mContext.startActivity(intent);
                break;
            }
            case "coupon_manager": { //优惠券
                Intent intent = new Intent(mContext, DJQMainActivity.class);
                mContext.startActivity(intent);
                break;
            }
            case "seckill_manager": { //限时秒杀
                Intent intent = new Intent(mContext, DiscountActivity.class);
                mContext.startActivity(intent);
                break;
            }
            // No intent is built here, because the target screen depends on the reply of a network
            // request.
            case "freight_manager":  //满包邮
                setfreight();
                break;
            case "union_manager": { //店铺联盟
                Intent intent = new Intent(mContext, CoalitionActivity.class);
                mContext.startActivity(intent);
                break;
            }
            case "buyfree_manager": { //超值换购
                Intent intent = new Intent(mContext, BuyGiftActivity.class);
                mContext.startActivity(intent);
                break;
            }
            case "bonus_manager": { //红包
                Intent intent = new Intent(mContext, RedListActivity.class);
                mContext.startActivity(intent);
                break;
            }

            case "settlement_statistics": {
                Intent intent = new Intent(mContext, SettlementActivity.class);
                mContext.startActivity(intent);
                break;
            }
        }
    }

    /**
     * Asks for page 1, of at most 10 entries, of the mail-type promotions.
     */
    private void setfreight() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "mail");
        params.put("pageNumber", "1");
        params.put("pageSize", "10");
        // The cast throws ClassCastException when the context is not a BaseActivity.
        new XRequest((BaseActivity) mContext, "member/promotion/list.jhtml", "GET", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                // The reply must parse to an entity with a data object, or the getters below
                // throw. A non-empty name means a promotion exists, so its id, name and price go
                // to the detail screen; an empty or null name opens the setup screen instead.
                FullPackgeNewEntity entity = new Gson().fromJson(result, FullPackgeNewEntity.class);
                Intent intent;
                if (!TextUtils.isEmpty(entity.getData().getName())) {
                    intent = new Intent(activity, FullPackageActivity.class);
                    intent.putExtra("id", entity.getData().getId());
                    intent.putExtra("name", entity.getData().getName());
                    intent.putExtra("price", entity.getData().getPrice());
                } else {
                    intent = new Intent(activity, FullMainSettedActivity.class);
                }
                mContext.startActivity(intent);
            }

            @Override
            public void onFail(BaseActivity activity, int errorCode) {
                // On failure only a toast appears and no screen opens.
                activity.showToast("获取数据失败！");
            }
        }).execute();
    }
}
