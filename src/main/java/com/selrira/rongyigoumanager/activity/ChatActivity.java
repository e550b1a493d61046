package com.selrira.rongyigoumanager.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.model.ShareProductEntity;

/**
 * Navigation target: shows its title and the extras it is given (the shared goods' title and url).
 */
public class ChatActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_target);
        setTitleStr("聊天");
        ShareProductEntity.DataBean entity = getIntent().getParcelableExtra("shareproductentity");
        ((TextView) findViewById(R.id.target_text)).setText("ischat: " + getIntent().getStringExtra("ischat")
                + (entity == null ? "" : "\n" + entity.getTitle() + "\n" + entity.getUrl()));
    }
}
