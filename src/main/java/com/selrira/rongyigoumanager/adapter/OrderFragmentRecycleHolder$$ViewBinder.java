/*
 * Connects an OrderFragmentRecycleHolder's fields to the views in its row layout. bind creates an
 * InnerUnbinder whose constructor looks up each id in source through the Finder and assigns the
 * view to the matching field; findRequiredViewAsType fails, citing the given field description,
 * when a view is missing or of another type. unbind reverses this by setting every field to null,
 * and it can run successfully only once.
 */
package com.selrira.rongyigoumanager.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selrira.rongyigoumanager.R;

public class OrderFragmentRecycleHolder$$ViewBinder<T extends OrderFragmentRecycleHolder> implements ViewBinder<T> {
  @Override 
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The returned Unbinder keeps the target until unbind is called.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OrderFragmentRecycleHolder> implements Unbinder {
    /**
     * Cleared by unbind; a null value here marks the bindings as already released.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.orderItemSnTv = finder.findRequiredViewAsType(source, R.id.order_item_sn_tv, "field 'orderItemSnTv'", TextView.class);
      target.orderItemTypeTv = finder.findRequiredViewAsType(source, R.id.order_item_type_tv, "field 'orderItemTypeTv'", TextView.class);
      target.orderItemSjNameTv = finder.findRequiredViewAsType(source, R.id.order_item_sj_name_tv, "field 'orderItemSjNameTv'", TextView.class);
      target.orderItemCjTimeTv = finder.findRequiredViewAsType(source, R.id.order_item_cj_time_tv, "field 'orderItemCjTimeTv'", TextView.class);
      target.orderItemMoneyTv = finder.findRequiredViewAsType(source, R.id.order_item_money_tv, "field 'orderItemMoneyTv'", TextView.class);
      target.orderItemYfTv = finder.findRequiredViewAsType(source, R.id.order_item_yf_tv, "field 'orderItemYfTv'", TextView.class);
      target.list = finder.findRequiredViewAsType(source, R.id.img_list, "field 'list'", RecyclerView.class);
      target.orderItemIntentLl = finder.findRequiredViewAsType(source, R.id.order_item_intent_ll, "field 'orderItemIntentLl'", LinearLayout.class);
      target.orderItemSizeTv = finder.findRequiredViewAsType(source, R.id.order_item_size_tv, "field 'orderItemSizeTv'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws IllegalStateException rather than doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.orderItemSnTv = null;
      target.orderItemTypeTv = null;
      target.orderItemSjNameTv = null;
      target.orderItemCjTimeTv = null;
      target.orderItemMoneyTv = null;
      target.orderItemYfTv = null;
      target.list = null;
      target.orderItemIntentLl = null;
      target.orderItemSizeTv = null;

      // Dropping the reference releases the holder and makes any later unbind fail the check
      // above.
      this.target = null;
    }
  }
}
