/*
 * Integer mode codes for the album screens: browse, single choice or multiple choice, each with or
 * without cropping; every odd value is the cropping variant of the even value below it.
 */
package com.selrira.album.common;

public class AlbumConfigs {

	/**
	 * 浏览照片
	 */
	public static final int PICTURE_BROWSE = 0;
	/**
	 * 浏览照片后裁剪
	 */
	public static final int PICTURE_BROWSE_CAPTURE_CROP = 1;
	/**
	 * 单选照片(包括拍照，从相册选取照片)
	 */
	public static final int PICTURE_SINGLE_CHOOSE_CATURE = 2;
	/**
	 * 单选照片后裁剪(包括拍照，从相册选取照片)
	 */
	public static final int PICTURE_SINGLE_CHOOSE_CATURE_CROP = 3;
	/**
	 * 多选照片(包括拍照，从相册选取照片)
	 */
	public static final int PICTURE_MUTL_CHOOSE_CATURE = 4;
	/**
	 * 多选照片后裁剪(包括拍照，从相册选取照片)
	 */
	public static final int PICTURE_MUTL_CHOOSE_CATURE_CROP = 5;

}
