/*
 * Shows a service agreement read from an asset file and lets the tenant open or leave the tamPo
 * service on the server. onCreate reads the boolean argument, shows a progress dialog, reads the
 * asset on a worker thread, then posts the text and the dialog dismissal through mHandler.
 * onCreateView binds the views and click handlers, and onActivityCreated labels the button from
 * isTamPo. A button click needs the checkbox ticked, and leaving also needs a confirmation.
 * postData then sends YES or FALSE, and every success callback finishes the activity.
 */
package com.selrira.rongyigoumanager.fragment.storesManager;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrira.rongyigoumanager.Constant;
import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.dialog.CustomDialog;
import com.selrira.rongyigoumanager.dialog.CustomProgressDialog;
import com.selrira.rongyigoumanager.fragment.BaseFragment;
import com.selrira.rongyigoumanager.net.BaseRequestListener;
import com.selrira.rongyigoumanager.net.XRequest;
import com.selrira.rongyigoumanager.util.UserManager;
import com.selrira.rongyigoumanager.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class SecuredOneFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Argument key for whether the service is already open; onCreate copies it into isTamPo.
     */
    private static final String ARG_PARAM1 = "param1";

    @BindView(R.id.security_deal_text)
    TextView securityDealText;
    @BindView(R.id.read_and_agree)
    CheckBox readAndAgree;
    @BindView(R.id.deal_agreement_text)
    TextView dealAgreementText;
    @BindView(R.id.tamPo)
    Button tamPo;

    /**
     * True when the service is open; it picks the button label and whether a click leaves, with a
     * confirmation, or opens.
     */
    private boolean isTamPo;
    /**
     * Written by the worker thread in onCreate and null until that read finishes, so it may still
     * be null when onResume runs.
     */
    private String securityStr;
    /**
     * Also used as the fragment tag of the progress dialog, which is how onCreate finds an
     * existing one.
     */
    private String TAG = "SecuredOneFragment";
    private DialogFragment dialogFragment;
    /**
     * Holds YES or FALSE, the value sent as the tamPo parameter; onReasonClick sets it just before
     * postData reads it.
     */
    private String flag = "";

    /**
     * Pass true when the service is already open, so the button offers to exit instead of to open.
     */
    public static SecuredOneFragment newInstance(boolean param1) {
        SecuredOneFragment fragment = new SecuredOneFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    private void initEvent() {
        tamPo.setOnClickListener(this);
        dealAgreementText.setOnClickListener(this);
    }

    private void initWidget() {
        // Runs after onCreate has read isTamPo from the arguments, so the label matches the
        // current state.
        tamPo.setText(getResources().getString(isTamPo ? R.string.exit_security_deal : R.string.open_security_deal));
        tamPo.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_securd_one, container, false);
        // Binding must come before initEvent, which sets listeners on the bound fields.
        ButterKnife.bind(this, view);
        initEvent();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initWidget();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isTamPo = getArguments().getBoolean(ARG_PARAM1, false);
        }
        // The progress dialog covers the background asset read and is dismissed from the posted
        // runnable once the text is set. After a recreation it is the restored one.
        dialogFragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(TAG);
        if (dialogFragment == null) {
            dialogFragment = CustomProgressDialog.newInstance("");
            dialogFragment.show(activity.getSupportFragmentManager(), TAG);
        }
        // The asset is read off the main thread, and only the posted runnable touches the view and
        // the dialog.
        new Thread(new Runnable() {
            @Override
            public void run() {
                securityStr = Utils.readAssetsFile(activity, "securityDeal.txt");
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        securityDealText.setText(securityStr);
                        dialogFragment.dismiss();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deal_agreement_text:
                // Sets the shared secured marker, then replaces this page with SecuredTwoFragment;
                // the back stack entry lets Back return here.
                Constant.isSecured = 1;
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                SecuredTwoFragment fragment = new SecuredTwoFragment();
                transaction.addToBackStack("tag");
                transaction.replace(R.id.secured_fragment_content, fragment).commit();
                break;
            case R.id.tamPo:
                onReasonClick();
                break;
        }
    }

    private void postData(String flag) {
        Map<String, Object> params = new HashMap<>();
        params.put("tamPo", flag);
        // id is the current tenant's numeric id, concatenated into a string.
        params.put("id", UserManager.getUser().getTenant().getId() + "");
        new XRequest(activity, "member/tenant/update.jhtml", "POST", params).setOnRequestListener(new BaseRequestListener<String>() {
            @Override
            public void success(String response) {
                // Only the exact body "success" updates isTamPo and shows the open or exit toast;
                // any other body is itself shown as a toast, and in both cases the activity
                // finishes.
                if ("success".equals(response)) {
                    if ("YES".equals(flag)) {
                        activity.showToast("开通成功！", true);
                        isTamPo = true;
                    } else {
                        activity.showToast("退出成功！", true);
                        isTamPo = false;
                    }
                } else {
                    activity.showToast(response);
                }
                activity.finish();
            }

            @Override
            public void fail(int errorCode) {
                // On failure the error is logged and told, and the screen stays open.
                Log.e(TAG, "数据解析异常");
                activity.showToast("YES".equals(flag) ? "开通失败！" : "退出失败！", true);
            }
        }).execute();
    }

    private void onReasonClick() {
        if (!readAndAgree.isChecked()) {
            activity.showToast("请勾选同意服务约定");
        } else if (isTamPo) {
            flag = "FALSE";
            CustomDialog.Builder builder = new CustomDialog.Builder(
                    getActivity());
            builder.setMessage(getResources().getString(R.string.security_deal_hint));
            builder.setTitle("提示");
            builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    postData(flag);
                }
            });
            builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            // With the service closed, a click opens it at once, with no confirmation.
            flag = "YES";
            postData(flag);
        }
    }

    /**
     * Created with no looper argument, so it runs posted work on the looper of the thread that
     * constructs the fragment.
     */
    protected Handler mHandler = new Handler();

    @Override
    public void onResume() {
        super.onResume();
        // Sets the text again on each resume; until the background read ends this sets null, which
        // shows no text.
        securityDealText.setText(securityStr);
    }
}
