/*
 * Runs a ten-round drag-and-drop food chain game. Each round picks one three-name chain from
 * shengwuList and shuffles it onto three draggable organism images, and the player drops each
 * image into one of three circles. onTouch drags an image, snaps it back when it is released
 * outside a free circle, or slides it to that circle's centre. When the third slide ends, the
 * circle tags read in order 1, 2, 3 are compared with the chain string, and the handler either
 * starts the next round through initGame or, after ten rounds, shows the graded result. initGame
 * needs the start rects captured in onWindowFocusChanged, and the sounds use the pool that
 * onResume creates and onPause releases.
 */
package cn.com.jalrenia.ketangyouxi.kexue;

import android.content.Context;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.jalrenia.ketangyouxi.BaseGameActivity;
import cn.com.jalrenia.ketangyouxi.R;
import cn.com.jalrenia.ketangyouxi.Tuotuoapp;
import cn.com.jalrenia.ketangyouxi.util.AD;
import cn.com.jalrenia.ketangyouxi.util.Constant;
import cn.com.jalrenia.ketangyouxi.util.T;
import cn.com.jalrenia.ketangyouxi.widget.ZDYProgress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 食物链
 * 
 */
public class ShiWuLian extends BaseGameActivity implements View.OnTouchListener {

	/**
	 * Static so the static showAlertDialog can load assets and play sounds; it is set in onCreate
	 * before initView, which reads it.
	 */
	static Context self;
	RelativeLayout swl_rl;
	ImageView swl_tip;
	ImageView swl_quan_1, swl_quan_2, swl_quan_3;
	ImageView swl_quan_jiantou_1, swl_quan_jiantou_2;
	ImageView swl_shengwu_1, swl_shengwu_2, swl_shengwu_3;
	ImageView wcd;
	static ZDYProgress zdy_pg;
	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;
	static Tuotuoapp app;
	boolean isInitGame;
	/**
	 * Each entry lists three names in the order they must sit in circles 1, 2 and 3; initGame
	 * reads the first three comma-separated names, and only a three-name entry can ever match the
	 * joined circle tags.
	 */
	List<String> shengwuList;
	RectF swl_shengwu_1_rect;
	RectF swl_shengwu_2_rect;
	RectF swl_shengwu_3_rect;
	/**
	 * Finger offset inside the dragged view, set on ACTION_DOWN and subtracted on every
	 * ACTION_MOVE so the view does not jump under the finger.
	 */
	int[] temp = { 0, 0 };
	/**
	 * Drops still to finish this round; initGame sets it to 3 and each finished slide lowers it by
	 * one.
	 */
	int count;
	/**
	 * Bounds of the dragged view at ACTION_DOWN, used to put it back after a miss.
	 */
	int yuan_left, yuan_right, yuan_top, yuan_bottom;
	/**
	 * Round number starting at 1; it rises after each completed round, and the results appear once
	 * it reaches 11, that is after ten rounds.
	 */
	int stepIndex;
	boolean isRight;
	/**
	 * Chain picked this round in its unshuffled order, which is the answer the circle tags are
	 * compared with.
	 */
	String swString;
	/**
	 * Count of correct rounds, reset to 0 in onCreate and passed to showAlertDialog at the end.
	 */
	static int score;

