/*
 * Runs a ten-round game in which items fall through a GiftRainView, and the player must tap the
 * ones whose tag's middle segment equals answerType, which is "huaxue". Each round, initGame picks
 * a random mix of items from two lists, starts the rain, and reads from the view how many correct
 * items must be tapped. Taps reach checkPass through handler message 2. checkPass removes correct
 * items, counts wrong taps, and when no correct items remain it schedules the next round, or,
 * after round ten, the result overlay. Sound pools are rebuilt in onResume and released in
 * onPause.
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
import cn.com.jalrenia.ketangyouxi.widget.GiftRainView;
import cn.com.jalrenia.ketangyouxi.widget.ZDYProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HuaXueShiYanShi extends BaseGameActivity {
	/**
	 * Passed to the drop view as its handler index; handleMessage routes what 2 to checkPass.
	 */
	public static int HANDLER_INDEX;
	static Context self;
	static Tuotuoapp app;
	/**
	 * Static like the result views; initGame advances it once per round with setStep.
	 */
	static ZDYProgress zdy_pg;

	GiftRainView hxsys_dropview;

	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;

	ImageView wcd;
	/** 是第几步 */
	int stepIndex;
	/** 最终分数 */
	static int score;
	/** 所有掉下来的礼物数 */
	int allGiftCount;
	/** 是化学仪器的礼物数 */
	int huaxueCount;
	/** 是办公用品的礼物数 */
	int banggongCount;

	/** 化学仪器抉择   答案 */
	String answerType;
	/** 还需点中的 "化学仪器" 个数 */
	int answerCount;
	/**
	 * Reset each round; any wrong tap in a round withholds that round's point.
	 */
	int wrongAnswerCount;	

	List<String> huaxueList;
	List<String> banggongList;
	/**
	 * scList holds the chosen "huaxue" items and then, after addAll, the "banggong" items too; it
	 * is the image list handed to the drop view.
	 */
	List<String> scList;
	List<String> sgList;

	static RelativeLayout result_dialog_layout;
	static ImageView jige_result;
	static ImageView result_dialog_sunline;

	RelativeLayout hxsys_rl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huaxueshiyanshi);
		self = this;
		app = (Tuotuoapp) getApplication();
		initView();

		stepIndex = 1;
		score = 0;

		allGiftCount = 0;
		huaxueCount = 0;
		banggongCount = 0;

		// The answer type must match the middle segment of the tags built in initData.
		answerType = "huaxue";
		hxsys_dropview.setHandler(handler);
		HANDLER_INDEX=2;
		hxsys_dropview.setHandlerIndex(HANDLER_INDEX);
		hxsys_dropview.setAnswer(answerType);

		// The first round starts one second after creation through message 0.
		handler.sendEmptyMessageDelayed(0, 1000);
	}
	public void initView() {

		hxsys_rl = (RelativeLayout) findViewById(R.id.hxsys_rl);
		hxsys_rl.setBackgroundDrawable(T.getImageFromAssets(self,
				"hxsys_bg.dll"));

		wcd = (ImageView) findViewById(R.id.wcd);
		wcd.setBackgroundDrawable(T.getImageFromAssets(self,
				"wcd.dll"));

		zdy_pg = (ZDYProgress) findViewById(R.id.zdy_pg);

		result_dialog_layout = (RelativeLayout) findViewById(R.id.result_dialog_layout);
		jige_result = (ImageView) findViewById(R.id.jige_result);
		result_dialog_sunline = (ImageView) findViewById(R.id.result_dialog_sunline);

		hxsys_dropview = (GiftRainView) findViewById(R.id.hxsys_dropview);
	}

	/**
	 * Rebuilds both nine-item lists each round, so every round chooses from the full sets.
	 */
	public void initData() {
		huaxueList = new ArrayList<String>();
		huaxueList.add("hxsys_huaxue_wenduji");
		huaxueList.add("hxsys_huaxue_diguang");
		huaxueList.add("hxsys_huaxue_guangkouping");
		huaxueList.add("hxsys_huaxue_shiguang");
		huaxueList.add("hxsys_huaxue_zhuixingping");
		huaxueList.add("hxsys_huaxue_xianweijing");
		huaxueList.add("hxsys_huaxue_zhengliushaoping");
		huaxueList.add("hxsys_huaxue_shaobei");
		huaxueList.add("hxsys_huaxue_shaoping");

		banggongList = new ArrayList<String>();
		banggongList.add("hxsys_banggong_chizhi");
		banggongList.add("hxsys_banggong_shouji");
		banggongList.add("hxsys_banggong_jisuanqi");
		banggongList.add("hxsys_banggong_qianbi");
		banggongList.add("hxsys_banggong_taili");
		banggongList.add("hxsys_banggong_beizhi");
		banggongList.add("hxsys_banggong_bijiben");
		banggongList.add("hxsys_banggong_baobiao");
		banggongList.add("hxsys_banggong_diannao");

	}

	public void initGame(int step) {
		initData();
		wrongAnswerCount=0;
		hxsys_dropview.setCanClick(true);
		// Clicks are re-enabled and any rain still running from the previous round is stopped
		// before the new one starts.
		hxsys_dropview.stopRainNow();
		
		zdy_pg.setStep();
		// From the second round on, the view is re-initialised and the "pass" sound plays; the
		// first round skips both.
		if (step>1) {
			if (app.isSound()) Constant.playSound(self, soundPool, soundPoolMap, "pass");
			hxsys_dropview.init();
		}
		int giftCount = 0;

		// Rounds 1–5 use 10 falling items drawn from 5 images, and later rounds use 15 from 7.
		if (step > 0 && step < 6) {
			allGiftCount = 10;
			giftCount = 5;
		} else {
			allGiftCount = 15;
			giftCount = 7;
		}
		
		// Gives a value from 1 to giftCount - 1, so both kinds appear. Example: giftCount 5 gives
		// round(random·3 + 1), which is 1 to 4 and leaves 1 to 4 "banggong" items.
		huaxueCount = (int) Math.round(Math.random() * ((giftCount - 1) - 1)
				+ 1);
		banggongCount = giftCount - huaxueCount;

		scList = T.randomListByCount(huaxueList, huaxueCount);
		sgList = T.randomListByCount(banggongList, banggongCount);
		scList.addAll(sgList);

		hxsys_dropview.setCount(allGiftCount);
		hxsys_dropview.setImages(scList);
		hxsys_dropview.startRain();
		// Read only after startRain, from the view's own count of items matching the answer.
		answerCount = hxsys_dropview.getAnswerGiftCount();
	}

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
				checkPass((GiftRainView.Gift) msg.obj);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Handles one tapped item: it plays the item's sound, then counts the tap as right or wrong.
	 * When the last right item is gone it closes the round. The round scores a point only with no
	 * wrong taps.
	 */
	public void checkPass(GiftRainView.Gift gift) {
		String rightStr = gift.getTag();
		// Example: "hxsys_huaxue_shaobei" splits on "_" to give "huaxue", a match;
		// "hxsys_banggong_qianbi" gives "banggong", a wrong tap.
		String rightResult = (String) T.string2List(rightStr, "_").get(1);

		if (app.isSound())	Constant.playSound(self, soundPool, soundPoolMap, rightStr);
		
		if (answerType.equals(rightResult)) {// 判断是否是当前的正确答案
			if (app.isSound())	Constant.playSound(self, soundPool, soundPoolMap, "qqpo");
			hxsys_dropview.deleteOneGift(gift);
			answerCount--;
		} else {// 是错误答案
			if (app.isSound())	Constant.playSound(self, soundPool, soundPoolMap, "invalid");
			wrongAnswerCount++;
		}
		if (answerCount == 0) {// 回答完毕了
			if (app.isSound())	Constant.playSound(self, soundPool, soundPoolMap, "right_2");

			hxsys_dropview.setCanClick(false);
			stepIndex++;
			if(wrongAnswerCount==0){
				score++;
			}
			
			// After round ten stepIndex is 11, so the rain is stopped and the result overlay
			// follows; the score is at most 10.
			if (stepIndex >= 11) {
				hxsys_dropview.stopRainDelay();
				handler.sendEmptyMessageDelayed(1, 1500);
			} else {
				handler.sendEmptyMessageDelayed(0, 1500);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Recreated on every resume because onPause releases the previous pool and map.
		soundPool = new SoundPool(4, android.media.AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String, Integer>();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Constant.destroySound(soundPool, soundPoolMap);
	}

	public static void showAlertDialog(int points) {
		if (app.isSound()) {
			Constant.playSound(self, soundPool, soundPoolMap, "lizi");
		}
		result_dialog_sunline.setBackgroundDrawable(T
				.getImageFromAssets(self, "result_dialog_sunline.dll"));
		if (points < 6) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(
					self, "bujige.dll"));
		} else if (points == 6) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(
					self, "jige.dll"));
		} else if (points > 6 && points < 9) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(
					self, "lianghao.dll"));
		} else if (points > 8 && points < 11) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(
					self, "youxiu.dll"));
		}

		result_dialog_layout.setVisibility(View.VISIBLE);
		AlphaAnimation heChenganimation = new AlphaAnimation(0, 1);
		heChenganimation.setInterpolator(new LinearInterpolator());
		heChenganimation.setDuration(2000);
		heChenganimation.setRepeatCount(0);
		result_dialog_layout.startAnimation(heChenganimation);

		Animation xuanzhuanganimation = AnimationUtils.loadAnimation(self,
				R.anim.xuanzhuang);
		xuanzhuanganimation.setInterpolator(new LinearInterpolator());
		result_dialog_sunline.startAnimation(xuanzhuanganimation);

	}

}
