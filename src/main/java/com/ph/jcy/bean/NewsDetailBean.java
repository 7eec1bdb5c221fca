/*
 * Parsed news-detail reply whose data holds one article's id and content.
 */
package com.ph.jcy.bean;

/**
 * 新闻详情
 *
 */
public class NewsDetailBean extends BaseBean {

	public news data;

	public static class news {

		public String id;
		public String content;

	}
}
