/*
 * Parsed banner reply: data wraps a list of banners, each with a title, id, image URL and jump
 * URL.
 */
package com.ph.jcy.bean;

import java.util.ArrayList;

/**
 * 广告banner
 *
 */
public class BannerListBean extends BaseBean {

	public BannerList data;

	public static class BannerList{
		public ArrayList<Banner> banners;
	}

	public static class Banner{
		public String title;
		public String id;
		public String imgurl;
		public String jumpurl;
	}


}
