/*
 * Shared integer tags 0 to 4 for shelved, to-shelve, off-shelf, category and search views, plus
 * MAX_IMAGE_COUNT of 8.
 */
package com.selrira.rongyigoumanager;

public class GoodsConfigs {
	
	public static int TAG_SHELVED = 0;
	public static int TAG_TO_SHELVE = 1;
	public static int TAG_OFF_SHELF = 2;
	public static int TAG_CATORGEY = 3;
	public static int TAG_SEARCH = 4;
	
	public static int MAX_IMAGE_COUNT = 8;

}
