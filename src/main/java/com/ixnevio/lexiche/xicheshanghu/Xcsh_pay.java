/*
 * Shows a merchant's payment web page in a title-less WebView. onCreate reads the page address
 * from the launching intent's "shop_url" extra, enables JavaScript, keeps link navigation inside
 * the view, then loads the page. The back button closes the activity.
 */
package com.ixnevio.lexiche.xicheshanghu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.ixnevio.lexiche.R;

/*
 * 洗车商户支付页
 */
public class Xcsh_pay extends Activity implements View.OnClickListener {
	private WebView wash_web;
	private String shop1;
	private ImageButton washpay_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; the platform rejects window features requested after the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wash_pay);

		shop1 = getIntent().getStringExtra("shop_url");
		wash_web = (WebView) findViewById(R.id.wash_web);
		WebSettings settings = wash_web.getSettings();
		settings.setJavaScriptEnabled(true);

		// Drops the search box bridge that older platform versions register before any page loads.
		wash_web.removeJavascriptInterface("searchBoxJavaBridge_");
		wash_web.setWebViewClient(new WebViewClient() {
			// Loading the URL here and returning true keeps each followed link in this view rather
			// than an outside browser.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		// Runs after the client is set, so links followed from the first page also stay in the
		// view.
		wash_web.loadUrl(shop1);

		washpay_back = (ImageButton) findViewById(R.id.washpay_back);
		washpay_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.washpay_back:
			finish();
			break;

		default:
			break;
		}
	}

}
