/*
 * Shows a bottom popup with a scan-to-pay QR image and the store and contact details, and lets the
 * user share that card to WeChat or save it as a picture. The caller fills the popup through one
 * of the two setShareData overloads. Each one loads the image with Glide, records its source in
 * payImg, and shows either the express block or the self-pickup block. onClick then routes taps on
 * the image, the share row, the save row and the cancel label. Sharing and saving both capture
 * llSave from its drawing cache, so they record whatever the last setter made visible. Saving runs
 * on a worker thread and reports success through mHandler.
 */
package com.selrira.rongyigoumanager.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.selrira.rongyigoumanager.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * 分享弹窗
 */

public class PlaceOrderSharePop extends PopupWindow implements View.OnClickListener{
    /**
     * Kept for inflating the layout, for Glide requests, for toasts and for the media-scanner
     * broadcast sent by the save thread.
     */
    private Context mContext;

    private ImageView ivErweima;
    private LinearLayout wechatShare;
    private LinearLayout imgSave;
    private TextView tvCacnel;
    /**
     * The image source from the last setShareData call; it stays null until one of the setters
     * runs.
     */
    private String payImg;
    private TextView tvStore;
    private TextView tvAddress;
    private TextView tvContacts;
    private TextView tvContactsSelf;
    private LinearLayout llSelf;
    private LinearLayout llExpress;
    /**
     * The container that is rendered into a bitmap by both the save branch of onClick and
     * shareWechat.
     */
    private LinearLayout llSave;


