/*
 * Builds its content in onCreate from the version data and cannot be dismissed by the back key or
 * an outside touch, so the user leaves it through the two buttons. The update button enqueues a
 * system download of data.getUrl(), titled with the same version string. The other button calls
 * the close listener. Either tap then dismisses, and the listener is not called on the update
 * path.
 */
package com.selrira.rongyigoumanager.dialog;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.model.VersionEntity;

/**
 * Shows the new version and its notes; 立即更新 hands the package URL to the system download
 * manager, 以后再说 closes and tells the listener.
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {
    private VersionEntity.Data data;
    private CloseListener listener;

    public interface CloseListener {
        void close();
    }

    public UpdateDialog(Context context, VersionEntity.Data data, CloseListener listener) {
        super(context);
        this.data = data;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update);
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_update_version)).setText(getContext().getString(R.string.main_update_version, data.getVersion()));
        ((TextView) findViewById(R.id.tv_update_descr)).setText(data.getDescr());
        findViewById(R.id.tv_update_ok).setOnClickListener(this);
        findViewById(R.id.tv_update_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_update_ok) {
            // The download runs in the system service and outlives this dialog; its notification
            // stays visible after it completes.
            DownloadManager manager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(data.getUrl()));
            request.setTitle(getContext().getString(R.string.main_update_version, data.getVersion()));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            manager.enqueue(request);
        } else if (listener != null) {
            listener.close();
        }
        dismiss();
    }
}
