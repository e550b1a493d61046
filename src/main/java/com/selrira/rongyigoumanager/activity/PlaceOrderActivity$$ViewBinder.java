/*
 * Binds the activity's view fields to their views and later clears them, using ButterKnife. bind
 * hands the target, the Finder and the source to an InnerUnbinder, whose constructor looks up each
 * view by its resource id in source and stores it in the matching field. unbind sets the same
 * eleven fields back to null and drops its reference to the target, so the views are no longer
 * held through the activity.
 */
package com.selrira.rongyigoumanager.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.selrira.rongyigoumanager.R;

/**
 * bind does no lookups itself; the returned unbinder owns the target, and the caller keeps it to
 * call unbind once when the views are no longer needed.
 */
public class PlaceOrderActivity$$ViewBinder<T extends PlaceOrderActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PlaceOrderActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required and by resource id; the quoted field name is the text the library
      // puts in its error when the view is absent or of another type.
      target.rvPlaceOrder = finder.findRequiredViewAsType(source, R.id.rv_place_order, "field 'rvPlaceOrder'", XRecyclerView.class);
      target.tvCheck = finder.findRequiredViewAsType(source, R.id.tv_check_place_order, "field 'tvCheck'", TextView.class);
      target.llBuyCar = finder.findRequiredViewAsType(source, R.id.ll_buy_car, "field 'llBuyCar'", LinearLayout.class);
      // transportView is looked up without a type because its field is a plain View.
      target.transportView = finder.findRequiredView(source, R.id.view_transport_place_order, "field 'transportView'");
      target.flCheck = finder.findRequiredViewAsType(source, R.id.fl_check_place_order, "field 'flCheck'", FrameLayout.class);
      target.tvTotalPrice = finder.findRequiredViewAsType(source, R.id.tv_totalprice_place_order, "field 'tvTotalPrice'", TextView.class);
      target.tvTotalQuantity = finder.findRequiredViewAsType(source, R.id.tv_totalquantity_place_order, "field 'tvTotalQuantity'", TextView.class);
      target.rlTotalQuantity = finder.findRequiredViewAsType(source, R.id.rl_totalquantity_place_order, "field 'rlTotalQuantity'", RelativeLayout.class);
      target.edSearch = finder.findRequiredViewAsType(source, R.id.ed_search_place_order, "field 'edSearch'", EditText.class);
      target.rvSort = finder.findRequiredViewAsType(source, R.id.rv_sort_place_order, "field 'rvSort'", RecyclerView.class);
      target.llAllSort = finder.findRequiredViewAsType(source, R.id.ll_allsort_place_order, "field 'llAllSort'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a second call fails loudly instead of
      // passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rvPlaceOrder = null;
      target.tvCheck = null;
      target.llBuyCar = null;
      target.transportView = null;
      target.flCheck = null;
      target.tvTotalPrice = null;
      target.tvTotalQuantity = null;
      target.rlTotalQuantity = null;
      target.edSearch = null;
      target.rvSort = null;
      target.llAllSort = null;

      // Clearing target last arms the check above for any later call.
      this.target = null;
    }
  }
}
