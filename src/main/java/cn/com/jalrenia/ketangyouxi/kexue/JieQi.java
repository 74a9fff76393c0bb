/*
 * Runs a ten-round quiz: each round shows one of four season images (jieqi_shiji_1 to 4) and four
 * tiles, one drawn from each of chunList, xiaList, qiuList and dongList and then shuffled, and the
 * player taps the tile whose season number matches the image. A Handler drives the flow: message 0
 * starts a round, message 2 judges the tapped tile after its click animation, and message 1 shows
 * the graded result panel. stepIndex counts rounds and score counts correct answers. The sound
 * pool is built in onResume and released in onPause, and it is kept in static fields so the static
 * showAlertDialog can use it.
 */
package cn.com.jalrenia.ketangyouxi.kexue;

import android.content.Context;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.jalrenia.ketangyouxi.BaseGameActivity;
import cn.com.jalrenia.ketangyouxi.R;
import cn.com.jalrenia.ketangyouxi.Tuotuoapp;
import cn.com.jalrenia.ketangyouxi.util.Constant;
import cn.com.jalrenia.ketangyouxi.util.T;
import cn.com.jalrenia.ketangyouxi.widget.ZDYProgress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: JieQi
 * @Description: 二十四节气
 */
public class JieQi extends BaseGameActivity {

	/**
	 * Static so showAlertDialog can play sounds; replaced with a fresh pool on every onResume, so
	 * sounds played while paused go to the destroyed pool.
	 */
	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;
	/**
	 * Set in onCreate before any round starts; static so the static showAlertDialog can reach the
	 * context and application.
	 */
	static Context self;
	static Tuotuoapp app;

	RelativeLayout jieqi_rl;

	RelativeLayout jieqi_rl_1;
	RelativeLayout jieqi_rl_2;
	RelativeLayout jieqi_rl_3;
	RelativeLayout jieqi_rl_4;

	/**
	 * Static because showAlertDialog is static; all three are bound in initView.
	 */
	static RelativeLayout result_dialog_layout;
	static ImageView jige_result;
	static ImageView result_dialog_sunline;

	ImageView jieqi_shiji;
	ImageView jieqi_tip_1;
	ImageView jieqi_tip_2;
	ImageView jieqi_shengzhi;
	ImageView jieqi_iv_1;
	ImageView jieqi_iv_2;
	ImageView jieqi_iv_3;
	ImageView jieqi_iv_4;
	ImageView jieqi_jiazhi_1;
	ImageView jieqi_jiazhi_2;
	ImageView jieqi_jiazhi_3;
	ImageView jieqi_jiazhi_4;

	static ZDYProgress zdy_pg;
	/**
	 * Correct answers so far, reset to 0 in onCreate and raised by one per correct tap, so it ends
	 * between 0 and 10.
	 */
	static int score;
	/**
	 * One-based round number; it reaches 11 after the tenth answer, which ends the game.
	 */
	int stepIndex;

