/*
 * Fills each view field of an OrderAfterSaleFragment from a view tree and clears those fields
 * again later. bind hands the target, finder and source to a new InnerUnbinder, whose constructor
 * looks up every field by resource id at once. The returned Unbinder keeps the target until unbind
 * sets each of those fields, and then its own reference, back to null.
 */
package com.selrira.rongyigoumanager.fragment.order;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.selrira.rongyigoumanager.R;

/**
 * Plugs into ButterKnife's ViewBinder interface. The bound on T limits it to
 * OrderAfterSaleFragment or a subclass, and the package-private fields written below must be
 * reachable from this package.
 */
public class OrderAfterSaleFragment$$ViewBinder<T extends OrderAfterSaleFragment> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends OrderAfterSaleFragment> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup passes the id and a description naming the field. The three underline
            // fields are taken as plain View, and the rest are asked for as the class given last.
            target.orderAlreadyExamineTv = finder.findRequiredViewAsType(source, R.id.order_after_already_examine_tv, "field 'orderAlreadyExamineTv'", TextView.class);
            target.orderAlreadyExamineLine = finder.findRequiredView(source, R.id.order_after_already_examine_line, "field 'orderAlreadyExamineLine'");
            target.orderAlreadyExamineLl = finder.findRequiredViewAsType(source, R.id.order_after_already_examine_ll, "field 'orderAlreadyExamineLl'", LinearLayout.class);
            target.orderCompleteTv = finder.findRequiredViewAsType(source, R.id.order_after_complete_tv, "field 'orderCompleteTv'", TextView.class);
            target.orderCompleteLine = finder.findRequiredView(source, R.id.order_after_complete_line, "field 'orderCompleteLine'");
            target.orderCompleteLl = finder.findRequiredViewAsType(source, R.id.order_after_complete_ll, "field 'orderCompleteLl'", LinearLayout.class);
            target.orderAfterCancelTv = finder.findRequiredViewAsType(source, R.id.order_after_cancel_tv, "field 'orderAfterCancelTv'", TextView.class);
            target.orderAfterCancelLine = finder.findRequiredView(source, R.id.order_after_cancel_line, "field 'orderAfterCancelLine'");
            target.orderAfterCancelLl = finder.findRequiredViewAsType(source, R.id.order_after_cancel_ll, "field 'orderAfterCancelLl'", LinearLayout.class);
            target.orderRecycle = finder.findRequiredViewAsType(source, R.id.order_recycle, "field 'orderRecycle'", XRecyclerView.class);
            target.activityOrderMain = finder.findRequiredViewAsType(source, R.id.activity_order_main, "field 'activityOrderMain'", LinearLayout.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws rather than doing nothing, so
            // each Unbinder can be unbound only once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.orderAlreadyExamineTv = null;
            target.orderAlreadyExamineLine = null;
            target.orderAlreadyExamineLl = null;
            target.orderCompleteTv = null;
            target.orderCompleteLine = null;
            target.orderCompleteLl = null;
            target.orderAfterCancelTv = null;
            target.orderAfterCancelLine = null;
            target.orderAfterCancelLl = null;
            target.orderRecycle = null;
            target.activityOrderMain = null;

            // Dropping the reference releases the fragment and makes the null check above fail on
            // any later call.
            this.target = null;
        }
    }
}
