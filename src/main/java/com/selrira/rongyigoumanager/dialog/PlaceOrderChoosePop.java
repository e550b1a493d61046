/*
 * A bottom popup for picking one variant of a product by two specification axes (index 0 treated
 * as type, index 1 as colour) and a quantity, then reporting the pick to a listener. The
 * showAtLocation overload that takes a data bean loads the axis values and the variant list and
 * fills the header. Taps on a tag run chooseType or chooseColor, which grey out values that no
 * variant combines with the pick and, once both axes are set, resolve the variant id and stock.
 * The plus and minus buttons and the add button read that resolved state. dismiss resets it all to
 * zero so the next showing starts empty.
 */
package com.selrira.rongyigoumanager.dialog;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.adapter.PlaceOrderChooseAdapter;
import com.selrira.rongyigoumanager.model.PlaceOrderDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class PlaceOrderChoosePop extends PopupWindow {
    private Context mContext;
    private TextView tvShopName;
    private TextView tvPrice;
    private ImageView ivImg;
    private ImageView ivBack;
    private TextView tvStock;
    private TextView tvAddBuyList;
    private RecyclerView rvType;
    private RecyclerView rvColors;
    private TextView tvAdd;
    private TextView tvReduce;
    private TextView tvQuantity;
    private LinearLayout llType;
    private LinearLayout llColor;
    private PlaceOrderChooseAdapter typeChooseAdapter;
    private PlaceOrderChooseAdapter colorChooseAdapter;
    private boolean isSingleGoods;
    /**
     * Tag lists for the first and second specification groups; the adapters render these same
     * lists, so the choose and allow flags set here show up on the next setData.
     */
    private List<PlaceOrderDetailEntity.DataBean.SpecificationsBean.SpecificationValuesBean> typeValues;
    private List<PlaceOrderDetailEntity.DataBean.SpecificationsBean.SpecificationValuesBean> colorValues;
    /**
     * Starts at 1 on each showing, kept between 1 and the variant's stock by the buttons, and
     * reset to 0 by dismiss.
     */
    private int chooseQuantity;
    private int chooseShopStock;
    private int chooseShopId;
    private PlaceOrderDetailEntity.DataBean chooseBeanData;
    private OnPlaceOrderChooseListener mListener;
    boolean isChooseColors, isChooseType;
    /**
     * Zero on either id means that axis has no pick yet; the variant lookup runs only when both
     * are nonzero.
     */
    private int chooseTypeId;
    private int chooseColorId;
    /**
     * Every variant; each entry's specifications list is read as get(0) for the type value id and
     * get(1) for the colour value id.
     */
    private List<PlaceOrderDetailEntity.DataBean.ProductSpecificationsBean> productSpecifications;

    public void setmListener(OnPlaceOrderChooseListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Called only with a nonzero variant id and a nonzero quantity.
     */
    public interface OnPlaceOrderChooseListener {
        void addBuyList(int chooseShopId, int chooseQuantity);
    }

    public PlaceOrderChoosePop(Context context) {
        super(context);
        this.mContext = context;
        // Inflated with no parent, so the popup's own width and height set below decide its size.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.pop_place_order_choose, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(null);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.AnimBottom);
        // Focusable together with outside-touchable makes a tap outside the popup dismiss it,
        // which also runs the reset in dismiss.
        setFocusable(true);

        tvShopName = (TextView) rootView.findViewById(R.id.item_tv_shopname_choose);
        tvPrice = (TextView) rootView.findViewById(R.id.item_tv_shopprice_choose);
        ivImg = (ImageView) rootView.findViewById(R.id.iv_img_choose);
        ivBack = (ImageView) rootView.findViewById(R.id.iv_back_choose);
        tvStock = (TextView) rootView.findViewById(R.id.tv_stock_choose);
        tvAddBuyList = (TextView) rootView.findViewById(R.id.tv_addbuylist_choose);
        rvType = (RecyclerView) rootView.findViewById(R.id.rv_shoptype_choose);
        rvColors = (RecyclerView) rootView.findViewById(R.id.rv_shopcolors_choose);
        tvAdd = (TextView) rootView.findViewById(R.id.tv_add_choose);
        tvReduce = (TextView) rootView.findViewById(R.id.tv_reduce_choose);
        tvQuantity = (TextView) rootView.findViewById(R.id.tv_quantity_choose);
        llType = (LinearLayout) rootView.findViewById(R.id.ll_type_choose);
        llColor = (LinearLayout) rootView.findViewById(R.id.ll_color_choose);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvAddBuyList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the button does nothing and the popup stays open.
                if (mListener != null) {
                    // A zero id means no variant matched or none was resolved, and a zero quantity
                    // follows from a stock-zero variant. In that case only the toast shows, and
                    // the popup still closes just after.
                    if (chooseShopId == 0 || chooseQuantity == 0) {
                        Toast.makeText(mContext,"请选择商品和数量"+"chooseShopId : "+chooseShopId,Toast.LENGTH_SHORT).show();
                    }else{
                        mListener.addBuyList(chooseShopId, chooseQuantity);
                    }
                    dismiss();
                }
            }
        });
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stock zero means no resolved variant, so plus does nothing. For example, with
                // stock 3 and quantity 3, the next tap only shows the out-of-stock toast.
                if (chooseShopStock != 0) {
                    if (chooseQuantity < chooseShopStock) {
                        chooseQuantity++;
                        tvQuantity.setText(chooseQuantity + "");
                    } else {
                        Toast.makeText(mContext, "库存不足", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        tvReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Minus stops at 1 and is ignored while no variant is resolved.
                if (chooseShopStock != 0 && chooseQuantity > 1) {
                    chooseQuantity--;
                    tvQuantity.setText(chooseQuantity + "");
                }
            }
        });
        // Both tag grids lay out five tags per row.
        rvType.setLayoutManager(new GridLayoutManager(mContext, 5));
        rvColors.setLayoutManager(new GridLayoutManager(mContext, 5));
        typeChooseAdapter = new PlaceOrderChooseAdapter(mContext);
        colorChooseAdapter = new PlaceOrderChooseAdapter(mContext);
        typeChooseAdapter.setmListener(new PlaceOrderChooseAdapter.OnChoosePlaceListener() {
            @Override
            public void chooseItem(int position) {
                // Any exception during selection, such as a variant with fewer than two
                // specifications making get(1) fail or a null variant list, becomes a
                // specification-error toast instead of a crash.
                try {
                    chooseType(position);

                } catch (Exception e) {
                    Toast.makeText(mContext,"规格错误",Toast.LENGTH_LONG).show();
                }


            }
        });
        colorChooseAdapter.setmListener(new PlaceOrderChooseAdapter.OnChoosePlaceListener() {
            @Override
            public void chooseItem(int position) {
                try {
                    chooseColor(position);
                } catch (Exception e) {
                    Toast.makeText(mContext,"规格错误",Toast.LENGTH_LONG).show();
                }
            }
        });
        rvType.setAdapter(typeChooseAdapter);
        rvColors.setAdapter(colorChooseAdapter);
        typeValues = new ArrayList<>();
        colorValues = new ArrayList<>();


    }

    /**
     * Marks the tapped type, then recomputes which tags on both axes can still form a real
     * variant, and re-resolves the variant if a colour is also picked.
     */
    private void chooseType(int position) {
        for (int i = 0; i < typeValues.size(); i++) {

            if (i == position) {
                typeValues.get(i).setChoose(true);
                typeValues.get(i).setAllow(true);
                isChooseType = true;
                chooseTypeId = typeValues.get(i).getId();
            } else {
                typeValues.get(i).setChoose(false);
            }

        }
        // Collect the colour ids that some variant pairs with the chosen type; duplicates are
        // harmless because they are only tested for membership.
        int typeId = typeValues.get(position).getId();
        List<Integer> allowColors = new ArrayList<>();
        for (int i = 0; i < productSpecifications.size(); i++) {
            int typeIdTemp = productSpecifications.get(i).getSpecifications().get(0).getSpecificationValueId();
            if (typeIdTemp == typeId) {
                allowColors.add(productSpecifications.get(i).getSpecifications().get(1).getSpecificationValueId());
            }

        }


        // A colour stays enabled only if it appears in allowColors. For example, with variants
        // (T1,C1) and (T2,C2), choosing T1 disables C2.
        for (int i = 0; i < colorValues.size(); i++) {

            int colorId = colorValues.get(i).getId();
            colorValues.get(i).setAllow(false);
            for (int j = 0; j < allowColors.size(); j++) {
                if (allowColors.get(j) == colorId) {
                    colorValues.get(i).setAllow(true);
                }
            }


        }
        // Second pass: the types that share a colour with the chosen type stay enabled. In the
        // example, allowTypes is [T1], so T2 is disabled. If the chosen type has no variant,
        // allowTypes is empty and even the chosen tag loses its allow flag.
        List<Integer> allowTypes = new ArrayList<>();
        for (int i = 0; i < allowColors.size(); i++) {
            int allowColorId = allowColors.get(i);
            for (int j = 0; j < productSpecifications.size(); j++) {
                int colorIdTemp = productSpecifications.get(j).getSpecifications().get(1).getSpecificationValueId();
                if (colorIdTemp == allowColorId) {
                    allowTypes.add(productSpecifications.get(j).getSpecifications().get(0).getSpecificationValueId());
                }

            }
        }
        for (int i = 0; i < typeValues.size(); i++) {
            int typeIdTemp = typeValues.get(i).getId();
            typeValues.get(i).setAllow(false);
            for (int j = 0; j < allowTypes.size(); j++) {
                if (typeIdTemp == allowTypes.get(j)) {
                    typeValues.get(i).setAllow(true);
                }
            }

        }
        // Pushes the same lists back to the adapters after their flags have been changed in place.
        typeChooseAdapter.setData(typeValues);
        colorChooseAdapter.setData(colorValues);


        // Zero means nothing has been picked on that axis (dismiss resets both to zero). The
        // variant is looked up only once both axes are chosen. If no spec matches the pair,
        // chooseShopId and chooseShopStock go back to zero (no variant).
        if (chooseTypeId != 0 && chooseColorId != 0) {
            Log.e("tag_z", "chooseTypeId : " + chooseTypeId + " | chooseColorId" + chooseColorId);
            chooseShopId = 0;
            chooseShopStock = 0;
            tvStock.setVisibility(View.GONE);
            // Scans every variant; if several match the pair, the last one's stock and id win.
            for (int i = 0; i < productSpecifications.size(); i++) {
                int typeIdTemp = productSpecifications.get(i).getSpecifications().get(0).getSpecificationValueId();
                int colorIdTemp = productSpecifications.get(i).getSpecifications().get(1).getSpecificationValueId();
                if (chooseTypeId == typeIdTemp && chooseColorId == colorIdTemp) {
                    chooseShopStock = productSpecifications.get(i).getStock();
                    chooseShopId = productSpecifications.get(i).getId();
                    // The quantity is capped at the new variant's stock.
                    chooseQuantity = Math.min(chooseQuantity, chooseShopStock);
                    tvQuantity.setText(chooseQuantity + "");

                    tvStock.setVisibility(View.VISIBLE);
                    tvStock.setText("库存" + chooseShopStock + "件  商品id:" + chooseShopId);
                }


            }

        }
    }

    /**
     * Mirror of chooseType with the axes swapped: it marks the tapped colour, narrows the types to
     * those paired with it, widens the colours to those sharing any of those types, and resolves
     * the variant once a type is also picked.
     */
    private void chooseColor(int position) {
        for (int i = 0; i < colorValues.size(); i++) {

            if (i == position) {
                colorValues.get(i).setChoose(true);
                colorValues.get(i).setAllow(true);
                isChooseColors = true;
                chooseColorId = colorValues.get(i).getId();
            } else {
                colorValues.get(i).setChoose(false);
            }

        }
        // Collect the type ids that some variant pairs with the chosen colour.
        int colorId = colorValues.get(position).getId();
        List<Integer> allowTypes = new ArrayList<>();
        for (int i = 0; i < productSpecifications.size(); i++) {

            int colorIdTemp = productSpecifications.get(i).getSpecifications().get(1).getSpecificationValueId();
            if (colorIdTemp == colorId) {
                allowTypes.add(productSpecifications.get(i).getSpecifications().get(0).getSpecificationValueId());
            }
        }
        for (int i = 0; i < typeValues.size(); i++) {

            int typeId = typeValues.get(i).getId();
            typeValues.get(i).setAllow(false);
            for (int j = 0; j < allowTypes.size(); j++) {
                if (allowTypes.get(j) == typeId) {
                    typeValues.get(i).setAllow(true);
                }
            }
        }

        // Colours reachable through any allowed type stay enabled. For example, with variants
        // (T1,C1), (T1,C2) and (T2,C3), choosing C1 allows only T1 and then C1 and C2, so C3 is
        // disabled.
        List<Integer> allowColors = new ArrayList<>();
        for (int i = 0; i < allowTypes.size(); i++) {
            int allowTypeId = allowTypes.get(i);

            for (int j = 0; j < productSpecifications.size(); j++) {
                int typeTempId = productSpecifications.get(j).getSpecifications().get(0).getSpecificationValueId();

                if (typeTempId == allowTypeId) {
                    allowColors.add(productSpecifications.get(j).getSpecifications().get(1).getSpecificationValueId());

                }
            }

        }
        for (int i = 0; i < colorValues.size(); i++) {

            int colorTempId = colorValues.get(i).getId();
            colorValues.get(i).setAllow(false);
            for (int j = 0; j < allowColors.size(); j++) {
                if (colorTempId == allowColors.get(j)) {
                    colorValues.get(i).setAllow(true);
                }
            }
        }
        typeChooseAdapter.setData(typeValues);
        colorChooseAdapter.setData(colorValues);
        // Same resolution as in chooseType: clear the id and stock, hide the stock line, and set
        // them again only if a variant matches the pair.
        if (chooseTypeId != 0 && chooseColorId != 0) {
            chooseShopId = 0;
            chooseShopStock = 0;
            tvStock.setVisibility(View.GONE);
            for (int i = 0; i < productSpecifications.size(); i++) {
                int typeIdTemp = productSpecifications.get(i).getSpecifications().get(0).getSpecificationValueId();
                int colorIdTemp = productSpecifications.get(i).getSpecifications().get(1).getSpecificationValueId();
                if (chooseTypeId == typeIdTemp && chooseColorId == colorIdTemp) {
                    chooseShopStock = productSpecifications.get(i).getStock();
                    chooseShopId = productSpecifications.get(i).getId();
                    // The quantity is capped at the new variant's stock.
                    chooseQuantity = Math.min(chooseQuantity, chooseShopStock);
                    // After the cap a stock-zero variant shows quantity 0, which makes the add
                    // button show its toast instead of calling the listener.
                    tvQuantity.setText(chooseQuantity + "");
                    tvStock.setVisibility(View.VISIBLE);
                    tvStock.setText("库存" + chooseShopStock + "件  商品id:" + chooseShopId);
                }
            }
        }
    }


    /**
     * Runs on every close path (back icon, add button, outside tap) and zeroes the selection state
     * so the next showing rebuilds it from the new data bean.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // The adapters get null before the lists are cleared, so they do not show tags from the
        // previous product.
        typeChooseAdapter.setData(null);
        colorChooseAdapter.setData(null);

        if (typeValues != null) {

            typeValues.clear();
        }
        if (colorValues != null) {
            colorValues.clear();

        }
        chooseBeanData = null;
        // Resetting both ids to zero keeps a new showing from resolving a variant until the user
        // taps both axes again.
        chooseTypeId = 0;
        chooseColorId = 0;
        chooseShopId = 0;
        chooseShopStock = 0;
        chooseQuantity = 0;
        tvQuantity.setText("0");

    }

    /**
     * Adds the value of one variant's specification as a tag, once per value id.
     */
    private void addValue(List<PlaceOrderDetailEntity.DataBean.SpecificationsBean.SpecificationValuesBean> values,
                          PlaceOrderDetailEntity.DataBean.ProductSpecificationsBean.SpecificationsBeanX spec) {
        // Linear scan on the value id. For example, with variants (T1,C1) and (T1,C2), T1 is added
        // once to the type list, while C1 and C2 are each added to the colour list.
        for (PlaceOrderDetailEntity.DataBean.SpecificationsBean.SpecificationValuesBean value : values) {
            if (value.getId() == spec.getSpecificationValueId()) {
                return;
            }
        }
        values.add(new PlaceOrderDetailEntity.DataBean.SpecificationsBean.SpecificationValuesBean
                (spec.getSpecificationValueId(), spec.getName()));
    }

    /**
     * Shows the popup first, then fills it from the bean: header, quantity 1, the two tag lists
     * and the variant list. This call must come before any tag tap, because the choose methods
     * read productSpecifications.
     */
    public void showAtLocation(View parent, int gravity, int x, int y, PlaceOrderDetailEntity.DataBean dataBean) {
        showAtLocation(parent, gravity, x, y);
        Glide.with(mContext).load(dataBean.getThumbnail())
                .error(R.drawable.no_picture) // 当加载失败的时候展示的图片资源
                .placeholder(R.drawable.no_picture) // 加载过程中展示的图片资源
                .fallback(R.drawable.no_picture) // 如果加载url为null的时候展示的图片资源
                .into(ivImg);
        // Assumes a non-null price; the value prints as a double after the currency sign.
        tvPrice.setText("￥ " + dataBean.getPrice().doubleValue());
        tvShopName.setText(dataBean.getFullName());
        tvStock.setVisibility(View.GONE);
        llType.setVisibility(View.VISIBLE);
        llColor.setVisibility(View.VISIBLE);
        chooseQuantity = 1;
        tvQuantity.setText("" + chooseQuantity);
        chooseBeanData = dataBean;

        // Normal path: the bean has at least two specification groups, and their value lists are
        // used directly as the tag lists.
        try {
            typeValues = dataBean.getSpecifications().get(0).getSpecificationValues();
            colorValues = dataBean.getSpecifications().get(1).getSpecificationValues();
            productSpecifications = chooseBeanData.getProductSpecifications();
        } catch (Exception e) {
            productSpecifications = dataBean.getProductSpecifications();
            for (PlaceOrderDetailEntity.DataBean.ProductSpecificationsBean productSpecification : productSpecifications) {
                if (productSpecification.getSpecifications().size()<2){
                    isSingleGoods = true;
                    chooseShopId = productSpecification.getId();
                    chooseShopStock = productSpecification.getStock();
                    tvStock.setVisibility(View.VISIBLE);
                    tvStock.setText("库存" + chooseShopStock + "件  商品id:" + chooseShopId);
                    llType.setVisibility(View.GONE);
                    llColor.setVisibility(View.GONE);
                }else{
                    // Here typeValues and colorValues are the lists emptied by the last dismiss
                    // (or the empty lists from the constructor), so addValue fills them without
                    // repeats.
                    addValue(typeValues, productSpecification.getSpecifications().get(0));
                    addValue(colorValues, productSpecification.getSpecifications().get(1));
                }



            }
        }
        // Empty lists are not pushed, so the adapters keep whatever dismiss set (null).
        if(typeValues.size()>0){
            typeChooseAdapter.setData(typeValues);
        }
        if (colorValues.size()>0){
            colorChooseAdapter.setData(colorValues);
        }
        if (productSpecifications != null) {

        }
    }
}
