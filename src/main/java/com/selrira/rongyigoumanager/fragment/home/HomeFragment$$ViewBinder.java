/*
 * Binds the home fragment's views and click handlers for Butter Knife, and releases them again.
 * bind creates an InnerUnbinder whose constructor looks up each view by resource id in source
 * through the Finder and stores it in the fragment's package-visible fields. It also attaches
 * debounced click listeners to fifteen views, and every listener forwards to the fragment's single
 * onViewClicked handler. The unbinder keeps its own references to those clickable views so that
 * unbind can detach the listeners and clear every field; unbind may run only once per binding.
 */
package com.selrira.rongyigoumanager.fragment.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selrira.rongyigoumanager.R;

/**
 * Implements Butter Knife's ViewBinder contract. The bound on T keeps it to HomeFragment or a
 * subclass, so the fields and the onViewClicked method assigned below resolve at compile time.
 */
public class HomeFragment$$ViewBinder<T extends com.selrira.rongyigoumanager.fragment.home.HomeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen eagerly in the constructor, so a missing required view fails here, at
    // bind time, rather than on first use.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the binding state between bind and unbind. Because it is static it holds no reference to
   * the outer binder, only to target and the clickable views.
   */
  protected static class InnerUnbinder<T extends com.selrira.rongyigoumanager.fragment.home.HomeFragment> implements Unbinder {
    /**
     * Cleared to null as the last step of unbind; a null value is what marks the bindings as
     * already released.
     */
    protected T target;

    /**
     * These view fields exist only for views that get click listeners, so unbind can reach them to
     * remove each listener. Views bound purely as fragment fields need no copy here.
     */
    private View placeOrderLlView;

    private View saomaView;

    private View shoukuanView;

    private View shareView;

    private View huiyuanView;

    private View storeView;

    private View ordlerView;

    private View shoppingView;

    private View allView;

    private View youhuiquanView;

    private View hongbaoView;

    private View sHoallView;

    private View zHoallView;

    private View zBodyView;

    private View sBodyView;

    /**
     * Each view is looked up before its listener is set. Every lookup is required, so a layout
     * lacking any of these ids stops binding with an exception whose text names the field or
     * method from the description string.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Scratch variable reused for each clickable view in turn; each value is copied into its own
      // field before the variable is overwritten.
      View view;
      // findRequiredViewAsType both finds and casts. The last argument names the expected class,
      // so a view of another type at this id also fails binding.
      target.tvTotalMoney = finder.findRequiredViewAsType(source, R.id.tv_TotalMoney, "field 'tvTotalMoney'", TextView.class);
      target.tvTotalDay = finder.findRequiredViewAsType(source, R.id.tv_TotalDay, "field 'tvTotalDay'", TextView.class);
      target.mSwipeLayout = finder.findRequiredViewAsType(source, R.id.refresh, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
      target.scrollView = finder.findRequiredViewAsType(source, R.id.scroller, "field 'scrollView'", ScrollView.class);
      target.llGongNeng = finder.findRequiredViewAsType(source, R.id.ll_gongneng, "field 'llGongNeng'", LinearLayout.class);
      target.hongdian = finder.findRequiredViewAsType(source, R.id.hongdian, "field 'hongdian'", ImageView.class);
      target.sTitle = finder.findRequiredViewAsType(source, R.id.s_title, "field 'sTitle'", ImageView.class);
      target.sToptitle = finder.findRequiredViewAsType(source, R.id.s_toptitle, "field 'sToptitle'", TextView.class);
      target.sButtomtitle = finder.findRequiredViewAsType(source, R.id.s_buttomtitle, "field 'sButtomtitle'", TextView.class);
      target.sTodayadd = finder.findRequiredViewAsType(source, R.id.s_todayadd, "field 'sTodayadd'", TextView.class);
      target.sDreammember = finder.findRequiredViewAsType(source, R.id.s_dreammember, "field 'sDreammember'", TextView.class);
      target.sActivemember = finder.findRequiredViewAsType(source, R.id.s_activemember, "field 'sActivemember'", TextView.class);
      target.sTotalmember = finder.findRequiredViewAsType(source, R.id.s_totalmember, "field 'sTotalmember'", TextView.class);
      target.zTitle = finder.findRequiredViewAsType(source, R.id.z_title, "field 'zTitle'", ImageView.class);
      target.hongdian2 = finder.findRequiredViewAsType(source, R.id.hongdian2, "field 'hongdian2'", ImageView.class);
      target.zToptitle = finder.findRequiredViewAsType(source, R.id.z_toptitle, "field 'zToptitle'", TextView.class);
      target.zButtomtitle = finder.findRequiredViewAsType(source, R.id.z_buttomtitle, "field 'zButtomtitle'", TextView.class);
      target.zTodayadd = finder.findRequiredViewAsType(source, R.id.z_todayadd, "field 'zTodayadd'", TextView.class);
      target.zDreammember = finder.findRequiredViewAsType(source, R.id.z_dreammember, "field 'zDreammember'", TextView.class);
      target.zActivemember = finder.findRequiredViewAsType(source, R.id.z_activemember, "field 'zActivemember'", TextView.class);
      target.zTotalmember = finder.findRequiredViewAsType(source, R.id.z_totalmember, "field 'zTotalmember'", TextView.class);
      target.memberTitle = finder.findRequiredViewAsType(source, R.id.member_title, "field 'memberTitle'", ImageView.class);
      target.memberToptitle = finder.findRequiredViewAsType(source, R.id.member_toptitle, "field 'memberToptitle'", TextView.class);
      target.memberButtomtitle = finder.findRequiredViewAsType(source, R.id.member_buttomtitle, "field 'memberButtomtitle'", TextView.class);
      target.memberTodayadd = finder.findRequiredViewAsType(source, R.id.member_todayadd, "field 'memberTodayadd'", TextView.class);
      target.memberDreammember = finder.findRequiredViewAsType(source, R.id.member_dreammember, "field 'memberDreammember'", TextView.class);
      target.memberActivemember = finder.findRequiredViewAsType(source, R.id.member_activemember, "field 'memberActivemember'", TextView.class);
      target.memberTotalmember = finder.findRequiredViewAsType(source, R.id.member_totalmember, "field 'memberTotalmember'", TextView.class);
      target.yhTitle = finder.findRequiredViewAsType(source, R.id.yh_title, "field 'yhTitle'", ImageView.class);
      target.yhToptitle = finder.findRequiredViewAsType(source, R.id.yh_toptitle, "field 'yhToptitle'", TextView.class);
      target.yhButtomtitle = finder.findRequiredViewAsType(source, R.id.yh_buttomtitle, "field 'yhButtomtitle'", TextView.class);
      target.yhTodayadd = finder.findRequiredViewAsType(source, R.id.yh_todayadd, "field 'yhTodayadd'", TextView.class);
      target.yhDreammember = finder.findRequiredViewAsType(source, R.id.yh_dreammember, "field 'yhDreammember'", TextView.class);
      target.yhActivemember = finder.findRequiredViewAsType(source, R.id.yh_activemember, "field 'yhActivemember'", TextView.class);
      target.yhTotalmember = finder.findRequiredViewAsType(source, R.id.yh_totalmember, "field 'yhTotalmember'", TextView.class);
      target.hbTitle = finder.findRequiredViewAsType(source, R.id.hb_title, "field 'hbTitle'", ImageView.class);
      target.hbToptitle = finder.findRequiredViewAsType(source, R.id.hb_toptitle, "field 'hbToptitle'", TextView.class);
      target.hbButtomtitle = finder.findRequiredViewAsType(source, R.id.hb_buttomtitle, "field 'hbButtomtitle'", TextView.class);
      target.hbTodayadd = finder.findRequiredViewAsType(source, R.id.hb_todayadd, "field 'hbTodayadd'", TextView.class);
      target.hbDreammember = finder.findRequiredViewAsType(source, R.id.hb_dreammember, "field 'hbDreammember'", TextView.class);
      target.hbActivemember = finder.findRequiredViewAsType(source, R.id.hb_activemember, "field 'hbActivemember'", TextView.class);
      target.hbTotalmember = finder.findRequiredViewAsType(source, R.id.hb_totalmember, "field 'hbTotalmember'", TextView.class);
      target.xjTitle = finder.findRequiredViewAsType(source, R.id.xj_title, "field 'xjTitle'", ImageView.class);
      target.xjToptitle = finder.findRequiredViewAsType(source, R.id.xj_toptitle, "field 'xjToptitle'", TextView.class);
      target.xjButtomtitle = finder.findRequiredViewAsType(source, R.id.xj_buttomtitle, "field 'xjButtomtitle'", TextView.class);
      target.xjTodayadd = finder.findRequiredViewAsType(source, R.id.xj_todayadd, "field 'xjTodayadd'", TextView.class);
      target.xjDreammember = finder.findRequiredViewAsType(source, R.id.xj_dreammember, "field 'xjDreammember'", TextView.class);
      target.xjActivemember = finder.findRequiredViewAsType(source, R.id.xj_activemember, "field 'xjActivemember'", TextView.class);
      target.xjTotalmember = finder.findRequiredViewAsType(source, R.id.xj_totalmember, "field 'xjTotalmember'", TextView.class);
      target.llShouyin = finder.findRequiredViewAsType(source, R.id.ll_shouyin, "field 'llShouyin'", LinearLayout.class);
      // place_order_ll is the only view that is both a field on the fragment and a click source.
      // It is found once, then cast for the field and also kept for listener removal.
      view = finder.findRequiredView(source, R.id.place_order_ll, "field 'placeOrderLl' and method 'onViewClicked'");
      target.placeOrderLl = finder.castView(view, R.id.place_order_ll, "field 'placeOrderLl'");
      // Kept so that unbind can clear this view's listener; the fragment's own placeOrderLl field
      // is nulled separately.
      placeOrderLlView = view;
      // The debouncing listener drops a click that arrives while an earlier debounced click is
      // still being dispatched, so rapid taps do not start the same screen twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // doClick receives the clicked view, and onViewClicked switches on its id. Every
          // listener below therefore uses the same body and differs only in the view it is
          // attached to.
          target.onViewClicked(p0);
        }
      });
      // The views from here on are bound for clicks only. The fragment has no field for them, so
      // the unbinder's own field is the only reference kept.
      view = finder.findRequiredView(source, R.id.saoma, "method 'onViewClicked'");
      saomaView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.shoukuan, "method 'onViewClicked'");
      shoukuanView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.share, "method 'onViewClicked'");
      shareView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.huiyuan, "method 'onViewClicked'");
      huiyuanView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.store, "method 'onViewClicked'");
      storeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ordler, "method 'onViewClicked'");
      ordlerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.shopping, "method 'onViewClicked'");
      shoppingView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.all, "method 'onViewClicked'");
      allView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_home_youhuiquan, "method 'onViewClicked'");
      youhuiquanView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_home_hongbao, "method 'onViewClicked'");
      hongbaoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.s_hoall, "method 'onViewClicked'");
      sHoallView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.z_hoall, "method 'onViewClicked'");
      zHoallView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.z_body, "method 'onViewClicked'");
      zBodyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.s_body, "method 'onViewClicked'");
      sBodyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    /**
     * Must be called at most once per binding. It nulls the fragment's fields, so the fragment
     * must not use them again until it is bound again.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds target already null and throws instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields lets the old view tree be collected even while the fragment object
      // stays alive.
      target.tvTotalMoney = null;
      target.tvTotalDay = null;
      target.mSwipeLayout = null;
      target.scrollView = null;
      target.llGongNeng = null;
      target.hongdian = null;
      target.sTitle = null;
      target.sToptitle = null;
      target.sButtomtitle = null;
      target.sTodayadd = null;
      target.sDreammember = null;
      target.sActivemember = null;
      target.sTotalmember = null;
      target.zTitle = null;
      target.hongdian2 = null;
      target.zToptitle = null;
      target.zButtomtitle = null;
      target.zTodayadd = null;
      target.zDreammember = null;
      target.zActivemember = null;
      target.zTotalmember = null;
      target.memberTitle = null;
      target.memberToptitle = null;
      target.memberButtomtitle = null;
      target.memberTodayadd = null;
      target.memberDreammember = null;
      target.memberActivemember = null;
      target.memberTotalmember = null;
      target.yhTitle = null;
      target.yhToptitle = null;
      target.yhButtomtitle = null;
      target.yhTodayadd = null;
      target.yhDreammember = null;
      target.yhActivemember = null;
      target.yhTotalmember = null;
      target.hbTitle = null;
      target.hbToptitle = null;
      target.hbButtomtitle = null;
      target.hbTodayadd = null;
      target.hbDreammember = null;
      target.hbActivemember = null;
      target.hbTotalmember = null;
      target.xjTitle = null;
      target.xjToptitle = null;
      target.xjButtomtitle = null;
      target.xjTodayadd = null;
      target.xjDreammember = null;
      target.xjActivemember = null;
      target.xjTotalmember = null;
      target.llShouyin = null;
      target.placeOrderLl = null;

      // The listeners capture target, so removing them from each view breaks the link from the
      // views back to the fragment. Each view field is cleared right after its listener is
      // removed.
      placeOrderLlView.setOnClickListener(null);
      placeOrderLlView = null;
      saomaView.setOnClickListener(null);
      saomaView = null;
      shoukuanView.setOnClickListener(null);
      shoukuanView = null;
      shareView.setOnClickListener(null);
      shareView = null;
      huiyuanView.setOnClickListener(null);
      huiyuanView = null;
      storeView.setOnClickListener(null);
      storeView = null;
      ordlerView.setOnClickListener(null);
      ordlerView = null;
      shoppingView.setOnClickListener(null);
      shoppingView = null;
      allView.setOnClickListener(null);
      allView = null;
      youhuiquanView.setOnClickListener(null);
      youhuiquanView = null;
      hongbaoView.setOnClickListener(null);
      hongbaoView = null;
      sHoallView.setOnClickListener(null);
      sHoallView = null;
      zHoallView.setOnClickListener(null);
      zHoallView = null;
      zBodyView.setOnClickListener(null);
      zBodyView = null;
      sBodyView.setOnClickListener(null);
      sBodyView = null;

      // Done last, so that a later call trips the check at the top of this method.
      this.target = null;
    }
  }
}
