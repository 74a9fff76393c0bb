/*
 * Runs a ten-round perimeter quiz: each round picks one of five figure types with random side
 * lengths, computes the correct perimeter plus three wrong values, and writes them onto four
 * floating balloons in a random order. onCreate builds the views and posts message 0, and the
 * handler answers message 0 by calling initGame. The pass and fail click listeners that initGame
 * attaches count the answer, advance stepIndex, and post either the next round or, once stepIndex
 * reaches 11, message 1. Message 1 shows the graded result panel. Sounds play through a pool that
 * exists only between onResume and onPause.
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

/**
 * 图形周长
 */
public class TuXingZhouChang extends BaseGameActivity {
	/**
	 * Static so that the static showAlertDialog can reach the application and the context; both
	 * are set in onCreate before any message is handled.
	 */
	static Tuotuoapp app;
	static Context self;

	RelativeLayout txzc_rl;
	RelativeLayout txzc_qiqiu_1;
	RelativeLayout txzc_qiqiu_2;
	RelativeLayout txzc_qiqiu_3;
	RelativeLayout txzc_qiqiu_4;

	ImageView wcd;
	static ZDYProgress zdy_pg;

	/**
	 * These result views are static for the same reason as app and self: showAlertDialog is static
	 * and reads them after initView has filled them in.
	 */
	static RelativeLayout result_dialog_layout;
	static ImageView jige_result;
	static ImageView result_dialog_sunline;

	ImageView txzc_tuxing;

	ImageView txzc_jiantou_zuo;
	ImageView txzc_jiantou_you;
	ImageView txzc_jiantou_xia;
	ImageView txzc_jiantou_shang;

	TextView txzc_tuxing_chang;
	TextView txzc_tuxing_kuang;
	TextView txzc_tuxing_shangdi;
	TextView txzc_tuxing_zuobian;
	TextView txzc_qiqiu_text_1;
	TextView txzc_qiqiu_text_2;
	TextView txzc_qiqiu_text_3;
	TextView txzc_qiqiu_text_4;

