/*
 * Setting a layout by resource id builds this game screen's ads, and onDestroy releases them
 * before the activity's own teardown.
 */
package cn.com.jalrenia.ketangyouxi;

import android.app.Activity;

import cn.com.jalrenia.ketangyouxi.util.AD;

/**
 * 所有小游戏的父类：游戏的布局设置好后加载广告（全屏视频、feed、banner），游戏结束时销毁
 */
public class BaseGameActivity extends Activity {

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		AD.genAD(this);
	}

	@Override
	protected void onDestroy() {
		AD.genAdDestroy();
		super.onDestroy();
	}
}