	ImageView wcd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jieqi);
		self = this;
		app = (Tuotuoapp) getApplication();
		initView();
		initData();
		stepIndex = 1;
		score = 0;
		// The first round starts one second after creation via message 0; later rounds are queued
		// by jieqiAni.
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	public void initView() {
		// 背景
		jieqi_rl = (RelativeLayout) findViewById(R.id.jieqi_rl);
		jieqi_rl.setBackgroundDrawable(T.getImageFromAssets(self, "jieqi_bg.dll"));
		// 四个节气容器
		jieqi_rl_1 = (RelativeLayout) findViewById(R.id.jieqi_rl_1);
		jieqi_rl_2 = (RelativeLayout) findViewById(R.id.jieqi_rl_2);
		jieqi_rl_3 = (RelativeLayout) findViewById(R.id.jieqi_rl_3);
		jieqi_rl_4 = (RelativeLayout) findViewById(R.id.jieqi_rl_4);
		// 完成
		wcd = (ImageView) findViewById(R.id.wcd);
		wcd.setBackgroundDrawable(T.getImageFromAssets(self, "wcd.dll"));
		// 步骤总览
		zdy_pg = (ZDYProgress) findViewById(R.id.zdy_pg);
		// 成绩对话框
		result_dialog_layout = (RelativeLayout) findViewById(R.id.result_dialog_layout);
		jige_result = (ImageView) findViewById(R.id.jige_result);
		result_dialog_sunline = (ImageView) findViewById(R.id.result_dialog_sunline);
		// 实际节气
		jieqi_shiji = (ImageView) findViewById(R.id.jieqi_shiji);
		// 提示
		jieqi_tip_1 = (ImageView) findViewById(R.id.jieqi_tip_1);
		jieqi_tip_1.setBackgroundDrawable(T.getImageFromAssets(self, "jieqi_tip_1.dll"));
		jieqi_tip_2 = (ImageView) findViewById(R.id.jieqi_tip_2);
		jieqi_tip_2.setBackgroundDrawable(T.getImageFromAssets(self, "jieqi_tip_2.dll"));
		// 绳子
		jieqi_shengzhi = (ImageView) findViewById(R.id.jieqi_shengzhi);
		jieqi_shengzhi.setBackgroundDrawable(T.getImageFromAssets(self, "jieqi_shengzhi.dll"));
		// 节气
		jieqi_iv_1 = (ImageView) findViewById(R.id.jieqi_iv_1);
		jieqi_iv_2 = (ImageView) findViewById(R.id.jieqi_iv_2);
		jieqi_iv_3 = (ImageView) findViewById(R.id.jieqi_iv_3);
		jieqi_iv_4 = (ImageView) findViewById(R.id.jieqi_iv_4);
		jieqi_jiazhi_1 = (ImageView) findViewById(R.id.jieqi_jiazhi_1);
		jieqi_jiazhi_1.setBackgroundDrawable(T.getImageFromAssets(self, "jieqi_jiazhi_blue.dll"));
		jieqi_jiazhi_2 = (ImageView) findViewById(R.id.jieqi_jiazhi_2);
		jieqi_jiazhi_2.setBackgroundDrawable(T.getImageFromAssets(self, "jieqi_jiazhi_green.dll"));
		jieqi_jiazhi_3 = (ImageView) findViewById(R.id.jieqi_jiazhi_3);
		jieqi_jiazhi_3.setBackgroundDrawable(T.getImageFromAssets(self, "jieqi_jiazhi_blue.dll"));
		jieqi_jiazhi_4 = (ImageView) findViewById(R.id.jieqi_jiazhi_4);
		jieqi_jiazhi_4.setBackgroundDrawable(T.getImageFromAssets(self, "jieqi_jiazhi_green.dll"));
	}

	/**
	 * Each entry is "name,season": the name picks the tile image and tap sound, and the season
	 * number (1 to 4) is compared with cur_jijie.
	 */
	public void initData() {
		chunList = new ArrayList<String>();
		chunList.add("lichun,1");
		chunList.add("yushui,1");
		chunList.add("jingzhe,1");
		chunList.add("chunfen,1");
		chunList.add("qingming,1");
		chunList.add("guyu,1");

		xiaList = new ArrayList<String>();
		xiaList.add("lixia,2");
		xiaList.add("xiaoman,2");
		xiaList.add("mangzhong,2");
		xiaList.add("xiazhi,2");
		xiaList.add("xiaoshu,2");
		xiaList.add("dashu,2");

		qiuList = new ArrayList<String>();
		qiuList.add("liqiu,3");
		qiuList.add("chushu,3");
		qiuList.add("bailu,3");
		qiuList.add("qiufen,3");
		qiuList.add("hanlu,3");
		qiuList.add("shuangjiang,3");

		dongList = new ArrayList<String>();
		dongList.add("lidong,4");
		dongList.add("xiaoxue,4");
		dongList.add("daxue,4");
		dongList.add("dongzhi,4");
		dongList.add("xiaohan,4");
		dongList.add("dahan,4");
	}

	List<String> chunList;
	List<String> xiaList;
	List<String> qiuList;
	List<String> dongList;
	/**
	 * Season number of the current round, 1 to 4, matching the second field of the entries.
	 */
	int cur_jijie;

	public void initGame(int step) {
		zdy_pg.setStep();

		// Tiles were disabled by checkPass on the previous tap, so they must be re-enabled for the
		// new round.
		jieqi_rl_1.setEnabled(true);
		jieqi_rl_2.setEnabled(true);
		jieqi_rl_3.setEnabled(true);
		jieqi_rl_4.setEnabled(true);

		// 取消之前的动画
		jieqi_rl_1.clearAnimation();
		// The correct tile's jieqi_out animation keeps its end state through fillAfter, so without
		// clearing it the tile would stay that way in the next round.
		jieqi_rl_2.clearAnimation();
		jieqi_rl_3.clearAnimation();
		jieqi_rl_4.clearAnimation();

		// No pass sound for round one, since no answer comes before it.
		if (app.isSound() && (step > 1)) {
			Constant.playSound(self, soundPool, soundPoolMap, "pass");
		}

		// Math.random() is in [0,1), so the value lies in [1,4) and rounds to 1 to 4; e.g. 0.2
		// gives 1.6, which rounds to 2.
		cur_jijie = (int) Math.round(Math.random() * 3 + 1);
		jieqi_shiji.setBackgroundDrawable(T.getImageFromAssets(self, "jieqi_shiji_" + cur_jijie + ".dll"));
		// 获取初始值
		int chunIndex = (int) Math.round(Math.random() * (chunList.size() - 1) + 1);
		String chunItem = chunList.get(chunIndex - 1);
		int xiaIndex = (int) Math.round(Math.random() * (xiaList.size() - 1) + 1);
		String xiaItem = xiaList.get(xiaIndex - 1);
		int qiuIndex = (int) Math.round(Math.random() * (qiuList.size() - 1) + 1);
		String qiuItem = qiuList.get(qiuIndex - 1);
		int dongIndex = (int) Math.round(Math.random() * (dongList.size() - 1) + 1);
		String dongItem = dongList.get(dongIndex - 1);

		List<String> itemList = new ArrayList<String>();
		itemList.add(chunItem);
		itemList.add(xiaItem);
		itemList.add(qiuItem);
		itemList.add(dongItem);
		// One tile per season in every round, so exactly one tile matches cur_jijie; shuffling
		// varies which slot holds it.
		Collections.shuffle(itemList);
		String item1 = itemList.get(0);
		String item2 = itemList.get(1);
		String item3 = itemList.get(2);
		String item4 = itemList.get(3);

		// Splits each entry into [name, season]; index 0 builds asset and sound names, index 1
		// becomes the tile's tag.
		final List<String> jjList1 = T.string2List(item1, ",");
		final List<String> jjList2 = T.string2List(item2, ",");
		final List<String> jjList3 = T.string2List(item3, ",");
		final List<String> jjList4 = T.string2List(item4, ",");

		jieqi_iv_1.setBackgroundDrawable(T.getImageFromAssets(self, "jieqi_" + jjList1.get(0) + ".dll"));
		jieqi_iv_2.setBackgroundDrawable(T.getImageFromAssets(self, "jieqi_" + jjList2.get(0) + ".dll"));
		jieqi_iv_3.setBackgroundDrawable(T.getImageFromAssets(self, "jieqi_" + jjList3.get(0) + ".dll"));
		jieqi_iv_4.setBackgroundDrawable(T.getImageFromAssets(self, "jieqi_" + jjList4.get(0) + ".dll"));

		// The tag carries the season number as a string; jieqiAni reads it back to judge the tap.
		jieqi_rl_1.setTag(jjList1.get(1));
		jieqi_rl_2.setTag(jjList2.get(1));
		jieqi_rl_3.setTag(jjList3.get(1));
		jieqi_rl_4.setTag(jjList4.get(1));

		// Listeners are replaced every round and capture this round's lists, so a tap reports the
		// name shown on that tile.
		jieqi_rl_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkPass(jieqi_rl_1, jjList1.get(0));
			}
		});
		jieqi_rl_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkPass(jieqi_rl_2, jjList2.get(0));
			}
		});
		jieqi_rl_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkPass(jieqi_rl_3, jjList3.get(0));
			}
		});
		jieqi_rl_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkPass(jieqi_rl_4, jjList4.get(0));
			}
		});

	}

	/**
	 * Disables all four tiles so only the first tap of a round counts, plays that tile's own
	 * sound, runs the click_big animation, then after 800 ms posts message 2 carrying the tapped
	 * layout so judging starts once the click effect has had time to show.
	 */
	public void checkPass(RelativeLayout jieqi_rl, String jieqi) {
		jieqi_rl_1.setEnabled(false);
		jieqi_rl_2.setEnabled(false);
		jieqi_rl_3.setEnabled(false);
		jieqi_rl_4.setEnabled(false);

		if (app.isSound()) {
			Constant.playSound(self, soundPool, soundPoolMap, "jieqi_" + jieqi);
		}

		Animation jieqi_anim = AnimationUtils.loadAnimation(self, R.anim.click_big);
		jieqi_rl.startAnimation(jieqi_anim);
		handler.sendMessageDelayed(handler.obtainMessage(2, jieqi_rl), 800);
	}

	/**
	 * Message 0 starts round stepIndex, 1 shows the result for score, and 2 judges the layout
	 * passed in msg.obj.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				initGame(stepIndex);
				break;
			case 1:
				showAlertDialog(score);
				break;
			case 2:
				jieqiAni((RelativeLayout) msg.obj);
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with destroySound in onPause; the map is rebuilt empty too, so sounds are looked
		// up afresh after each resume.
		soundPool = new SoundPool(4, android.media.AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String, Integer>();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Constant.destroySound(soundPool, soundPoolMap);
	}

	/**
	 * Compares the tapped tile's season tag with cur_jijie. A match plays jieqi_out and the
	 * success sounds and adds a point; otherwise the tile shakes with the wrong-answer sounds.
	 * Either way the round counts, and after 1800 ms the next round or the result follows.
	 */
	public void jieqiAni(RelativeLayout jieqi_rl) {
		if (T.intValue((String) jieqi_rl.getTag(), 0) == cur_jijie) {
			Animation jieqi_anim = AnimationUtils.loadAnimation(self, R.anim.jieqi_out);
			// Keeps the tile in its end state until initGame clears its animation.
			jieqi_anim.setFillAfter(true);
			jieqi_rl.startAnimation(jieqi_anim);
			if (app.isSound()) {
				Constant.playSound(self, soundPool, soundPoolMap, "usemagic");
				Constant.playSound(self, soundPool, soundPoolMap, "boy_yes");
			}
			score++;
		} else {
			Animation jieqi_anim = AnimationUtils.loadAnimation(self, R.anim.car_shake_x);
			jieqi_rl.startAnimation(jieqi_anim);
			if (app.isSound()) {
				Constant.playSound(self, soundPool, soundPoolMap, "jump");
				Constant.playSound(self, soundPool, soundPoolMap, "boy_wrong");
			}
		}
		stepIndex++;
		// stepIndex starts at 1 and rises once per answer, so 11 means ten rounds are done; tiles
		// stay disabled and message 1 is sent instead of a new round.
		if (stepIndex >= 11) {
			jieqi_rl_1.setEnabled(false);
			jieqi_rl_2.setEnabled(false);
			jieqi_rl_3.setEnabled(false);
			jieqi_rl_4.setEnabled(false);
			handler.sendEmptyMessageDelayed(1, 1800);
		} else {
			handler.sendEmptyMessageDelayed(0, 1800);
		}
	}

	/**
	 * Grades the score on the result panel: below 6 shows bujige, exactly 6 jige, 7 or 8 lianghao,
	 * and 9 or 10 youxiu; e.g. 8 correct answers show lianghao. The panel then fades in while the
	 * sunline image runs the xuanzhuang animation.
	 */
	public static void showAlertDialog(int result) {
		if (app.isSound()) {
			Constant.playSound(self, soundPool, soundPoolMap, "lizi");
		}

		result_dialog_sunline.setBackgroundDrawable(T.getImageFromAssets(self, "result_dialog_sunline.dll"));
		if (result < 6) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "bujige.dll"));
		} else if (result == 6) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "jige.dll"));
		} else if (result > 6 && result < 9) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "lianghao.dll"));
		} else if (result > 8 && result < 11) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "youxiu.dll"));
		}

		result_dialog_layout.setVisibility(View.VISIBLE);

		// Fades the panel from transparent to opaque over 2000 ms, played once.
		AlphaAnimation animation = new AlphaAnimation(0f, 1.0f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(2000);
		animation.setRepeatCount(0);
		result_dialog_layout.startAnimation(animation);

		Animation anim = AnimationUtils.loadAnimation(self, R.anim.xuanzhuang);
		// A linear interpolator keeps the xuanzhuang animation at a constant speed.
		anim.setInterpolator(new LinearInterpolator());
		result_dialog_sunline.startAnimation(anim);
	}

}
