/*
 * Shows one article in a WebView, taking either a page address or an id and type from the
 * launching intent. With an address, configWebView loads it as a web page; without one,
 * processData fetches the article over GET and passes its HTML body to configWebView. The isWeb
 * flag, set in initData, tells configWebView which of the two it was given. A shared WebViewClient
 * keeps link clicks inside the same view and shows or hides the loading view as each page starts
 * and finishes. onDestroy nulls webView, and the network callback checks for that before touching
 * the view.
 */
package com.ph.jcy;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ph.jcy.bean.NewsDetailBean;
import com.ph.jcy.utils.Constants;
import com.ph.jcy.utils.JcyParser;

import java.nio.charset.Charset;

/**
 * 新闻详情页面
 * 
 */
public class NewsDetailActivity extends BaseActivity implements View.OnClickListener{

	@ViewInject(R.id.news_detail_wv)
	private WebView webView;
	
	@ViewInject(R.id.iv_btn_right)
	private ImageView right;
	@ViewInject(R.id.iv_btn_left)
	private ImageView left;
	
	@ViewInject(R.id.txt_title)
	private TextView txt_title;
	
	@ViewInject(R.id.loading_view)
	private View loading;
	
	private WebSettings settings = null;// 初始化WebSettings对象
	private String newsid = null;
	private String newstype;
	private String url = null;
	private String title = null;
	/**
	 * Stays true unless initData finds no "url" extra; configWebView reads it to choose between
	 * loading an address and loading an HTML string.
	 */
	private boolean isWeb =true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//activity 管理
		JcyApplication.getInstance().addActivity(this);
		setContentView(R.layout.news_detail_activity);
		// Injection must run before initData, because configWebView can be reached at once and
		// needs webView and the loading view.
		ViewUtils.inject(this);
		initData();
		// Runs after initData because the title shown here is read from the intent there.
		initTitleBar();
	}

	/**
	 *  读取intent参数，加载网页或请求新闻详情
	 */
	private void initData() {
		//note 接收新闻详情的url
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		// isEmpty covers both a missing extra (null) and an empty string, so either one falls back
		// to the id-and-type request.
		if(TextUtils.isEmpty(url)){
			isWeb = false;
			newsid  = getIntent().getStringExtra("id");
			newstype = getIntent().getStringExtra("type");
			//note 通知公告 和新闻详情的url
			url = Constants.rooturl+newstype+"/"+newsid;
			Log.e("web", url);
			processData(url);
		}else{
			configWebView(url);
		}
	}

	private void processData(String askurl) {
		loadData(HttpRequest.HttpMethod.GET,askurl,null,new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				// 页面已销毁（onDestroy 置空了 webView）时不再显示
				if (webView == null) {
					return;
				}
				// The article HTML is taken from data.content of the parsed reply; no result code
				// is checked on this path.
				NewsDetailBean detail = JcyParser.parse(info.result, NewsDetailBean.class);
				configWebView(detail.data.content);
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				// Only the loading view is hidden on failure; no page is loaded.
				dismissLoadingView();
			}
		});
	}

	/**
	 * 对webview做配置
	 * 
	 * @param content 网页地址或html内容
	 */
	private void configWebView(String content) {
		webView.setInitialScale(5);
		settings = webView.getSettings();
		settings.setUseWideViewPort(true);
		// 设置WebView属性，运行执行js脚本
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		settings.setLoadWithOverviewMode(true);

		settings.setBuiltInZoomControls(true);
		// 设置编码格式
		settings.setDefaultTextEncodingName("UTF-8");
		
		DisplayMetrics metrics = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Dpi values that match no branch exactly fall to the last one. HIGH, XHIGH and TV get
		// FAR, LOW gets CLOSE, and MEDIUM or any other value, such as 480, gets MEDIUM.
		int mDensity = metrics.densityDpi; 
		Log.d("webview", "densityDpi = " + mDensity); 
		if(mDensity == DisplayMetrics.DENSITY_HIGH){ 
			settings.setDefaultZoom(WebSettings.ZoomDensity.FAR); 
		}else if(mDensity == DisplayMetrics.DENSITY_MEDIUM){ 
			settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM); 
		}else if(mDensity == DisplayMetrics.DENSITY_LOW){ 
			settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE); 
		} else if(mDensity == DisplayMetrics.DENSITY_XHIGH){ 
			settings.setDefaultZoom(WebSettings.ZoomDensity.FAR); 
		}else if(mDensity == DisplayMetrics.DENSITY_TV){ 
			settings.setDefaultZoom(WebSettings.ZoomDensity.FAR); 
		}else{ 
			settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM); 
		} 
		
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，
				// 跳到新的页面
				loadurl(view, url);
				// Returning true tells the WebView that the client handled the URL, which it did
				// by loading it into this same view.
				return true;
			}

			// 开始
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Fires for every page load, followed links included, so each navigation shows the
				// loading view until onPageFinished hides it.
				showLoadingView();
				super.onPageStarted(view, url, favicon);
			}

			// 结束
			@Override
			public void onPageFinished(WebView view, String url) {
				dismissLoadingView();
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Toast.makeText(NewsDetailActivity.this, "加载失败，请检查网络",
						Toast.LENGTH_SHORT).show();
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			// https 页面用同一个 client，加载提示和链接跳转照常
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				System.out.println(error);

				handler.cancel(); // 证书校验失败时不继续加载
			}
		});
		// isWeb decides how content is read: as an address to load, or as the article's HTML text.
		if(isWeb){
			loadurl(webView,content);
		}else{
			// 内容按 base64 交给 WebView，其中的 % 和 # 才不会被当作网址解析；字符集由 MIME 类型给出
			webView.loadData(Base64.encodeToString(content.getBytes(Charset.forName("UTF-8")), Base64.NO_PADDING),
					"text/html; charset=UTF-8", "base64");
		}
		
	}

	protected void dismissLoadingView(){
		loading.setVisibility(View.GONE);
	}
	
	protected void showLoadingView(){
		loading.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Used both for the first address and for links caught by shouldOverrideUrlLoading.
	 */
	protected void loadurl(WebView view, String url) {
		view.loadUrl(url);

	}

	// 初始化头部titlebar
	private void initTitleBar() {
		left.setOnClickListener(this);
		right.setOnClickListener(this);
		txt_title.setText(title);
	}

	@Override
	protected void onDestroy() {
		// The fetch callback tests webView for null, so a reply that arrives after destruction
		// returns early instead of loading into a dead view.
		webView = null;
		settings = null;
		url = null;
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_btn_left:
			finish();
			break;
		case R.id.iv_btn_right:
			// The right button only shows a short toast.
			Toast.makeText(NewsDetailActivity.this, "分享", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
