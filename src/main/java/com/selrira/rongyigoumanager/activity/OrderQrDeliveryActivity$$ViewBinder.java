/*
 * Butter Knife binder for OrderQrDeliveryActivity. bind looks up each required view by id in
 * source and stores it, cast to its declared widget type, in the matching activity field. The
 * returned unbinder sets the same twelve fields back to null. Binding must run after the layout
 * holding these ids is in place, since every lookup is required.
 */
package com.selrira.rongyigoumanager.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selrira.rongyigoumanager.R;

public class OrderQrDeliveryActivity$$ViewBinder<T extends OrderQrDeliveryActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OrderQrDeliveryActivity> implements Unbinder {
    protected T target;

    /**
     * findRequiredViewAsType throws if an id is missing or the view has another type, so one
     * absent view fails the whole bind.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.orderXialaTv = finder.findRequiredViewAsType(source, R.id.order_xiala_tv, "field 'orderXialaTv'", TextView.class);
      target.orderXialaIm = finder.findRequiredViewAsType(source, R.id.order_xiala_im, "field 'orderXialaIm'", ImageView.class);
      target.orderXialaLl = finder.findRequiredViewAsType(source, R.id.order_xiala_ll, "field 'orderXialaLl'", LinearLayout.class);
      target.orderKuaidiEd = finder.findRequiredViewAsType(source, R.id.order_kuaidi_ed, "field 'orderKuaidiEd'", EditText.class);
      target.orderKuaidiLl = finder.findRequiredViewAsType(source, R.id.order_kuaidi_ll, "field 'orderKuaidiLl'", LinearLayout.class);
      target.orderWuliuLl = finder.findRequiredViewAsType(source, R.id.order_wuliu_ll, "field 'orderWuliuLl'", LinearLayout.class);
      // orderSaoyisaoTv is bound as an EditText, so its text can be both typed and set from a
      // scan.
      target.orderSaoyisaoTv = finder.findRequiredViewAsType(source, R.id.order_saoyisao_tv, "field 'orderSaoyisaoTv'", EditText.class);
      target.orderZitiLl = finder.findRequiredViewAsType(source, R.id.order_ziti_ll, "field 'orderZitiLl'", LinearLayout.class);
      target.orderDaodianLl = finder.findRequiredViewAsType(source, R.id.order_daodian_ll, "field 'orderDaodianLl'", LinearLayout.class);
      target.activityOrderQrDelivery = finder.findRequiredViewAsType(source, R.id.activity_order_qr_delivery, "field 'activityOrderQrDelivery'", LinearLayout.class);
      target.wlpsQrodImg = finder.findRequiredViewAsType(source, R.id.wlps_qrod_img, "field 'wlpsQrodImg'", ImageView.class);
      target.ddztQrodImg = finder.findRequiredViewAsType(source, R.id.ddzt_qrod_img, "field 'ddztQrodImg'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call is rejected because the first one cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.orderXialaTv = null;
      target.orderXialaIm = null;
      target.orderXialaLl = null;
      target.orderKuaidiEd = null;
      target.orderKuaidiLl = null;
      target.orderWuliuLl = null;
      target.orderSaoyisaoTv = null;
      target.orderZitiLl = null;
      target.orderDaodianLl = null;
      target.activityOrderQrDelivery = null;
      target.wlpsQrodImg = null;
      target.ddztQrodImg = null;

      // Dropping the reference lets the activity be collected and marks this unbinder as used.
      this.target = null;
    }
  }
}
