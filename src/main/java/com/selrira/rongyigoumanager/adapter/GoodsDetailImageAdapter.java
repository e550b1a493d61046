/*
 * Grid-style RecyclerView adapter that shows one image per path in mDatas, each with a check box,
 * and tracks the ticked images in a parallel list of flags. Ticking a box writes the flag and
 * reports the position through OnCusItemLongClickListener. The owner can then ask whether any
 * image is ticked, delete the ticked paths with removeSelectedImages and read the remaining paths
 * from getDatas. The two lists must stay the same length, since the flag at index n belongs to the
 * path at index n.
 */
package com.selrira.rongyigoumanager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GoodsDetailImageAdapter extends RecyclerView.Adapter<GoodsDetailImageViewHolder> {

    private ArrayList<String> mDatas;
    /**
     * One flag per path, all false at start; it stays null when the adapter is built with a null
     * or empty list.
     */
    private List<Boolean> checks;
    private Context mContext;

    /**
     * Optional callback; both notifications are skipped while it is null.
     */
    public OnCusItemLongClickListener listener;

    public void setOnCusItemLongClickListener(OnCusItemLongClickListener listener) {
        this.listener = listener;
    }

    public interface OnCusItemLongClickListener {
        void setDeleteItem(int position);

        void onImageCheckChange(int position);
    }

    public GoodsDetailImageAdapter(Context mContext, ArrayList<String> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        if (mDatas != null && mDatas.size() > 0){
            this.checks = new ArrayList<>();
            for (int n=0;n<mDatas.size();n++){
                checks.add(new Boolean(false));
            }
        }
    }

    @Override
    public GoodsDetailImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GoodsDetailImageViewHolder holder = new GoodsDetailImageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.goods_detail_image_adapter, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(GoodsDetailImageViewHolder holder, final int position) {
        Utils.loadImage(mContext,mDatas.get(position),holder.goodsDetailItemImg);
        // The old listener is removed before restoring the checked state, because setChecked would
        // otherwise fire the previous row's listener and overwrite the flag of the position this
        // recycled view showed before.
        holder.goodsDetialItemCheck.setOnCheckedChangeListener(null);
        holder.goodsDetialItemCheck.setChecked(checks.get(position));
        holder.goodsDetialItemCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // When the flag list is shorter than the position, the value is written to index 0
                // instead of the position.
                if (checks.size() <= position){
                    checks.set(0,new Boolean(b));
                }else{
                    checks.set(position,new Boolean(b));
                }
                if (listener != null){
                    listener.onImageCheckChange(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Returns the stored flag for the index, and false for a negative index, a missing flag list
     * or an index past its end.
     */
    public boolean isImageRemoved(int index){
        if (index < 0){
            return false;
        }else if (checks == null || checks.size() <= index){
            return false;
        }else{
            return checks.get(index);
        }
    }

    public boolean isImagesChecked(){
        if (checks != null){
            for (Boolean isChecked:checks){
                if (isChecked){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Walks the flags in step with an index into mDatas and keeps only unticked paths; for
     * example, flags [false, true, false] keep paths 0 and 2, leaving two paths and flags [false,
     * false]. It does not notify the RecyclerView, so the caller must refresh the view afterwards.
     */
    public void removeSelectedImages(){
        if (mDatas != null && checks != null){
            Iterator<Boolean> it = checks.iterator();
            ArrayList<String> remained = new ArrayList<>(mDatas.size());
            int index = 0;
            while(it.hasNext()){
                if (!it.next()){
                    remained.add(mDatas.get(index));
                }
                index++;
            }
            // mDatas is replaced by a new list, so a list obtained earlier from getDatas still
            // holds the removed paths.
            this.mDatas = remained;
            this.checks.clear();
            if (mDatas.size() > 0){
                for (int n=0;n<mDatas.size();n++){
                    this.checks.add(new Boolean(false));
                }
            }
        }
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made to it show up in the
     * adapter.
     */
    public ArrayList<String> getDatas(){
        return this.mDatas;
    }

}
