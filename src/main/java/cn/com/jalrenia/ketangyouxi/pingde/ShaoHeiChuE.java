/*
 * Runs a ten-level picture game in which the player taps the people in each scene who match one
 * category of gang crime, then shows a graded result. A level starts when the handler gets message
 * 0 and calls initGame, which sets the category text and calls initMap to load that level's
 * picture and its tap-area map from assets. The tap listener counts new, distinct areas against
 * that level's required count. When the count reaches zero, the listener moves stepIndex and score
 * on by one and posts message 0 for the next level or message 1 for the result dialog. The sound
 * pool is built in onResume and torn down in onPause, so sounds are played only between those two
 * calls.
 */
package cn.com.jalrenia.ketangyouxi.pingde;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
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
import android.widget.TextView;

import cn.com.jalrenia.ketangyouxi.BaseGameActivity;
import cn.com.jalrenia.ketangyouxi.R;
import cn.com.jalrenia.ketangyouxi.Tuotuoapp;
import cn.com.jalrenia.ketangyouxi.util.AD;
import cn.com.jalrenia.ketangyouxi.util.Constant;
import cn.com.jalrenia.ketangyouxi.util.T;
import cn.com.jalrenia.ketangyouxi.widget.ZDYProgress;
import cn.com.jalrenia.ketangyouxi.widget.hotarea.FileUtils;
import cn.com.jalrenia.ketangyouxi.widget.hotarea.HotArea;
import cn.com.jalrenia.ketangyouxi.widget.hotarea.HotClickView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShaoHeiChuE extends BaseGameActivity {

	/**
	 * 扫黑除恶对象
	 */
	List<String> duixiangList;

	/**
	 * 每关需要标记的人数
	 */
	List<Integer> peopleCountList;
	ImageView wcd;
	/** PUBLIC CONTEXT */
	static Context self;
	// 播放音乐
	SoundPool soundPool = null;
	Map<String, Integer> soundPoolMap = null;
	/** APP */
	static Tuotuoapp app;
	/** 分数 */
	static int score;
	/** 进度条 */
	static ZDYProgress zdy_pg;
	/** 结果窗体 */
	static RelativeLayout result_dialog_layout;
	/** 结果吉利图片 */
	static ImageView jige_result;
	/** 结果吉利的阳光射线 */
	static ImageView result_dialog_sunline;

	// PUBLIC UI START
	RelativeLayout shce_rl, shce_pic_zuie_rl;
	ImageView shce_tip, shce_fangren_left1, shce_fangren_left2;
	TextView shce_title_title, shce_title_djdx, shce_title_intro;
	Typeface fontFace;
	/**
	 * Starts at 1 in onCreate and is raised by the tap listener when a level is cleared; it
	 * reaches 11 only after level 10, which is what shows the result.
	 */
	int stepIndex;// 1-10
	HotClickView shce_hotview;
	/**
	 * Holds the area ids already tapped in the current level, so a second tap on the same area
	 * neither counts nor adds another mark; a new map is made on each initMap.
	 */
	Map<String, String> markMap;
	/**
	 * Taps still needed in the current level, loaded from peopleCountList and counted down once
	 * per new area.
	 */
	int pc;// 标记待点击对象数量

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.shaoheichue);
		self = ShaoHeiChuE.this;
		app = (Tuotuoapp) getApplication();
		initView();
		initData();
		// INIT
		stepIndex = 1;
		score = 0;

		// The handler is passed here; its message 0 is the path in this file that calls initGame
		// and so starts level 1.
		AD.genQQLockLevelRewardVideo(self, handler, 0, 1000);
	}

	public void initView() {
		fontFace = Typeface.createFromAsset(self.getAssets(), "fonts/hbt.ttf");
		wcd = (ImageView) this.findViewById(R.id.wcd);
		wcd.setBackgroundDrawable(T.getImageFromAssets(self, "wcd.dll"));
		zdy_pg = (ZDYProgress) this.findViewById(R.id.zdy_pg);
		result_dialog_layout = (RelativeLayout) this.findViewById(R.id.result_dialog_layout);
		jige_result = (ImageView) this.findViewById(R.id.jige_result);
		result_dialog_sunline = (ImageView) this.findViewById(R.id.result_dialog_sunline);

		// UI

		shce_rl = (RelativeLayout) this.findViewById(R.id.shce_rl);
		shce_rl.setBackgroundDrawable(T.getImageFromAssets(self, "shce_bg.dll"));

		shce_pic_zuie_rl = (RelativeLayout) this
				.findViewById(R.id.shce_pic_zuie_rl);

		shce_fangren_left1 = (ImageView) this.findViewById(R.id.shce_fangren_left1);
		shce_fangren_left1.setBackgroundDrawable(T.getImageFromAssets(self, "shce_fangren_left.dll"));
		shce_fangren_left2 = (ImageView) this.findViewById(R.id.shce_fangren_left2);
		shce_fangren_left2.setBackgroundDrawable(T.getImageFromAssets(self, "shce_fangren_left.dll"));
		shce_tip = (ImageView) this.findViewById(R.id.shce_tip);
		shce_tip.setBackgroundDrawable(T.getImageFromAssets(self, "shce_tip.dll"));

		shce_title_title = (TextView) this.findViewById(R.id.shce_title_title);
		shce_title_djdx = (TextView) this.findViewById(R.id.shce_title_djdx);
		shce_title_intro = (TextView) this.findViewById(R.id.shce_title_intro);

		shce_title_title.setTypeface(fontFace);
		shce_title_djdx.setTypeface(fontFace);
		shce_title_intro.setTypeface(fontFace);

		shce_hotview = (HotClickView) this.findViewById(R.id.shce_hotview);
		shce_hotview.setCanMove(false);
		shce_hotview.setCanScale(false);
	}

	public void initData() {
		duixiangList = new ArrayList<String>();
		duixiangList.add("威胁政治安全特别是政权安全、制度安全以及向政治领域渗透的黑恶势力。");
		duixiangList.add("把持基层政权、操纵基层换届选举、垄断农村资源、侵吞集体资产的黑恶势力。");
		duixiangList.add("利用家族、宗族势力横行乡里、称霸一方、欺压残害百姓的村霸等黑恶势力。");
		duixiangList.add("在征地、租地、拆迁、工程项目建设等过程中煽动闹事的黑恶势力。");
		duixiangList.add("在建筑工程、交通运输、矿产资源等行业领域，强揽工程、滥开滥采的黑恶势力。");
		duixiangList.add("在商贸集市、车站码头、旅游景区等场所，欺行霸市、强买强卖的黑恶势力。");
		duixiangList.add("操纵、经营黄赌毒等违法犯罪活动的黑恶势力。");
		duixiangList.add("非法高利放贷、暴力讨债的黑恶势力。");
		duixiangList.add("插手民间纠纷，充当地下执法队的黑恶势力。");
		duixiangList.add("境外黑社会入境发展渗透以及跨国跨境的黑恶势力。");

		peopleCountList = new ArrayList<Integer>();
		peopleCountList.add(2);
		peopleCountList.add(3);
		peopleCountList.add(2);
		peopleCountList.add(2);
		peopleCountList.add(1);
		peopleCountList.add(2);
		peopleCountList.add(2);
		peopleCountList.add(1);
		peopleCountList.add(2);
		peopleCountList.add(1);
	}

	/************************************************** initMap XML start *********************************************************************/
	/**
	 * before game start call, always.
	 */
	public void initGame(int stepIndex) {
		zdy_pg.setStep();
		if (app.isSound()) {
			// The "pass" sound plays only when a later level starts, not on the first, and only
			// when app sound is on.
			if (stepIndex > 1)
				Constant.playSound(self, soundPool, soundPoolMap, "pass");
		}
		// 扫黑除恶内容
		String intro = duixiangList.get(stepIndex - 1);
		// Levels are 1-based and the lists 0-based, so level 3 shows duixiangList entry 2;
		// peopleCountList is indexed the same way in initMap.
		shce_title_intro.setText(intro);
		initMap(stepIndex);
	}

	/**
	 * 根据当前的步骤初始化图片
	 * 
	 * @param stepIndex
	 */
	protected void initMap(int stepIndex) {
		// Marks left from the last level are cleared and taps re-enabled, because the listener
		// turned tapping off when that level ended.
		shce_pic_zuie_rl.removeAllViews();
		shce_hotview.setCanClick(true);
		markMap = new HashMap<String, String>();
		// Example: level 2 reads index 1, which is 3, so three different areas must be tapped
		// before the level ends.
		pc = peopleCountList.get(stepIndex - 1);
		// 获取assets管理器
		AssetManager asset = getResources().getAssets();
		// 输入流
		InputStream inputStream = null;
		try {
			Drawable drawable = T.getImageFromAssets(self, "shce_pic_"
					+ stepIndex + ".dll");
			// The level picture is converted to a bitmap at 434 by 342 before it is handed to the
			// hot view with its area map.
			Bitmap bitmap = T.drawableToBitmap(drawable, 434, 342);
			inputStream = asset.open("shce_map_" + stepIndex + ".xml");
			// The area-map stream is closed in the finally block right after this call, so the hot
			// view has to read it during setImageBitmap.
			shce_hotview.setImageBitmap(inputStream, bitmap,
					HotClickView.FIT_CENTER);
			shce_hotview
					.setOnClickListener(new HotClickView.OnClickListener() {

						@Override
						public void OnClick(View v, HotArea area) {
							// Each tap gives the HotArea that was hit; its id is what decides
							// whether the tap is new.
							String id = area.getAreaId();
							// 是否已经存在标记
							if (!markMap.containsKey(id)) {
								if (app.isSound()) {
									Constant.playSound(self, soundPool,
											soundPoolMap, "hit");
								}
								// 标记图片
								markMap.put(id, id);
								pc--;
								ImageView iv = new ImageView(self);
								// The id is read as a number, with 0 as the fallback, and its
								// parity picks the mark image: id 4 gets shce_mark_1, id 5 gets
								// shce_mark_2.
								int idTag = T.intValue(id, 0);
								if (idTag % 2 == 0) {
									iv.setBackgroundDrawable(T.getImageFromAssets(self, "shce_mark_1.dll"));
								} else {
									iv.setBackgroundDrawable(T.getImageFromAssets(self, "shce_mark_2.dll"));
								}
								RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(120, 120);
								float[] xy = area.getClickXY();
								// The 120 by 120 mark is placed with its top-left corner at the
								// tap point from the area, using margins inside shce_pic_zuie_rl.
								params.setMargins((int) xy[0], (int) xy[1], 0, 0);
								shce_pic_zuie_rl.addView(iv, params);
							}
							// This check also runs for a repeated tap, but taps are turned off as
							// soon as pc reaches zero, so a level ends only once.
							if (pc == 0) {
								// 全部找到，进入下一关
								if (app.isSound()) {
									Constant.playSound(self, soundPool,
											soundPoolMap, "foundsosoon");
								}
								shce_hotview.setCanClick(false);
								ShaoHeiChuE.this.stepIndex++;
								score++;
								// Clearing level 10 moves stepIndex to 11 and shows the result
								// after 3 seconds; earlier levels start the next one after the
								// same delay. Score goes up by one per cleared level, so after all
								// ten it is 10.
								if (ShaoHeiChuE.this.stepIndex >= 11) {
									handler.sendEmptyMessageDelayed(1, 3000);
								} else {
									handler.sendEmptyMessageDelayed(0, 3000);
								}
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			FileUtils.closeInputStream(inputStream);
		}
	}

	/************************************************** initMap XML end *********************************************************************/

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 0 starts the level held in stepIndex at that moment, and message 1 shows the
			// result for the current score.
			switch (msg.what) {
				case 0:
					initGame(stepIndex);
					break;
				case 1:
					showAlertDialog(score);
					break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onResume() {
		// The sound pool is rebuilt on every resume because onPause destroys it.
		super.onResume();
		// 播放音乐
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String, Integer>();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Constant.destroySound(soundPool, soundPoolMap);
	}

	public void showAlertDialog(int r) {
		if (app.isSound()) {
			Constant.playSound(self, soundPool, soundPoolMap, "lizi");
		}
		result_dialog_sunline.setBackgroundDrawable(T.getImageFromAssets(self, "result_dialog_sunline.dll"));
		// Grades: below 6 is bujige, exactly 6 is jige, 7 or 8 is lianghao, and 9 or 10 is youxiu;
		// a score above 10 sets no grade image.
		if (r < 6) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "bujige.dll"));
		} else if (r == 6) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "jige.dll"));
		} else if (r > 6 && r < 9) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "lianghao.dll"));
		} else if (r > 8 && r < 11) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "youxiu.dll"));
		}
		result_dialog_layout.setVisibility(View.VISIBLE);
		// The dialog fades in from transparent over 2 seconds, once, while the xuanzhuang
		// animation plays on the sun-ray image.
		AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
		aa.setInterpolator(new LinearInterpolator());
		aa.setDuration(2000);
		aa.setRepeatCount(0);
		result_dialog_layout.startAnimation(aa);
		Animation anim = AnimationUtils.loadAnimation(self,
				R.anim.xuanzhuang);
		anim.setInterpolator(new LinearInterpolator());
		result_dialog_sunline.startAnimation(anim);
	}
}
