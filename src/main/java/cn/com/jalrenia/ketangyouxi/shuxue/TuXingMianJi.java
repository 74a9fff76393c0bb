/*
 * Runs a ten-round quiz in which the player taps one of four floating balloons to pick the area of
 * a shown shape. onCreate builds the views and posts message 0 to the handler, which calls
 * initGame to draw a random shape, compute one right and three wrong areas and bind pass or fail
 * click handlers to the balloons. Each tap advances stepIndex and, after a short animation, posts
 * either the next round or, once stepIndex reaches 11, message 1 for the graded result panel. The
 * result views, score, context and sound pool are static so the static showAlertDialog can reach
 * them, and they point at the latest instance created.
 */
package cn.com.jalrenia.ketangyouxi.shuxue;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalrenia.ketangyouxi.BaseGameActivity;
import cn.com.jalrenia.ketangyouxi.R;
import cn.com.jalrenia.ketangyouxi.Tuotuoapp;
import cn.com.jalrenia.ketangyouxi.util.Constant;
import cn.com.jalrenia.ketangyouxi.util.T;
import cn.com.jalrenia.ketangyouxi.widget.ZDYProgress;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TuXingMianJi extends BaseGameActivity {
	static ImageView jige_result;
	static Tuotuoapp app;
	static RelativeLayout result_dialog_layout;
	static ImageView result_dialog_sunline;
	RelativeLayout txzc_rl;
	RelativeLayout txzc_qiqiu_1, txzc_qiqiu_2, txzc_qiqiu_3, txzc_qiqiu_4;
	static ZDYProgress zdy_pg;
	ImageView txzc_tuxing, txzc_jiantou_zuo, txzc_jiantou_you,
			txzc_jiantou_xia, txzc_jiantou_shang;
	TextView txzc_tuxing_chang, txzc_tuxing_kuang, txzc_tuxing_shangdi;
	TextView txzc_qiqiu_text_1, txzc_qiqiu_text_2, txzc_qiqiu_text_3,
			txzc_qiqiu_text_4;
	/**
	 * Starts at 1 for the first round and each answer adds one, so it reaches 11 after ten
	 * answers.
	 */
	int stepIndex;
	ImageView wcd;
	List<String> typeList;
	/**
	 * Shape key drawn this round; it picks both the drawable named txzc_ plus the key and the area
	 * formula in initGame.
	 */
	String cur_type;
	static Context self;
	/**
	 * Count of right answers, raised only in pass, so it ends between 0 and 10.
	 */
	static int score;
	/**
	 * Created in onResume and passed to Constant.destroySound in onPause; sounds played between
	 * those calls use this pool.
	 */
	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tuxingmianji);

		self = TuXingMianJi.this;
		app = (Tuotuoapp) this.getApplication();

		initView();

		// The 1500 ms delay means the first round is built by the handler about 1.5 s after
		// creation.
		stepIndex = 1;
		score = 0;
		handler.sendEmptyMessageDelayed(0, 1500);
	}

	/**
	 * Looks up every view once; initGame, pass, fail and showAlertDialog rely on these fields, so
	 * this must run before message 0 is handled.
	 */
	public void initView() {
		txzc_rl = (RelativeLayout) findViewById(R.id.txzc_rl);
		txzc_rl.setBackgroundDrawable(T.getImageFromAssets(self,
				"txmj_bg.dll"));

		txzc_qiqiu_1 = (RelativeLayout) findViewById(R.id.txzc_qiqiu_1);
		txzc_qiqiu_1.setBackgroundDrawable(T.getImageFromAssets(self,
				"txzc_qiqiu_lanse.dll"));

		txzc_qiqiu_2 = (RelativeLayout) findViewById(R.id.txzc_qiqiu_2);
		txzc_qiqiu_2.setBackgroundDrawable(T.getImageFromAssets(self,
				"txzc_qiqiu_baise.dll"));

		txzc_qiqiu_3 = (RelativeLayout) findViewById(R.id.txzc_qiqiu_3);
		txzc_qiqiu_3.setBackgroundDrawable(T.getImageFromAssets(self,
				"txzc_qiqiu_zhongse.dll"));


		txzc_qiqiu_4 = (RelativeLayout) findViewById(R.id.txzc_qiqiu_4);
		txzc_qiqiu_4.setBackgroundDrawable(T.getImageFromAssets(self,
				"txzc_qiqiu_huangse.dll"));


		wcd = (ImageView) findViewById(R.id.wcd);
		wcd.setBackgroundDrawable(T.getImageFromAssets(self,
				"wcd.dll"));

		zdy_pg = (ZDYProgress) findViewById(R.id.zdy_pg);
		result_dialog_layout = (RelativeLayout) findViewById(R.id.result_dialog_layout);
		jige_result = (ImageView) findViewById(R.id.jige_result);
		result_dialog_sunline = (ImageView) findViewById(R.id.result_dialog_sunline);

		txzc_tuxing = (ImageView) findViewById(R.id.txzc_tuxing);
		txzc_jiantou_zuo = (ImageView) findViewById(R.id.txzc_jiantou_zuo);
		txzc_jiantou_you = (ImageView) findViewById(R.id.txzc_jiantou_you);
		txzc_jiantou_xia = (ImageView) findViewById(R.id.txzc_jiantou_xia);
		txzc_jiantou_shang = (ImageView) findViewById(R.id.txzc_jiantou_shang);

		txzc_tuxing_chang = (TextView) findViewById(R.id.txzc_tuxing_chang);
		txzc_tuxing_kuang = (TextView) findViewById(R.id.txzc_tuxing_kuang);
		txzc_tuxing_shangdi = (TextView) findViewById(R.id.txzc_tuxing_shangdi);

		txzc_qiqiu_text_1 = (TextView) findViewById(R.id.txzc_qiqiu_text_1);
		txzc_qiqiu_text_2 = (TextView) findViewById(R.id.txzc_qiqiu_text_2);
		txzc_qiqiu_text_3 = (TextView) findViewById(R.id.txzc_qiqiu_text_3);
		txzc_qiqiu_text_4 = (TextView) findViewById(R.id.txzc_qiqiu_text_4);
	}

	/**
	 * Message 0 builds the round numbered stepIndex and message 1 shows the result for the current
	 * score; the click handlers post both with a delay so the answer animation can play first.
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
			}
			super.handleMessage(msg);
		}
	};

	public void initGame(int step) {
		zdy_pg.setStep();
		// Re-enables the balloons, since pass and fail disable all four on each answer so that
		// only one tap per round counts.
		txzc_qiqiu_1.setEnabled(true);
		txzc_qiqiu_2.setEnabled(true);
		txzc_qiqiu_3.setEnabled(true);
		txzc_qiqiu_4.setEnabled(true);

		// Clearing drops the fly-away or shake of the last round before each balloon gets a fresh
		// bob of 25 px up and back over 5 s, forever; balloons 2 and 4 start 1 s and 1.1 s late so
		// they drift out of step.
		txzc_qiqiu_1.clearAnimation();
		txzc_qiqiu_2.clearAnimation();
		txzc_qiqiu_3.clearAnimation();
		txzc_qiqiu_4.clearAnimation();
		TranslateAnimation ta = new TranslateAnimation(0, 0, 0, -25);
		ta.setDuration(5000);
		ta.setRepeatCount(Animation.INFINITE);
		ta.setRepeatMode(Animation.REVERSE);
		txzc_qiqiu_1.setAnimation(ta);
		ta.start();
		TranslateAnimation ta1 = new TranslateAnimation(0, 0, 0, -25);
		ta1.setDuration(5000);
		ta1.setRepeatCount(Animation.INFINITE);
		ta1.setStartOffset(1000);
		ta1.setRepeatMode(Animation.REVERSE);
		txzc_qiqiu_2.setAnimation(ta1);
		ta1.start();
		TranslateAnimation ta2 = new TranslateAnimation(0, 0, 0, -25);
		ta2.setDuration(5000);
		ta2.setRepeatCount(Animation.INFINITE);
		ta2.setRepeatMode(Animation.REVERSE);
		txzc_qiqiu_3.setAnimation(ta2);
		ta2.start();
		TranslateAnimation ta3 = new TranslateAnimation(0, 0, 0, -25);
		ta3.setDuration(5000);
		ta3.setRepeatCount(Animation.INFINITE);
		ta3.setStartOffset(1100);
		ta3.setRepeatMode(Animation.REVERSE);
		txzc_qiqiu_4.setAnimation(ta3);
		ta3.start();
		// step > 1 keeps this sound off for the first round, so it only marks moving on from an
		// answer.
		if (app.isSound() && step > 1) {
			Constant.playSound(self, soundPool, soundPoolMap, "pass");
		}

		typeList = new ArrayList<String>();
		typeList.add("changfangxing");
		typeList.add("zhengfangxing");
		typeList.add("shangjiaoxing");
		typeList.add("yuanxing");
		typeList.add("tixing");
		// Rounding 0..4 and adding one gives 1..5; the ends 1 and 5 each catch only a half-width
		// slice, so the first and last list entries come up half as often as the middle three.
		int randomNumber = (int) Math.round(Math.random()
				* (typeList.size() - 1) + 1);
		cur_type = typeList.get(randomNumber - 1);

		// The image is found by name, so each key in typeList needs a drawable called txzc_ plus
		// that key.
		int gen3Id = self.getResources().getIdentifier(
				"txzc_" + cur_type, "drawable", self.getPackageName());

		txzc_tuxing.setBackgroundResource(gen3Id);
		
		txzc_jiantou_zuo.setBackgroundDrawable(T.getImageFromAssets(self,
				"txzc_jiantou_zuo.dll"));
		txzc_jiantou_you.setBackgroundDrawable(T.getImageFromAssets(self,
				"txzc_jiantou_you.dll"));
		txzc_jiantou_xia.setBackgroundDrawable(T.getImageFromAssets(self,
				"txzc_jiantou_xia.dll"));
		txzc_jiantou_shang.setBackgroundDrawable(T.getImageFromAssets(self,
				"txzc_jiantou_shang.dll"));
		
		

		// num1 is the correct area, num2..num4 are wrong answers
		double num1 = 0;
		double num2 = 0;
		double num3 = 0;
		double num4 = 0;
		// gen1 falls in 1..9 by the same rounding, with 1 and 9 half as likely; every side length
		// below is built from it.
		int gen1 = (int) Math.round(Math.random() * 8 + 1);

		if ("tixing".equals(cur_type)) {// 梯形
			txzc_tuxing_shangdi.setVisibility(View.VISIBLE);
			// Top gen1, bottom gen1 + 3, height gen1 + 5; for gen1 = 2 the labels read 5, 7 and 2
			// cm and the answers are 24.5 right, then 7, 49 and 15.
			int gen2 = gen1 + 3;
			int gao = gen2 + 2;
			txzc_tuxing_chang.setText(gen2 + "cm");
			txzc_tuxing_kuang.setText(gao + "cm");
			txzc_tuxing_shangdi.setText(gen1 + "cm");
			int he = gen1 + gen2;
			int mianji = he * gao;
			// Dividing by 2.0 keeps the half when the sum of the sides times the height is odd, as
			// 49 / 2.0 = 24.5.
			num1 = mianji / 2.0;
			num2 = he;
			num3 = mianji;
			num4 = he + gao + 1;
		} else if ("zhengfangxing".equals(cur_type)) {// 正方形
			txzc_tuxing_shangdi.setVisibility(View.GONE);
			txzc_tuxing_chang.setText(gen1 + "cm");
			txzc_tuxing_kuang.setText(gen1 + "cm");
			// For gen1 = 4 the answers are 16 right, then 20, 24 and 28; each wrong one multiplies
			// by a longer side, so none equals the square.
			num1 = gen1 * gen1;
			num2 = gen1 * (gen1 + 1);
			num3 = gen1 * (gen1 + 2);
			num4 = gen1 * (gen1 + 3);
		} else if ("changfangxing".equals(cur_type)) {// 长方形
			txzc_tuxing_shangdi.setVisibility(View.GONE);
			// The long side shown is 2 * gen1 and the short side gen1; for gen1 = 3 the labels
			// read 6 and 3 cm and the answers are 18 right, then 19, 36 and 37.
			int gen2 = gen1;
			txzc_tuxing_chang.setText(2 * gen1 + "cm");
			txzc_tuxing_kuang.setText(gen2 + "cm");
			num1 = 2 * gen1 * (gen1);
			num2 = 2 * gen1 * gen2 + 1;
			num3 = num1 * 2;
			num4 = num1 * 2 + 1;
		} else if ("shangjiaoxing".equals(cur_type)) {// 三角形
			txzc_tuxing_shangdi.setVisibility(View.GONE);
			int gen2 = gen1;
			txzc_tuxing_chang.setText(gen2 + 1 + "cm");
			txzc_tuxing_kuang.setText(gen1 + "cm");
			// Base gen1 + 1 times height gen1 is a product of two consecutive whole numbers and so
			// always even, which keeps the int division by 2 exact; for gen1 = 4 the answers are
			// 10 right, then 20, 9 and 80.
			int mianji = (gen1 + 1) * (gen1);
			num1 = mianji / 2;
			num2 = mianji;
			num3 = (gen1 + 1) + (gen1);
			num4 = mianji * 4;
		} else if ("yuanxing".equals(cur_type)) {// 圆形
			txzc_tuxing_shangdi.setVisibility(View.GONE);
			// Both labels show the diameter 2 * gen1 while the area takes gen1 as the radius; for
			// gen1 = 2 the right answer is 12.56.
			txzc_tuxing_chang.setText(gen1 * 2 + "cm");
			txzc_tuxing_kuang.setText(gen1 * 2 + "cm");
			// gen1 / 3 is whole-number division, so for gen1 = 7 mj is 2 * 3.14 = 6.28.
			double mj = gen1 / 3 * 3.14;
			num1 = get2Double(gen1 * gen1 * 3.14);
			num2 = get2Double(mj);
			num3 = get2Double((gen1 + 3) * 3.14);
			num4 = get2Double(gen1 * 3.14 + 1.45);
		}
		// gen picks the balloon that holds the right area, 1..4, with 1 and 4 half as likely; the
		// right value goes to that balloon and the wrong value that would sit there moves to
		// balloon 1, so each of the four values shows once.
		int gen = (int) Math.round(Math.random() * 3 + 1);
		switch (gen) {
		case 1:// 第一个对
			// Circle answers keep their decimals. All other shapes go through doubletoString,
			// which cuts off a whole number's ".0".
			if (!"yuanxing".equals(cur_type)) {
				txzc_qiqiu_text_1.setText(doubletoString(num1) + "cm²");
				txzc_qiqiu_text_2.setText(doubletoString(num2) + "cm²");
				txzc_qiqiu_text_3.setText(doubletoString(num3) + "cm²");
				txzc_qiqiu_text_4.setText(doubletoString(num4) + "cm²");
			} else {
				txzc_qiqiu_text_1.setText(String.valueOf(num1) + "cm²");
				txzc_qiqiu_text_2.setText(String.valueOf(num2) + "cm²");
				txzc_qiqiu_text_3.setText(String.valueOf(num3) + "cm²");
				txzc_qiqiu_text_4.setText(String.valueOf(num4) + "cm²");
			}

			// setOnClickListener replaces the listener left from the last round, so each balloon
			// carries just one of pass or fail per round.
			pass(txzc_qiqiu_1);

			fail(txzc_qiqiu_2);
			fail(txzc_qiqiu_3);
			fail(txzc_qiqiu_4);
			break;
		case 2:// 第二个对
			if (!"yuanxing".equals(cur_type)) {
				txzc_qiqiu_text_2.setText(doubletoString(num1) + "cm²");
				txzc_qiqiu_text_1.setText(doubletoString(num2) + "cm²");
				txzc_qiqiu_text_3.setText(doubletoString(num3) + "cm²");
				txzc_qiqiu_text_4.setText(doubletoString(num4) + "cm²");
			} else {
				txzc_qiqiu_text_2.setText(String.valueOf(num1) + "cm²");
				txzc_qiqiu_text_1.setText(String.valueOf(num2) + "cm²");
				txzc_qiqiu_text_3.setText(String.valueOf(num3) + "cm²");
				txzc_qiqiu_text_4.setText(String.valueOf(num4) + "cm²");
			}

			pass(txzc_qiqiu_2);

			fail(txzc_qiqiu_1);
			fail(txzc_qiqiu_3);
			fail(txzc_qiqiu_4);
			break;
		case 3:// 第三个对
			if (!"yuanxing".equals(cur_type)) {
				txzc_qiqiu_text_3.setText(doubletoString(num1) + "cm²");
				txzc_qiqiu_text_2.setText(doubletoString(num2) + "cm²");
				txzc_qiqiu_text_1.setText(doubletoString(num3) + "cm²");
				txzc_qiqiu_text_4.setText(doubletoString(num4) + "cm²");
			} else {
				txzc_qiqiu_text_3.setText(String.valueOf(num1) + "cm²");
				txzc_qiqiu_text_2.setText(String.valueOf(num2) + "cm²");
				txzc_qiqiu_text_1.setText(String.valueOf(num3) + "cm²");
				txzc_qiqiu_text_4.setText(String.valueOf(num4) + "cm²");
			}
			pass(txzc_qiqiu_3);

			fail(txzc_qiqiu_2);
			fail(txzc_qiqiu_1);
			fail(txzc_qiqiu_4);
			break;
		case 4:// 第四个对
			if (!"yuanxing".equals(cur_type)) {
				txzc_qiqiu_text_4.setText(doubletoString(num1) + "cm²");
				txzc_qiqiu_text_2.setText(doubletoString(num2) + "cm²");
				txzc_qiqiu_text_3.setText(doubletoString(num3) + "cm²");
				txzc_qiqiu_text_1.setText(doubletoString(num4) + "cm²");
			} else {
				txzc_qiqiu_text_4.setText(String.valueOf(num1) + "cm²");
				txzc_qiqiu_text_2.setText(String.valueOf(num2) + "cm²");
				txzc_qiqiu_text_3.setText(String.valueOf(num3) + "cm²");
				txzc_qiqiu_text_1.setText(String.valueOf(num4) + "cm²");
			}

			pass(txzc_qiqiu_4);

			fail(txzc_qiqiu_2);
			fail(txzc_qiqiu_3);
			fail(txzc_qiqiu_1);
			break;

		}
	}

	/**
	 * Makes ba the right answer: a tap disables all four balloons, adds one to both stepIndex and
	 * score and sends the tapped balloon flying.
	 */
	public void pass(View ba) {
		ba.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				txzc_qiqiu_1.setEnabled(false);
				txzc_qiqiu_2.setEnabled(false);
				txzc_qiqiu_3.setEnabled(false);
				txzc_qiqiu_4.setEnabled(false);
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "usemagic");
					Constant.playSound(self, soundPool, soundPoolMap, "daduile");
				}
				stepIndex++;
				score++;

				qiqiuFly(v);
				// After the tenth answer stepIndex is 11, so the result panel is posted instead of
				// a new round; the balloons stay disabled and still because initGame does not run
				// again.
				if (stepIndex >= 11) {
					handler.sendEmptyMessageDelayed(1, 1500);
					txzc_qiqiu_1.setEnabled(false);
					txzc_qiqiu_2.setEnabled(false);
					txzc_qiqiu_3.setEnabled(false);
					txzc_qiqiu_4.setEnabled(false);
					txzc_qiqiu_1.clearAnimation();
					txzc_qiqiu_2.clearAnimation();
					txzc_qiqiu_3.clearAnimation();
					txzc_qiqiu_4.clearAnimation();
					
				} else {
					// The 1500 ms wait matches the length of the fly-away in qiqiuFly.
					handler.sendEmptyMessageDelayed(0, 1500);
				}
			}
		});
	}

	/**
	 * A wrong tap raises stepIndex but not score, so a missed round still uses up one of the ten.
	 */
	public void fail(View cb) {
		cb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				txzc_qiqiu_1.setEnabled(false);
				txzc_qiqiu_2.setEnabled(false);
				txzc_qiqiu_3.setEnabled(false);
				txzc_qiqiu_4.setEnabled(false);
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "invalid");
					Constant.playSound(self, soundPool, soundPoolMap, "nicuole");
				}
				stepIndex++;

				Animation failAnim = AnimationUtils.loadAnimation(self,
						R.anim.car_shake_x);
				v.startAnimation(failAnim);
				// The next step waits for the shake to end and then 500 ms, instead of the fixed
				// 1500 ms after a right answer.
				failAnim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// Same end-of-game check as in pass, reached after ten answers in all.
						if (stepIndex >= 11) {
							handler.sendEmptyMessageDelayed(1, 500);
							txzc_qiqiu_1.setEnabled(false);
							txzc_qiqiu_2.setEnabled(false);
							txzc_qiqiu_3.setEnabled(false);
							txzc_qiqiu_4.setEnabled(false);
							txzc_qiqiu_1.clearAnimation();
							txzc_qiqiu_2.clearAnimation();
							txzc_qiqiu_3.clearAnimation();
							txzc_qiqiu_4.clearAnimation();
							
						} else {
							handler.sendEmptyMessageDelayed(0, 500);
						}
					}

				});
			}
		});
	}

	/**
	 * Moves the balloon up by its own top offset in its parent, which brings it to the parent's
	 * top edge, while fading it out and shrinking it to half around its centre, all linear over
	 * 1.5 s; starting it replaces the bob on that view.
	 */
	public void qiqiuFly(View v) {
		// false lets each part keep its own interpolator rather than one shared by the set.
		AnimationSet animationSet = new AnimationSet(false);
		int h = (v.getTop());
		int duration = 1500;

		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0,
				-h);
		translateAnimation.setInterpolator(new LinearInterpolator());
		translateAnimation.setDuration(duration);
		translateAnimation.setRepeatCount(0);

		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setInterpolator(new LinearInterpolator());
		alphaAnimation.setDuration(duration);
		alphaAnimation.setRepeatCount(0);

		ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.5f, 1, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleAnimation.setInterpolator(new LinearInterpolator());
		scaleAnimation.setDuration(duration);
		scaleAnimation.setRepeatCount(0);

		animationSet.addAnimation(translateAnimation);
		animationSet.addAnimation(alphaAnimation);
		animationSet.addAnimation(scaleAnimation);
		animationSet.start();

		v.startAnimation(animationSet);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new pool, up to four sounds at once on the music stream, is made on every resume
		// because onPause passes the old one to Constant.destroySound.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String, Integer>();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Constant.destroySound(soundPool, soundPoolMap);
	}

	/**
	 * Grades the final score: below 6, exactly 6, 7 or 8, and 9 or 10 each pick their own image; a
	 * score above 10 would leave jige_result unchanged, which the ten-round limit rules out.
	 */
	public static void showAlertDialog(int score) {
		if (app.isSound()) {
			Constant.playSound(self, soundPool, soundPoolMap, "lizi");
		}
		result_dialog_sunline
				.setBackgroundDrawable(T.getImageFromAssets(self,
				"result_dialog_sunline.dll"));
	
		if (score < 6) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self,
					"bujige.dll"));
		} else if (score == 6) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self,
					"jige.dll"));
		} else if (score > 6 && score < 9) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self,
					"lianghao.dll"));
		} else if (score >8 && score < 11) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self,
					"youxiu.dll"));
		}
		// The panel fades in over 2 s while the sunline spins with the xuanzhuang animation.
		result_dialog_layout.setVisibility(View.VISIBLE);
		AlphaAnimation an = new AlphaAnimation(0, 1);
		an.setInterpolator(new LinearInterpolator());
		an.setDuration(2000);
		an.setRepeatCount(0);
		result_dialog_layout.startAnimation(an);
		Animation rotateAnim = AnimationUtils.loadAnimation(self, R.anim.xuanzhuang);
		rotateAnim.setInterpolator(new LinearInterpolator());
		result_dialog_sunline.startAnimation(rotateAnim);
	}

	/**
	 * Returns the text before the decimal point for a whole number, for example 12.0 gives "12". A
	 * trapezoid's half, such as 24.5, keeps its fraction. It needs a '.' in String.valueOf(num).
	 */
	public String doubletoString(double num) {
		String num_str = String.valueOf(num);
		int index = num_str.indexOf(".");
		return num_str.endsWith(".0") ? num_str.substring(0, index) : num_str;
	}
	/**
	 * Rounds to two decimals through the text format. For example 12.566 becomes 12.57. The format
	 * writes a '.' whatever the device's locale, so the text parses back.
	 */
	public static double get2Double(double num) {
		DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
		// For a value below 1 the pattern drops the leading zero, so 0 formats as ".00", which
		// Double still parses as 0.0.
		return new Double(df.format(num));
	}
}
