/*
 * Popup list of image folders, where each row shows the folder name, its first image as a cover
 * and its picture count. Tapping a row moves the single selection mark to it, records its position
 * and passes that folder to the registered OnImageDirSelected listener. The fields lastHolder and
 * selectedPosition are shared by all rows so that bind and click agree on which row is marked.
 */
package com.selrira.album.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.selrira.album.R;
import com.selrira.album.adapter.CommonAdapter;
import com.selrira.album.adapter.ViewHolder;
import com.selrira.album.entity.ImageFloder;

import java.util.List;

/**
 * 自定义dir popupwindow
 *
 */
public class ListImageDirPopupWindow extends BasePopupWindowForListView<ImageFloder> {

	private ListView mListDir;
	/**
	 * Holder of the row currently showing the mark; the next click hides the mark on it.
	 */
	private ViewHolder lastHolder;
	/**
	 * The folder whose row shows the selection mark.
	 */
	private int selectedPosition;

	private OnImageDirSelected mImageDirSelected;

	public ListImageDirPopupWindow(int width, int height,
			List<ImageFloder> datas, View contentView) {
		super(contentView, width, height, true, datas);
	}

	@Override
	public void initViews() {
		mListDir = (ListView) findViewById(R.id.id_list_dir);
		mListDir.setAdapter(new CommonAdapter<ImageFloder>(context, mDatas,
				R.layout.smile_list_dir_item) {
			@Override
			public void convert(final ViewHolder holder,final ImageFloder item,final int position) {
				holder.setText(R.id.txv_dir_name, item.getName());

				// The cover is set only when the folder has a first image path.
				if (!TextUtils.isEmpty(item.getFirstImagePath())) {
					holder.setImageByUrl(R.id.img_cover, item.getFirstImagePath());
				}

				holder.setText(R.id.txv_pic_count, item.getCount() + "张");
				
				holder.getConvertView().setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Hiding the old mark before showing the new one keeps at most one row
						// marked.
						if(lastHolder!=null){
							lastHolder.getView(R.id.img_selected).setVisibility(View.INVISIBLE);
						}
						holder.getView(R.id.img_selected).setVisibility(View.VISIBLE);
						lastHolder = holder;
						selectedPosition = position;
						
						if(mImageDirSelected!=null){
							// The listener gets the folder taken from the list data at the tapped
							// position, together with that position.
							mImageDirSelected.selected(mDatas.get(position),position);
						}
					}
				});
				
				// The first row bound while nothing is selected becomes the default selection;
				// after that, a row shows the mark only while it is bound to the selected folder,
				// as a reused row may have shown it for another one.
				if(lastHolder==null){
					lastHolder = holder;
					selectedPosition = position;
					holder.getView(R.id.img_selected).setVisibility(View.VISIBLE);
				}else{
					holder.getView(R.id.img_selected).setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
					if (position == selectedPosition) {
						lastHolder = holder;
					}
				}

			}
		});
		
		
	}



	public interface OnImageDirSelected {
		void selected(ImageFloder folder,int position);
	}
	
	
	
	/**
	 * With no listener set, taps still move the mark but notify no one.
	 */
	public void setOnImageDirSelected(OnImageDirSelected mImageDirSelected) {
		this.mImageDirSelected = mImageDirSelected;
	}



	@Override
	public void initEvents() {	
		
	}

	@Override
	public void init() {
		
	}


	@Override
	protected void beforeInitWeNeedSomeParams(Object... params) {
		
	}

}
