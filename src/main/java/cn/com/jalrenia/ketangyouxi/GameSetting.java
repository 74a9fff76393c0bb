/*
 * Lets the player toggle sound effects and background music, and writes each change straight to
 * the application object. It also opens the user agreement or privacy page in GameSettingDetail,
 * passing the page's asset address as the "html" extra.
 */
package cn.com.jalrenia.ketangyouxi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.com.jalrenia.ketangyouxi.util.Constant;

/**
 * 设置：音效、背景音乐，以及用户协议和隐私政策
 */
public class GameSetting extends Activity {

	Tuotuoapp app;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_setting);
		// The application class must be Tuotuoapp, or this cast throws.
		app = (Tuotuoapp) getApplication();

		CompoundButton setting_sound = (CompoundButton) findViewById(R.id.setting_sound);
		// The saved state is set before the listener is attached, so filling in the switch does
		// not write the value back.
		setting_sound.setChecked(app.isSound());
		setting_sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				app.setSound(isChecked);
			}
		});

		CompoundButton setting_bgsound = (CompoundButton) findViewById(R.id.setting_bgsound);
		setting_bgsound.setChecked(app.isBgsound());
		setting_bgsound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				app.setBgsound(isChecked);
			}
		});

		showDetail((TextView) findViewById(R.id.setting_yonghuxieyi), Constant.yonghuxieyi);
		showDetail((TextView) findViewById(R.id.setting_yingsi), Constant.yingsi);
	}

	/**
	 * Each text view keeps its own page address in its listener. The extra key must match the one
	 * GameSettingDetail reads.
	 */
	private void showDetail(TextView view, final String html) {
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(GameSetting.this, GameSettingDetail.class);
				intent.putExtra("html", html);
				startActivity(intent);
			}
		});
	}
}
