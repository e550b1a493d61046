/*
 * Reads the screen width in pixels and converts dp to px, adding 0.5 so the cast rounds: 10dp at
 * density 1.5 gives 15.
 */
package com.selrira.album.utils;

import android.content.Context;

/**
 * Screen size and dp conversion.
 */
public class DensityUtil {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int dip2px(Context context, float dpValue) {
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
