/*
 * Connects OrderDetailActivity's view fields to the views of a layout through ButterKnife's
 * Finder, and clears them again. bind hands the work to InnerUnbinder. Its constructor looks up
 * each view id in the given source, checks the view's type and assigns it to the matching field of
 * the target, 35 fields in all. The returned Unbinder holds the target until unbind, which sets
 * the same 35 fields back to null and then drops the target, so a second unbind fails. The
 * activity's fields are assigned directly from here, so they must stay non-private and keep these
 * types.
 */
package com.selrira.rongyigoumanager.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.view.CustomListView;

/**
 * T is bounded by OrderDetailActivity, so every field named below exists on the target, and a
 * subclass of the activity can be bound with this same binder.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All lookups happen eagerly in the constructor, so by the time bind returns either each
        // field is set or an exception has been thrown.
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the target between bind and unbind; being a static nested class, it keeps no reference
     * to an outer binder instance.
     */
    protected static class InnerUnbinder<T extends com.selrira.rongyigoumanager.activity.OrderDetailActivity> implements Unbinder {
        /**
         * Non-null from construction until unbind; unbind treats null here as the sign that
         * bindings were already cleared.
         */
        protected T target;

        /**
         * Each findRequiredViewAsType call throws if the id is absent from source or the view is
         * not of the requested class, and the quoted text names the field in that message. A
         * failure part-way leaves the earlier fields assigned.
         */
        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.orderDetailNameTv = finder.findRequiredViewAsType(source, R.id.order_detail_name_tv, "field 'orderDetailNameTv'", TextView.class);
            target.orderDetailTel = finder.findRequiredViewAsType(source, R.id.order_detail_tel, "field 'orderDetailTel'", TextView.class);
            target.orderDetailAddressTv = finder.findRequiredViewAsType(source, R.id.order_detail_address_tv, "field 'orderDetailAddressTv'", TextView.class);
            target.orderDetailConnectTv = finder.findRequiredViewAsType(source, R.id.order_detail_connect_tv, "field 'orderDetailConnectTv'", TextView.class);
            target.orderDetailSnTv = finder.findRequiredViewAsType(source, R.id.order_detail_sn_tv, "field 'orderDetailSnTv'", TextView.class);
            target.orderDetailStateTv = finder.findRequiredViewAsType(source, R.id.order_detail_state_tv, "field 'orderDetailStateTv'", TextView.class);
            target.orderDetailGetTimeTv = finder.findRequiredViewAsType(source, R.id.order_detail_get_time_tv, "field 'orderDetailGetTimeTv'", TextView.class);
            target.orderDetailDoTimeTv = finder.findRequiredViewAsType(source, R.id.order_detail_do_time_tv, "field 'orderDetailDoTimeTv'", TextView.class);
            target.orderDetailDoTimeLl = finder.findRequiredViewAsType(source, R.id.order_detail_do_time_ll, "field 'orderDetailDoTimeLl'", LinearLayout.class);
            target.orderDetailStyleTv = finder.findRequiredViewAsType(source, R.id.order_detail_style_tv, "field 'orderDetailStyleTv'", TextView.class);
            target.orderDetailTypeTv = finder.findRequiredViewAsType(source, R.id.order_detail_type_tv, "field 'orderDetailTypeTv'", TextView.class);
            target.orderDetailItemList = finder.findRequiredViewAsType(source, R.id.order_detail_item_list, "field 'orderDetailItemList'", CustomListView.class);
            target.orderDetailBuyLyTv = finder.findRequiredViewAsType(source, R.id.order_detail_buy_ly_tv, "field 'orderDetailBuyLyTv'", TextView.class);
            target.orderDetailMoneyTv = finder.findRequiredViewAsType(source, R.id.order_detail_money_tv, "field 'orderDetailMoneyTv'", TextView.class);
            target.orderDetailSendMoneyTv = finder.findRequiredViewAsType(source, R.id.order_detail_send_money_tv, "field 'orderDetailSendMoneyTv'", TextView.class);
            target.orderDetailSumTv = finder.findRequiredViewAsType(source, R.id.order_detail_sum_tv, "field 'orderDetailSumTv'", TextView.class);
            target.orderDetailOkTv = finder.findRequiredViewAsType(source, R.id.order_detail_ok_tv, "field 'orderDetailOkTv'", TextView.class);
            target.orderDetailCancleTv = finder.findRequiredViewAsType(source, R.id.order_detail_cancle_tv, "field 'orderDetailCancleTv'", TextView.class);
            target.activityOrderDetail = finder.findRequiredViewAsType(source, R.id.activity_order_detail, "field 'activityOrderDetail'", LinearLayout.class);
            // Field name and id differ here: orderMemoLl receives the view with id
            // order_detail_buy_ly_ll, so renaming either side means changing this line too.
            target.orderMemoLl = finder.findRequiredViewAsType(source, R.id.order_detail_buy_ly_ll, "field 'orderMemoLl'", LinearLayout.class);
            target.orderItemZheLl = finder.findRequiredViewAsType(source, R.id.order_item_zhe_ll, "field 'orderItemZheLl'", LinearLayout.class);
            target.orderItemXiaoLl = finder.findRequiredViewAsType(source, R.id.order_item_xiao_ll, "field 'orderItemXiaoLl'", LinearLayout.class);
            target.orderItemQuanLl = finder.findRequiredViewAsType(source, R.id.order_item_quan_ll, "field 'orderItemQuanLl'", LinearLayout.class);
            target.orderItemZhe = finder.findRequiredViewAsType(source, R.id.order_item_zhe, "field 'orderItemZhe'", TextView.class);
            target.orderItemXiao = finder.findRequiredViewAsType(source, R.id.order_item_xiao, "field 'orderItemXiao'", TextView.class);
            target.orderItemQuan = finder.findRequiredViewAsType(source, R.id.order_item_quan, "field 'orderItemQuan'", TextView.class);
            target.zhezhao = finder.findRequiredViewAsType(source, R.id.zhezhao, "field 'zhezhao'", RelativeLayout.class);
            target.orderBtnLl = finder.findRequiredViewAsType(source, R.id.order_btn_ll, "field 'orderBtnLl'", LinearLayout.class);
            target.orderBtnSecondLl = finder.findRequiredViewAsType(source, R.id.order_btn_second_ll, "field 'orderBtnSecondLl'", LinearLayout.class);
            target.orderDetailPsTypeTv = finder.findRequiredViewAsType(source, R.id.order_detail_ps_type_tv, "field 'orderDetailPsTypeTv'", TextView.class);
            target.orderDetailPsTypeLl = finder.findRequiredViewAsType(source, R.id.order_detail_ps_type_ll, "field 'orderDetailPsTypeLl'", LinearLayout.class);
            target.orderDetailKdTv = finder.findRequiredViewAsType(source, R.id.order_detail_kd_tv, "field 'orderDetailKdTv'", TextView.class);
            target.orderDetailKdLl = finder.findRequiredViewAsType(source, R.id.order_detail_kd_ll, "field 'orderDetailKdLl'", LinearLayout.class);
            // Likewise ivPay comes from iv_pay_order_detail, and the activity's click switch
            // matches on that same id.
            target.ivPay = finder.findRequiredViewAsType(source, R.id.iv_pay_order_detail, "field 'ivPay'", ImageView.class);
            target.llBookingSale = finder.findRequiredViewAsType(source, R.id.ll_booking_sale, "field 'llBookingSale'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Reading the field into a local lets the check and the clearing work on one
            // reference; a second unbind throws IllegalStateException here instead of touching a
            // released target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Fields are cleared in the same order they were assigned, so after unbind any method
            // call on them from the activity gives a NullPointerException rather than reaching a
            // detached view.
            target.orderDetailNameTv = null;
            target.orderDetailTel = null;
            target.orderDetailAddressTv = null;
            target.orderDetailConnectTv = null;
            target.orderDetailSnTv = null;
            target.orderDetailStateTv = null;
            target.orderDetailGetTimeTv = null;
            target.orderDetailDoTimeTv = null;
            target.orderDetailDoTimeLl = null;
            target.orderDetailStyleTv = null;
            target.orderDetailTypeTv = null;
            target.orderDetailItemList = null;
            target.orderDetailBuyLyTv = null;
            target.orderDetailMoneyTv = null;
            target.orderDetailSendMoneyTv = null;
            target.orderDetailSumTv = null;
            target.orderDetailOkTv = null;
            target.orderDetailCancleTv = null;
            target.activityOrderDetail = null;
            target.orderMemoLl = null;
            target.orderItemZheLl = null;
            target.orderItemXiaoLl = null;
            target.orderItemQuanLl = null;
            target.orderItemZhe = null;
            target.orderItemXiao = null;
            target.orderItemQuan = null;
            target.zhezhao = null;
            target.orderBtnLl = null;
            target.orderBtnSecondLl = null;
            target.orderDetailPsTypeTv = null;
            target.orderDetailPsTypeLl = null;
            target.orderDetailKdTv = null;
            target.orderDetailKdLl = null;
            target.ivPay = null;
            target.llBookingSale = null;

            // Clearing the target last releases the activity from this object and also arms the
            // double-unbind check above.
            this.target = null;
        }
    }
}
