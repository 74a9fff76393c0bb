/*
 * A ten-question map quiz: it builds the views, fills a list of thirty "id,name" province entries
 * and takes ten of them, then loads a tappable map whose hot areas come from an XML asset. Each
 * question shows a province name and animates and voices the teacher. A tap on a hot area compares
 * the area id with the expected answer and updates the score. It then posts a delayed message to
 * the handler, which either starts the next question or shows the graded result page. The click
 * listener and the handler share stepIndex, score and answer, and sounds play only between
 * onResume and onPause.
 */
package cn.com.jalrenia.ketangyouxi.kexue;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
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
import cn.com.jalrenia.ketangyouxi.widget.hotarea.FileUtils;
import cn.com.jalrenia.ketangyouxi.widget.hotarea.HotArea;
import cn.com.jalrenia.ketangyouxi.widget.hotarea.HotClickView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 中国地图通
 * score 0-5 差 6 及格  7-8 良好 9-10 优秀
 *
 */
public class ZhongGuoDiTuTong extends BaseGameActivity{
	/**
	 * Clicking is switched on only by initGame and off again on every tap, so at most one tap
	 * counts per question.
	 */
	private HotClickView mHotView;
	static ImageView jige_result;
	RelativeLayout zgdtt_rl, zgdtt_muban, zgdtt_mubu;
	ImageView zgdtt_diqiuyi, zgdtt_laoshi, zgdtt_tip;
	Typeface fontFace;
	TextView zgdtt_step, zgdtt_shengfen;
	static Context self;
	static Tuotuoapp app;
	static RelativeLayout result_dialog_layout;	//结果提示页
	static ImageView result_dialog_sunline;		//结果提示页的光芒

	SoundPool soundPool = null;
	Map<String, Integer> soundPoolMap = null;

