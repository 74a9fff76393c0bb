/*
 * Shows the page address read through T.getSP in a WebView with JavaScript enabled. The plain
 * WebViewClient makes links open inside this view rather than in an outside browser.
 */
package cn.com.jalrenia.ketangyouxi;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.jalrenia.ketangyouxi.util.T;

/**
 * 课本中的“休息一下”：显示服务器给出的 cpu_url
 */
public class BrowserActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.browser);
		WebView webView = (WebView) findViewById(R.id.browser_web);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		String url = T.getSP(this, "CPU_URL", "cpu_url", "");
		// A blank stored address leaves the view empty.
		if (!T.isBlank(url)) {
			webView.loadUrl(url);
		}
	}
}
