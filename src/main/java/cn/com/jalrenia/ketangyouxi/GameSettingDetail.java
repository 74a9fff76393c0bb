/*
 * Loads the address from the "html" extra into a WebView without JavaScript or a WebViewClient;
 * GameSetting supplies asset file addresses.
 */
package cn.com.jalrenia.ketangyouxi;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * 显示 html 指定的页面（用户协议、隐私政策）
 */
public class GameSettingDetail extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_setting_detail);
		WebView webView = (WebView) findViewById(R.id.setting_detail_web);
		webView.loadUrl(getIntent().getStringExtra("html"));
	}
}
