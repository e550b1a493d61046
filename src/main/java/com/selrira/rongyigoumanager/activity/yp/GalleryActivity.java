/*
 * Shows one image, chosen by the "index" extra, from the serialized "imageUrl" list, loaded with
 * Glide.
 */
package com.selrira.rongyigoumanager.activity.yp;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.activity.BaseActivity;
import com.selrira.rongyigoumanager.model.info.ImagesBean;

import java.util.List;

/**
 * Navigation target: shows the image at "index" of the "imageUrl" list, titled "n/total".
 */
public class GalleryActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_gallery);
        // Unchecked cast: the extra must hold a serializable list of ImagesBean.
        List<ImagesBean> images = (List<ImagesBean>) getIntent().getSerializableExtra("imageUrl");
        int index = getIntent().getIntExtra("index", 0);
        // Example: index 2 in a five-image list gives the title "3/5"; the index must lie inside
        // the list, or get() below throws.
        setTitleStr((index + 1) + "/" + images.size());
        Glide.with(this).load(images.get(index).getUrl()).into((ImageView) findViewById(R.id.gallery_image));
    }
}
