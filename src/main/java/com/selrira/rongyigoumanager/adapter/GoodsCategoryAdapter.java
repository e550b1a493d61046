/*
 * Shows a shop's product categories with their product counts, and switches each row between edit
 * and browse mode through the entity's isShow flag. In edit mode the edit icon renames a category
 * and the delete icon removes a category that holds no products; both changes go through dialogs
 * and server requests. In browse mode a row tap opens either the empty-list screen or the
 * category's goods screen. These screens are started from the fragment under request code 120, so
 * the fragment receives the result. The context must be a GoodsActivity, since it is cast to one.
 */
package com.selrira.rongyigoumanager.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrira.rongyigoumanager.GoodsConfigs;
import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.activity.good.EmptyGoodsListActivity;
import com.selrira.rongyigoumanager.activity.good.GoodClassIfyActivity;
import com.selrira.rongyigoumanager.activity.good.GoodsActivity;
import com.selrira.rongyigoumanager.dialog.EditDialog;
import com.selrira.rongyigoumanager.dialog.TDialog;
import com.selrira.rongyigoumanager.fragment.good.GoodsCategoryFragment;
import com.selrira.rongyigoumanager.model.GoodsCategoryEntity;
import com.selrira.rongyigoumanager.net.BaseRequestListener;
import com.selrira.rongyigoumanager.net.XRequest;
import com.selrira.rongyigoumanager.userInteface.EditDialogInterface;
import com.selrira.rongyigoumanager.view.xlistview.BaseListAdapter;

import java.util.HashMap;
import java.util.Map;

public class GoodsCategoryAdapter extends BaseListAdapter<GoodsCategoryEntity> {

    /**
     * This holds the same object as mActivity, kept as a plain Context for the dialog builders.
     */
    private Context mContext;
    private GoodsActivity mActivity;
    private GoodsCategoryFragment fragment;

    public GoodsCategoryAdapter(Context context, GoodsCategoryFragment fragemnt) {
        super(context);
        mContext = context;
        mActivity = (GoodsActivity) mContext;
        this.fragment = fragemnt;
    }

