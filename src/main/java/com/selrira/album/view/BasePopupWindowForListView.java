package com.selrira.album.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

/**
 * A popup over a list of data: the subclass finds its views in the content view and fills them.
 */
public abstract class BasePopupWindowForListView<T> extends PopupWindow {

	private View mContentView;
	protected Context context;
	protected List<T> mDatas;

	public BasePopupWindowForListView(View contentView, int width, int height,
			boolean focusable, List<T> datas) {
		super(contentView, width, height, focusable);
		this.mContentView = contentView;
		this.context = contentView.getContext();
		this.mDatas = datas;
		// A background lets a touch outside or back close the popup.
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		initViews();
		initEvents();
		init();
	}

	protected abstract void beforeInitWeNeedSomeParams(Object... params);

	public abstract void initViews();

	public abstract void initEvents();

	public abstract void init();

	public View findViewById(int id) {
		return mContentView.findViewById(id);
	}
}
