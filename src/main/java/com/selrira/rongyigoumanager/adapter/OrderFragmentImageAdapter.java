/*
 * Shows a horizontal strip of images from a list of URLs, one thumbnail per entry, loaded with
 * Glide and the no_picture placeholder. A tap on any thumbnail goes to a single optional
 * itemListener that receives no position, so every image in a strip triggers the same action.
 */
package com.selrira.rongyigoumanager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.selrira.rongyigoumanager.R;

import java.util.List;

public class OrderFragmentImageAdapter extends RecyclerView.Adapter<OrderFragmentImageViewHolder> {
    private Context mContext;
    private List<String> imgs;
    /**
     * Read only at click time, so it can be set after the adapter is attached; while it is null,
     * taps do nothing.
     */
    public itemListener listener;

    public void setitemListener(itemListener listener) {
        this.listener = listener;
    }

    public OrderFragmentImageAdapter(Context mContext, List<String> orderItems) {
        this.mContext = mContext;
        this.imgs = orderItems;
    }

    @Override
    public OrderFragmentImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the RecyclerView adds the view
        // itself.
        OrderFragmentImageViewHolder holder = new OrderFragmentImageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_img_adapter, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(OrderFragmentImageViewHolder holder, int position) {
        Glide.with(mContext).load(imgs.get(position)).placeholder(R.drawable.no_picture).into(holder.fragmentItemImg);
        // Each bind installs a fresh click listener, replacing the one from the holder's previous
        // use.
        holder.fragmentItemImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.clickList();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return imgs.size();
    }

    public interface itemListener {
        void clickList();

    }
}
