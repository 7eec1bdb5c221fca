/*
 * Shows a grid of query entries built from the parallel title and image arrays in Constants, with
 * a back button that closes the screen. Tapping a cell starts the screen mapped to that cell's
 * position.
 */
package com.ph.jcy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ph.jcy.adapter.GvAdapter;
import com.ph.jcy.bean.GridBean;
import com.ph.jcy.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息查询界面
 * 
 */
public class QueryInfoActivity extends BaseActivity  implements View.OnClickListener{

	@ViewInject(R.id.guidbtn_grid)
	private GridView guidbtn_grid;
	
	@ViewInject(R.id.txt_title)
	private TextView txt_title;
	
	@ViewInject(R.id.news_list_back)
	private ImageView back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//管理activity
		JcyApplication.getInstance().addActivity(this);
		setContentView(R.layout.report_activity);
		ViewUtils.inject(this);
		initView();
	}
	
	private void initView() {
		txt_title.setText("信息查询");
		back.setOnClickListener(this);
		List<GridBean> list = new ArrayList<GridBean>();
		// The titles array sets the count, so queryinfo_imgs needs at least as many entries as
		// queryinfo_titles.
		for (int i = 0; i < Constants.queryinfo_titles.length; i++) {
			list.add(new GridBean(Constants.queryinfo_imgs[i] ,Constants.queryinfo_titles[i]));
		}
		GvAdapter gvAdapter = new GvAdapter(this, list);
		guidbtn_grid.setAdapter(gvAdapter);
		
		guidbtn_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = null ;
				
				// position is the grid index, in the same order as the arrays used to build the
				// grid.
				switch (position) {
				case 0:
					intent = new Intent(QueryInfoActivity.this ,lowerBookListActivity.class);
					break;
				case 1:
					// A non-empty "url" extra makes NewsDetailActivity load that address as a web
					// page instead of fetching an article by id, and "title" fills its title bar.
					intent = new Intent(QueryInfoActivity.this ,NewsDetailActivity.class);
					intent.putExtra("url", "http://www.ajxxgk.jcy.gov.cn/index.php?m=member&c=index&a=login&forward");
					intent.putExtra("title", "案件程序性信息查询");
					break;

				default:
					break;
				}
				startActivity(intent);
			}
		});
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.news_list_back:
			finish();
			break;
		}     
	}
}
