/*
 * Popup listing gifts fetched from the server for the ChooseBuyActivity that opens it.
 * Construction inflates the layout, sizes the window and at once requests one page of gifts. When
 * the response parses and its message type is "success", a ChoiceGiftAdapter is built over the
 * data and given a reference to this popup. A failed or rejected response leaves the list empty.
 */
package com.selrira.rongyigoumanager.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.activity.BaseActivity;
import com.selrira.rongyigoumanager.activity.marketing.ChooseBuyActivity;
import com.selrira.rongyigoumanager.adapter.ChoiceGiftAdapter;
import com.selrira.rongyigoumanager.json.ListResponse;
import com.selrira.rongyigoumanager.json.ResponseParser;
import com.selrira.rongyigoumanager.model.GiftManagerEntity;
import com.selrira.rongyigoumanager.net.HttpRequest;
import com.selrira.rongyigoumanager.net.XRequest;
import com.selrira.rongyigoumanager.userInteface.StoresListInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择赠品的界面
 */
public class ChoiceGiftPopup extends PopupWindow{
	private Context mContext;
	private String title;
	/**
	 * The constructors cast the context to ChooseBuyActivity. Any other context throws
	 * ClassCastException, and getGiftData casts it again.
	 */
	private ChooseBuyActivity activity;
	private ListView storeListView;
	private TextView finish;
	private List<GiftManagerEntity> storeEntityList;
	private StoresListInterface storesListInterface;
	private ChoiceGiftAdapter adapter;
	/**
	 * Reference to this instance, passed to the adapter from inside the anonymous request
	 * listener, where this would mean the listener.
	 */
	private ChoiceGiftPopup popup;
	/**
	 * Sent as the pageNumber query parameter; with a pageSize of 30, page 1 covers the first 30
	 * gifts.
	 */
	private int pageNumber = 1;


	public StoresListInterface getStoresListInterface() {
		return storesListInterface;
	}

	public void setStoresListInterface(StoresListInterface storesListInterface) {
		this.storesListInterface = storesListInterface;
	}


	public ChoiceGiftPopup(Context context, String title) {
		super(context);
		this.title=title;
		this.mContext = context;
		this.activity = (ChooseBuyActivity) context;
		popup = this;
		initView();
	}
	public ChoiceGiftPopup(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		this.activity = (ChooseBuyActivity) context;
		popup = this;
		initView();
	}

	@SuppressWarnings("deprecation")
	private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.choice_gift_popup_item, null);
		TextView storeTextView = (TextView)view.findViewById(R.id.store);
		storeTextView.setText(title);
		storeListView = (ListView)view.findViewById(R.id.stores_list);

		finish = (TextView)view.findViewById(R.id.finish);
		this.setContentView(view);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// Height is a fixed 600 pixels with no density scaling, while width fills the parent.
		this.setHeight(600);
		this.setFocusable(true);
		// A non-null background is set here; the deprecated no-argument BitmapDrawable constructor
		// is why the method suppresses deprecation warnings.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChoiceGiftPopup.this.dismiss();
			}
		});
		// The request starts during construction, so the data may arrive before or after the popup
		// is shown; the adapter is attached whenever the response comes back.
		getGiftData();
	}

	private void getGiftData(){
		Map<String, Object> params = new HashMap<>();
		// Both paging values are sent as strings.
		params.put("pageNumber", "" + pageNumber);
		params.put("pageSize", "30");
		new XRequest((ChooseBuyActivity)mContext, "member/gift/list.jhtml", "GET", params)
				.setOnRequestListener(new HttpRequest.OnRequestListener() {
					@Override
					public void onSuccess(BaseActivity activity, String result) {
						ListResponse<GiftManagerEntity> response = ResponseParser.toListResponse(result, GiftManagerEntity.class);
						// A null response, or any message type other than "success", returns
						// without touching the list.
						if (response == null || !"success".equals(response.getMessage().getType())) {
							return;
						}
						adapter = new ChoiceGiftAdapter(mContext,popup,response.getData());
						storeListView.setAdapter(adapter);
					}
					@Override
					public void onFail(BaseActivity activity, int code) {
					}
				}).execute();
	}


}
