/*
 * Binds the views of OrderAfterDetailActivity's layout into its fields for Butterknife and wires
 * three clickable views to the activity's onViewClicked. bind creates an InnerUnbinder whose
 * constructor does every lookup at once; each findRequiredView call fails if the id is absent from
 * source or of the wrong type, so the layout must contain every listed id. The unbinder keeps the
 * target and the two click views it must detach later. unbind nulls every bound field and may run
 * only once, after which target is null.
 */
package com.selrira.rongyigoumanager.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.view.CustomListView;

public class OrderAfterDetailActivity$$ViewBinder<T extends com.selrira.rongyigoumanager.activity.OrderAfterDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Binding happens eagerly inside the constructor; the returned object is the only handle for
    // releasing it.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the activity reference between bind and unbind; a null target marks the bindings as
   * already cleared.
   */
  protected static class InnerUnbinder<T extends com.selrira.rongyigoumanager.activity.OrderAfterDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Keeps the ok button view so unbind can still remove its click listener after the target
     * field has been nulled.
     */
    private View view2131755761;

    /**
     * Keeps the cancel button view for the same reason, so its listener can be detached in unbind.
     */
    private View view2131755762;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.orderAfterDetailNameTv = finder.findRequiredViewAsType(source, R.id.order_after_detail_name_tv, "field 'orderAfterDetailNameTv'", TextView.class);
      target.orderAfterDetailTel = finder.findRequiredViewAsType(source, R.id.order_after_detail_tel, "field 'orderAfterDetailTel'", TextView.class);
      target.orderAfterDetailSnTv = finder.findRequiredViewAsType(source, R.id.order_after_detail_sn_tv, "field 'orderAfterDetailSnTv'", TextView.class);
      target.orderAfterDetailStateTv = finder.findRequiredViewAsType(source, R.id.order_after_detail_state_tv, "field 'orderAfterDetailStateTv'", TextView.class);
      target.orderAfterDetailGetTimeTv = finder.findRequiredViewAsType(source, R.id.order_after_detail_get_time_tv, "field 'orderAfterDetailGetTimeTv'", TextView.class);
      target.orderAfterDetailDoTimeTv = finder.findRequiredViewAsType(source, R.id.order_after_detail_do_time_tv, "field 'orderAfterDetailDoTimeTv'", TextView.class);
      target.orderAfterDetailPsTypeTv = finder.findRequiredViewAsType(source, R.id.order_after_detail_ps_type_tv, "field 'orderAfterDetailPsTypeTv'", TextView.class);
      target.orderAfterDetailReturnReasonTv = finder.findRequiredViewAsType(source, R.id.order_after_detail_return_reason_tv, "field 'orderAfterDetailReturnReasonTv'", TextView.class);
      target.orderAfterDetailMoneyTv = finder.findRequiredViewAsType(source, R.id.order_after_detail_money_tv, "field 'orderAfterDetailMoneyTv'", TextView.class);
      target.orderAfterDetailSumTv = finder.findRequiredViewAsType(source, R.id.order_after_detail_sum_tv, "field 'orderAfterDetailSumTv'", TextView.class);
      target.orderAfterDetailTypeTv = finder.findRequiredViewAsType(source, R.id.order_after_detail_type_tv, "field 'orderAfterDetailTypeTv'", TextView.class);
      target.orderAfterDetailItemList = finder.findRequiredViewAsType(source, R.id.order_after_detail_item_list, "field 'orderAfterDetailItemList'", CustomListView.class);
      // The ok view is fetched as a plain View first because it serves both as a field and as a
      // click source; the description string names both uses for the error message.
      View view = finder.findRequiredView(source, R.id.order_after_detail_ok_tv, "field 'detailOkTv' and method 'onViewClicked'");
      target.detailOkTv = (TextView) finder.castView(view, R.id.order_after_detail_ok_tv, "field 'detailOkTv'");
      view2131755761 = view;
      // Butterknife's debouncing listener ignores repeated clicks arriving in quick succession, so
      // a double tap triggers onViewClicked once rather than sending two requests.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The ok, cancel and connect views all route into the same onViewClicked, which tells
          // them apart by view id.
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.order_detail_cancle_tv, "field 'detailCancleTv' and method 'onViewClicked'");
      target.detailCancleTv = (TextView) finder.castView(view, R.id.order_detail_cancle_tv, "field 'detailCancleTv'");
      view2131755762 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.orderAfterDetailDeliveryCorpTv = finder.findRequiredViewAsType(source, R.id.order_after_detail_delivery_corp_tv, "field 'orderAfterDetailDeliveryCorpTv'", TextView.class);
      target.orderAfterDetailDeliveryCorpLl = finder.findRequiredViewAsType(source, R.id.order_after_detail_delivery_corp_ll, "field 'orderAfterDetailDeliveryCorpLl'", LinearLayout.class);
      target.orderAfterDetailTrackingNoTv = finder.findRequiredViewAsType(source, R.id.order_after_detail_tracking_no_tv, "field 'orderAfterDetailTrackingNoTv'", TextView.class);
      target.orderAfterDetailTrackingNoLl = finder.findRequiredViewAsType(source, R.id.order_after_detail_tracking_no_ll, "field 'orderAfterDetailTrackingNoLl'", LinearLayout.class);
      target.orderAfterDetailConnectTv = finder.findRequiredViewAsType(source, R.id.order_after_detail_connect_tv, "field 'orderAfterDetailConnectTv'", TextView.class);
      // The connect view gets its listener through the target field rather than a stored view, so
      // unbind only nulls this field and does not detach its listener.
      target.orderAfterDetailConnectTv.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call fails here instead of touching the fields of an already released
      // activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.orderAfterDetailNameTv = null;
      target.orderAfterDetailTel = null;
      target.orderAfterDetailSnTv = null;
      target.orderAfterDetailStateTv = null;
      target.orderAfterDetailGetTimeTv = null;
      target.orderAfterDetailDoTimeTv = null;
      target.orderAfterDetailPsTypeTv = null;
      target.orderAfterDetailReturnReasonTv = null;
      target.orderAfterDetailMoneyTv = null;
      target.orderAfterDetailSumTv = null;
      target.orderAfterDetailTypeTv = null;
      target.orderAfterDetailItemList = null;
      target.detailOkTv = null;
      target.detailCancleTv = null;
      target.orderAfterDetailDeliveryCorpTv = null;
      target.orderAfterDetailDeliveryCorpLl = null;
      target.orderAfterDetailTrackingNoTv = null;
      target.orderAfterDetailTrackingNoLl = null;
      target.orderAfterDetailConnectTv = null;

      // Listeners are removed before the view references are dropped, so the views no longer hold
      // the anonymous listeners that capture target.
      view2131755761.setOnClickListener(null);
      view2131755761 = null;
      view2131755762.setOnClickListener(null);
      view2131755762 = null;

      // Clearing target last is what makes the guard above reject any later call.
      this.target = null;
    }
  }
}
