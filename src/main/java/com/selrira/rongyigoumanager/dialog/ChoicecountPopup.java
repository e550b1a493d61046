/*
 * Popup that lists a supplied list of integers and passes the tapped value, as text, to a
 * StoresListInterface. The list and adapter are fixed at construction, and the AttributeSet
 * constructor starts with an empty list. Only the finish button closes the popup, so tapping a row
 * reports a value without dismissing it.
 */
package com.selrira.rongyigoumanager.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.adapter.CountListAdapter;
import com.selrira.rongyigoumanager.userInteface.StoresListInterface;

import java.util.ArrayList;
import java.util.List;

public class ChoicecountPopup extends PopupWindow{
	private Context mContext;
	private String title;
	private ListView storeListView;
	private TextView finish;
	/**
	 * Read by the item listener as well as by the adapter, so click positions index it directly.
	 */
	private List<Integer> storeEntityList;
	private StoresListInterface storesListInterface;

	public StoresListInterface getStoresListInterface() {
		return storesListInterface;
	}

	public void setStoresListInterface(StoresListInterface storesListInterface) {
		this.storesListInterface = storesListInterface;
	}
	private CountListAdapter adapter;


	public ChoicecountPopup(Context context, String title, List<Integer> storeEntityList) {
		super(context);
		this.title=title;
		this.mContext = context;
		this.storeEntityList = storeEntityList;
		initView();
	}
	public ChoicecountPopup(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		this.storeEntityList = new ArrayList<>();
		initView();
	}

	@SuppressWarnings("deprecation")
	private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.stores_list_popup, null);
		TextView storeTextView = (TextView)view.findViewById(R.id.store);
		storeTextView.setText(title);
		storeListView = (ListView)view.findViewById(R.id.stores_list);

		finish = (TextView)view.findViewById(R.id.finish);
		// The adapter is built over this same list instance, which keeps adapter positions and
		// list indexes aligned.
		adapter = new CountListAdapter(mContext, storeEntityList);
		storeListView.setAdapter(adapter);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height is a fixed 600 pixels, and width is full width.
        this.setHeight(600);
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		storeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Concatenation turns the Integer into text: a value of 5 becomes "5".
				String name = "" + storeEntityList.get(position);
				// The interface must be set with setStoresListInterface before any row is tapped;
				// the first argument passed is always 0.
				storesListInterface.getData(0,name);
			}
		});

		finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChoicecountPopup.this.dismiss();
			}
		});
	}


}
