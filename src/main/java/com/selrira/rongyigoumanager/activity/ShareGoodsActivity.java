/*
 * Screen for choosing goods to share, with two tabs: the own store (ShareGoodsFragment) and
 * alliance merchants (ShareStoreFragment). The title comes from the "type" extra: 2 gives 联盟商品,
 * and anything else, including a missing extra, gives 分享商品. A "fromChat" extra of 1 sets the
 * fromChat flag, which is passed into both tab fragments. When the "chat" extra is 1 and a product
 * parcel is present, the screen forwards that product to ChatActivity right after setup and closes
 * itself.
 */
package com.selrira.rongyigoumanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.fragment.ShareGoodsFragment;
import com.selrira.rongyigoumanager.fragment.ShareStoreFragment;
import com.selrira.rongyigoumanager.model.ShareProductEntity;
import com.selrira.rongyigoumanager.view.xlistview.BaseListFragment;

public class ShareGoodsActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Becomes true only when the "fromChat" extra is exactly 1. A missing extra reads as 0 and
     * leaves it false.
     */
    private boolean fromChat = false;
    private int fromChat1;

    TabLayout tabLayout;

    ViewPager viewPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_goods);

        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        int type = getIntent().getIntExtra("type", 0);
        title.setText(type == 2 ? "联盟商品" : "分享商品");

        fromChat1 = getIntent().getIntExtra("fromChat", 0);

        if (fromChat1 == 1) {
            fromChat = true;
        }


        LinearLayout ib_finish = (LinearLayout) findViewById(R.id.ib_finish);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);


        // This registration is overwritten by the next call, so a tap on ib_finish runs the
        // anonymous listener, not onClick.
        ib_finish.setOnClickListener(this);

        ib_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                setResult(RESULT_CANCELED);
            }
        });

        initUI();

        // Runs after initUI, so the tabs are already set up even when the screen forwards to chat
        // at once.
        if (getIntent().getIntExtra("chat", 0) == 1) {
            forwardToChat();
        }


    }

    /**
     * Wraps the product from "shareproductentity" in a ChatActivity intent marked with ischat
     * "100". Without the parcel, nothing is started and the share screen stays open.
     */
    private void forwardToChat() {
        ShareProductEntity.DataBean entity = getIntent().getParcelableExtra(
                "shareproductentity");
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("shareproductentity", entity);
        intent.putExtra("ischat", "100");
        if (entity != null) {
            startActivity(intent);
            finish();
        }
    }

    private void initUI() {
        viewPager.setAdapter(new Adapter(getSupportFragmentManager()));
        viewPager.setCurrentItem(0);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Fixed two-page adapter. Position 0 is the own store and position 1 is the alliance list, and
     * each page gets its position index and the fromChat flag.
     */
    class Adapter extends FragmentPagerAdapter {


        public Adapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position other than 0 is titled 联盟商家.
            return position == 0 ? "本店" : "联盟商家";
        }

        @Override
        public Fragment getItem(int position) {
            BaseListFragment fragment;
            if (position == 0) {
                fragment = ShareGoodsFragment.newInstance(0, fromChat);
            } else {
                fragment = ShareStoreFragment.newInstance(1, fromChat);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must stay in step with getItem and getPageTitle, which only distinguish position 0
            // from the rest.
            return 2;
        }
    }

}
