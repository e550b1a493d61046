/*
 * Pairs each inflated row with a cache of its child views. get inflates a new row when no recycled
 * view is given and tags that row with its holder; otherwise it reads the holder back from the
 * recycled row's tag. getView looks each id up once per row, and the setters return the holder so
 * calls can chain.
 */
package com.selrira.album.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Holds one row view of a CommonAdapter and the child views found in it.
 */
public class ViewHolder {

	private final SparseArray<View> mViews = new SparseArray<View>();
	private final Context mContext;
	private final View mConvertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		this.mContext = context;
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// The tag is how get finds this holder again when the row comes back as convertView.
		mConvertView.setTag(this);
	}

	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId);
		}
		// Assumes the recycled row was made by this class, so its tag is a ViewHolder.
		return (ViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return mConvertView;
	}

	public View getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			// A missing id is stored as null and therefore searched for again on the next call.
			mViews.put(viewId, view);
		}
		return view;
	}

	public ViewHolder setText(int viewId, String text) {
		((TextView) getView(viewId)).setText(text);
		return this;
	}

	/**
	 * Loads an image path or url into the ImageView.
	 */
	public ViewHolder setImageByUrl(int viewId, String url) {
		Glide.with(mContext).load(url).into((ImageView) getView(viewId));
		return this;
	}
}
