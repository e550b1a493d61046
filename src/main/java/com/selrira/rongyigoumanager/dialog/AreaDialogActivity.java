/*
 * Activity that lets the user drill down through a region hierarchy and returns the chosen leaf.
 * On create it loads the root areas into the list. Each tap requests that area's children, and
 * every fetched level is pushed onto areaMainList, so the level shown last is always on top. When
 * a tap yields an empty child list, the tapped area's full name and id go into an Intent returned
 * with result code 30, and the activity finishes.
 */
package com.selrira.rongyigoumanager.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.activity.BaseActivity;
import com.selrira.rongyigoumanager.adapter.AreaAdpater;
import com.selrira.rongyigoumanager.json.ResponseParser;
import com.selrira.rongyigoumanager.model.monitor.RegisterAreaEntity;
import com.selrira.rongyigoumanager.net.HttpRequest;
import com.selrira.rongyigoumanager.net.XRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明: 注册区域dialog
 */

public class AreaDialogActivity extends BaseActivity{

    private ListView areaListView;
    private LinearLayout ib_finish;
    private AreaAdpater areaAdapter;
    /**
     * Holds the level currently shown; getChildArea reads the tapped row from it, so it must match
     * what the adapter displays.
     */
    List<RegisterAreaEntity> areaChildList;
    /**
     * Stack of every level fetched so far, with the roots first; notifyData reads only the last
     * two entries.
     */
    private List<List<RegisterAreaEntity>> areaMainList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_area);
        setTitleStr("请选择所在区域");

        areaListView = (ListView) findViewById(R.id.area_list_view);
        ib_finish = (LinearLayout) findViewById(R.id.ib_finish);

        //选择区域
        chooseArea();
        initListener();
    }

    private void chooseArea() {    //显示所有的顶级area
        // Reset here so the root level is always the bottom entry of the stack.
        areaMainList = new ArrayList<List<RegisterAreaEntity>>();

        new XRequest(this, "area/roots.jhtml")
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {
                        // The parsed roots become both the current level and the first stack entry
                        // before the adapter is built from them.
                        areaChildList =  ResponseParser.toListResponse(result, RegisterAreaEntity.class).getData();
                        areaMainList.add(areaChildList);
                        notifyDataMain(areaChildList);
                    }

                    @Override
                    public void onFail(BaseActivity activity, int code) {
                        showToast("解析数据异常");
                    }
                }).execute();
    }

    private void notifyDataMain(List<RegisterAreaEntity> areaChildList){
        //设置adapter
        areaAdapter = new AreaAdpater( this, areaChildList);
        areaListView.setAdapter(areaAdapter);

    }

    //点击item时根据其id值去获取下级area
    private void initListener(){
        ib_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //去请求下级area
        areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getChildArea(position);
            }
        });
    }


    //根据item的id  返回其对应的下级area
    private void getChildArea(final int position){
        // The id comes from the level on screen at tap time, and position indexes that same list.
        int id = areaChildList.get(position).getId();
        Map<String, Object> params = new HashMap<>();
        params.put("areaId", id);

        new XRequest(this, "area/childrens.jhtml","GET", params)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {

                        areaChildList =  ResponseParser.toListResponse(result, RegisterAreaEntity.class).getData();
                        // Pushed before notifyData runs, so inside it the last entry is this
                        // response and the entry below it is the level that was tapped.
                        areaMainList.add(areaChildList);
                        notifyData(areaChildList,position);
                    }

                    @Override
                    public void onFail(BaseActivity activity, int code) {
                        showToast("解析数据异常");
                    }
                }).execute();
    }

    private void notifyData(List<RegisterAreaEntity> areaChildList, int position){
        //判断此item是否还有子元素：如果有，显示下级列表   若没有则直接将其名称和id返回给上一页面
        if(areaMainList.get(areaMainList.size()-1).size() == 0){
            String areaName = areaMainList.get(areaMainList.size()-2).get(position).getFullName();
            long areaId = areaMainList.get(areaMainList.size()-2).get(position).getId();
            Intent intent = new Intent();
            intent.putExtra("areaName",areaName);
            intent.putExtra("areaId",areaId);
            // The caller receives result code 30 with the extras areaName (a String) and areaId (a
            // long).
            setResult(30,intent);
            finish();
        }else {
            //设置adapter
            areaAdapter = new AreaAdpater( this, areaChildList);
            areaListView.setAdapter(areaAdapter);
        }
    }
}
