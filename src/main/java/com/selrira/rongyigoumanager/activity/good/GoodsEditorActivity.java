/*
 * Displays the passed goods item's full name, price and list position as text in the shared target
 * layout, under a fixed title.
 */
package com.selrira.rongyigoumanager.activity.good;

import android.os.Bundle;
import android.widget.TextView;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.activity.BaseActivity;
import com.selrira.rongyigoumanager.model.GoodEntity;

/**
 * Navigation target: the goods item ("good") at "position" of its list.
 */
public class GoodsEditorActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_target);
        setTitleStr("编辑商品");
        // The "good" extra is read as a serialized GoodEntity; when no "position" extra is given,
        // -1 is printed.
        GoodEntity good = (GoodEntity) getIntent().getSerializableExtra("good");
        ((TextView) findViewById(R.id.target_text)).setText(good.getFullName() + "\n¥" + good.getPrice()
                + "\nposition: " + getIntent().getIntExtra("position", -1));
    }
}
