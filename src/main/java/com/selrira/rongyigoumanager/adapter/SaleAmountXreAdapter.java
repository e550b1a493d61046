/*
 * Shows one row per DataBean of a sales amount report: a head image, a name and several numeric
 * columns with currency and percent formatting.
 */
package com.selrira.rongyigoumanager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.model.SaleAmountNewEntity;
import com.selrira.rongyigoumanager.util.Utils;

import java.util.List;

public class SaleAmountXreAdapter extends RecyclerView.Adapter<SaleAmountXreHolder> {

    private Context mContext;
    /**
     * Must be non-null, because getItemCount calls size() on it without a check.
     */
    private List<SaleAmountNewEntity.DataBean> datas;

    public SaleAmountXreAdapter(Context mContext, List<SaleAmountNewEntity.DataBean> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public SaleAmountXreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot set to false keeps the row's layout
        // params from its XML while RecyclerView attaches it.
        SaleAmountXreHolder holder = new SaleAmountXreHolder(LayoutInflater.from(mContext).inflate(R.layout.sale_amount_xre_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(SaleAmountXreHolder holder, int position) {
        Utils.loadImage(mContext,datas.get(position).getHeadImg(),holder.saleAmountXreHeadImg,R.mipmap.no_picture);
        holder.saleAmountXreTv.setText(datas.get(position).getName());
        holder.saleAmountXreFxTv.setText(datas.get(position).getTimes() + "");
        holder.saleAmountXreCjTv.setText(Utils.doubleToStr(datas.get(position).getVolumes()));
        // A null or empty proportion shows as 0.00%. Otherwise the value is shown as given with a
        // percent sign appended, so 12.5 becomes 12.5%.
        holder.saleAmountXreWcTv.setText(TextUtils.isEmpty(datas.get(position).getProportion()) ? "0.00%" : datas.get(position).getProportion() + "%");
        holder.saleAmountXreYjTv.setText("￥" + datas.get(position).getBrokerages());
        holder.saleAmountXreXseTv.setText("￥" + datas.get(position).getSalsePrices());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
