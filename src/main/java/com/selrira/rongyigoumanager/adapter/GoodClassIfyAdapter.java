/*
 * Binds each good of a category to a row that shows its thumbnail, name, price, market price,
 * sales, stock and last-modified day, and wires up three taps. Tapping the row opens the goods
 * editor for a result. The preview icon asks the server for a share URL and opens it in a web
 * screen. The share icon opens a shared dialog. The constructor casts the context to
 * GoodClassIfyActivity, so the adapter works only inside that activity, which supplies the request
 * context, the fragment manager and the result callback.
 */
package com.selrira.rongyigoumanager.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.activity.WebGoodsActivity;
import com.selrira.rongyigoumanager.activity.good.GoodClassIfyActivity;
import com.selrira.rongyigoumanager.activity.good.GoodsEditorActivity;
import com.selrira.rongyigoumanager.dialog.GoodsShareDialog;
import com.selrira.rongyigoumanager.model.GoodEntity;
import com.selrira.rongyigoumanager.model.ShareEntity;
import com.selrira.rongyigoumanager.net.BaseRequestListener;
import com.selrira.rongyigoumanager.net.XRequest;
import com.selrira.rongyigoumanager.util.Utils;
import com.selrira.rongyigoumanager.view.xlistview.BaseListAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class GoodClassIfyAdapter extends BaseListAdapter<GoodEntity> {
    private GoodClassIfyActivity activity;
    /**
     * One dialog is created with the adapter and reused by the share tap of every row.
     */
    private GoodsShareDialog dlg;

    public GoodClassIfyAdapter(Context context) {
        super(context);
        activity = (GoodClassIfyActivity) context;
        dlg = new GoodsShareDialog();
    }

    @Override
    public void bindView(final int position, View convertView, final GoodEntity goods) {
        ViewHolder viewHolder = findViewHolder(convertView, R.layout.goods_category_item_layout, ViewHolder.class);
        Utils.loadImage(activity,
                goods.getThumbnail(),
                viewHolder.goods_image);
        viewHolder.goods_name.setText(goods.getFullName());
        viewHolder.goods_price.setText("￥" + goods.getPrice());
        Utils.showMarketPrice(goods.getPrice(), goods.getMarketPrice(),
                viewHolder.market_price);
        viewHolder.goods_sales.setText("销量:" + goods.getSales() + " " + goods.getUnit());
        viewHolder.goods_stack.setText("库存:" + goods.getStock() + " " + goods.getUnit());
        // The modify date is read as epoch milliseconds, as Date(long) requires, and only year,
        // month and day are shown, in the device's time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        viewHolder.goods_date.setText(format.format(new Date(goods.getModify_date())));
        viewHolder.goods_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(activity, GoodsEditorActivity.class);
                // The good travels as an extra, so GoodEntity must be storable in an Intent; the
                // row position goes with it so the handler of request code 200 can tell which row
                // was edited.
                intent.putExtra("good",goods);
                intent.putExtra("position",position);
                activity.startActivityForResult(intent,200);
            }
        });
        viewHolder.preview_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> params = new HashMap<>();
                // The id goes as text, and type "preview" asks the same share endpoint that the
                // share dialog uses for a preview link instead.
                params.put("id", "" + goods.getId());
                params.put("type", "preview");
                new XRequest(activity,
                        "member/product/share.jhtml",
                        "GET",
                        params).setOnRequestListener(new BaseRequestListener<ShareEntity>() {
                    @Override
                    public void success(final ShareEntity shareEntity) {
                        // On success the returned URL opens in WebGoodsActivity under the good's
                        // full name.
                        Intent intent = new Intent();
                        intent.setClass(activity, WebGoodsActivity.class);
                        intent.putExtra("title", goods.getFullName());
                        intent.putExtra("url", shareEntity.getUrl());
                        activity.startActivity(intent);
                    }

                    @Override
                    public void fail(int code) {
                        // On failure a toast is the only effect, and no screen opens.
                        activity.showToast("获取地址失败！");
                    }
                }).execute();
            }
        });
        viewHolder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the good's id as text and the same share path as the preview
                // request.
                dlg.showDialog(activity.getSupportFragmentManager(), ""+goods.getId(), false, "member/product/share.jhtml");
            }
        });

    }

    /**
     * findViewHolder fills these fields from the goods_category_item_layout row.
     */
    public static class ViewHolder {
        ImageView goods_image;
        TextView goods_name;
        TextView goods_price;
        TextView market_price;
        TextView goods_sales;
        TextView goods_stack;
        TextView goods_date;
        ImageView share;
        ImageView preview_view;
        LinearLayout goods_item_layout;
    }
}
