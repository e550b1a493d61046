/*
 * Shows the signed-in member's profile header above a paged feed of posts, with pull-to-refresh
 * and load-more. onCreateView binds the views and installs the refresh listener, onActivityCreated
 * gives the adapter the shared shuoshuolist, and onViewCreated asks for the first page.
 * sethttpgetDetail is the only page loader: pageNumber decides whether a response replaces or
 * extends the list, and total, taken from the last successful response, decides whether load-more
 * asks for another page. The header is reloaded on every onResume, and its data is kept in myinfo
 * for the avatar click.
 */
package com.selrira.rongyigoumanager.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.selrira.rongyigoumanager.activity.yp.BaseWebviewActivity;
import com.selrira.rongyigoumanager.activity.yp.GalleryActivity;
import com.selrira.rongyigoumanager.activity.yp.ShuoShuoActivity;
import com.selrira.rongyigoumanager.adapter.ypadapter.ShuoShuoListAdapter;
import com.selrira.rongyigoumanager.fragment.BaseFragment;
import com.selrira.rongyigoumanager.model.info.ImagesBean;
import com.selrira.rongyigoumanager.model.info.JiaHaoFragmentMyInfo;
import com.selrira.rongyigoumanager.model.info.JiaHaoShuoShuoInfo;
import com.selrira.rongyigoumanager.net.BaseRequestListener;
import com.selrira.rongyigoumanager.net.HttpRequest;
import com.selrira.rongyigoumanager.net.XRequest;
import com.selrira.rongyigoumanager.util.SharedUtil;
import com.selrira.rongyigoumanager.view.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiaHaoFragment extends BaseFragment {
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.mrl_refresh)
    MaterialRefreshLayout materialRefreshLayout;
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
    @BindView(R.id.im_notview)
    LinearLayout imNotview;

    public Handler handler=new Handler();
    private ShuoShuoListAdapter adapter;
    /**
     * This is the same list object the adapter displays. It is cleared when a page-1 response
     * arrives and appended to otherwise.
     */
    private List<JiaHaoShuoShuoInfo.DataBean> shuoshuolist=new ArrayList<>();
    /**
     * One-based page index: refresh resets it to 1, load-more raises it, and a failed request
     * lowers it again.
     */
    private int pageNumber=1;
    private int pageSize=10;
    /**
     * Item count reported by the server; it stays zero until a non-empty page has loaded.
     */
    private int total=0;
    /**
     * Stays null until the header request succeeds, and the avatar click does nothing while it is
     * null.
     */
    private  JiaHaoFragmentMyInfo myinfo=null;
     @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_socialcircle, null);
        ButterKnife.bind(this, view);
        materialRefreshLayout.setLoadMore(true);

        setMaterialRefreshLayout();
        return view;
    }
    //头部
    private void setHttpHeader() {
        Map<String,Object> params=new HashMap<>();
        // The profile requested is the one for the id stored under user_id.
        params.put("id",SharedUtil.getLong("user_id"));
        XRequest xRequest=new XRequest(activity,"member/contact/view.jhtml","GET",params);
        xRequest.setOnRequestListener(new BaseRequestListener<JiaHaoFragmentMyInfo>() {
            @Override
            public void success(JiaHaoFragmentMyInfo info) {
                myinfo=info;
                // getActivity is checked because the response can arrive after the fragment has
                // left its activity, when Glide cannot be given one.
                if (info.getHeadImg()!=null && getActivity()!=null)
                {
                    Glide.with(getActivity()).load(info.getHeadImg()).into(ivHeader);
                }
                if (info.getName()!=null){
                    tvTopname.setText(info.getName());
                }
                // The level label is fixed text, not a value taken from the response.
                tvDengji.setText("一阶财神");
                tvAttend.setText("关注:"+info.getMyFollow()+"人");
                tvFensi.setText("粉丝:"+info.getFansCount()+"人");
                // The badge image depends only on isOpenParter.
                if (info.isOpenParter())
                {
                    ivIsmember.setImageResource(R.mipmap.huiyuan_m);
                }else {
                    ivIsmember.setImageResource(R.mipmap.huiyuan_def);
                }

            }

            @Override
            public void fail(int failstate) {
                showToast("检查网络");
            }
        });
        xRequest.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume keeps the follow and fan counts current after the user returns
        // from another screen.
        setHttpHeader();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first page is requested once when the view is created. The dialog is removed in
        // onSuccess and onFail.
        showProgressDialog();
        // Resetting to 1 makes the response clear the list instead of appending to it.
        pageNumber=1;
        sethttpgetDetail();


    }
    public void setMaterialRefreshLayout() {
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // The reload starts after a one-second delay. The spinner is closed as soon as the
                // request is sent, not when its response comes back.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        pageNumber=1;
                        sethttpgetDetail();
                        materialRefreshLayout.finishRefresh();
                    }
                }, 1000);
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Another page is requested only while fewer items are held than the server
                // reported. With total 25, pageSize 10 and 20 items held, pageNumber goes from 2
                // to 3 and brings the last 5.
                if (shuoshuolist.size()!= total) {
                    pageNumber++;
                    sethttpgetDetail();
                } else {
                    showToast("没有更多数据");
                }

                // The load-more indicator is closed after two seconds, whatever the request's
                // outcome.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        materialRefreshLayout.finishRefreshLoadMore();
                    }
                }, 2000);

            }
        });

    }



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter=new ShuoShuoListAdapter(activity,shuoshuolist,null);
        listview.setAdapter(adapter);
        // position selects the post in shuoshuolist, and index selects the tapped image within
        // that post's images; the gallery opens at that image.
        adapter.setOnItemGridListClickListener(new ShuoShuoListAdapter.onItemGridListListener() {
            @Override
            public void onGridListClick(int position, int index) {
                JiaHaoShuoShuoInfo.DataBean info=shuoshuolist.get(position);
                List<ImagesBean> images =info.getImages();
                Intent intent=new Intent(getActivity(),GalleryActivity.class);
                Bundle bundle=new Bundle();
                // The image list goes through the bundle as a Serializable, together with the
                // starting index.
                bundle.putSerializable("imageUrl", (Serializable) images);
                bundle.putInt("index",index);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });

    }

    private void sethttpgetDetail() {
        Map<String,Object> params=new HashMap<>();
        params.put("pageNumber",pageNumber);
        params.put("pageSize",pageSize);
        XRequest xRequest=new XRequest(activity,"member/contact/friendListNew.jhtml","GET",params);
        xRequest.setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                removeProgressDialog();
                if (result != null) {
                    JiaHaoShuoShuoInfo info = new Gson().fromJson(result, JiaHaoShuoShuoInfo.class);
                    // Responses whose message type is not success leave the list and total
                    // unchanged.
                    if (info.getMessage().getType().equals("success")) {
                        List<JiaHaoShuoShuoInfo.DataBean> dataBeanList = info.getData();
                        // On page 1 the old items are dropped. An empty first page swaps the list
                        // for the empty-state view and returns before total is updated.
                        if (pageNumber==1){
                            shuoshuolist.clear();
                            if(dataBeanList==null||dataBeanList.size()==0)
                            {
                                materialRefreshLayout.setVisibility(View.GONE);
                                imNotview.setVisibility(View.VISIBLE);
                                return;
                            }
                        }

                        total=info.getPageModel().getTotal();
                        shuoshuolist.addAll(dataBeanList);
                        // The adapter is given the same list again and then told to redraw.
                        adapter.setMlist(shuoshuolist);
                        adapter.notifyDataSetChanged();


                    }
                }


            }

            @Override
            public void onFail(BaseActivity activity, int failstate) {
                removeProgressDialog();
                // the failed page is asked for again by the next load-more
                if (pageNumber > 1) pageNumber--;
                showToast("检查网络");
            }
        });
        xRequest.execute();

    }

    @OnClick({R.id.tv_dengji, R.id.iv_header})
    public void onViewClicked(View view) {
        // The binder calls this only for the two ids listed in @OnClick, so each path either sets
        // intent or returns early.
        Intent intent=null;
        switch (view.getId()) {
            case R.id.tv_dengji:
                // The ranking page opens in a web view with a fixed title.
                intent=new Intent(activity,BaseWebviewActivity.class);
                intent.putExtra("url","https://www.mall.example/dmao/member/partner/hardValueLink.jhtml");
                intent.putExtra("title","卖力排行");
                break;
            case R.id.iv_header:
                // profile not loaded yet
                if (myinfo==null) {
                    return;
                }
                intent=new Intent(activity,ShuoShuoActivity.class);
                // The whole profile object is sent as an extra, with its member id sent
                // separately.
                intent.putExtra("myinfo",myinfo);
                intent.putExtra("memberId",myinfo.getMemberId());
                break;
        }
        startActivity(intent);
    }
}
