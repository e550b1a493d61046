/*
 * Attaches each view field of an OrderFragment to the view with the given resource id inside
 * source, and later releases those fields. bind does no lookups itself: it returns an
 * InnerUnbinder whose constructor fills every field through the Finder. unbind then nulls the same
 * fields and finally its own target reference. For that reason each bind allows exactly one
 * unbind, and a second call throws.
 */
package com.selrira.rongyigoumanager.fragment.order;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.selrira.rongyigoumanager.R;

// Generated code from Butter Knife. Do not modify!
public class OrderFragment$$ViewBinder<T extends com.selrira.rongyigoumanager.fragment.order.OrderFragment> implements ViewBinder<T> {
  /**
   * The returned Unbinder keeps the target, so the caller must hold on to it to release the views
   * later.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.selrira.rongyigoumanager.fragment.order.OrderFragment> implements Unbinder {
    /**
     * Set to null by unbind; a null here is how a repeated unbind is detected.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A required lookup fails when source has no view with that id; the quoted text names the
      // field in that failure. Plain View fields take findRequiredView, and the rest are checked
      // against the class given last.
      target.orderPlaceWaitPayView = finder.findRequiredView(source, R.id.order_place_waite_pay_line, "field 'orderPlaceWaitPayView'");
      target.orderPlaceWaitPayTv = finder.findRequiredViewAsType(source, R.id.order_place_waite_pay_tv, "field 'orderPlaceWaitPayTv'", TextView.class);
      target.orderPlaceOnlineLl = finder.findRequiredViewAsType(source, R.id.order_place_online_ll, "field 'orderPlaceOnlineLl'", LinearLayout.class);
      // Each field takes the id written beside it, whatever the field name says. For example,
      // orderWaitePayTv holds the order_after_unconfirmed_tv view.
      target.orderWaitePayTv = finder.findRequiredViewAsType(source, R.id.order_after_unconfirmed_tv, "field 'orderWaitePayTv'", TextView.class);
      target.orderWaitePayLine = finder.findRequiredView(source, R.id.order_after_unconfirmed_line, "field 'orderWaitePayLine'");
      target.orderWaitePayLl = finder.findRequiredViewAsType(source, R.id.order_after_unconfirmed_ll, "field 'orderWaitePayLl'", LinearLayout.class);
      target.orderWaiteSendTv = finder.findRequiredViewAsType(source, R.id.order_after_confirmed_tv, "field 'orderWaiteSendTv'", TextView.class);
      target.orderWaiteSendLine = finder.findRequiredView(source, R.id.order_after_confirmed_line, "field 'orderWaiteSendLine'");
      target.orderWaiteSendLl = finder.findRequiredViewAsType(source, R.id.order_after_confirmed_ll, "field 'orderWaiteSendLl'", LinearLayout.class);
      target.orderUtilSendTv = finder.findRequiredViewAsType(source, R.id.order_after_already_examine_tv, "field 'orderUtilSendTv'", TextView.class);
      target.orderUtilSendLine = finder.findRequiredView(source, R.id.order_after_already_examine_line, "field 'orderUtilSendLine'");
      target.orderUtilSendLl = finder.findRequiredViewAsType(source, R.id.order_after_already_examine_ll, "field 'orderUtilSendLl'", LinearLayout.class);
      target.orderCompleteTv = finder.findRequiredViewAsType(source, R.id.order_after_complete_tv, "field 'orderCompleteTv'", TextView.class);
      target.orderCompleteLine = finder.findRequiredView(source, R.id.order_after_complete_line, "field 'orderCompleteLine'");
      target.orderCompleteLl = finder.findRequiredViewAsType(source, R.id.order_after_complete_ll, "field 'orderCompleteLl'", LinearLayout.class);
      target.orderRecycle = finder.findRequiredViewAsType(source, R.id.order_recycle, "field 'orderRecycle'", XRecyclerView.class);
      target.activityOrderMain = finder.findRequiredViewAsType(source, R.id.activity_order_main, "field 'activityOrderMain'", LinearLayout.class);
      target.llTab = finder.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // The first unbind leaves target null, so any later call stops here before touching the
      // fragment.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // After these assignments the fragment no longer points at any view of the layout it was
      // bound to.
      target.orderPlaceWaitPayView = null;
      target.orderPlaceWaitPayTv = null;
      target.orderPlaceOnlineLl = null;
      target.orderWaitePayTv = null;
      target.orderWaitePayLine = null;
      target.orderWaitePayLl = null;
      target.orderWaiteSendTv = null;
      target.orderWaiteSendLine = null;
      target.orderWaiteSendLl = null;
      target.orderUtilSendTv = null;
      target.orderUtilSendLine = null;
      target.orderUtilSendLl = null;
      target.orderCompleteTv = null;
      target.orderCompleteLine = null;
      target.orderCompleteLl = null;
      target.orderRecycle = null;
      target.activityOrderMain = null;
      target.llTab = null;

      // This is cleared last, after every field, so the null check above only fires once the
      // unbinding has fully run.
      this.target = null;
    }
  }
}