    @Override
    public void bindView(final int position, View convertView, final GoodsCategoryEntity goodsCategoryEntity) {

        final Holder h = findViewHolder(convertView, R.layout.goods_category_item, Holder.class);
        // An empty name clears whatever text a reused row showed before.
        if (!TextUtils.isEmpty(goodsCategoryEntity.getName())) {
            h.goods_name.setText(goodsCategoryEntity.getName());
        } else {
            h.goods_name.setText("");
        }
        // The count is wrapped in a total phrase, for example 5 becomes "共5件商品".
        h.goods_quantity.setText("共" + goodsCategoryEntity.getProducts() + "件商品");
        // isShow sets the visibility of the edit/delete controls, and the row-tap handler later
        // reads that visibility back.
        boolean isShow = goodsCategoryEntity.isShow();
        if (isShow) {
            h.edit_delete_layout.setVisibility(View.VISIBLE);
        } else {
            h.edit_delete_layout.setVisibility(View.GONE);
        }

        h.edit_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editClick(position);
            }
        });
        h.goods_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A category that still holds products cannot be deleted, and a warning string is
                // shown instead of the dialog.
                if (goodsCategoryEntity.getProducts() > 0) {
                    mActivity.showToast(mActivity.getResources().getString(R.string.warning_hassubcat));
                } else {
                    deleteClick(position);
                }

            }
        });
        h.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row taps do nothing while the edit/delete controls are shown, so editing never
                // navigates away.
                if (h.edit_delete_layout.getVisibility() != View.VISIBLE) {
                    // With zero products only the title is passed to EmptyGoodsListActivity.
                    // Otherwise GoodClassIfyActivity gets the id as text as well.
                    if (goodsCategoryEntity.getProducts() == 0) {//无商品
                        Intent intent = new Intent(mActivity, EmptyGoodsListActivity.class);
                        intent.putExtra("title", goodsCategoryEntity.getName());
                        // Starting from the fragment sends the result for code 120 to the
                        // fragment's own onActivityResult.
                        fragment.startActivityForResult(intent,120);
                    } else {
                        Intent intent = new Intent(mActivity, GoodClassIfyActivity.class);
                        intent.putExtra("id",""+goodsCategoryEntity.getId());
                        intent.putExtra("title",goodsCategoryEntity.getName());
                        fragment.startActivityForResult(intent,120);
                    }
                }
            }
        });
    }

    /**
     * Confirms with a TDialog, then posts the delete. The row goes away only after the server
     * reports success, and a failure leaves the list as it was.
     */
    private void deleteClick(final int position) {
        // The category tapped, kept so that a list changed meanwhile by another delete neither
        // sends nor removes another one.
        final GoodsCategoryEntity item = getItems().get(position);
        new TDialog.Builder(mContext)
                .setMessage(R.string.dialog_deleteornot)
                .setTitle(R.string.dialog_tip)
                .setPositiveButton(R.string.dialog_ok, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes before the request starts, so the screen does not wait
                        // on the network.
                        dialog.dismiss();
                        Map<String, Object> params = new HashMap<>();
                        // Only one id is sent under "ids".
                        params.put("ids", item.getId());
                        new XRequest(mActivity,
                                "member/product_category_tenant/delete.jhtml",
                                "POST",
                                params).setOnRequestListener(new BaseRequestListener<String>() {
                            @Override
                            public void success(String s) {
                                // The list is changed only after the server confirms, and then it
                                // redraws.
                                getItems().remove(item);
                                GoodsCategoryFragment sonFragment = (GoodsCategoryFragment) mActivity.getSupportFragmentManager().findFragmentByTag(GoodsCategoryFragment.TAG + GoodsConfigs.TAG_CATORGEY);
                                if(sonFragment!=null&&sonFragment.isVisible()){
                                }
                                notifyDataSetChanged();
                            }

                            @Override
                            public void fail(int code) {

                            }
                        }).execute();
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Opens an EditDialog with the category's current name as its message. On confirm it posts the
     * new name and updates the row only once the server agrees.
     */
    private void editClick(final int position) {
        EditDialog.Builder builder = new EditDialog.Builder(mContext);
        // The category tapped, kept as in deleteClick.
        final GoodsCategoryEntity item = getItems().get(position);
        builder.setMessage(item.getName())
                .setTitleByRes(R.string.edit_category)
                .setPositiveButton(R.string.dialog_ok, new EditDialogInterface() {
                    @Override
                    public void onClick(EditText editText, DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The text is read when the user confirms and sent as typed, and this
                        // method does not check it.
                        final String name = editText.getText().toString();
                        Map<String, Object> params = new HashMap<>();
                        params.put("id", item.getId());
                        params.put("name", name);
                        new XRequest(mActivity,
                                "member/product_category_tenant/update.jhtml",
                                "POST",
                                params).setOnRequestListener(new BaseRequestListener<String>() {
                            @Override
                            public void success(String s) {
                                // The entity changes only on success, so a failed rename leaves
                                // the old name on screen.
                                item.setName(name);
                                GoodsCategoryFragment sonFragment = (GoodsCategoryFragment) mActivity.getSupportFragmentManager().findFragmentByTag(GoodsCategoryFragment.TAG + GoodsConfigs.TAG_CATORGEY);
                                if(sonFragment!=null&&sonFragment.isVisible()){
                                }
                                notifyDataSetChanged();

                            }

                            @Override
                            public void fail(int code) {

                            }
                        }).execute();
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, new EditDialogInterface() {

                    @Override
                    public void onClick(EditText editText, DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * findViewHolder fills these fields from the goods_category_item layout.
     */
    public static class Holder {
        RelativeLayout layout;
        ImageView edit_image;
        TextView goods_name;
        TextView goods_quantity;
        RelativeLayout edit_delete_layout;
        ImageView goods_delete;
    }
}