    /**
     * The popup is focusable so it takes touch and key input, and its width fills the parent while
     * its height wraps the inflated layout.
     */
    public PlaceOrderSharePop(Context context) {
        super(context);

        mContext = context;
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.pop_place_order_share,null);
        setContentView(rootView);
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(null);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.AnimBottom);

        // The QR image is clickable as well, so tapping it goes through refreshImg and retries the
        // load.
        ivErweima = rootView.findViewById(R.id.iv_erweima_poshare);
        wechatShare = rootView.findViewById(R.id.linear_wechat_poshare);
        imgSave = rootView.findViewById(R.id.ll_save_poshare);
        tvCacnel = rootView.findViewById(R.id.tv_cancel_poshare);
        llSave = rootView.findViewById(R.id.ll_save_img_po_share);

        tvStore = rootView.findViewById(R.id.tv_store_sharepop);
        tvAddress = rootView.findViewById(R.id.tv_address_sharepop);
        tvContacts = rootView.findViewById(R.id.tv_contracts_sharepop);
        tvContactsSelf = rootView.findViewById(R.id.tv_contracts_self_sharepop);
        llExpress = rootView.findViewById(R.id.ll_express_sharepop);
        llSelf = rootView.findViewById(R.id.ll_self_sharepop);

        // Only these four views are registered, so the default branch of onClick never receives a
        // tap from this class.
        wechatShare.setOnClickListener(this);
        imgSave.setOnClickListener(this);
        tvCacnel.setOnClickListener(this);
        ivErweima.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_erweima_poshare:
                // 刷新图片
                refreshImg();
                break;
            case R.id.linear_wechat_poshare:
                shareWechat();
                break;
            case R.id.ll_save_poshare:
                // The drawing cache must be enabled before getDrawingCache so that a bitmap of
                // llSave exists to copy; the copy is then written out on another thread.
                llSave.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(llSave.getDrawingCache());
                saveImage(bitmap);
                break;
            case R.id.tv_cancel_poshare:
                dismiss();
                break;

            default:

                break;
        }
    }

    /**
     * payImg is set by both setShareData forms; while it is empty a tap shows the load-failure
     * toast.
     */
    private void refreshImg() {
        if (!TextUtils.isEmpty(payImg)) {
            Glide.with(mContext).load(payImg).placeholder(R.mipmap.no_picture).error(R.mipmap.no_picture).into(ivErweima);
        }else{
            Toast.makeText(mContext,"图片加载失败！",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Express variant: it also writes the address line and shows llExpress. For example, storeName
     * "A" gives the title "A 邀您扫码支付". A null argument is concatenated as the text "null".
     */
    public void setShareData(String payPic,String storeName,String contacts,String phoneNumber,String address){
        payImg = payPic;
        Glide.with(mContext).load(payPic).placeholder(R.mipmap.no_picture).error(R.mipmap.no_picture).into(ivErweima);

        tvStore.setText(storeName+" 邀您扫码支付");
        tvContacts.setText("联系人："+contacts+"  电话："+phoneNumber);
        tvAddress.setText("收件地址："+address);
        // Both overloads set both blocks, so after several calls only the block of the most recent
        // variant is visible.
        llSelf.setVisibility(View.GONE);
        llExpress.setVisibility(View.VISIBLE);
    }

    /**
     * Self-pickup variant: shows the self block and hides the express block. payPic is stored
     * for refreshImg as in the express variant.
     */
    public void setShareData(String payPic,String storeName,String contacts,String phoneNumber){
        payImg = payPic;
        Glide.with(mContext).load(payPic).placeholder(R.mipmap.no_picture).error(R.mipmap.no_picture).into(ivErweima);

        tvStore.setText(storeName+" 邀您扫码支付");
        tvContactsSelf.setText("联系人："+contacts+"  电话："+phoneNumber);
        llSelf.setVisibility(View.VISIBLE);
        llExpress.setVisibility(View.GONE);

    }


    /**
     * Evaluated once, when the class loads, from the external storage root.
     */
    private static final String ALBUM_PATH = Environment.getExternalStorageDirectory() + "/download_img/";
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Toast.makeText(mContext,"二维码保存成功，请看手机相册内查看",Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Writes the bitmap as a JPEG at quality 80 on a new thread, named by the current time in
     * milliseconds. mkdir creates only the last directory level. On an I/O error the stream is
     * closed, the trace is printed and no toast is shown.
     */
    private void saveImage(final Bitmap bm) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The name is millisecond-based, so two saves in the same millisecond write to the
                // same file.
                String fileName = System.currentTimeMillis() + ".jpg";
                File dirFile = new File(ALBUM_PATH);

                if(!dirFile.exists()){
                    dirFile.mkdir();
                }

                File myCaptureFile = new File(ALBUM_PATH + fileName);
                // The stream is flushed and closed before the broadcast so the scanner reads a
                // complete file.
                try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile))) {
                    bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                    bos.flush();
                    bos.close();
                    // Asks the media scanner to index the new file so it appears in the gallery;
                    // the URI is built from the file's path.
                    mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + myCaptureFile)));

                    // The toast is sent through mHandler because this runnable runs off the looper
                    // thread.
                    mHandler.sendEmptyMessage(1);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /** 微信分享 */
    private void shareWechat() {
        // Title and text are fixed strings; with SHARE_IMAGE the bitmap set below is what gets
        // shared.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle("测试标题");
        sp.setText("测试的正文内容");
        llSave.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(llSave.getDrawingCache());
        sp.setImageData(bitmap);

        sp.setShareType(Platform.SHARE_IMAGE);

        // Wechat.NAME selects the chat platform, not Moments.
        Platform plat = ShareSDK.getPlatform(Wechat.NAME);

        // A completed or cancelled share dismisses the popup. An error only logs and leaves the
        // popup open.
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("tag_z", "onComplete");
                dismiss();
            }

            @Override
            public void onError(Platform arg0, int arg1, Throwable t) {
                String expName = t.getClass().getSimpleName();

                // The error type is identified by comparing the exception's simple class name as a
                // string.
                if ("WechatClientNotExistException".equals(expName)) {
                    Log.e("tag_z", "WechatClientNotExistException");
                } else if ("WechatTimelineNotSupportedException".equals(expName)) {
                    Log.e("tag_z", "WechatTimelineNotSupportedException");
                } else {
                    Log.e("tag_z", "error : " + t.getMessage());
                }
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                dismiss();
            }
        });
        plat.share(sp);
    }

}
