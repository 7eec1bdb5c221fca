/*
 * Parsed news-list reply: data holds one page of articles, and moreurl gives the relative path of
 * the next page; the list activity treats an empty moreurl as the last page.
 */
package com.ph.jcy.bean;

import java.util.ArrayList;

/**
 * 新闻列表
 * 
 */
public class NewsListBean extends BaseBean {

	public NewsList data;
	public String moreurl;

	public static class NewsList {
		public ArrayList<Article> articlelist;
	}

	public static class Article {
		public String id;
		public String pubdate;
		public String title;
		public String isRead;
		public String jumpUrl;
	}
}
