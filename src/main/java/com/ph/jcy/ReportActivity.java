/*
 * Shows a titled screen with a grid of report entries and opens a web detail screen for the tapped
 * entry. The grid items are built by pairing two parallel constant arrays of images and titles.
 * onCreate registers the activity with the application, inflates the layout and injects the
 * annotated views before initView uses them. The back image finishes the activity.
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

public class ReportActivity extends BaseActivity implements View.OnClickListener{

	@ViewInject(R.id.news_list_back)
	private ImageView back;
	
	@ViewInject(R.id.guidbtn_grid)
	private GridView guidbtn_grid;
	
	@ViewInject(R.id.txt_title)
	private TextView txt_title;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JcyApplication.getInstance().addActivity(this);
		setContentView(R.layout.report_activity);
		// Injection must follow setContentView so the @ViewInject fields resolve against the
		// inflated layout; initView would otherwise dereference null views.
		ViewUtils.inject(this);
		initView();
	}
	
	private void initView() {
		txt_title.setText("投诉举报");
		back.setOnClickListener(this);
		List<GridBean> list = new ArrayList<GridBean>();
		// The loop is bounded by report_titles, so report_imgs needs at least as many entries for
		// index i to be valid in both arrays.
		for (int i = 0; i < Constants.report_titles.length; i++) {
			list.add(new GridBean(Constants.report_imgs[i],Constants.report_titles[i]));
		}
		GvAdapter gvAdapter = new GvAdapter(this, list);
		guidbtn_grid.setAdapter(gvAdapter);

		guidbtn_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent = null;
				// Position follows the list order built above: positions 0 and 1 each send
				// NewsDetailActivity a "url" extra to load and a "title" extra to display.
				switch (position) {
				case 0:
					intent = new Intent(ReportActivity.this,NewsDetailActivity.class);
					intent.putExtra("url", "https://203.0.113.10/sichuan/");
					intent.putExtra("title", "在线举报");
					break;
				case 1:
					intent = new Intent(ReportActivity.this,NewsDetailActivity.class);
					intent.putExtra("url", "https://203.0.113.10/sctousu/");
					intent.putExtra("title", "检察人员违法违纪投诉");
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
		// Only the back image is registered with this listener.
		switch (v.getId()) {
		case R.id.news_list_back:
			finish();
			break;

		default:
			break;
		}
	}
}
