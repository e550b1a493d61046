package com.selrira.rongyigoumanager.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selrira.rongyigoumanager.activity.BaseActivity;
import com.selrira.rongyigoumanager.json.ListResponse;
import com.selrira.rongyigoumanager.json.ResponseParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Utils {

    /** Two decimals, e.g. 8.5 → "8.50". */
    public static String doubleTo2Str(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    /** Without trailing zeros, e.g. 3.0 → "3", 2.50 → "2.5". */
    public static String doubleToStr(double d) {
        return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeholderRes) {
        Glide.with(context).load(url).placeholder(placeholderRes).into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * The market price, struck through, when it is above the price; hidden otherwise.
     */
    public static void showMarketPrice(double price, double marketPrice, TextView textView) {
        if (marketPrice > price) {
            textView.setText("￥" + doubleTo2Str(marketPrice));
            textView.getPaint().setFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /** The app's version name, "" when unknown. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The text of an assets file, "" when it cannot be read. */
    public static String readAssetsFile(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * The list in the data of a reply (message + data). An error reply shows its message and
     * gives an empty list, as does a reply that does not parse.
     */
    public static <T> List<T> getListFromMixedData(BaseActivity activity, String result, Class<T> cls) {
        ListResponse<T> response = ResponseParser.toListResponse(result, cls);
        if (response == null) {
            return new ArrayList<>();
        }
        if (response.getMessage() != null && !"success".equals(response.getMessage().getType())) {
            activity.showToast(response.getMessage().getContent());
            return new ArrayList<>();
        }
        return response.getData() == null ? new ArrayList<T>() : response.getData();
    }
}
