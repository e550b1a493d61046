package com.selrira.album.entity;

/**
 * An image folder: its name, the path of its first image and how many images it holds.
 */
public class ImageFloder {

	private String name;
	private String firstImagePath;
	private int count;

	public ImageFloder(String name, String firstImagePath, int count) {
		this.name = name;
		this.firstImagePath = firstImagePath;
		this.count = count;
	}

	public String getName() {
		return name;
	}

	public String getFirstImagePath() {
		return firstImagePath;
	}

	public int getCount() {
		return count;
	}
}
