/*
 * Shows a fixed notice that the chosen category has no goods, in the shared target layout, titled
 * with the caller's "title" extra.
 */
package com.selrira.rongyigoumanager.activity.good;

import android.os.Bundle;
import android.widget.TextView;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.activity.BaseActivity;

/**
 * Navigation target: a category without goods, under the category's "title".
 */
public class EmptyGoodsListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the body with the layout that holds target_text, so the text lookup below has a
        // view to find.
        setbodyView(R.layout.activity_target);
        setTitleStr(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.target_text)).setText("该分类下暂无商品");
    }
}
