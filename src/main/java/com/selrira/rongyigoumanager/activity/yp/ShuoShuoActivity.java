/*
 * Shows a member's profile header and a paged list of their posts, using the member id from the
 * "memberId" extra (0 when absent). onResume resets to page 1 and sends two requests. settitle
 * fills the header and then builds the adapter through getExtra, while setHttp loads posts into
 * shuoshuolist. The answers can come in either order, so setHttp touches the adapter only once it
 * exists, and getExtra builds it from the same list. Pull-to-refresh and load-more change
 * pageNumber and call setHttp again; the edit and share buttons open another screen or a share
 * dialog.
 */
package com.selrira.rongyigoumanager.activity.yp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.activity.BaseActivity;
import com.selrira.rongyigoumanager.activity.jiahaoinformation.MyInformationActivity;
import com.selrira.rongyigoumanager.adapter.ypadapter.ShuoShuoListAdapter;
import com.selrira.rongyigoumanager.dialog.ShuoShuoShareMyInfoDialog;
import com.selrira.rongyigoumanager.model.ShareEntity;
import com.selrira.rongyigoumanager.model.info.ImagesBean;
import com.selrira.rongyigoumanager.model.info.JiaHaoFragmentMyInfo;
import com.selrira.rongyigoumanager.model.info.JiaHaoShuoShuoInfo;
import com.selrira.rongyigoumanager.net.BaseRequestListener;
import com.selrira.rongyigoumanager.net.HttpRequest;
import com.selrira.rongyigoumanager.net.XRequest;
import com.selrira.rongyigoumanager.view.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShuoShuoActivity extends BaseActivity {

    private BaseActivity activity;
    private ShuoShuoListAdapter adapter;
    /**
     * One-based page to request next; refresh and onResume set it to 1, and load-more increments
     * it.
     */
    private int pageNumber =1;
    private int pageSize = 10;
    /**
     * Total post count reported by the last non-empty answer; load-more compares the list size
     * against it. While it is still 0 and the list is empty, load-more reports that there is no
     * more data.
     */
    private int total = 0;
    /**
     * Posts of all pages loaded so far, in order; an answer for page 1 clears it before appending.
     */
    private List<JiaHaoShuoShuoInfo.DataBean> shuoshuolist = new ArrayList<>();
    @BindView(R.id.tv_topname)
    TextView tvTopname;
    @BindView(R.id.iv_ismember)
    ImageView ivIsmember;
    @BindView(R.id.tv_dengji)
    TextView tvDengji;
    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.tv_attend)
    TextView tvAttend;
    @BindView(R.id.tv_fensi)
    TextView tvFensi;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.mrl_refresh)
    MaterialRefreshLayout mrlRefresh;
    @BindView(R.id.im_notview)
    LinearLayout imNotview;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_bianji)
    ImageView ivBianji;
    @BindView(R.id.iv_share)
    ImageView ivShare;

    /**
     * Member name from the profile answer; getExtra runs only after settitle has set it.
     */
    private String title = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shuoishuo);
        ButterKnife.bind(this);
        activity = this;
        setMaterialRefreshLayout();
        // The first successful post answer in setHttp removes this dialog.
        showProgressDialog();
        setHttp();
    }

    /**
     * Called only from settitle's success, so every resume creates a new adapter and replaces the
     * list's. With the "myinfo" extra, the edit button is shown as well as share and the title is
     * fixed. Otherwise only share is shown and the title is built from the member's name.
     */
    private void getExtra() {
        if (getIntent().hasExtra("myinfo")) {
            ivBianji.setVisibility(View.VISIBLE);
            ivShare.setVisibility(View.VISIBLE);
             adapter = new ShuoShuoListAdapter(activity,shuoshuolist,"myinfo");
             listview.setAdapter(adapter);
            tvTitle.setText("个人主页");
        } else {
            ivShare.setVisibility(View.VISIBLE);
             adapter = new ShuoShuoListAdapter(activity,shuoshuolist,null);
             listview.setAdapter(adapter);
            tvTitle.setText(title+"的主页");
        }

        // Postion is the post's index in shuoshuolist and pos the image's index inside that post.
        // The gallery gets that post's whole image list plus the starting index.
        adapter.setOnItemGridListClickListener(new ShuoShuoListAdapter.onItemGridListListener() {
            @Override
            public void onGridListClick(int Postion, int pos) {

                JiaHaoShuoShuoInfo.DataBean dataBean = shuoshuolist.get(Postion);
                List<ImagesBean> bean = dataBean.getImages();
                Intent intent = new Intent(activity, GalleryActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("imageUrl", (Serializable) bean);
                mBundle.putInt("index", pos);
                intent.putExtras(mBundle);
                startActivity(intent);




            }
        });


    }

    /**
     * Refresh waits 1 s, requests page 1 and stops the spinner without waiting for the answer.
     * Load-more requests the next page unless all posts are in; for example, with total 25 and
     * pages of 10, pages 2 and 3 are fetched, and at 25 items a toast is shown. Its spinner always
     * stops after 2 s.
     */
    public void setMaterialRefreshLayout() {
        mrlRefresh.setLoadMore(true);
        mrlRefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNumber = 1;
                        setHttp();
                        materialRefreshLayout.finishRefresh();
                    }
                }, 1000);
            }


            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                if (shuoshuolist.size() == total) {
                    showToast("没有更多数据");
                } else {
                    pageNumber++;
                    setHttp();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        materialRefreshLayout.finishRefreshLoadMore();
                    }
                }, 2000);

            }
        });
    }

    /**
     * Sends pageNumber, pageSize and the member id. On a "success" answer the new page is
     * appended; a failure message from the server is shown as a toast.
     */
    private void setHttp() {
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("pageNumber", pageNumber);
        mMap.put("pageSize", pageSize);
        mMap.put("id",getIntent().getLongExtra("memberId",0));
        XRequest mXRequest = new XRequest(activity, "member/contact/guideListNew.jhtml", "GET", mMap);
        mXRequest.setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity aty, String response) {
                removeProgressDialog();
                if (response != null) {
                    Gson mGson = new Gson();
                    JiaHaoShuoShuoInfo mShuoshuolist = mGson.fromJson(response, JiaHaoShuoShuoInfo.class);
                    if (mShuoshuolist.getMessage().getType().equals("success")) {
                        List<JiaHaoShuoShuoInfo.DataBean> data = mShuoshuolist.getData();

                        // An empty first page swaps the list for the empty view and returns early,
                        // so total and the adapter are left as they were.
                        if (pageNumber == 1) {
                            shuoshuolist.clear();
                            if (data == null || data.size() == 0) {
                                mrlRefresh.setVisibility(View.GONE);
                                imNotview.setVisibility(View.VISIBLE);

                                return;
                            }
                        }
                        // Set before appending, so the next load-more compares against the newest
                        // count.
                        total = mShuoshuolist.getPageModel().getTotal();
                        shuoshuolist.addAll(data);
                        // the adapter is created only once the profile request has answered
                        if (adapter != null) {
                            adapter.setMlist(shuoshuolist);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        showToast(mShuoshuolist.getMessage().getContent());
                    }

                }

            }

            @Override
            public void onFail(BaseActivity aty, int tag) {
                showToast("检查网络");
            }
        });
        mXRequest.execute();

    }

    /**
     * Loads the member's profile; the listener gets it already parsed into JiaHaoFragmentMyInfo.
     * The avatar and name are set only when present. The membership icon follows isOpenParter.
     * Only after the name is stored does getExtra build the adapter and title.
     */
    private void settitle() {
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("id", getIntent().getLongExtra("memberId", 0));
        XRequest mXRequest = new XRequest(activity, "member/contact/view.jhtml", "GET", mMap);
        mXRequest.setOnRequestListener(new BaseRequestListener<JiaHaoFragmentMyInfo>() {
            @Override
            public void success(JiaHaoFragmentMyInfo info) {
                 if (info.getHeadImg() != null) {
                    Glide.with(activity).load(info.getHeadImg()).into(ivHeader);
                }
                if (info.getName() != null) {
                    tvTopname.setText(info.getName());
                }
                 // The level text is fixed and does not come from the answer.
                 tvDengji.setText("一阶财神");
                  tvAttend.setText("关注:" + info.getMyFollow() + "人");
                    tvFensi.setText("粉丝:" + info.getFansCount() + "人");
                     if (info.isOpenParter()) {
                        ivIsmember.setImageResource(R.mipmap.huiyuan_m);
                    } else {
                        ivIsmember.setImageResource(R.mipmap.huiyuan_def);
                    }
                title = info.getName();
                getExtra();
            }

            @Override
            public void fail(int code) {
                showToast("检查网络");
            }
        });
        mXRequest.execute();


    }

    /**
     * Bound by the generated view binder, which debounces these clicks.
     */
    @OnClick({R.id.ib_finish,R.id.iv_bianji,R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_finish:
                finish();
                break;
            case R.id.iv_bianji:
                ChangeActivity(MyInformationActivity.class);
                break;
            case R.id.iv_share://分享
                setHttpShare();

                break;

        }
    }

    /**
     * Asks the server for this member's share content and shows it in a dialog added under the
     * dialog's TAG; failure only shows a toast.
     */
    private void setHttpShare() {
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("id", getIntent().getLongExtra("memberId",0));
        XRequest mXRequest = new XRequest(activity, "member/contact/personal/share.jhtml", "GET", mMap);
        mXRequest.setOnRequestListener(new BaseRequestListener<ShareEntity>() {
            @Override
            public void success(ShareEntity shareEntity) {
                ShuoShuoShareMyInfoDialog.newInstance(shareEntity).show(getSupportFragmentManager(), ShuoShuoShareMyInfoDialog.TAG);
            }

            @Override
            public void fail(int code) {
                showToast("检查网络");
            }
        });
        mXRequest.execute();
    }

    /**
     * Runs on first start and on every return, so the header, the adapter and the first page are
     * reloaded each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Page 1 makes the coming answer replace the list rather than append to what was shown
        // before leaving.
        pageNumber = 1;
        settitle();
        setHttp();
    }
}
