package com.selrira.rongyigoumanager.net;

import com.selrira.rongyigoumanager.activity.BaseActivity;

/**
 * Callback for the raw reply of an XRequest.
 */
public class HttpRequest {

    public interface OnRequestListener {
        /** The reply body of a request the server answered with status 2xx. */
        void onSuccess(BaseActivity activity, String result);

        /** The HTTP status of a refused request, or -1 when the server could not be reached. */
        void onFail(BaseActivity activity, int code);
    }
}