	/**
	 * The pool and its map are replaced on every onResume and handed to Constant.destroySound on
	 * every onPause, so they are valid only while the screen is in the foreground.
	 */
	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;
	/**
	 * Rebuilt with the same five type strings at the start of every round; the strings are also
	 * used to build the drawable name and to pick the branch below.
	 */
	List<String> typeList;
	String cur_type;
	/**
	 * One-based number of the round being played; each answer adds one, so ten answers take it
	 * from 1 to 11, which ends the game.
	 */
	int stepIndex;
	/**
	 * Count of correct answers, from 0 to 10; only pass increments it.
	 */
	static int score;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tuxingzhouchang);
		self = this;
		app = (Tuotuoapp) getApplication();
		initView();
		stepIndex=1;
		score=0;
		// The first round starts 1.5 s after creation, through the same handler message 0 that
		// later rounds use.
		handler.sendEmptyMessageDelayed(0, 1500);
	}

	/**
	 * Must run before the first initGame, which reads every field assigned here; the four balloon
	 * layouts get their backgrounds once and keep them for all rounds.
	 */
	public void initView() {
		txzc_rl = (RelativeLayout) findViewById(R.id.txzc_rl);
		txzc_rl.setBackgroundDrawable(T.getImageFromAssets(self, "txzc_bg.dll"));
		txzc_qiqiu_1 = (RelativeLayout) findViewById(R.id.txzc_qiqiu_1);
		txzc_qiqiu_1.setBackgroundDrawable(T.getImageFromAssets(self, "txzc_qiqiu_lanse.dll"));
		txzc_qiqiu_2 = (RelativeLayout) findViewById(R.id.txzc_qiqiu_2);
		txzc_qiqiu_2.setBackgroundDrawable(T.getImageFromAssets(self, "txzc_qiqiu_baise.dll"));
		txzc_qiqiu_3 = (RelativeLayout) findViewById(R.id.txzc_qiqiu_3);
		txzc_qiqiu_3.setBackgroundDrawable(T.getImageFromAssets(self, "txzc_qiqiu_zhongse.dll"));
		txzc_qiqiu_4 = (RelativeLayout) findViewById(R.id.txzc_qiqiu_4);
		txzc_qiqiu_4.setBackgroundDrawable(T.getImageFromAssets(self, "txzc_qiqiu_huangse.dll"));

		wcd = (ImageView) findViewById(R.id.wcd);
		wcd.setBackgroundDrawable(T.getImageFromAssets(self, "wcd.dll"));
		zdy_pg = (ZDYProgress) findViewById(R.id.zdy_pg);

		result_dialog_layout = (RelativeLayout) findViewById(R.id.result_dialog_layout);//结果对话框的layout
		jige_result = (ImageView) findViewById(R.id.jige_result);//结果对话框的是否合格
		result_dialog_sunline = (ImageView) findViewById(R.id.result_dialog_sunline);//结果对话框的太阳光

		txzc_tuxing = (ImageView) findViewById(R.id.txzc_tuxing);
		txzc_jiantou_zuo = (ImageView) findViewById(R.id.txzc_jiantou_zuo);
		txzc_jiantou_you = (ImageView) findViewById(R.id.txzc_jiantou_you);
		txzc_jiantou_xia = (ImageView) findViewById(R.id.txzc_jiantou_xia);
		txzc_jiantou_shang = (ImageView) findViewById(R.id.txzc_jiantou_shang);

		txzc_tuxing_chang = (TextView) findViewById(R.id.txzc_tuxing_chang);
		txzc_tuxing_kuang = (TextView) findViewById(R.id.txzc_tuxing_kuang);
		txzc_tuxing_shangdi = (TextView) findViewById(R.id.txzc_tuxing_shangdi);
		txzc_tuxing_zuobian = (TextView) findViewById(R.id.txzc_tuxing_zuobian);
		txzc_qiqiu_text_1 = (TextView) findViewById(R.id.txzc_qiqiu_text_1);
		txzc_qiqiu_text_2 = (TextView) findViewById(R.id.txzc_qiqiu_text_2);
		txzc_qiqiu_text_3 = (TextView) findViewById(R.id.txzc_qiqiu_text_3);
		txzc_qiqiu_text_4 = (TextView) findViewById(R.id.txzc_qiqiu_text_4);
	}

	public void initGame(int step) {
		// Called once per round, before the balloons are reset.
		zdy_pg.setStep();

		// pass and fail disable all four balloons on any answer, so they are enabled again here
		// for the new round.
		txzc_qiqiu_1.setEnabled(true);
		txzc_qiqiu_2.setEnabled(true);
		txzc_qiqiu_3.setEnabled(true);
		txzc_qiqiu_4.setEnabled(true);
		// Drops whatever animation is still attached from the previous round (fly, shake or float)
		// before the float is restarted.
		txzc_qiqiu_1.clearAnimation();
		txzc_qiqiu_2.clearAnimation();
		txzc_qiqiu_3.clearAnimation();
		txzc_qiqiu_4.clearAnimation();

		// Each balloon bobs 25 px up and back, 5 s each way, forever; balloons 2 and 4 start 1000
		// and 1100 ms late so the four do not move in step.
		TranslateAnimation my1 = new TranslateAnimation(0, 0, 0, -25);
		my1.setDuration(5000);
		my1.setRepeatCount(Animation.INFINITE);
		my1.setRepeatMode(Animation.REVERSE);
		txzc_qiqiu_1.setAnimation(my1);
		my1.start();

		TranslateAnimation my2 = new TranslateAnimation(0, 0, 0, -25);
		my2.setDuration(5000);
		my2.setRepeatCount(Animation.INFINITE);
		my2.setStartOffset(1000);
		my2.setRepeatMode(Animation.REVERSE);
		txzc_qiqiu_2.setAnimation(my2);
		my2.start();

		TranslateAnimation my3 = new TranslateAnimation(0, 0, 0, -25);
		my3.setDuration(5000);
		my3.setRepeatCount(Animation.INFINITE);
		my3.setRepeatMode(Animation.REVERSE);
		txzc_qiqiu_3.setAnimation(my3);
		my3.start();

		TranslateAnimation my4 = new TranslateAnimation(0, 0, 0, -25);
		my4.setDuration(5000);
		my4.setRepeatCount(Animation.INFINITE);
		my4.setStartOffset(1100);
		my4.setRepeatMode(Animation.REVERSE);
		txzc_qiqiu_4.setAnimation(my4);
		my4.start();

		// No "pass" sound on the first round, since step is 1 only when the game starts.
		if (app.isSound() && step > 1) {
			Constant.playSound(self, soundPool, soundPoolMap, "pass");
		}

		//产生题目
		typeList = new ArrayList<String>();
		typeList.add("changfangxing");
		typeList.add("zhengfangxing");
		typeList.add("shangjiaoxing");
		typeList.add("yuanxing");
		typeList.add("tixing");

		// random*4+1 lies in [1,5); rounding gives 1 only for [1,1.5) and 5 only for [4.5,5), so
		// the first and last types come up half as often as the three middle ones.
		int xuhao = (int) Math.round(Math.random() * (typeList.size() - 1) + 1);
		cur_type = typeList.get(xuhao - 1);
		// Looks up a drawable named "txzc_" plus the type string, e.g. "txzc_tixing".
		int drawable = self.getResources().getIdentifier("txzc_" + cur_type, "drawable", self.getPackageName());

		//tuxing bg
		txzc_tuxing.setBackgroundResource(drawable);
		txzc_jiantou_zuo.setBackgroundDrawable(T.getImageFromAssets(self, "txzc_jiantou_zuo.dll"));
		txzc_jiantou_you.setBackgroundDrawable(T.getImageFromAssets(self, "txzc_jiantou_you.dll"));
		txzc_jiantou_xia.setBackgroundDrawable(T.getImageFromAssets(self, "txzc_jiantou_xia.dll"));
		txzc_jiantou_shang.setBackgroundDrawable(T.getImageFromAssets(self, "txzc_jiantou_shang.dll"));

		// Base length in whole cm, from 1 to 9; as above, 1 and 9 are half as likely as the middle
		// values.
		int cm = (int) Math.round(Math.random() * 8 + 1);

		//各路球的测量值
		double s1 = 0;
		double s2 = 0;
		double s3 = 0;
		double s4 = 0;

		// Sides are cm, chang = cm+3 and two of gao = cm+5. For cm = 4: chang 7 and gao 9, so s1 =
		// 4+7+9+9 = 29, s2 = 11, s3 = 25 and s4 = 21. Only the left and right arrows stay visible.
		if ("tixing".equals(cur_type)) {//梯形  先考虑下底 上底
			txzc_tuxing_shangdi.setVisibility(View.VISIBLE);
			txzc_tuxing_zuobian.setVisibility(View.VISIBLE);

			txzc_jiantou_xia.setVisibility(View.INVISIBLE);
			txzc_jiantou_shang.setVisibility(View.INVISIBLE);

			int chang = cm + 3;
			int gao = chang + 2;
			txzc_tuxing_chang.setText(chang + "cm");
			txzc_tuxing_kuang.setText(gao + "cm");
			txzc_tuxing_zuobian.setText(gao + "cm");
			txzc_tuxing_shangdi.setText(cm + "cm");

			s1 = cm + chang + gao + gao;
			s2 = cm + chang;
			s3 = chang + gao + gao;
			s4 = cm + chang + gao + 1;//作弊加一点
		} else if ("zhengfangxing".equals(cur_type)) {
			txzc_tuxing_shangdi.setVisibility(View.GONE);
			txzc_tuxing_zuobian.setVisibility(View.GONE);

			txzc_jiantou_xia.setVisibility(View.VISIBLE);
			txzc_jiantou_shang.setVisibility(View.VISIBLE);

			txzc_tuxing_chang.setText(cm + "cm");
			txzc_tuxing_kuang.setText(cm + "cm");

			s1 = cm * 4;
			s2 = cm * 1;
			s3 = cm * 2;
			s4 = cm * 3;
		} else if ("changfangxing".equals(cur_type)) {
			txzc_tuxing_shangdi.setVisibility(View.GONE);
			txzc_tuxing_zuobian.setVisibility(View.GONE);

			txzc_jiantou_xia.setVisibility(View.VISIBLE);
			txzc_jiantou_shang.setVisibility(View.VISIBLE);

			int chang = cm * 2;
			txzc_tuxing_chang.setText(chang + "cm");
			txzc_tuxing_kuang.setText(cm + "cm");

			s1 = (cm + chang) * 2;
			s2 = cm + chang;
			s3 = chang * 2;
			s4 = cm + chang * 2;
		} else if ("shangjiaoxing".equals(cur_type)) {
			txzc_tuxing_shangdi.setVisibility(View.GONE);
			txzc_tuxing_zuobian.setVisibility(View.VISIBLE);

			txzc_jiantou_xia.setVisibility(View.INVISIBLE);
			txzc_jiantou_shang.setVisibility(View.INVISIBLE);

			int chang = cm + 1;
			int gao = cm;
			txzc_tuxing_chang.setText(chang + "cm");
			txzc_tuxing_kuang.setText(gao + "cm");
			txzc_tuxing_zuobian.setText(gao + "cm");

			s1 = chang + gao * 2;
			s2 = gao * 2;
			s3 = chang + gao;
			s4 = chang + gao * 2 + 2;
		} else if ("yuanxing".equals(cur_type)) {
			txzc_tuxing_shangdi.setVisibility(View.GONE);
			txzc_tuxing_zuobian.setVisibility(View.GONE);

			txzc_jiantou_xia.setVisibility(View.VISIBLE);
			txzc_jiantou_shang.setVisibility(View.VISIBLE);

			txzc_tuxing_chang.setText(cm + "cm");
			txzc_tuxing_kuang.setText(cm + "cm");

			double d1 = cm * 3.14;
			// cm/2 is integer division before the multiply, so cm = 5 gives 2 · 3.14 = 6.28 and cm
			// = 1 gives 0.
			double d2 = (cm / 2) * 3.14;
			double d3 = (cm + 1) * 3.14;
			double d4 = (d1 + 1.0);

			// Products such as 9 · 3.14 can come out as 28.259999…; get2Double rounds them to two
			// decimals so the balloon text stays short.
			double dd1 = get2Double(d1);//周长
			double dd2 = get2Double(d2);//半长
			double dd3 = get2Double(d3);//其他
			double dd4 = get2Double(d4);//其他

			s1 = dd1;
			s2 = dd2;
			s3 = dd3;
			s4 = dd4;
		}

		//设置那颗小球是正确答案
		int qiu = (int) Math.round(Math.random() * 3 + 1);
		switch (qiu) {
		case 1:
			// Values for the other types are whole numbers, and doubletoString turns 29.0 into
			// "29". Values for yuanxing keep their decimals through String.valueOf, e.g. "31.4cm".
			if (!"yuanxing".equals(cur_type)) {
				txzc_qiqiu_text_1.setText(doubletoString(s1) + "cm");
				txzc_qiqiu_text_2.setText(doubletoString(s2) + "cm");
				txzc_qiqiu_text_3.setText(doubletoString(s3) + "cm");
				txzc_qiqiu_text_4.setText(doubletoString(s4) + "cm");
			} else {
				txzc_qiqiu_text_1.setText(String.valueOf(s1) + "cm");
				txzc_qiqiu_text_2.setText(String.valueOf(s2) + "cm");
				txzc_qiqiu_text_3.setText(String.valueOf(s3) + "cm");
				txzc_qiqiu_text_4.setText(String.valueOf(s4) + "cm");
			}
			// pass and fail replace the listener left from the previous round, so each round has
			// exactly one balloon wired as correct.
			pass(txzc_qiqiu_1);
			fail(txzc_qiqiu_2);
			fail(txzc_qiqiu_3);
			fail(txzc_qiqiu_4);
			break;
		case 2:
			if (!"yuanxing".equals(cur_type)) {
				txzc_qiqiu_text_1.setText(doubletoString(s2) + "cm");
				txzc_qiqiu_text_2.setText(doubletoString(s1) + "cm");
				txzc_qiqiu_text_3.setText(doubletoString(s3) + "cm");
				txzc_qiqiu_text_4.setText(doubletoString(s4) + "cm");
			} else {
				txzc_qiqiu_text_1.setText(String.valueOf(s2) + "cm");
				txzc_qiqiu_text_2.setText(String.valueOf(s1) + "cm");
				txzc_qiqiu_text_3.setText(String.valueOf(s3) + "cm");
				txzc_qiqiu_text_4.setText(String.valueOf(s4) + "cm");
			}
			pass(txzc_qiqiu_2);
			fail(txzc_qiqiu_1);
			fail(txzc_qiqiu_3);
			fail(txzc_qiqiu_4);
			break;
		case 3:
			if (!"yuanxing".equals(cur_type)) {
				txzc_qiqiu_text_1.setText(doubletoString(s3) + "cm");
				txzc_qiqiu_text_2.setText(doubletoString(s2) + "cm");
				txzc_qiqiu_text_3.setText(doubletoString(s1) + "cm");
				txzc_qiqiu_text_4.setText(doubletoString(s4) + "cm");
			} else {
				txzc_qiqiu_text_1.setText(String.valueOf(s3) + "cm");
				txzc_qiqiu_text_2.setText(String.valueOf(s2) + "cm");
				txzc_qiqiu_text_3.setText(String.valueOf(s1) + "cm");
				txzc_qiqiu_text_4.setText(String.valueOf(s4) + "cm");
			}
			pass(txzc_qiqiu_3);
			fail(txzc_qiqiu_2);
			fail(txzc_qiqiu_1);
			fail(txzc_qiqiu_4);
			break;
		case 4:
			if (!"yuanxing".equals(cur_type)) {
				txzc_qiqiu_text_1.setText(doubletoString(s4) + "cm");
				txzc_qiqiu_text_2.setText(doubletoString(s2) + "cm");
				txzc_qiqiu_text_3.setText(doubletoString(s3) + "cm");
				txzc_qiqiu_text_4.setText(doubletoString(s1) + "cm");
			} else {
				txzc_qiqiu_text_1.setText(String.valueOf(s4) + "cm");
				txzc_qiqiu_text_2.setText(String.valueOf(s2) + "cm");
				txzc_qiqiu_text_3.setText(String.valueOf(s3) + "cm");
				txzc_qiqiu_text_4.setText(String.valueOf(s1) + "cm");
			}
			pass(txzc_qiqiu_4);
			fail(txzc_qiqiu_2);
			fail(txzc_qiqiu_3);
			fail(txzc_qiqiu_1);
			break;
		}
	}

	/**
	 * Sets v's click listener to score a correct answer. After it runs, v flies off and the next
	 * round, or the result panel, follows 1500 ms later.
	 */
	public void pass(View v) {
		v.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Disabled views ignore taps, so a second tap in the same round cannot count
				// twice; initGame enables them again.
				txzc_qiqiu_1.setEnabled(false);
				txzc_qiqiu_2.setEnabled(false);
				txzc_qiqiu_3.setEnabled(false);
				txzc_qiqiu_4.setEnabled(false);

				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "usemagic");
					Constant.playSound(self, soundPool, soundPoolMap, "daduile");
				}
				// On the tenth answer, stepIndex goes from 10 to 11, so the check below sends
				// message 1 instead of message 0.
				stepIndex++;
				score++;
				qiqiuFly(v);
				if (stepIndex >= 11) {
					// The 1500 ms delay matches the length of the fly animation started just
					// above.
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
					handler.sendEmptyMessageDelayed(0, 1500);
				}
			}
		});
	}

	/**
	 * Sets v's click listener for a wrong answer: no score, a shake, and then the next step is
	 * posted from onAnimationEnd, so it waits for the whole shake plus 500 ms.
	 */
	public void fail(View v) {
		v.setOnClickListener(new View.OnClickListener() {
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
				// The listener is added after startAnimation; that still works because the
				// animation only begins on the view's next draw.
				Animation shakeAnim = AnimationUtils.loadAnimation(self, R.anim.car_shake_x);
				v.startAnimation(shakeAnim);
				shakeAnim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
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
	 * Moves the balloon up by its own top offset, which brings its top edge to its parent's top,
	 * while fading it out and shrinking it to half size about its centre, all over 1500 ms. With
	 * AnimationSet(false), each child keeps its own linear interpolator.
	 */
	public void qiqiuFly(View v) {
		AnimationSet animationSet = new AnimationSet(false);
		int y = v.getTop();
		Animation translateAnimation = new TranslateAnimation(0, 0, 0, -y);//位移效果
		translateAnimation.setInterpolator(new LinearInterpolator());
		translateAnimation.setDuration(1500);
		translateAnimation.setRepeatCount(0);

		Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);//透明度效果
		alphaAnimation.setInterpolator(new LinearInterpolator());
		alphaAnimation.setDuration(1500);
		alphaAnimation.setRepeatCount(0);

		Animation scaleAnimation = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);//缩放效果
		scaleAnimation.setInterpolator(new LinearInterpolator());
		scaleAnimation.setDuration(1500);
		scaleAnimation.setRepeatCount(0);

		animationSet.addAnimation(translateAnimation);//添加位移效果
		animationSet.addAnimation(alphaAnimation);//添加透明效果
		animationSet.addAnimation(scaleAnimation);//添加缩放效果
		animationSet.start();
		v.startAnimation(animationSet);
	}

	/**
	 * Created on the main thread, so both messages run there. Message 0 starts the round numbered
	 * stepIndex, and message 1 shows the result for the current score.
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

	@Override
	protected void onResume() {
		super.onResume();
		// Allows up to four streams at once on the music stream. The map starts empty on each
		// resume and is passed to Constant.playSound along with the pool.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String, Integer>();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Constant.destroySound(soundPool, soundPoolMap);
	}

	@Override
	protected void onDestroy() {
		// A round or result still queued would otherwise run on the closed screen.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Grades the score in bands: 0–5, exactly 6, 7–8 and 9–10. Then it fades the panel in over 2 s
	 * while the sunline image spins.
	 */
	public static void showAlertDialog(int score) {
		if (app.isSound()) {
			Constant.playSound(self, soundPool, soundPoolMap, "lizi");
		}

		result_dialog_sunline.setBackgroundDrawable(T.getImageFromAssets(self, "result_dialog_sunline.dll"));

		if (score < 6) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "bujige.dll"));
		} else if (score == 6) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "jige.dll"));
		} else if (score > 6 && score < 9) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "lianghao.dll"));
		} else if (score > 8 && score < 11) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "youxiu.dll"));
		}

		result_dialog_layout.setVisibility(View.VISIBLE);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);//透明度效果
		alphaAnimation.setInterpolator(new LinearInterpolator());
		alphaAnimation.setDuration(2000);
		alphaAnimation.setRepeatCount(0);
		result_dialog_layout.startAnimation(alphaAnimation);

		// The linear interpolator keeps the sunline spinning at a steady speed.
		Animation my2 = AnimationUtils.loadAnimation(self, R.anim.xuanzhuang);
		my2.setInterpolator(new LinearInterpolator());
		result_dialog_sunline.startAnimation(my2);
	}

	/**
	 * 取小数点前的整数部分
	 */
	public String doubletoString(double d) {
		// Cuts the text at its first '.', so it truncates rather than rounds (6.28 gives "6").
		// Here it only receives whole values, where it removes the ".0".
		String x = String.valueOf(d);
		return x.substring(0, x.indexOf("."));
	}

	/**
	 * Example: 28.259999 formats as "28.26" and is parsed back into 28.26. The format writes a '.'
	 * whatever the device's locale, so the text parses back.
	 */
	public static double get2Double(double d) {
		// DecimalFormat rounds half-even by default, and new Double(String) parses the formatted
		// text back into a double.
		DecimalFormat fnum = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
		return new Double(fnum.format(d));
	}

}
