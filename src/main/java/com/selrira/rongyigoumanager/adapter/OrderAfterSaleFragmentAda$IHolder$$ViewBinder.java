/*
 * ButterKnife view binder for OrderAfterSaleFragmentAda.IHolder that fills its nine view fields
 * from one after-sale list item layout and clears them on unbind. bind creates an InnerUnbinder,
 * whose constructor performs every lookup at once. The returned Unbinder must be kept by the
 * caller if the references are to be released later.
 */
package com.selrira.rongyigoumanager.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selrira.rongyigoumanager.R;

public class OrderAfterSaleFragmentAda$IHolder$$ViewBinder<T extends OrderAfterSaleFragmentAda.IHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OrderAfterSaleFragmentAda.IHolder> implements Unbinder {
    protected T target;

    /**
     * Every lookup is required: if an id is missing from the inflated item, or its view is not of
     * the stated class, binding fails with an error that names the quoted field.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.orderAfterItemSnTv = finder.findRequiredViewAsType(source, R.id.order_after_item_sn_tv, "field 'orderAfterItemSnTv'", TextView.class);
      target.orderAfterItemTypeTv = finder.findRequiredViewAsType(source, R.id.order_after_item_type_tv, "field 'orderAfterItemTypeTv'", TextView.class);
      // The image strip is a nested RecyclerView, which the adapter gives its own horizontal
      // layout manager and image adapter on each bind.
      target.imgAfterList = finder.findRequiredViewAsType(source, R.id.img_after_list, "field 'imgAfterList'", RecyclerView.class);
      target.orderAfterItemSizeTv = finder.findRequiredViewAsType(source, R.id.order_after_item_size_tv, "field 'orderAfterItemSizeTv'", TextView.class);
      target.orderAfterItemReturnNameTv = finder.findRequiredViewAsType(source, R.id.order_after_item_return_name_tv, "field 'orderAfterItemReturnNameTv'", TextView.class);
      target.orderAfterItemReturnPhoneTv = finder.findRequiredViewAsType(source, R.id.order_after_item_return_phone_tv, "field 'orderAfterItemReturnPhoneTv'", TextView.class);
      target.orderAfterItemReturnReasonTv = finder.findRequiredViewAsType(source, R.id.order_after_item_return_reason_tv, "field 'orderAfterItemReturnReasonTv'", TextView.class);
      target.orderAfterItemIntentLl = finder.findRequiredViewAsType(source, R.id.order_after_item_intent_ll, "field 'orderAfterItemIntentLl'", LinearLayout.class);
      target.orderItemMoneyTv = finder.findRequiredViewAsType(source, R.id.order_item_money_tv, "field 'orderItemMoneyTv'", TextView.class);
    }

    /**
     * Sets every bound field to null and then drops the target, so the views are no longer
     * referenced through this binder.
     */
    @Override public void unbind() {
      T target = this.target;
      // Calling unbind twice is an error, because the first call already cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.orderAfterItemSnTv = null;
      target.orderAfterItemTypeTv = null;
      target.imgAfterList = null;
      target.orderAfterItemSizeTv = null;
      target.orderAfterItemReturnNameTv = null;
      target.orderAfterItemReturnPhoneTv = null;
      target.orderAfterItemReturnReasonTv = null;
      target.orderAfterItemIntentLl = null;
      target.orderItemMoneyTv = null;

      this.target = null;
    }
  }
}
