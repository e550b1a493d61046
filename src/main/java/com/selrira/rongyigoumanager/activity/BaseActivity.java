package com.selrira.rongyigoumanager.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.selrira.rongyigoumanager.R;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: the shared title bar (back, title or two radio buttons, up to two
 * icons and a text on the right) above the screen's own body, toasts, a progress dialog and a
 * progress image over the body.
 */
public class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected Handler handler;
    /** The title's two radio buttons rbtn_left / rbtn_right. */
    protected View mTabRLRoot;
    protected LinearLayout mIbFinish;

    private TextView mTvTitle;
    private RadioButton mRbtnLeft;
    private RadioButton mRbtnRight;
    private ImageView mIv;
    private ImageView qrod;
    private TextView mTv;
    private View mProgressImg;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        handler = new Handler();
    }

    /**
     * Shows the layout under the title bar and binds the screen's views.
     */
    public void setbodyView(int layoutRes) {
        setContentView(R.layout.activity_base);
        mIbFinish = (LinearLayout) findViewById(R.id.ib_finish);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTabRLRoot = findViewById(R.id.rl_title_tab);
        mRbtnLeft = (RadioButton) findViewById(R.id.rbtn_left);
        mRbtnRight = (RadioButton) findViewById(R.id.rbtn_right);
        mIv = (ImageView) findViewById(R.id.iv_title_state);
        qrod = (ImageView) findViewById(R.id.iv_title_qrod);
        mTv = (TextView) findViewById(R.id.tv_title_state);
        mProgressImg = findViewById(R.id.pb_base_progress);
        ViewGroup body = (ViewGroup) findViewById(R.id.fl_base_body);
        getLayoutInflater().inflate(layoutRes, body, true);
        // A screen that handles clicks gets the back tap; when its handler neither left the
        // screen nor went back a step, the tap closes the screen.
        mIbFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseActivity.this instanceof View.OnClickListener) {
                    int steps = getSupportFragmentManager().getBackStackEntryCount();
                    ((View.OnClickListener) BaseActivity.this).onClick(v);
                    if (isFinishing() || steps != getSupportFragmentManager().getBackStackEntryCount()) {
                        return;
                    }
                }
                finish();
            }
        });
        ButterKnife.bind(this);
    }

    public void setTitleVisible() {
        mTvTitle.setVisibility(View.VISIBLE);
    }

    public void setTitleStr(String title) {
        mTvTitle.setText(title);
        mTvTitle.setVisibility(View.VISIBLE);
    }

    public void setTitleStr(int strRes) {
        setTitleStr(getString(strRes));
    }

    public void setBackGone() {
        mIbFinish.setVisibility(View.GONE);
    }

    public void setMIvState(int drawableRes, View.OnClickListener listener) {
        mIv.setImageResource(drawableRes);
        mIv.setOnClickListener(listener);
        mIv.setVisibility(View.VISIBLE);
    }

    public void setQrodState(int drawableRes, View.OnClickListener listener) {
        qrod.setImageResource(drawableRes);
        qrod.setOnClickListener(listener);
        qrod.setVisibility(View.VISIBLE);
    }

    public void setMTvState(String text, View.OnClickListener listener) {
        mTv.setText(text);
        mTv.setOnClickListener(listener);
        mTv.setVisibility(View.VISIBLE);
    }

    public void setMTvStateGone() {
        mTv.setVisibility(View.GONE);
    }

    /**
     * Shows the two radio buttons in place of the title, the left one checked.
     */
    public void setRadioGroup(String left, String right) {
        mRbtnLeft.setText(left);
        mRbtnRight.setText(right);
        mTvTitle.setVisibility(View.GONE);
        mTabRLRoot.setVisibility(View.VISIBLE);
        setRadioLeftButtonColor();
    }

    public void setRadioGroup(String left, String right, View.OnClickListener listener) {
        setRadioGroup(left, right);
        mRbtnLeft.setOnClickListener(listener);
        mRbtnRight.setOnClickListener(listener);
    }

    /**
     * type: the checked button, 1 left, 2 right.
     */
    public void setRadioGroupWithType(String left, String right, View.OnClickListener listener, int type) {
        setRadioGroup(left, right, listener);
        if (type == 2) {
            setRadioRightButtonColor();
        }
    }

    public void setRadioLeftButtonColor() {
        mRbtnLeft.setChecked(true);
        mRbtnLeft.setTextColor(ContextCompat.getColor(this, R.color.white));
        mRbtnRight.setTextColor(ContextCompat.getColor(this, R.color.colorYellow));
    }

    public void setRadioRightButtonColor() {
        mRbtnRight.setChecked(true);
        mRbtnRight.setTextColor(ContextCompat.getColor(this, R.color.white));
        mRbtnLeft.setTextColor(ContextCompat.getColor(this, R.color.colorYellow));
    }

    /**
     * Sets the listener on each of the ids, looked up in root, or in the screen when root is null.
     */
    public void bindOnClick(View root, int[] ids, View.OnClickListener listener) {
        for (int id : ids) {
            (root != null ? root.findViewById(id) : findViewById(id)).setOnClickListener(listener);
        }
    }

    public void showToast(String msg) {
        showToast(msg, false);
    }

    /**
     * isLong: shown for longer, e.g. when the screen closes right after.
     */
    public void showToast(String msg, boolean isLong) {
        Toast.makeText(getApplicationContext(), msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog() {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void removeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showProgressImg() {
        mProgressImg.setVisibility(View.VISIBLE);
    }

    public void hideProgressImg() {
        mProgressImg.setVisibility(View.GONE);
    }

    /**
     * Tells that a permission was refused and offers the app's settings page to grant it.
     */
    public void showDeniedDialog(String msg) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.permission_denied)
                .setMessage(msg)
                .setPositiveButton(R.string.go_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null)));
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }

    public void ChangeActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}
