/*
 * Binds the order-confirmation activity's view fields to views found in the source by resource id,
 * and routes clicks on the change, confirm, pick-up and express views to the activity's
 * onViewClick. bind only constructs an InnerUnbinder, whose constructor does every lookup, cast
 * and listener registration. The unbinder keeps the target and the four clickable views so that
 * unbind can null the activity's fields, detach the listeners and drop its own references. unbind
 * works once per binding; a second call finds target already null and throws
 * IllegalStateException.
 */
package com.selrira.rongyigoumanager.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selrira.rongyigoumanager.R;

public class PlaceOrderConfirmActivity$$ViewBinder<T extends PlaceOrderConfirmActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // All binding work happens in the unbinder's constructor, so the returned object is the only
    // handle that can later undo it.
    return new InnerUnbinder<>(target, finder, source);
  }

  /** Simplest unbinder that nulls all references to the views */
  protected static class InnerUnbinder<T extends PlaceOrderConfirmActivity> implements Unbinder {
    /**
     * Set to null as the last step of unbind, and that null is the marker unbind checks to reject
     * a second call.
     */
    protected T target;

    /**
     * The four views that get click listeners are also kept here, because unbind nulls the
     * activity's fields before it detaches the listeners and would otherwise have no reference
     * left.
     */
    private View changeView;
    private View confirmView;
    private View mentionView;
    private View expressView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description names both the field and the click method, so a failed lookup can report
      // which bindings needed this id.
      view = finder.findRequiredView(source, R.id.tv_change_place_order_confirm, "field 'tvChange' and method 'onViewClick'");
      target.tvChange = finder.castView(view, R.id.tv_change_place_order_confirm, "field 'tvChange'");
      changeView = view;
      // The debouncing listener filters rapid repeated clicks before calling doClick, so a quick
      // double tap is not passed on as two clicks.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All four clickable views share one handler, and the activity tells them apart by view
          // id.
          target.onViewClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_confirm_place_order_confirm, "field 'tvConfirm' and method 'onViewClick'");
      target.tvConfirm = finder.castView(view, R.id.tv_confirm_place_order_confirm, "field 'tvConfirm'");
      confirmView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
      // Views without click handling are found and cast in one call, and no reference is kept
      // because nothing needs to be detached from them.
      target.rvOrder = finder.findRequiredViewAsType(source, R.id.rv_place_order_confirm, "field 'rvOrder'", RecyclerView.class);
      view = finder.findRequiredView(source, R.id.tv_mention_po_confirm, "field 'tvMention' and method 'onViewClick'");
      target.tvMention = finder.castView(view, R.id.tv_mention_po_confirm, "field 'tvMention'");
      mentionView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_express_po_confirm, "field 'tvExpress' and method 'onViewClick'");
      target.tvExpress = finder.castView(view, R.id.tv_express_po_confirm, "field 'tvExpress'");
      expressView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
      target.llExpress = finder.findRequiredViewAsType(source, R.id.ll_express_po_confirm, "field 'llExpress'", LinearLayout.class);
      target.llMention = finder.findRequiredViewAsType(source, R.id.ll_mention_po_confirm, "field 'llMention'", LinearLayout.class);
      target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_totalprice_po_confirm, "field 'tvPrice'", TextView.class);
      target.tvRootPrice = finder.findRequiredViewAsType(source, R.id.tv_rootprice_po_confirm, "field 'tvRootPrice'", TextView.class);
      target.edAddressee = finder.findRequiredViewAsType(source, R.id.ed_addressee_po_confirm, "field 'edAddressee'", EditText.class);
      target.edAddress = finder.findRequiredViewAsType(source, R.id.ed_address_po_confirm, "field 'edAddress'", EditText.class);
      target.edAddresseePhone = finder.findRequiredViewAsType(source, R.id.ed_addresseephone_po_confirm, "field 'edAddresseePhone'", EditText.class);
      target.edPickName = finder.findRequiredViewAsType(source, R.id.ed_pickname_po_confirm, "field 'edPickName'", EditText.class);
      target.edPickPhone = finder.findRequiredViewAsType(source, R.id.ed_pickphone_po_confirm, "field 'edPickPhone'", EditText.class);
      target.tvDiscount = finder.findRequiredViewAsType(source, R.id.tv_discount_po_confirm, "field 'tvDiscount'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Rejects a second unbind on the same binding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Once these are null, any activity code that still reads these fields sees null rather than
      // a stale view.
      target.tvChange = null;
      target.tvConfirm = null;
      target.rvOrder = null;
      target.tvMention = null;
      target.tvExpress = null;
      target.llExpress = null;
      target.llMention = null;
      target.tvPrice = null;
      target.tvRootPrice = null;
      target.edAddressee = null;
      target.edAddress = null;
      target.edAddresseePhone = null;
      target.edPickName = null;
      target.edPickPhone = null;
      target.tvDiscount = null;

      // The anonymous listeners capture target, so they are removed from the views as well as
      // dropped.
      changeView.setOnClickListener(null);
      changeView = null;
      confirmView.setOnClickListener(null);
      confirmView = null;
      mentionView.setOnClickListener(null);
      mentionView = null;
      expressView.setOnClickListener(null);
      expressView = null;

      // Cleared last, which makes any later call to unbind throw.
      this.target = null;
    }
  }
}
