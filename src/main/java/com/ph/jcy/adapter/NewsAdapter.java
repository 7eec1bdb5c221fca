/*
 * Binds a list of news articles to ListView rows: each row shows the article title and publish
 * date beside a colored strip picked by position from a fixed six-color pool. Rows are recycled
 * through a holder kept as the view tag, so inflation and view lookups happen only when a new row
 * is created.
 */
package com.ph.jcy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ph.jcy.R;
import com.ph.jcy.bean.NewsListBean;

import java.util.List;

public class NewsAdapter extends BaseAdapter {
	/**
	 * Held by reference, so the owner's later add and clear calls show up here once
	 * notifyDataSetChanged is called.
	 */
	private List<NewsListBean.Article> list;
	private Context ct;

	public NewsAdapter(List<NewsListBean.Article> list, Context ct) {
		this.ct = ct;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private int[] colorPool = { R.color.news_golden, R.color.news_blue,
			R.color.news_brown, R.color.news_green, R.color.news_sky,
			R.color.news_yellow };

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = View.inflate(ct, R.layout.news_listitem_activity,
					null);
			holder.leftImg = convertView
					.findViewById(R.id.li_left_img);
			holder.title = convertView.findViewById(R.id.li_title);
			holder.date = convertView.findViewById(R.id.li_date);
			holder.ll = convertView.findViewById(R.id.new_item);
		} else {
			// A recycled row already carries the holder that was set on it when it was first
			// inflated.
			holder = (ViewHolder) convertView.getTag();
		}
		convertView.setTag(holder);
		// Colors cycle by position: rows 0 to 5 take their own index, and row 7 takes 7 % 6 = 1,
		// which is news_blue.
		if (position < colorPool.length) {
			holder.leftImg.setBackgroundColor(ct.getResources().getColor(
					colorPool[position]));
		} else {
			holder.leftImg.setBackgroundColor(ct.getResources().getColor(
					colorPool[position % colorPool.length]));
		}
		holder.title.setText(list.get(position).title);
		holder.date.setText(list.get(position).pubdate);
		return convertView;
	}

	private static class ViewHolder {
		private ImageView leftImg;
		private TextView title;
		private TextView date;
		private LinearLayout ll;
	}
}
