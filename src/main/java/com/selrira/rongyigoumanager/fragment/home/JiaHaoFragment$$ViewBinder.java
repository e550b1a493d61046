/*
 * Connects a JiaHaoFragment's view fields to the views found in a layout, and routes clicks on two
 * of those views to the fragment's onViewClicked. bind only creates an InnerUnbinder, whose
 * constructor does every lookup, cast and listener assignment in one pass. unbind later reverses
 * that work and may be called only once per binding, because a second call throws.
 */
package com.selrira.rongyigoumanager.fragment.home;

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

public class JiaHaoFragment$$ViewBinder<T extends JiaHaoFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new JiaHaoFragment$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends JiaHaoFragment> implements Unbinder {
    protected T target;

    /**
     * Holds the view that received a click listener, so unbind can detach that listener after the
     * fragment's own field has been cleared.
     */
    private View view2131756049;

    private View view2131756050;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup fails with an error that names the field from the given text if the
      // view is missing or has the wrong type.
      target.listview = finder.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
      target.materialRefreshLayout = finder.findRequiredViewAsType(source, R.id.mrl_refresh, "field 'materialRefreshLayout'", MaterialRefreshLayout.class);
      target.tvTopname = finder.findRequiredViewAsType(source, R.id.tv_topname, "field 'tvTopname'", TextView.class);
      target.ivIsmember = finder.findRequiredViewAsType(source, R.id.iv_ismember, "field 'ivIsmember'", ImageView.class);
      // The view is fetched uncast first so that one reference can be kept for unbind and also
      // cast into the fragment field.
      view = finder.findRequiredView(source, R.id.tv_dengji, "field 'tvDengji' and method 'onViewClicked'");
      target.tvDengji = (TextView) finder.castView(view, R.id.tv_dengji, "field 'tvDengji'");
      view2131756049 = view;
      // Both listeners call the same onViewClicked, which tells the two views apart by id. The
      // debouncing base class drops rapid repeated taps.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_header, "field 'ivHeader' and method 'onViewClicked'");
      target.ivHeader = (CircleImageView) finder.castView(view, R.id.iv_header, "field 'ivHeader'");
      view2131756050 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.tvAttend = finder.findRequiredViewAsType(source, R.id.tv_attend, "field 'tvAttend'", TextView.class);
      target.tvFensi = finder.findRequiredViewAsType(source, R.id.tv_fensi, "field 'tvFensi'", TextView.class);
      target.imNotview = finder.findRequiredViewAsType(source, R.id.im_notview, "field 'imNotview'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target marks the bindings as already cleared, because the last step below sets it
      // to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.listview = null;
      target.materialRefreshLayout = null;
      target.tvTopname = null;
      target.ivIsmember = null;
      target.tvDengji = null;
      target.ivHeader = null;
      target.tvAttend = null;
      target.tvFensi = null;
      target.imNotview = null;

      // Clearing the listeners stops the views from keeping the anonymous listeners, and through
      // them the fragment, reachable.
      view2131756049.setOnClickListener(null);
      view2131756049 = null;
      view2131756050.setOnClickListener(null);
      view2131756050 = null;

      this.target = null;
    }
  }
}
