/*
 * Adapter for a grid whose cells show a GridBean's image resource and title. Cells are inflated
 * from a layout id chosen at construction. The public constructor uses grid_view, and any layout
 * passed by a subclass must still contain iv_item and tv_item.
 */
package com.ph.jcy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ph.jcy.R;
import com.ph.jcy.bean.GridBean;

import java.util.List;

/**
 * 九宫格适配器：每个格子显示图片和标题
 */
public class GvAdapter extends BaseAdapter {

	private Context ct;
	private List<GridBean> list;
	private int layoutId;

	public GvAdapter(Context ct, List<GridBean> list) {
		this(ct, list, R.layout.grid_view);
	}

	protected GvAdapter(Context ct, List<GridBean> list, int layoutId) {
		this.ct = ct;
		this.list = list;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused and only rebound; a new cell is inflated only when none is
		// offered.
		if (convertView == null) {
			convertView = View.inflate(ct, layoutId, null);
		}
		GridBean bean = list.get(position);
		((ImageView) convertView.findViewById(R.id.iv_item)).setImageResource(bean.img);
		((TextView) convertView.findViewById(R.id.tv_item)).setText(bean.title);
		return convertView;
	}
}
