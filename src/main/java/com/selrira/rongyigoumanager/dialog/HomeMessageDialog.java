/*
 * Keeps the three strings from the constructor and builds its views in onCreate. A tap on the
 * image or the title starts BaseWebviewActivity with the article URL and title as extras, and
 * every tap, close included, dismisses the dialog.
 */
package com.selrira.rongyigoumanager.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.activity.yp.BaseWebviewActivity;

/**
 * An article pushed to the shop: its image and title; a tap opens the article page.
 */
public class HomeMessageDialog extends Dialog implements View.OnClickListener {
    private String imageUrl;
    private String articleUrl;
    private String title;

    public HomeMessageDialog(Context context, String imageUrl, String articleUrl, String title) {
        super(context);
        this.imageUrl = imageUrl;
        this.articleUrl = articleUrl;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_home_message);
        ImageView image = (ImageView) findViewById(R.id.iv_home_message_image);
        TextView tvTitle = (TextView) findViewById(R.id.tv_home_message_title);
        // A null image URL skips Glide and leaves the image view as the layout defines it; the
        // image stays clickable either way.
        if (imageUrl != null) {
            Glide.with(getContext()).load(imageUrl).into(image);
        }
        tvTitle.setText(title);
        image.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        findViewById(R.id.tv_home_message_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any view other than the close button counts as opening the article, so new views
        // registered with this listener would open it too.
        if (view.getId() != R.id.tv_home_message_close) {
            Intent intent = new Intent(getContext(), BaseWebviewActivity.class);
            intent.putExtra("url", articleUrl);
            intent.putExtra("title", title);
            getContext().startActivity(intent);
        }
        dismiss();
    }
}
