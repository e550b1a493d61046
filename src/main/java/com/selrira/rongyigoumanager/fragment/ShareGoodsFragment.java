/*
 * Shows a paged list of ShareGoods rows for the tenant of the user held by UserManager, and lets a
 * row hand its goods back to the hosting activity. The base list calls prepareRequest with a page
 * number and turns each reply into rows through requestFinish. The adapter is built in
 * onActivityCreated with the fromchat argument and reports two row events through its listener.
 * One event reruns request(). The other asks the server for share data for one goods id and, on a
 * success reply, sets that data as the activity result and finishes the activity.
 */
package com.selrira.rongyigoumanager.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.selrira.rongyigoumanager.activity.BaseActivity;
import com.selrira.rongyigoumanager.activity.ShareGoodsActivity;
import com.selrira.rongyigoumanager.adapter.ShareGoodsAdapter;
import com.selrira.rongyigoumanager.model.ShareProductEntity;
import com.selrira.rongyigoumanager.model.monitor.ShareGoods;
import com.selrira.rongyigoumanager.net.HttpRequest;
import com.selrira.rongyigoumanager.net.XRequest;
import com.selrira.rongyigoumanager.util.UserManager;
import com.selrira.rongyigoumanager.util.Utils;
import com.selrira.rongyigoumanager.view.xlistview.BaseListFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareGoodsFragment extends BaseListFragment<ShareGoods> {

    private ShareGoodsAdapter adapter;
    private int index;
    private ShareGoodsActivity activity;
    /**
     * Read from the arguments, so each instance keeps its own value, also when restored.
     */
    private boolean fromChat =false;

    /**
     * Both values go into the arguments bundle, so they survive re-creation; onActivityCreated
     * reads fromchat back from it.
     */
    public static ShareGoodsFragment newInstance(int type , boolean fromChat) {
        ShareGoodsFragment goodsFragment = new ShareGoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putBoolean("fromchat", fromChat);
        goodsFragment.setArguments(bundle);
        return goodsFragment;
    }

    /**
     * Keeps the host only when it is a ShareGoodsActivity; any other host leaves the field null
     * instead of failing the attach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            activity = (ShareGoodsActivity) context;
        } catch (ClassCastException ex) {
            activity = null;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getArguments() is null on an instance created without newInstance, so these reads would
        // throw a NullPointerException.
        index = getArguments().getInt("index", 0);
        fromChat = getArguments().getBoolean("fromchat");
        adapter = new ShareGoodsAdapter(getActivity(), - 1, 0 ,fromChat);
        setAdapter(adapter);
        adapter.setguanzhuListener(new ShareGoodsAdapter.guanzhuListener() {
            @Override
            public void postguuanZhu() {
                request();
            }

            @Override
            public void postShareOnChat(ShareGoods shareGoods) {
                Map<String, Object> map = new HashMap<>();
                map.put("type", "weixin");
                map.put("id", shareGoods.getId());

                new XRequest((BaseActivity) getActivity(), "member/product/share.jhtml", "GET", map)
                        .setOnRequestListener(new HttpRequest.OnRequestListener() {
                            @Override
                            public void onSuccess(BaseActivity activity, String result) {
                                try {
                                    JSONObject obj = new JSONObject(result);

                                    // Reading "message" with org.json first means a reply without
                                    // a message object, or one that is not JSON, throws
                                    // JSONException and ends here before Gson runs.
                                    JSONObject message = obj.getJSONObject("message");
                                    Gson gson = new Gson();
                                    ShareProductEntity shareProductEntity = gson.fromJson(result, ShareProductEntity.class);
                                    // Only a message type of "success" closes the screen; the
                                    // result intent carries the goods id and the parsed data under
                                    // RESULT_OK, for whichever caller started this activity for a
                                    // result.
                                    if (shareProductEntity.getMessage().getType().equals("success")) {
                                        ShareProductEntity.DataBean data = shareProductEntity.getData();
                                        Intent intent = new Intent();
                                        intent.putExtra("goodid", shareGoods.getId());
                                        intent.putExtra("shareproductentity", data);
                                        activity.setResult(Activity.RESULT_OK, intent);
                                        activity.finish();
                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // A failed request is ignored: the screen stays open and no result is
                            // set.
                            @Override
                            public void onFail(BaseActivity activity, int statusCode) {

                            }
                        }).execute();

            }
        });
    }


    @Override
    protected XRequest prepareRequest(int pageNum) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNumber", pageNum);
        // The tenant id is sent as a string built from the user's tenant; pageNumber is whatever
        // page the base list asks for.
        params.put("tenantId", "" + UserManager.getUser().getTenant().getId());

        return new XRequest((BaseActivity) getActivity(), "member/my/shareProduct.jhtml", "GET", params)
                .setBackstage(true);
    }

    @Override
    protected List<ShareGoods> requestFinish(String result) {
        return Utils.getListFromMixedData((BaseActivity) getActivity(), result, ShareGoods.class);
    }

}
