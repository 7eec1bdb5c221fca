/*
 * Same grid adapter as GvAdapter, except each cell is inflated from about_grid_view through the
 * protected constructor.
 */
package com.ph.jcy.adapter;

import android.content.Context;

import com.ph.jcy.R;
import com.ph.jcy.bean.GridBean;

import java.util.List;

/**
 * 关于川检的格子适配器，只是格子布局不同
 */
public class AboutGvAdapter extends GvAdapter {

	public AboutGvAdapter(Context ct, List<GridBean> list) {
		super(ct, list, R.layout.about_grid_view);
	}
}
