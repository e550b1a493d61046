/*
 * Sends one HTTP request to the backend and passes the outcome to a listener. The constructors fix
 * activity, path, method and params, and the chained setters add the listener and the backstage
 * flag; set those before execute, since deliver reads them later. execute builds the form, runs
 * the connection on a new thread, sends stored cookies and saves returned ones, and reads the
 * body. deliver then moves to the main thread, where a 2xx status reaches onSuccess and anything
 * else reaches onFail.
 */
package com.selrira.rongyigoumanager.net;

import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;

import com.selrira.rongyigoumanager.Constant;
import com.selrira.rongyigoumanager.activity.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * One request to the backend: path relative to Constant.BASE_URL, parameters sent as form
 * fields (in the query for GET). It runs on its own thread and the reply reaches the listener
 * on the main thread. The session cookie is kept in the app's CookieManager, which the web
 * screens share and logout clears.
 */
public class XRequest {

    private final BaseActivity activity;
    private final String path;
    private final String method;
    private final Map<String, Object> params;
    /**
     * null leaves the reply unreported: deliver returns early.
     */
    private HttpRequest.OnRequestListener listener;
    private boolean backstage;

    public XRequest(BaseActivity activity, String path) {
        this(activity, path, "GET", null);
    }

    /**
     * method numbered as Volley's Request.Method: 0 GET, 1 POST.
     */
    public XRequest(BaseActivity activity, String path, int method) {
        // Any value other than 1 maps to GET; 2, for example, still sends GET.
        this(activity, path, method == 1 ? "POST" : "GET", null);
    }

    /**
     * params may be null, which gives an empty form. method is compared to GET ignoring case; any
     * other text is upper-cased and sent with a form body.
     */
    public XRequest(BaseActivity activity, String path, String method, Map<String, Object> params) {
        this.activity = activity;
        this.path = path;
        this.method = method;
        this.params = params;
    }

    /**
     * Takes a raw listener or a BaseRequestListener, which parses the reply itself.
     */
    public XRequest setOnRequestListener(HttpRequest.OnRequestListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * A backstage request still reports when its screen has been left meanwhile; any other
     * request's reply is dropped once its screen is finishing.
     */
    public XRequest setBackstage(boolean backstage) {
        this.backstage = backstage;
        return this;
    }

    public void execute() {
        // One new thread per call, so the network work never blocks the caller; there is no pool
        // and no cancel handle.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                String body = null;
                try {
                    String form = encode(params);
                    String url = Constant.BASE_URL + path;
                    boolean get = "GET".equalsIgnoreCase(method);
                    // The form goes into the query only for GET. For example, path a.jhtml with
                    // {page=2} becomes BASE_URL + a.jhtml?page=2, or ends in &page=2 when the path
                    // already has a query.
                    if (get && form.length() > 0) {
                        url += (url.contains("?") ? "&" : "?") + form;
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // 10 s to connect and 30 s to read; a timeout throws a SocketTimeoutException,
                    // which is an IOException, so it ends as -1.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(30000);
                    conn.setRequestMethod(get ? "GET" : method.toUpperCase());
                    CookieManager cookies = CookieManager.getInstance();
                    // Sends the cookies stored for BASE_URL, so this request shares the session of
                    // earlier requests and of the app's WebViews.
                    String cookie = cookies.getCookie(Constant.BASE_URL);
                    if (cookie != null) {
                        conn.setRequestProperty("Cookie", cookie);
                    }
                    // Only non-GET requests write a body, as UTF-8 url-encoded fields matching the
                    // Content-Type; an empty form writes zero bytes.
                    if (!get) {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        OutputStream out = conn.getOutputStream();
                        out.write(form.getBytes("UTF-8"));
                        out.close();
                    }
                    code = conn.getResponseCode();
                    // Each Set-Cookie header is stored under BASE_URL, so the next request carries
                    // the updated session.
                    List<String> setCookies = conn.getHeaderFields().get("Set-Cookie");
                    if (setCookies != null) {
                        for (String c : setCookies) {
                            cookies.setCookie(Constant.BASE_URL, c);
                        }
                    }
                    // For statuses of 400 and up the body is on the error stream, where
                    // getInputStream would throw; the error stream may be null, which leaves body
                    // null.
                    InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    if (in != null) {
                        body = read(in);
                    }
                    conn.disconnect();
                } catch (IOException e) {
                    // Any I/O failure, such as a timeout or an unknown host, becomes -1 with no
                    // body.
                    code = -1;
                }
                deliver(code, body);
            }
        }).start();
    }

    private void deliver(final int code, final String body) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The reply is dropped when there is no listener, or when the screen is finishing
                // and the request is not backstage; a null activity never blocks delivery.
                if (listener == null || (!backstage && activity != null && activity.isFinishing())) {
                    return;
                }
                // Only 200–299 counts as success; 404, an unfollowed 302 and -1 all go to onFail
                // with that code.
                if (code >= 200 && code < 300) {
                    // A missing body becomes "" so onSuccess never receives null.
                    listener.onSuccess(activity, body == null ? "" : body);
                } else {
                    listener.onFail(activity, code);
                }
            }
        });
    }

    private static String encode(Map<String, Object> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                // A null value leaves the field out entirely instead of sending the text "null".
                if (e.getValue() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Keys and values are URL-encoded as UTF-8, so a space becomes +. Values pass
                // through String.valueOf, so numbers and booleans are sent as text, and fields
                // follow the map's iteration order.
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        }
        return sb.toString();
    }

    /**
     * Reads the whole stream into memory in 4 KB chunks, closes it and decodes the bytes as UTF-8
     * whatever charset the reply declares.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
