package com.selrira.rongyigoumanager.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.selrira.rongyigoumanager.Constant;
import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.TiaohuoApplication;
import com.selrira.rongyigoumanager.activity.yp.ShareWebActivity;
import com.selrira.rongyigoumanager.db.manager.MemberDaoOpe;
import com.selrira.rongyigoumanager.dialog.HomeMessageDialog;
import com.selrira.rongyigoumanager.dialog.UpdateDialog;
import com.selrira.rongyigoumanager.fragment.home.ConversationFragment;
import com.selrira.rongyigoumanager.fragment.home.HomeFragment;
import com.selrira.rongyigoumanager.fragment.home.JiaHaoFragment;
import com.selrira.rongyigoumanager.fragment.home.MyPagerFragment;
import com.selrira.rongyigoumanager.fragment.home.VipPagerFragment;
import com.selrira.rongyigoumanager.model.StoresIdEntity;
import com.selrira.rongyigoumanager.model.SystemMessgeEntity;
import com.selrira.rongyigoumanager.model.VersionEntity;
import com.selrira.rongyigoumanager.net.BaseRequestListener;
import com.selrira.rongyigoumanager.net.HttpRequest;
import com.selrira.rongyigoumanager.net.XRequest;
import com.selrira.rongyigoumanager.receiver.MessageService;
import com.selrira.rongyigoumanager.util.CacheManage;
import com.selrira.rongyigoumanager.util.SharedUtil;
import com.selrira.rongyigoumanager.util.UIUtil;
import com.selrira.rongyigoumanager.util.UserManager;
import com.selrira.rongyigoumanager.util.Utils;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Hosts five tab fragments in fragment_content. Each is created on first selection and then only
 * hidden or shown, never replaced, so a tab keeps its state while another one is visible.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.fragment_content)
    FrameLayout fragmentContent;
    @BindView(R.id.rg_group_home_im)
    ImageView rgGroupHomeIm;
    @BindView(R.id.rg_group_home_tv)
    TextView rgGroupHomeTv;
    @BindView(R.id.rg_group_home)
    LinearLayout rgGroupHome;
    @BindView(R.id.rg_group_vip_im)
    ImageView rgGroupVipIm;
    @BindView(R.id.rg_group_vip_tv)
    TextView rgGroupVipTv;
    @BindView(R.id.rg_group_vip)
    LinearLayout rgGroupVip;
    @BindView(R.id.rg_group_huihua_im)
    ImageView rgGroupHuihuaIm;
    @BindView(R.id.rg_group_huihua_tv)
    TextView rgGroupHuihuaTv;
    @BindView(R.id.rg_group_huihua)
    LinearLayout rgGroupHuihua;
    @BindView(R.id.rg_group_yingxiao_tv)
    ImageView rgGroupYingxiaoTv;
    @BindView(R.id.rg_group_yingxiao)
    LinearLayout rgGroupYingxiao;
    @BindView(R.id.rg_group_me_im)
    ImageView rgGroupMeIm;
    @BindView(R.id.rg_group_me_tv)
    TextView rgGroupMeTv;
    @BindView(R.id.rg_group_me)
    LinearLayout rgGroupMe;
    private JiaHaoFragment ypf;
    private VipPagerFragment vpf;
    private MyPagerFragment mpf;
    private HomeFragment hpf;
    private ConversationFragment cvf;
    private FragmentManager fm;
    private FragmentTransaction ft;
    @BindView(R.id.iv_message_dot)
    ImageView ivMessageDot;
    /**
     * Index of the last tab passed to setSelectTab, from 0 to 4 as listed on that method.
     */
    private int tab;
    /**
     * Set to true only when tab 3 is selected and cleared by the other tab clicks. While true,
     * tapping that tab again opens ShareWebActivity instead of reselecting it.
     */
    private boolean isfirst = false;
    /**
     * Becomes true after the first successful identity fetch, so onResume calls getIdInfo only
     * until one succeeds.
     */
    private boolean first = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_main);
        TiaohuoApplication.addActivity(this);
        setTitleVisible();
        // The version check runs only from the grant callback, so a denied storage permission also
        // skips the update prompt.
        CheckPermissions();
        initView();
        // Started on every onCreate, including when the activity is recreated.
        startService(new Intent(this, MessageService.class));
        // Only the "article" extra is tested; the image and title extras may be null when absent.
        if (getIntent().hasExtra("article")) {
            String articleUrl = getIntent().getStringExtra("article");
            String imageUrl = getIntent().getStringExtra("image");
            String title = getIntent().getStringExtra("title");
            showMessageDialog(imageUrl,articleUrl,title);
        }
    }

    private void showNotification() {
        Log.e("tag_z", "main_this");
        new XRequest(MainActivity.this, "member/generationOrder/notify/async/20200326157864.jhtml", 0).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                Log.e("tag_z", "main_this,success");
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                Log.e("tag_z", "main_this,error");
            }
        }).execute();
    }

    private void CheckPermissions() {
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        // permission is granted
                        checkVision();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        showDeniedDialog("需要存储权限");
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Continues straight to the system prompt without showing a custom
                        // rationale first.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read from the launch intent and then taken off it, so the flag picks the tab once and a
        // later return keeps the user's tab. Flag 4 maps to tab 2, not tab 4.
        int loginFlag = getIntent().getIntExtra("userloginflag", 0);
        getIntent().removeExtra("userloginflag");
        if (loginFlag == 1) {
            setSelectTab(1);
        } else if (loginFlag == 3) {
            setSelectTab(3);
        } else if (loginFlag == 4) {
            setSelectTab(2);
        } else {
            // Any other flag value, including a missing one, runs the identity fetch (until one
            // succeeds) and refreshes the badge.
            if (!first) getIdInfo();
            getMessageCount();
        }
    }

    private void getMessageCount() {
        new XRequest(this, "member/message/count.jhtml").setOnRequestListener(new BaseRequestListener<SystemMessgeEntity>() {
            @Override
            public void success(SystemMessgeEntity systemMessgeEntity) {
                int account = systemMessgeEntity.getAccount();
                int message = systemMessgeEntity.getMessage();
                int order = systemMessgeEntity.getOrder();
                int activity = systemMessgeEntity.getActivity();
                int review = systemMessgeEntity.getReview();
                // Sum of the five counters. For example, 0 + 2 + 0 + 1 + 0 = 3 shows the dot.
                // INVISIBLE rather than GONE keeps its layout space.
                int messageCount = account + message + order + activity + review;
                if (messageCount != 0) {
                    ivMessageDot.setVisibility(View.VISIBLE);
                } else {
                    ivMessageDot.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void fail(int code) {

            }
        }).execute();
    }

    /**
     * Init 控件
     */
    public void initView() {
        rgGroupHomeIm.setImageResource(R.mipmap.shouye_2);
        rgGroupVipIm.setImageResource(R.mipmap.huiyuan3);
        rgGroupHuihuaIm.setImageResource(R.mipmap.message);
        rgGroupMeIm.setImageResource(R.mipmap.wode2);
        initEvent();
    }

    /**
     * 事件
     */
    private void initEvent() {
        rgGroupHome.setOnClickListener(this);
        rgGroupVip.setOnClickListener(this);
        rgGroupHuihua.setOnClickListener(this);
        rgGroupYingxiao.setOnClickListener(this);
        rgGroupMe.setOnClickListener(this);
    }

    /**
     * Resets only four tabs. The tab 3 icon is set separately by each case in setSelectTab.
     */
    private void clearColor() {

        rgGroupHomeTv.setTextColor(ContextCompat.getColor(mContext, R.color.text_default));
        rgGroupVipTv.setTextColor(ContextCompat.getColor(mContext, R.color.text_default));
        rgGroupHuihuaTv.setTextColor(ContextCompat.getColor(mContext, R.color.text_default));
        rgGroupMeTv.setTextColor(ContextCompat.getColor(mContext, R.color.text_default));
        rgGroupHomeIm.setImageResource(R.mipmap.shouye_2);
        rgGroupVipIm.setImageResource(R.mipmap.huiyuan3);
        rgGroupHuihuaIm.setImageResource(R.mipmap.message);
        rgGroupMeIm.setImageResource(R.mipmap.wode2);
    }

    @Override
    public void onClick(View view) {
        // Runs for every click handled here, before the switch, so any tab tap refreshes the
        // badge.
        getMessageCount();
        switch (view.getId()) {
            case R.id.rg_group_home:
                isfirst = false;
                setSelectTab(0);
                EventBus.getDefault().post("HomePager");
                break;
            case R.id.rg_group_vip:
                isfirst = false;
                setSelectTab(1);
                EventBus.getDefault().post("vipPager");
                break;
            case R.id.rg_group_yingxiao:
                if (isfirst) {
                    Intent intent = new Intent(this, ShareWebActivity.class);
                    startActivity(intent);
                } else {
                    setSelectTab(3);
                }
                break;
            case R.id.rg_group_huihua:
                isfirst = false;
                setSelectTab(2);
                EventBus.getDefault().post("SysMsgFragment");
                break;
            case R.id.rg_group_me:
                isfirst = false;
                setSelectTab(4);
                EventBus.getDefault().post("MyPager");
                break;
            default:
                break;
        }
    }

    /**
     * Reconciles the locally stored user with the server account, then picks the start tab from
     * the role names.
     */
    private void getIdInfo() {
        new XRequest(this, "member/view.jhtml").setOnRequestListener(new BaseRequestListener<StoresIdEntity>() {
            @Override
            public void success(StoresIdEntity response) {
                first = true;
                long userId = SharedUtil.getLong("user_id");
                // No stored user: clears the stored state and member records and resets memberTime
                // before the new identity is written below.
                if (userId == 0) {
                    SharedUtil.setState();
                    MemberDaoOpe.deleteAllData(MainActivity.this);
                    UserManager.exit();
                    SharedUtil.putLong("memberTime", 0);
                }
                if (userId != 0) {
                    // A different account than the stored one gets the same cleanup, plus its id
                    // and authStatus are written at once.
                    if (userId != response.getId()) {
                        SharedUtil.setState();
                        MemberDaoOpe.deleteAllData(MainActivity.this);
                        SharedUtil.putLong("user_id", response.getId());
                        SharedUtil.putLong("memberTime", 0);
                        SharedUtil.putString("authStatus", response.getAuthStatus());
                        UserManager.exit();
                    }
                }
                // Builds a comma-prefixed list. For example, roles A and B give ",A,B", which is
                // trimmed to "A,B" below.
                StringBuilder dmaoRole = new StringBuilder();
                for (StoresIdEntity.Roles roles : response.getRoles()) {
                    dmaoRole.append(",").append(roles.getName());
                }
                SharedUtil.putLong("user_id", response.getId());
                SharedUtil.putString("user_role", dmaoRole.toString());
                // getTenant() must be non-null here, or this callback throws after the user fields
                // above are already saved.
                SharedUtil.putLong("shopId", response.getTenant().getId());
                SharedUtil.putString("storeName", response.getTenant().getName());
                SharedUtil.putString("authStatus", response.getAuthStatus());
                UserManager.setUser(response);

                String role = dmaoRole.toString();
                if (null == role) {
                    role = "";
                }
                if (role.startsWith(",")) {
                    role = role.substring(1, role.length());
                }
                if (role.endsWith(",")) {
                    role = role.substring(0, role.length() - 1);
                }
                // With no roles, the string is "", and split returns one empty element, so
                // myRoleList holds [""], not an empty list.
                String[] s = role.split(",");
                Constant.myRoleList = Arrays.asList(s);
                CacheManage.save("RoleList", role);
                if (null != role) {
                    // contains runs on the joined string, so a listed name matching inside a
                    // longer role name also selects tab 0. Every other role set lands on tab 3.
                    if (role.contains("店主") || role.contains("店长") || role.contains("收银")) {
                        MainActivity.this.setSelectTab(0);
                    } else {
                        MainActivity.this.setSelectTab(3);
                    }
                }

            }

            @Override
            public void fail(int code) {
                MainActivity.this.showToast("检查网络");
            }
        }).execute();
    }

    /**
     * Hides every fragment created so far, so only the one shown or added later in the same
     * transaction stays visible.
     */
    private void hideFragment(FragmentTransaction ft) {
        if (null != hpf) {
            ft.hide(hpf);
        }
        if (null != vpf) {
            ft.hide(vpf);
        }
        if (null != cvf) {
            ft.hide(cvf);
        }
        if (null != ypf) {
            ft.hide(ypf);
        }
        if (null != mpf) {
            ft.hide(mpf);
        }
    }

    /**
     * 设置Tab选中
     *
     * @param i 0 home，1 VIP，2 Message,3 JiaHao,4 me
     */
    public void setSelectTab(int i) {
        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        hideFragment(ft);
        clearColor();
        tab = i;
        switch (i) {
            case 0:
                if (null == hpf) {
                    hpf = new HomeFragment();
                    ft.add(R.id.fragment_content, hpf);
                } else {
                    ft.show(hpf);
                }
                // The radio header mTabRLRoot is made visible only for tab 2. Every other case
                // hides it.
                mTabRLRoot.setVisibility(View.GONE);
                setMIvState(R.drawable.icon_tab_dianpu, MainActivity.this);
                this.setBackGone();
                rgGroupHomeTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorYellow));
                rgGroupHomeIm.setImageResource(R.mipmap.shouye);
                rgGroupYingxiaoTv.setImageResource(R.mipmap.zhongxiangquan);
                break;
            case 1:
                if (null == vpf) {
                    vpf = new VipPagerFragment();
                    ft.add(R.id.fragment_content, vpf);
                } else ft.show(vpf);
                this.setBackGone();
                mTabRLRoot.setVisibility(View.GONE);
                rgGroupVipTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorYellow));
                rgGroupVipIm.setImageResource(R.mipmap.member_selected);
                rgGroupYingxiaoTv.setImageResource(R.mipmap.zhongxiangquan);
                break;
            case 2:
                if (null == cvf) {
                    cvf = new ConversationFragment();
                    ft.add(R.id.fragment_content, cvf);
                } else {
                    ft.show(cvf);
                }
                setRadioGroup("聊天", "系统");
                this.setBackGone();
                mTabRLRoot.setVisibility(View.VISIBLE);
                rgGroupHuihuaTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorYellow));
                rgGroupHuihuaIm.setImageResource(R.mipmap.message_selected);
                rgGroupYingxiaoTv.setImageResource(R.mipmap.zhongxiangquan);
                break;
            // This case sets no text color, so tab 3's label stays at the default color that
            // clearColor gave it.
            case 3:
                if (null == ypf) {
                    ypf = new JiaHaoFragment();
                    ft.add(R.id.fragment_content, ypf);
                } else ft.show(ypf);
                isfirst = true;
                rgGroupYingxiaoTv.setImageResource(R.mipmap.fabu);
                this.setBackGone();
                mTabRLRoot.setVisibility(View.GONE);
                break;
            case 4:
                if (null == mpf) {
                    mpf = new MyPagerFragment();
                    ft.add(R.id.fragment_content, mpf);
                } else ft.show(mpf);
                this.setTitleStr(R.string.main_activity_me_text);
                this.setBackGone();
                mTabRLRoot.setVisibility(View.GONE);
                rgGroupMeTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorYellow));
                rgGroupMeIm.setImageResource(R.mipmap.wode_selected);
                rgGroupYingxiaoTv.setImageResource(R.mipmap.zhongxiangquan);
                break;
            default:
                break;
        }
        // Tolerates a commit after onSaveInstanceState, which can happen when this is called from
        // a network callback. The change may then be lost if the activity is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * checkversion
     */
    private void checkVision() {
        // Runs only after storage permission is granted. A failed request shows nothing.
        Map<String, Object> params = new HashMap<>();
        params.put("appname", "com.selrira.rongyigoumanager.android");
        params.put("version", Utils.getVersionName(this));
        new XRequest(MainActivity.this, "common/version.jhtml", "GET", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                VersionEntity versioninfo = new Gson().fromJson(result, VersionEntity.class);
                if (versioninfo.getMessage().getType().equals("success")) {
                    VersionEntity.Data info = versioninfo.getData();

                    // Both "wake" and "force" open the same dialog; any other type gives no
                    // prompt.
                    if (info.getType().equals("wake")) {
                        showUplodeDialog(info);
                    } else if (info.getType().equals("force")) {
                        showUplodeDialog(info);
                    }
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {

            }
        }).execute();
    }

    private void showUplodeDialog(final VersionEntity.Data versionInfo) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("升级");
        // Only a forced update gets a message; the other type shows the title alone.
        if (versionInfo.getType().equals("force")) {
            dialog.setMessage("有新版本了,如果不更新,有些优惠功能将无法使用,程序将退出");
        }
        dialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                new UpdateDialog(MainActivity.this, versionInfo, new UpdateDialog.CloseListener() {

                    @Override
                    public void close() {
                        MainActivity.this
                                .showToast("close");
                    }
                }).show();
                dialogInterface.dismiss();
            }
        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Refusing a forced update exits the whole application.
                if (versionInfo.getType().equals("force")) {
                    TiaohuoApplication.exit();
                }
                dialogInterface.dismiss();
            }
        });
        // Not cancelable, so the user has to answer with one of the two buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // exitTime starts at 0, so the first back press always shows the toast. A second press
            // within 2000 ms finishes the activity and exits the application.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                UIUtil.toast(this, "再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                TiaohuoApplication.exit();
            }
            // Consumes the back key, so the default finish behavior never runs for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void showMessageDialog(String imageUrl,String articleUrl,String title){
        HomeMessageDialog messageDialog = new HomeMessageDialog(this,imageUrl,articleUrl,title);
        messageDialog.show();
    }
}
