package com.selrira.rongyigoumanager.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.adapter.PlaceOrderCheckAdapter;
import com.selrira.rongyigoumanager.model.PoBuyCarEntity;

import java.math.BigDecimal;
import java.util.List;

/**
 * Cart check popup. It does not change the item data itself. It forwards clear, select-all,
 * quantity and selection events to the listener.
 */
public class PlaceOrderCheckPop extends PopupWindow {

    LinearLayout llClear;
    RecyclerView rvCheck;
    CheckBox cbAllCheck;

    private OnPoCheckPopListener mListener;

    private Context mContext;

    private PlaceOrderCheckAdapter placeOrderCheckAdapter;

    public void setmListener(OnPoCheckPopListener listener) {
        mListener = listener;
    }

    public PlaceOrderCheckPop(Context context) {
        super(context);
        mContext = context;
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.pop_place_order_check, null);
        setContentView(rootView);
        setOutsideTouchable(true);
        setBackgroundDrawable(null);

        WindowManager manager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        assert (manager) != null;
        Display display = manager.getDefaultDisplay();
        // Half the default display height in pixels, e.g. a 1920 px screen gives a 960 px popup.
        int height = display.getHeight();
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(height / 2);

        llClear = rootView.findViewById(R.id.ll_clear_check);
        rvCheck = rootView.findViewById(R.id.rv_place_order_check);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCheck.setLayoutManager(layoutManager);
        llClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClearAll();
                }
            }
        });
        cbAllCheck = rootView.findViewById(R.id.cb_all_check);
        // This also fires when setChecked is called from code, so changing the box from code still
        // calls totalCheck.
        cbAllCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean change) {
                if (mListener != null) {
                    mListener.totalCheck(change);
                }
            }
        });
    }

    /**
     * setRvData must run first, because until then the adapter is null.
     */
    public void notifyQuantity(int position, BigDecimal quantity) {
        placeOrderCheckAdapter.notifyQuantity(position, quantity);
    }

    public void setRvData(List<PoBuyCarEntity.DataBean.TenantsBean.CartItemsBean> data) {
        // The adapter is created once and reused. Later calls replace its data and its listener.
        if (placeOrderCheckAdapter == null) {
            placeOrderCheckAdapter = new PlaceOrderCheckAdapter(mContext);
        }
        rvCheck.setAdapter(placeOrderCheckAdapter);
        placeOrderCheckAdapter.setData(data);
        // Item positions are the adapter's positions in the list passed here. The listener must
        // look items up in that same list.
        placeOrderCheckAdapter.setmListener(new PlaceOrderCheckAdapter.OnPoRvCheckPopListener() {
            @Override
            public void chageItemQuantity(boolean isAdd, int position) {
                if (mListener != null) {
                    mListener.onChangeQuantity(isAdd, position);
                }
            }

            @Override
            public void chageItemSelect(int position, boolean change) {
                if (mListener != null) {
                    mListener.onChangeSelect(position, change);
                }
            }
        });
    }

    public interface OnPoCheckPopListener {
        void onClearAll();

        void totalCheck(boolean change);

        void onChangeQuantity(boolean isAdd, int position);

        void onChangeSelect(int position, boolean change);
    }
}
