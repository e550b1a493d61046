/*
 * Butter Knife view binder for ShuoShuoActivity. bind creates an InnerUnbinder whose constructor
 * looks up each required view in the source and writes it into the activity's fields. It also
 * gives three views debounced click listeners that all forward to the same onViewClicked. unbind
 * undoes this: it nulls the fields, detaches the listeners and drops the target, so calling it
 * twice throws.
 */
package com.selrira.rongyigoumanager.activity.yp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cjj.MaterialRefreshLayout;
import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.view.CircleImageView;

public class ShuoShuoActivity$$ViewBinder<T extends ShuoShuoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and each view that got a listener, because unbind must reach those views
   * after the target's fields are nulled.
   */
  protected static class InnerUnbinder<T extends ShuoShuoActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can detach the click listener set on this view.
     */
    private View view2131756044;

    private View view2131756045;

    private View view2131755347;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each lookup fails with an error naming the field if the view is missing or has another
      // type, so the layout must contain every one of these ids.
      target.tvTopname = finder.findRequiredViewAsType(source, R.id.tv_topname, "field 'tvTopname'", TextView.class);
      target.ivIsmember = finder.findRequiredViewAsType(source, R.id.iv_ismember, "field 'ivIsmember'", ImageView.class);
      target.tvDengji = finder.findRequiredViewAsType(source, R.id.tv_dengji, "field 'tvDengji'", TextView.class);
      target.ivHeader = finder.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
      target.tvAttend = finder.findRequiredViewAsType(source, R.id.tv_attend, "field 'tvAttend'", TextView.class);
      target.tvFensi = finder.findRequiredViewAsType(source, R.id.tv_fensi, "field 'tvFensi'", TextView.class);
      target.listview = finder.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
      target.mrlRefresh = finder.findRequiredViewAsType(source, R.id.mrl_refresh, "field 'mrlRefresh'", MaterialRefreshLayout.class);
      target.imNotview = finder.findRequiredViewAsType(source, R.id.im_notview, "field 'imNotview'", LinearLayout.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      // One lookup serves both the field and the listener, which is why its description names both
      // uses.
      view = finder.findRequiredView(source, R.id.iv_bianji, "field 'ivBianji' and method 'onViewClicked'");
      target.ivBianji = finder.castView(view, R.id.iv_bianji, "field 'ivBianji'");
      view2131756044 = view;
      // The debouncing base class drops extra clicks that come in quick succession, so a double
      // tap calls onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
      target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
      view2131756045 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The close button has no field, only a click handler, so it is looked up but not cast or
      // stored on the target.
      view = finder.findRequiredView(source, R.id.ib_finish, "method 'onViewClicked'");
      view2131755347 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target marks bindings already released, so a second unbind is refused rather than
      // run on nulled views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.tvTopname = null;
      target.ivIsmember = null;
      target.tvDengji = null;
      target.ivHeader = null;
      target.tvAttend = null;
      target.tvFensi = null;
      target.listview = null;
      target.mrlRefresh = null;
      target.imNotview = null;
      target.tvTitle = null;
      target.ivBianji = null;
      target.ivShare = null;

      // Listeners are removed through the kept views, so the views no longer point back to the
      // activity.
      view2131756044.setOnClickListener(null);
      view2131756044 = null;
      view2131756045.setOnClickListener(null);
      view2131756045 = null;
      view2131755347.setOnClickListener(null);
      view2131755347 = null;

      this.target = null;
    }
  }
}
