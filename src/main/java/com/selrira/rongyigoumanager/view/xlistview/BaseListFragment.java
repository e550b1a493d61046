package com.selrira.rongyigoumanager.view.xlistview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.activity.BaseActivity;
import com.selrira.rongyigoumanager.json.ResponseParser;
import com.selrira.rongyigoumanager.net.HttpRequest;
import com.selrira.rongyigoumanager.net.XRequest;

import java.util.List;

/**
 * A paged list: subclasses give the request of a page (from 1) and turn its reply into items.
 * Setting the adapter loads page 1; pulling the list down reloads it and "load more" fetches the
 * next page, offered while the reply's pageModel has pages after this one (a reply without a
 * pageModel is the whole list). The adapter's empty view shows when there are no items.
 */
public abstract class BaseListFragment<T> extends Fragment implements XListView.IXListViewListener {

    private FrameLayout root;
    private XListView listView;
    private BaseListAdapter<T> adapter;
    private int pageNum = 1;

    protected abstract XRequest prepareRequest(int pageNum);

    protected abstract List<T> requestFinish(String result);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = new FrameLayout(inflater.getContext());
        listView = (XListView) inflater.inflate(R.layout.xyz_listview, root, false);
        listView.setXListViewListener(this);
        root.addView(listView);
        return root;
    }

    public ListView getListView() {
        return listView;
    }

    public void setAdapter(BaseListAdapter<T> adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
        View empty = adapter.getEmptyView();
        if (empty != null) {
            root.addView(empty);
            listView.setEmptyView(empty);
        }
        request();
    }

    /** Loads page 1 again. */
    public void request() {
        pageNum = 1;
        load();
    }

    @Override
    public void onRefresh() {
        request();
    }

    @Override
    public void onLoadMore() {
        pageNum++;
        load();
    }

    private void load() {
        final int page = pageNum;
        prepareRequest(page).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                if (!isAdded()) {
                    return;
                }
                List<T> list = requestFinish(result);
                adapter.setItems(list, page > 1);
                listView.stopRefresh();
                listView.stopLoadMore();
                JsonObject reply = (JsonObject) ResponseParser.getObjectByJson(result, JsonObject.class);
                JsonObject pageModel = reply == null ? null : reply.getAsJsonObject("pageModel");
                listView.setPullLoadEnable(pageModel != null && page < pageModel.get("totalPages").getAsInt());
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                if (!isAdded()) {
                    return;
                }
                if (page > 1) {
                    pageNum--;
                }
                listView.stopRefresh();
                listView.stopLoadMore();
            }
        }).execute();
    }
}