	/**
	 * answer is element 0 of the current "id,name" entry and is compared with the tapped HotArea
	 * id; cur_shengfen holds the whole entry.
	 */
	String answer, cur_shengfen;
	/**
	 * One-based question number; a tap raises it before the end check, so the tenth tap makes it
	 * 11 and ends the game.
	 */
	int stepIndex;
	/**
	 * Raised once per correct tap, so it stays within 0 to 10, the range the result bands expect.
	 */
	static int score;
	List<String> shengFenList, allShengFenList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhongguoditutong);
		self = ZhongGuoDiTuTong.this;
		app = (Tuotuoapp) this.getApplication();
		initView();
		initData();
		stepIndex = 1;		//第一关
		score = 0;
		// The handler and message code 0, the code that starts a question, are passed here
		// together with 1000.
		AD.genQQLockLevelRewardVideo(self, handler, 0, 1000);
		// initData has already run, so the question list exists before any question can be shown.
		initMap();			// 加载地图
	}

	/**
	 * 初始化界面控件
	 */
	public void initView () {
		fontFace = Typeface.createFromAsset (self.getAssets(), "fonts/hbt.ttf");
		zgdtt_rl = (RelativeLayout) findViewById(R.id.zgdtt_rl);
		zgdtt_rl.setBackgroundDrawable(T.getImageFromAssets(self, "zgdtt_bg.dll"));
		zgdtt_muban = (RelativeLayout) findViewById(R.id.zgdtt_muban);
		zgdtt_muban.setBackgroundDrawable(T.getImageFromAssets(self, "zgdtt_muban.dll"));
		zgdtt_mubu = (RelativeLayout) findViewById(R.id.zgdtt_mubu);
		zgdtt_mubu.setBackgroundDrawable(T.getImageFromAssets(self, "zgdtt_mubu.dll"));
		zgdtt_diqiuyi = (ImageView) findViewById(R.id.zgdtt_diqiuyi);
		zgdtt_diqiuyi.setBackgroundDrawable(T.getImageFromAssets(self, "zgdtt_diqiuyi.dll"));
		zgdtt_laoshi = (ImageView) findViewById(R.id.zgdtt_laoshi);
		zgdtt_laoshi.setBackgroundDrawable(T.getImageFromAssets(self, "zgdtt_laoshi_1.dll"));
		zgdtt_tip = (ImageView) findViewById(R.id.zgdtt_tip);
		zgdtt_tip.setBackgroundDrawable(T.getImageFromAssets(self, "zgdtt_tip.dll"));
		zgdtt_step = (TextView) findViewById(R.id.zgdtt_step);
		zgdtt_shengfen = (TextView) findViewById(R.id.zgdtt_shengfen);
		//设置字体
		zgdtt_step.setTypeface(fontFace);
		zgdtt_shengfen.setTypeface(fontFace);

		result_dialog_layout = (RelativeLayout) findViewById(R.id.result_dialog_layout);
		jige_result = (ImageView) findViewById(R.id.jige_result);
		result_dialog_sunline = (ImageView) findViewById(R.id.result_dialog_sunline);

	}

	/**
	 * 初始化数据
	 */
	public void initData () {
		allShengFenList = new ArrayList<String>();
		allShengFenList.add("beijing,北京");
		allShengFenList.add("chongqing,重庆");
		allShengFenList.add("heilongjiang,黑龙江");
		allShengFenList.add("liaoning,辽宁");
		allShengFenList.add("jilin,吉林");
		allShengFenList.add("hebei,河北");
		allShengFenList.add("henan,河南");
		allShengFenList.add("hubei,湖北");
		allShengFenList.add("hunan,湖南");
		allShengFenList.add("shandong,山东");
		allShengFenList.add("shanxi,山西");
		allShengFenList.add("shangxi,陕西");
		allShengFenList.add("anhui,安徽");
		allShengFenList.add("zhejiang,浙江");
		allShengFenList.add("jiangsu,江苏");
		allShengFenList.add("fujian,福建");
		allShengFenList.add("guangdong,广东");
		allShengFenList.add("hainan,海南");
		allShengFenList.add("sichuan,四川");
		allShengFenList.add("yunnan,云南");
		allShengFenList.add("guizhou,贵州");
		allShengFenList.add("qinghai,青海");
		allShengFenList.add("gansu,甘肃");
		allShengFenList.add("jiangxi,江西");
		allShengFenList.add("taiwan,台湾");
		allShengFenList.add("neimenggu,内蒙古");
		allShengFenList.add("ningxia,宁夏");
		allShengFenList.add("xinjiang,新疆");
		allShengFenList.add("xizang,西藏");
		allShengFenList.add("guangxi,广西");
		// initGame reads indexes 0 to 9 of shengFenList, so it must hold at least ten entries.
		shengFenList = T.randomListByCount(allShengFenList, 10);
	}

	/**
	 * 初始化关卡，逻辑处理
	 */
	public void initGame (int stepNo) {
		// Re-enables taps that initMap and the previous tap switched off, now that answer has a
		// value.
		mHotView.setCanClick(true);
		// The "pass" cue plays from question 2 on, since only a finished question leads here with
		// stepNo above 1.
		if (app.isSound() && stepNo>1 ) {
			Constant.playSound(self, soundPool ,soundPoolMap, "pass");
		}
		//显示第X题
		zgdtt_step.setText("第" + stepNo + "题：");
		// stepNo is one-based, so question 1 reads index 0 and question 10 reads index 9.
		cur_shengfen = shengFenList.get(stepNo-1);	//随机选取任务
		List<String> ansList = T.string2List(cur_shengfen, ",");
		//一次显示一个省/市区的名称
		answer = ansList.get(0);
		String mingCheng = ansList.get(1);
		zgdtt_shengfen.setText(mingCheng);

		laoshiAni ();		//老师动画
		// A tap on the teacher replays the animation and the spoken name of the current answer.
		zgdtt_laoshi.setOnClickListener (new View.OnClickListener() {
			public void onClick(View v) {
				laoshiAni ();	//老师动画
			}
		});
	}

	/**
	 * 老师动画
	 */
	public void laoshiAni () {
		// Eight frames at 200 ms each give a 1.6-second one-shot animation that alternates two
		// images.
		AnimationDrawable ad = new AnimationDrawable ();
		ad.addFrame (T.getImageFromAssets(self, "zgdtt_laoshi_1.dll"), 200);
		ad.addFrame (T.getImageFromAssets(self, "zgdtt_laoshi_2.dll"), 200);
		ad.addFrame (T.getImageFromAssets(self, "zgdtt_laoshi_1.dll"), 200);
		ad.addFrame (T.getImageFromAssets(self, "zgdtt_laoshi_2.dll"), 200);
		ad.addFrame (T.getImageFromAssets(self, "zgdtt_laoshi_1.dll"), 200);
		ad.addFrame (T.getImageFromAssets(self, "zgdtt_laoshi_2.dll"), 200);
		ad.addFrame (T.getImageFromAssets(self, "zgdtt_laoshi_1.dll"), 200);
		ad.addFrame (T.getImageFromAssets(self, "zgdtt_laoshi_2.dll"), 200);
		ad.setOneShot (true);			//不循环
		zgdtt_laoshi.setBackgroundDrawable(ad);		//播放动画
		if (!ad.isRunning()) {
			ad.start();
			if (app.isSound()) {
				// The sound key is built from the answer id, so "beijing" plays "zgdtt_beijing".
				Constant.playSound(self, soundPool ,soundPoolMap, "zgdtt_" + answer);
			}
			// Message 2 plays the "zainali" prompt 800 ms later; a map tap removes it if it is
			// still waiting.
			handler.sendEmptyMessageDelayed(2, 800);	//播放提示音
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new pool and an empty key map are made on each resume to pair with the release in
		// onPause.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);//指定播放的声音池的音乐的最大数目为4个
		soundPoolMap = new HashMap<String, Integer>();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Constant.destroySound(soundPool ,soundPoolMap);
	}

	/** 初始化地图显示 */
	protected void initMap()
	{
		mHotView = (HotClickView) findViewById(R.id.zgdtt_hotview);
		// Taps stay blocked until the first initGame sets answer, so the listener never compares
		// against null.
		mHotView.setCanClick(false);	// 第一题出来(answer 有值)之前不能点
		AssetManager am = getResources().getAssets();
		InputStream is = null;
		try
		{
			Bitmap bitmap = T.drawableToBitmap(T.getImageFromAssets(self, "zgdtt_map.dll"), 1280, 960);
			is = am.open("zgdtt_map.xml");
			// The map bitmap and the hot-area XML stream are handed over together; the finally
			// block closes the stream right after this call.
			mHotView.setImageBitmap(is, bitmap, (short) 3);
			mHotView.setOnClickListener(new HotClickView.OnClickListener()
			{
				@Override
				public void OnClick(View view, HotArea area)
				{
					mHotView.setCanClick(false);	//每次答题结束之后，禁止点击，避免误操作
					// Stops the pending "where is it" prompt so it does not play over the feedback
					// for this tap.
					handler.removeMessages(2);		// 点击后取消待播放的提示音
					stepIndex++;
					if (answer.equals(area.getAreaId())) {
						if (app.isSound()) {
							Constant.playSound(self, soundPool, soundPoolMap, "hit");
							Constant.playSound(self, soundPool, soundPoolMap, "foundsosoon");
						}
						score++;
						// A correct tap waits 3000 ms before the next step, which leaves room for
						// the "hit" and "foundsosoon" sounds.
						if (stepIndex>=11) {		//游戏结束
							mHotView.setCanClick(false);
							zgdtt_laoshi.setEnabled(false);
							// Message 1 opens the result page instead of loading another question.
							handler.sendEmptyMessageDelayed(1, 3000);
						}else {
							handler.sendEmptyMessageDelayed(0, 3000);
						}
					}else {
						if (app.isSound()) {
							Constant.playSound(self, soundPool ,soundPoolMap, "zgdtt_zhelishi");
						}
						//播放所点区域的名称
						handler.sendMessageDelayed(handler.obtainMessage(3, area.getAreaId()), 800);
						if (stepIndex>=11) {		//游戏结束
							mHotView.setCanClick(false);
							zgdtt_laoshi.setEnabled(false);
							// A wrong tap waits only 2200 ms, a shorter delay than the 3000 ms
							// after a correct one.
							handler.sendEmptyMessageDelayed(1, 2200);
						}else {
							handler.sendEmptyMessageDelayed(0, 2200);
						}
					}
				}
			});
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			FileUtils.closeInputStream(is);
		}
	}

	/**
	 * All timed steps go through here: 0 starts question stepIndex, 1 shows the result, 2 plays
	 * the prompt and 3 speaks a tapped area.
	 */
	Handler handler = new Handler () {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					// stepIndex was already raised by the tap, so this shows the following
					// question.
					initGame(stepIndex);
					break;
				case 1:
					showAlertDialog (score);	// 弹出结果页
					break;
				case 2:
					if (app.isSound()) {
						Constant.playSound(self, soundPool ,soundPoolMap, "zgdtt_zainali");
					}
					break;
				case 3:
					//播放所点区域的名称
					String cityName = (String) msg.obj;
					if (app.isSound()) {
						Constant.playSound(self, soundPool ,soundPoolMap, "zgdtt_" + cityName);
					}
					break;
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * 显示结算页面
	 */
	public void showAlertDialog (int score) {
		if (app.isSound()) {
			Constant.playSound(self, soundPool, soundPoolMap, "lizi");
		}
		result_dialog_sunline.setBackgroundDrawable(T.getImageFromAssets(self, "result_dialog_sunline.dll"));

		//结果页显示，不及格，及格，良好，优秀
		if (score<6) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "bujige.dll"));
		}else if (score == 6) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "jige.dll"));
		}else if (score > 6 && score < 9) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "lianghao.dll"));
		}else if (score > 8 && score < 11) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "youxiu.dll"));
		}
		// 显示结果页
		result_dialog_layout.setVisibility(View.VISIBLE);

		// The page fades in linearly over two seconds while the sunline image rotates with the
		// xuanzhuang animation.
		Animation anim = new AlphaAnimation(0.0f ,1.0f);
		anim.setInterpolator(new LinearInterpolator());
		anim.setDuration(2000);
		anim.setRepeatCount(0);
		result_dialog_layout.startAnimation(anim);

		Animation rotateAnimation = AnimationUtils.loadAnimation(self, R.anim.xuanzhuang);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		result_dialog_sunline.startAnimation(rotateAnimation);
	}
}
