/*
 * One grid cell: a drawable resource id in img and the text shown with it.
 */
package com.ph.jcy.bean;

/**
 * 九宫格的格子：图片和标题
 */
public class GridBean {

	public int img;
	public String title;

	public GridBean(int img, String title) {
		this.img = img;
		this.title = title;
	}
}