	static RelativeLayout result_dialog_layout;
	static ImageView jige_result;
	static ImageView result_dialog_sunline;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shiwulian);
		self = this;
		app = (Tuotuoapp) getApplication();
		// Stays false until the first initGame, so onWindowFocusChanged keeps recapturing the
		// start positions until a round has begun.
		isInitGame = false;

		initView();
		initData();
		stepIndex = 1;
		score = 0;
	}

	public void initView() {
		swl_rl = (RelativeLayout) findViewById(R.id.swl_rl);
		swl_rl.setBackgroundDrawable(T.getImageFromAssets(self,
				"swl_bg.dll"));

		swl_tip = (ImageView) findViewById(R.id.swl_tip);
		swl_tip.setBackgroundDrawable(T.getImageFromAssets(self,
				"swl_tip.dll"));

		swl_quan_1 = (ImageView) findViewById(R.id.swl_quan_1);
		swl_quan_1.setBackgroundDrawable(T.getImageFromAssets(self,
				"swl_quan_1.dll"));
		swl_quan_2 = (ImageView) findViewById(R.id.swl_quan_2);
		swl_quan_2.setBackgroundDrawable(T.getImageFromAssets(self,
				"swl_quan_2.dll"));
		swl_quan_3 = (ImageView) findViewById(R.id.swl_quan_3);
		swl_quan_3.setBackgroundDrawable(T.getImageFromAssets(self,
				"swl_quan_3.dll"));

		swl_quan_jiantou_1 = (ImageView) findViewById(R.id.swl_quan_jiantou_1);
		swl_quan_jiantou_1.setBackgroundDrawable(T
				.getImageFromAssets(self, "swl_quan_jiantou.dll"));
		swl_quan_jiantou_2 = (ImageView) findViewById(R.id.swl_quan_jiantou_2);
		swl_quan_jiantou_2.setBackgroundDrawable(T
				.getImageFromAssets(self, "swl_quan_jiantou.dll"));

		swl_shengwu_1 = (ImageView) findViewById(R.id.swl_shengwu_1);
		swl_shengwu_2 = (ImageView) findViewById(R.id.swl_shengwu_2);
		swl_shengwu_3 = (ImageView) findViewById(R.id.swl_shengwu_3);

		wcd = (ImageView) findViewById(R.id.wcd);
		wcd.setBackgroundDrawable(T.getImageFromAssets(self,
				"wcd.dll"));

		zdy_pg = (ZDYProgress) findViewById(R.id.zdy_pg);
		result_dialog_layout = (RelativeLayout) findViewById(R.id.result_dialog_layout);
		jige_result = (ImageView) findViewById(R.id.jige_result);
		result_dialog_sunline = (ImageView) findViewById(R.id.result_dialog_sunline);
	}

	public void initData() {
		shengwuList = new ArrayList<String>();
		shengwuList.add("cao,huangchong,qingwa");
		shengwuList.add("cao,piaochong,qingwa");
		shengwuList.add("cao,huangchong,niao");
		shengwuList.add("cao,piaochong,niao");
		shengwuList.add("cao,huangchong,ji");
		shengwuList.add("cao,piaochong,ji");
		shengwuList.add("cao,banma,laohu");
		shengwuList.add("cao,tuzhi,huli");
		shengwuList.add("cao,yang,laohu");

		shengwuList.add("yumi,laoshu,mao");
		shengwuList.add("yumi,laoshu,maotouying");
		shengwuList.add("yumi,songshu,maotouying");
		shengwuList.add("yumi,laoshu,she");
		shengwuList.add("yumi,songshu,she");
		shengwuList.add("yumi,ji,huli");
		shengwuList.add("yumi,tuzhi,huli");

		shengwuList.add("huangchong,qingwa,she");
		shengwuList.add("huangchong,niao,she");
		shengwuList.add("huangchong,ji,huli");
		shengwuList.add("piaochong,qingwa,she");
		shengwuList.add("piaochong,niao,she");
		shengwuList.add("piaochong,ji,huli");

		shengwuList.add("laoshu,she,laoying");
		shengwuList.add("qingwa,she,laoying");
		shengwuList.add("songshu,she,laoying");
		shengwuList.add("niao,she,laoying");
	}

	/**
	 * Resets the board for round times: it re-enables all views, clears last round's slides and
	 * lays the organisms back at the start rects, which onWindowFocusChanged must already have
	 * set. The pass sound plays only from round 2 on.
	 */
	public void initGame(int times) {
		isInitGame = true;
		zdy_pg.setStep();
		count = 3;
		isRight = true;

		swl_shengwu_1.setEnabled(true);
		swl_shengwu_2.setEnabled(true);
		swl_shengwu_3.setEnabled(true);

		// Clearing drops the previous fill-after translation; without it the images would still be
		// drawn over the circles.
		swl_shengwu_1.clearAnimation();
		swl_shengwu_2.clearAnimation();
		swl_shengwu_3.clearAnimation();

		swl_quan_1.setEnabled(true);
		swl_quan_2.setEnabled(true);
		swl_quan_3.setEnabled(true);

		swl_shengwu_1.layout((int) swl_shengwu_1_rect.left,
				(int) swl_shengwu_1_rect.top, (int) swl_shengwu_1_rect.right,
				(int) swl_shengwu_1_rect.bottom);

		swl_shengwu_2.layout((int) swl_shengwu_2_rect.left,
				(int) swl_shengwu_2_rect.top, (int) swl_shengwu_2_rect.right,
				(int) swl_shengwu_2_rect.bottom);

		swl_shengwu_3.layout((int) swl_shengwu_3_rect.left,
				(int) swl_shengwu_3_rect.top, (int) swl_shengwu_3_rect.right,
				(int) swl_shengwu_3_rect.bottom);

		if (app.isSound() && times > 1)
			Constant.playSound(self, soundPool, soundPoolMap, "pass");

		// random*(size-1)+1 rounded lies in 1..size, so with 26 entries a value of 1..26 becomes
		// list index 0..25 after the minus one.
		int index = (int) Math
				.round(Math.random() * (shengwuList.size() - 1) + 1);
		swString = shengwuList.get(index - 1);

		List<String> swl_list = T.string2List(swString, ",");
		// Only the display list is shuffled, so swString keeps the answer order while the screen
		// order gives no hint.
		Collections.shuffle(swl_list);

		String swl_name_1 = swl_list.get(0);
		String swl_name_2 = swl_list.get(1);
		String swl_name_3 = swl_list.get(2);

		swl_shengwu_1.setBackgroundDrawable(T.getImageFromAssets(
				self, "swl_" + swl_name_1 + ".dll"));

		swl_shengwu_2.setBackgroundDrawable(T.getImageFromAssets(
				self, "swl_" + swl_name_2 + ".dll"));

		swl_shengwu_3.setBackgroundDrawable(T.getImageFromAssets(
				self, "swl_" + swl_name_3 + ".dll"));

		// The tag carries the organism name to onTouch, which plays its sound and copies it onto
		// the target circle.
		swl_shengwu_1.setTag(swl_name_1);
		swl_shengwu_2.setTag(swl_name_2);
		swl_shengwu_3.setTag(swl_name_3);

		swl_shengwu_1.setOnTouchListener(this);
		swl_shengwu_2.setOnTouchListener(this);
		swl_shengwu_3.setOnTouchListener(this);
	}

	/**
	 * Message 0 starts the next round with the current stepIndex, and message 1 shows the result;
	 * onTouch posts one of them 1500 ms after a round ends.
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
	public void onWindowFocusChanged(boolean hasFocus) {
		// Before the first round, records where the layout put the three organisms so initGame can
		// reset them each round. Message code 0 and 1000L are handed with the handler to
		// AD.genQQLockLevelRewardVideo, and code 0 is the one this handler turns into initGame.
		if (!isInitGame) {
			swl_shengwu_1_rect = T.getPositionRect(swl_shengwu_1);
			swl_shengwu_2_rect = T.getPositionRect(swl_shengwu_2);
			swl_shengwu_3_rect = T.getPositionRect(swl_shengwu_3);

			AD.genQQLockLevelRewardVideo(self, handler, 0, 1000L);
		}
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int touch_action = event.getAction();
		final int eventX = (int) event.getRawX();
		final int eventY = (int) event.getRawY();
		final String tag = (String) v.getTag();
		switch (touch_action) {
		case MotionEvent.ACTION_DOWN:
			if (app.isSound()) {
				Constant.playSound(self, soundPool, soundPoolMap, "box_click");
				Constant.playSound(self, soundPool, soundPoolMap, "swl_" + tag);
			}
			// X is the view-relative coordinate and Y is the raw one minus the view top;
			// ACTION_MOVE subtracts both from raw coordinates to place the view's top-left corner.
			temp[0] = (int) event.getX();
			temp[1] = eventY - v.getTop();
			yuan_left = v.getLeft();
			yuan_right = v.getRight();
			yuan_top = v.getTop();
			yuan_bottom = v.getBottom();
			break;
		case MotionEvent.ACTION_MOVE:
			// 根据手指离屏幕左上边距的距离以及手指按下的位置距离该组件左上边距的距离移动组件，最终使组件的位置相对于父组件的位置为本次移动的位置
			v.layout(eventX - temp[0], eventY - temp[1],
					eventX + v.getWidth() - temp[0],
					eventY - temp[1] + v.getHeight());
			// 重绘该组件
			v.postInvalidate();
			break;
		case MotionEvent.ACTION_UP:
			// 找出手指抬起处所在的、尚未被占用的圈
			ImageView button = null;
			// Only enabled circles count, and a circle is disabled once dropped on. If circles
			// overlap, a later check overwrites an earlier match, so circle 3 wins over 2 and 2
			// over 1.
			if (eventX > swl_quan_1.getLeft() && eventX < swl_quan_1.getRight()
					&& eventY > swl_quan_1.getTop()
					&& eventY < swl_quan_1.getBottom()
					&& swl_quan_1.isEnabled()) {
				button = swl_quan_1;

			}
			if (eventX > swl_quan_2.getLeft() && eventX < swl_quan_2.getRight()
					&& eventY > swl_quan_2.getTop()
					&& eventY < swl_quan_2.getBottom()
					&& swl_quan_2.isEnabled()) {
				button = swl_quan_2;
			}

			if (eventX > swl_quan_3.getLeft() && eventX < swl_quan_3.getRight()
					&& eventY > swl_quan_3.getTop()
					&& eventY < swl_quan_3.getBottom()
					&& swl_quan_3.isEnabled()) {
				button = swl_quan_3;
			}

			// A miss plays jump and restores the bounds saved at ACTION_DOWN; the view stays
			// enabled, so it can be dragged again.
			if (button == null) {
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "jump");
				}
				v.layout(yuan_left, yuan_top, yuan_right, yuan_bottom);
				v.postInvalidate();
				return true;
			} else {
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "bingo");
				}

				// The slide runs centre to centre: a view at left 100 with width 80 has centre
				// 140, and a circle at left 300 with width 120 has centre 360, so the view moves
				// 220 pixels right.
				int x1 = v.getLeft() + (v.getWidth() / 2);
				int y1 = v.getTop() + (v.getHeight() / 2);

				int x2 = button.getLeft() + (button.getWidth() / 2);
				int y2 = button.getTop() + (button.getHeight() / 2);

				TranslateAnimation ta = new TranslateAnimation(0, x2 - x1, 0,
						y2 - y1);
				// Fill-after keeps the image drawn at the circle after the 1000 ms slide, because
				// its layout bounds are not changed.
				ta.setFillAfter(true);
				ta.setDuration(1000);

				final ImageView ftarget = button;
				// Taken at once, so no second organism lands here while this one slides in.
				ftarget.setEnabled(false);

				ta.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// The circle is tagged only when the slide ends, so the round is judged
						// only after all three slides have finished.
						ftarget.setTag(tag);

						count--;
						if (count == 0) {
							// Circles are read in order 1, 2, 3: chain cao,huangchong,qingwa is
							// right only if cao went to circle 1, huangchong to 2 and qingwa to 3.
							// Each circle takes one drop per round, so all three tags are
							// rewritten every round.
							String result = swl_quan_1.getTag() + ","
									+ swl_quan_2.getTag() + ","
									+ swl_quan_3.getTag();
							if (swString.equals(result)) {
								isRight = true;
							} else {
								isRight = false;
							}
							stepIndex++;
							if (isRight) {
								if (app.isSound())
									Constant.playSound(self, soundPool,
											soundPoolMap, "daduile");
								score++;
							} else {
								if (app.isSound())
									Constant.playSound(self, soundPool,
											soundPoolMap, "nicuole");
							}

							// stepIndex was 10 during the last round, so after ten rounds it
							// reaches 11 and message 1 shows the results instead of starting a new
							// round.
							if (stepIndex >= 11) {
								handler.sendEmptyMessageDelayed(1, 1500);
							} else {
								handler.sendEmptyMessageDelayed(0, 1500);
							}

						}

					}
				});

				v.startAnimation(ta);
				// A disabled view no longer passes touches to its OnTouchListener, so the placed
				// organism cannot be dragged out of its circle.
				v.setEnabled(false);

			}
			break;
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new pool with up to 4 streams and an empty name map are made on every resume, because
		// onPause hands the previous ones to Constant.destroySound.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String, Integer>();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Constant.destroySound(soundPool, soundPoolMap);
	}

	/**
	 * Picks one of four images by score: below 6, exactly 6, 7 to 8, and 9 to 10, so a score of 8
	 * loads lianghao.dll. Then fades the result layout in over 2000 ms and starts the xuanzhuang
	 * animation on the sunline image.
	 */
	public static void showAlertDialog(int score) {
		if (app.isSound()) {
			Constant.playSound(self, soundPool, soundPoolMap, "lizi");
		}
		result_dialog_sunline.setBackgroundDrawable(T
				.getImageFromAssets(self, "result_dialog_sunline.dll"));

		if (score < 6) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(
					self, "bujige.dll"));
		} else if (score == 6) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(
					self, "jige.dll"));
		} else if (score > 6 && score < 9) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(
					self, "lianghao.dll"));
		} else if (score > 8 && score < 11) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(
					self, "youxiu.dll"));
		}

		result_dialog_layout.setVisibility(View.VISIBLE);
		AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(2000);
		animation.setRepeatCount(0);

		result_dialog_layout.startAnimation(animation);

		Animation xuanzhuang = AnimationUtils.loadAnimation(self,
				R.anim.xuanzhuang);
		xuanzhuang.setInterpolator(new LinearInterpolator());
		result_dialog_sunline.startAnimation(xuanzhuang);
	}
}
