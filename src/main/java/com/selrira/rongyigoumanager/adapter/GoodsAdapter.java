/*
 * Lists the goods of one shelf state, chosen by type against GoodsConfigs TAG_SHELVED,
 * TAG_TO_SHELVE or TAG_OFF_SHELF, and runs per-good actions through GoodsEditShareDialog. Tapping
 * a row records its position in selectItem and opens the dialog. The dialog's callback can open
 * the WeChat share screen, switch the good's sale state, or delete it after a confirmation.
 * Sale-state changes and deletes are allowed only when the stored role text contains one of two
 * role names. A successful switch or delete removes the good from this list, because it no longer
 * belongs to this shelf state. refresh later replaces the good at the recorded position.
 */
package com.selrira.rongyigoumanager.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrira.rongyigoumanager.GoodsConfigs;
import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.activity.BaseActivity;
import com.selrira.rongyigoumanager.activity.SharedToWXActivity;
import com.selrira.rongyigoumanager.dialog.GoodsEditShareDialog;
import com.selrira.rongyigoumanager.fragment.good.GoodsOptFragment;
import com.selrira.rongyigoumanager.model.GoodEntity;
import com.selrira.rongyigoumanager.net.BaseRequestListener;
import com.selrira.rongyigoumanager.net.XRequest;
import com.selrira.rongyigoumanager.util.SharedUtil;
import com.selrira.rongyigoumanager.util.Utils;
import com.selrira.rongyigoumanager.view.xlistview.BaseListAdapter;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class GoodsAdapter extends BaseListAdapter<GoodEntity> {
    /**
     * -1 means no row has been tapped yet; a row tap sets it and refresh reads it.
     */
    private int selectItem = -1;
    private int type;
    private BaseActivity activity;
    private GoodsEditShareDialog fragment;
    /**
     * The role is read once in the constructor, so a role stored later is not seen by this
     * adapter.
     */
    private String roles;

    public GoodsAdapter(Context context, int type) {
        super(context);
        roles = SharedUtil.getString("user_role");
        this.type = type;
        activity = (BaseActivity) context;
    }

    /**
     * The list redraws only when the selection really changes; tapping row 3 twice triggers one
     * notifyDataSetChanged.
     */
    public void setSelectItem(int selectItem) {
        if (this.selectItem != selectItem) {
            this.selectItem = selectItem;
            notifyDataSetChanged();
        }
    }

    public int getSelectItem() {
        return selectItem;
    }

    /**
     * A row must have been tapped first, because the replaced position is the last selectItem and
     * not looked up from good.
     */
    public void refresh(GoodEntity good) {
        modify(selectItem, good);
    }

    @Override
    public View getEmptyView() {
        // The view is inflated without a parent. Each of the three known types gets the same
        // placeholder image and text, and any other type keeps the layout's defaults.
        View view = activity.getLayoutInflater().inflate(R.layout.empty_purchase,null);

        ImageView empty_image= (ImageView) view.findViewById(R.id.empty_image);
        TextView empty_text= (TextView) view.findViewById(R.id.empty_text);

        if (type == GoodsConfigs.TAG_SHELVED) {
            empty_image.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.icon_default_nulldata_bg));
            empty_text.setText("暂无数据");
        } else if (type == GoodsConfigs.TAG_TO_SHELVE) {
            empty_image.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.icon_default_nulldata_bg));
            empty_text.setText("暂无数据");
        } else if (type == GoodsConfigs.TAG_OFF_SHELF) {
            empty_image.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.icon_default_nulldata_bg));
            empty_text.setText("暂无数据");
        }
        return view;
    }

    @Override
    public void bindView(final int position, View convertView, final GoodEntity good) {

        final Holder h = findViewHolder(convertView, R.layout.item_good, Holder.class);
        if (good != null) {
            // no_picture is passed along with the thumbnail URL as the image to use for this row.
            Utils.loadImage(activity,
                    good.getThumbnail(),
                    h.img_good,
                    R.mipmap.no_picture);

            h.txv_good_name.setText(good.getFullName());
            // The pattern prints at most four decimals and drops trailing zeros: 12.50 shows
            // "12.5", 3.0 shows "3" and 1.23456 rounds to "1.2346".
            DecimalFormat df = new DecimalFormat("###.####");
            h.txv_good_price.setText("¥" + df.format(good.getPrice()));

            //设置市场价
            h.txv_good_market_price.setVisibility(good.getPrice() == good.getMarketPrice() ? View.GONE : View.VISIBLE);
            // The market price shows only when it differs from the price. setFlags replaces all
            // paint flags, so strike-through and anti-aliasing are the only ones left.
            h.txv_good_market_price.setText("  ¥" + df.format(good.getMarketPrice()) + "  ");
            h.txv_good_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            h.txv_sale.setText(good.getSales() + good.getUnit());
            h.txv_stock.setText(good.getStock() + " " + good.getUnit());
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is selected before the dialog opens, so a later refresh targets this
                    // good.
                    setSelectItem(position);

                    // Only the shelved list counts as marketable. The to-shelve list, the
                    // off-shelf list and any other type pass false to the dialog.
                    boolean isMarketable = false;
                    if (type == GoodsConfigs.TAG_SHELVED) {
                        isMarketable = true;
                    } else if (type == GoodsConfigs.TAG_TO_SHELVE) {
                        isMarketable = false;
                    } else if (type == GoodsConfigs.TAG_OFF_SHELF) {
                        isMarketable = false;
                    }

                    // A new dialog is built on every tap, and the field keeps only the latest one.
                    fragment = GoodsEditShareDialog.newInstance(isMarketable, good);
                    fragment.setListener(new GoodsEditShareDialog.OnOptListener() {
                        @Override
                        public void onOpt(View view, GoodEntity good) {
                            // The action is chosen by the id of the view tapped inside the dialog.
                            if (view.getId() == R.id.linear_share) {
                                Intent intent = new Intent(activity, SharedToWXActivity.class);
                                intent.putExtra("productId", good.getId());
                                activity.startActivity(intent);

                            } else if (view.getId() == R.id.linear_opt) {
                                // The check is a substring match on the stored role text, so any
                                // role string that contains either name passes.
                                if (!roles.contains("店主") && !roles.contains("店长")){
                                    activity.showToast(activity.getResources().getString(R.string.no_permissions_operation));
                                }else{
                                    marketable(good);
                                }
                            } else if (view.getId() == R.id.linear_edit) {
                                if (!roles.contains("店主") && !roles.contains("店长")){
                                    activity.showToast(activity.getResources().getString(R.string.no_permissions_operation));
                                }else{

                                    // Permitted users get only a "feature under maintenance" toast
                                    // here, and no editor opens.
                                    Toast.makeText(activity,"该功能正在维护中",Toast.LENGTH_SHORT).show();
                                }
                            } else if (view.getId() == R.id.linear_del) {
                                if (!roles.contains("店主") && !roles.contains("店长")){
                                    activity.showToast(activity.getResources().getString(R.string.no_permissions_operation));
                                }else{
                                    // A good with any sales cannot be deleted, only taken off the
                                    // shelf. A good with zero sales goes on to a yes/no
                                    // confirmation.
                                    if (good.getSales() > 0) {
                                        activity.showToast("销售出的商品不能删除只能下架");
                                    } else {
                                        Dialog dialog = new AlertDialog.Builder(activity)
                                                .setMessage("是否确认删除商品")
                                                .setPositiveButton("是", new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // del only starts the request, and the row stays
                                                        // until the server confirms.
                                                        del(good);
                                                        dialog.dismiss();
                                                    }
                                                })
                                                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                })
                                                .create();
                                        dialog.show();
                                    }
                                }
                            }
                        }
                    });
                    // GoodsOptFragment.TAG is used as the tag of the dialog fragment.
                    fragment.show(activity.getSupportFragmentManager(), GoodsOptFragment.TAG);
                }
            });
        }
    }

    /**
     * On success, removes the row of good, wherever an earlier removal has moved it. On failure
     * nothing changes and no message is shown.
     */
    private void del(final GoodEntity good) {
        Map<String, Object> params = new HashMap<>();
        // The id is sent as its decimal text.
        params.put("id", String.valueOf(good.getId()));
        new XRequest(activity,
                "member/product/delete.jhtml",
                "POST",
                params).setOnRequestListener(new BaseRequestListener<String>() {
            @Override
            public void success(String s) {
                activity.showToast("删除成功");
                getItems().remove(good);
                notifyDataSetChanged();
            }

            @Override
            public void fail(int code) {

            }
        }).execute();
    }

    /**
     * Asks the server to flip the good's sale state relative to this list. The shelved list sends
     * isMarketable=false, and any other list sends true, so an off-shelf good becomes for sale. On
     * failure nothing changes.
     */
    private void marketable(final GoodEntity good) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", String.valueOf(good.getId()));
        //true是销售中,false是待售，
        params.put("isMarketable", type == GoodsConfigs.TAG_SHELVED ? String.valueOf(false) : String.valueOf(true));
        new XRequest(activity,
                "member/product/set_marketable.jhtml",
                "POST",
                params).setOnRequestListener(new BaseRequestListener<String>() {
            @Override
            public void success(String s) {
                // The toast names the direction taken, off the shelf for the shelved list and onto
                // the shelf otherwise. The row is then removed, since the good now belongs to the
                // other list.
                activity.showToast(type == GoodsConfigs.TAG_SHELVED ? "下架成功" : "上架成功");
                getItems().remove(good);
                notifyDataSetChanged();
            }

            @Override
            public void fail(int code) {

            }
        }).execute();
    }

    /**
     * findViewHolder fills these fields from the item_good layout.
     */
    public static class Holder {
        ImageView img_good;
        TextView txv_good_name;
        LinearLayout linear_item;
        TextView txv_good_price;
        TextView txv_jianshu;
        TextView txv_stock;
        TextView txv_sale;
        TextView txv_good_market_price;

    }
}
