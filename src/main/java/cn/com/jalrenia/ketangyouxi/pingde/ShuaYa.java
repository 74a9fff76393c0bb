/*
 * Runs a ten-round tooth-brushing mini game. Each round scatters five tappable germs over a girl
 * image covered by a yellow layer. Tapping all five replaces the layer with a scratch view that
 * the player rubs away with a following toothbrush. Each full reveal adds a point and posts a
 * message to handler, which either starts the next round through initGame or shows the graded
 * result through showAlertDialog. Static fields carry the context, app, sound pool and result
 * views so that the static showAlertDialog can reach them.
 */
package cn.com.jalrenia.ketangyouxi.pingde;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import cn.com.jalrenia.ketangyouxi.BaseGameActivity;
import cn.com.jalrenia.ketangyouxi.MusicService;
import cn.com.jalrenia.ketangyouxi.R;
import cn.com.jalrenia.ketangyouxi.Tuotuoapp;
import cn.com.jalrenia.ketangyouxi.util.AD;
import cn.com.jalrenia.ketangyouxi.util.Constant;
import cn.com.jalrenia.ketangyouxi.util.T;
import cn.com.jalrenia.ketangyouxi.widget.ScratchImageView;
import cn.com.jalrenia.ketangyouxi.widget.ZDYProgress;
import cn.com.jalrenia.ketangyouxi.widget.explosion.ExplosionField;

import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.modifiers.ScaleModifier;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShuaYa extends BaseGameActivity {
	/**
	 * Static so that the static showAlertDialog and the sound calls can use the activity as a
	 * Context; set in onCreate before anything else reads it.
	 */
	static Context self;
	static Tuotuoapp app;
	/**
	 * Created fresh in onResume and handed to Constant.destroySound in onPause, so the sound calls
	 * rely on the activity being resumed.
	 */
	static SoundPool soundPool;// 声音
	static Map<String, Integer> soundPoolMap;

	static RelativeLayout result_dialog_layout;
	static ImageView jige_result;
	static ImageView result_dialog_sunline;
	/**
	 * Looping brushing sound, created lazily by playSound and reused through reset(); onStop
	 * releases it and sets it back to null.
	 */
	MediaPlayer mp = null;
	ImageView wcd;

	RelativeLayout shuaya_rl;
	RelativeLayout shuaya_girl;
	static ZDYProgress zdy_pg;
	ImageView shuaya_xijun_1;
	ImageView shuaya_xijun_2;
	ImageView shuaya_xijun_3;
	ImageView shuaya_xijun_4;
	ImageView shuaya_xijun_5;
	ImageView shuaya_xijun_6;
	ImageView shuaya_yashua;
	ImageView shuaya_tip;
	RelativeLayout adview_layout;

	ExplosionField mExplosionField;

	/**
	 * Scratch layer built anew each round once all germs are gone; its touch events reach
	 * touch_handler.
	 */
	ScratchImageView si;

	/**
	 * Current round, starting at 1; raised in onRevealed, and reaching 11 ends the game after ten
	 * rounds.
	 */
	int stepIndex;
	/**
	 * Germs still alive in this round; set to 5 by initGame and lowered by one per tapped germ.
	 */
	int xijunCount;
	/**
	 * Rounds completed, from 0 to 10, because it rises exactly when stepIndex does.
	 */
	static int score;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shuaya);
		ShuaYa.self = this;
		app = (Tuotuoapp) getApplication();
		mExplosionField = ExplosionField.attach2Window(this);
		initView();

		// onCreate never calls initGame itself; handler is passed to the AD call together with 0,
		// and handler's case 0 is what runs initGame.
		stepIndex = 1;
		score = 0;
		AD.genQQLockLevelRewardVideo(ShuaYa.self, handler, 0, 0L);
	}

	/**
	 * Looks up every view once and loads the static backgrounds through T.getImageFromAssets;
	 * initGame and the handlers need these fields set first.
	 */
	public void initView() {
		wcd = (ImageView) findViewById(R.id.wcd);
		wcd.setBackgroundDrawable(T.getImageFromAssets(self,
				"wcd.dll"));

		shuaya_rl = (RelativeLayout) findViewById(R.id.shuaya_rl);
		shuaya_rl.setBackgroundDrawable(T.getImageFromAssets(self,
				"shuaya_bg.dll"));

		adview_layout = (RelativeLayout) findViewById(R.id.adview_layout);

		shuaya_girl = (RelativeLayout) findViewById(R.id.shuaya_girl);

		zdy_pg = (ZDYProgress) findViewById(R.id.zdy_pg);

		shuaya_xijun_1 = (ImageView) findViewById(R.id.shuaya_xijun_1);
		shuaya_xijun_2 = (ImageView) findViewById(R.id.shuaya_xijun_2);
		shuaya_xijun_3 = (ImageView) findViewById(R.id.shuaya_xijun_3);
		shuaya_xijun_4 = (ImageView) findViewById(R.id.shuaya_xijun_4);
		shuaya_xijun_5 = (ImageView) findViewById(R.id.shuaya_xijun_5);
		shuaya_xijun_6 = (ImageView) findViewById(R.id.shuaya_xijun_6);

		shuaya_yashua = (ImageView) findViewById(R.id.shuaya_yashua);
		shuaya_yashua.setBackgroundDrawable(T.getImageFromAssets(
				self, "shuaya_yashua.dll"));

		shuaya_tip = (ImageView) findViewById(R.id.shuaya_tip);
		shuaya_tip.setBackgroundDrawable(T.getImageFromAssets(self,
				"shuaya_tip.dll"));

		jige_result = (ImageView) findViewById(R.id.jige_result);
		result_dialog_layout = (RelativeLayout) findViewById(R.id.result_dialog_layout);
		result_dialog_sunline = (ImageView) findViewById(R.id.result_dialog_sunline);
	}

	/**
	 * Resets the scene for one round: it hides the brush, rebuilds the girl layers and picks five
	 * germ slots and five germ images at random. It then gives each germ a click listener and an
	 * idle animation. The argument only decides whether the pass sound plays.
	 */
	public void initGame(int stepIndex) {
		ShuaYa.zdy_pg.setStep();

		// Must be set before the loops below, which use it as their bound, and before any click
		// handler counts it down.
		xijunCount = 5;

		shuaya_yashua.setVisibility(View.GONE);
		// Stops the brushing loop that may still be playing from the previous round's scratching.
		pauseSound();
		if (app.isSound()) {
			// Round 1 gets no pass sound; only the rounds that follow a cleared one do.
			if (stepIndex > 1) {
				Constant.playSound(self, soundPool, soundPoolMap, "pass");
			}
		}
		// Children are cleared so that the scratch view and veil from the previous round do not
		// pile up; the yellow layer is added after the girl image so that it draws on top.
		shuaya_girl.removeAllViews();
		// 先添加女孩裸图
		ImageView girlNoreveal = new ImageView(self);
		girlNoreveal.setBackgroundDrawable(T.getImageFromAssets(self,
				"shuaya_girl.dll"));
		girlNoreveal.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// 再添加一层不规则黄色布遮住女孩裸图
		ImageView girlYellow = new ImageView(self);
		girlYellow.setBackgroundDrawable(T.getImageFromAssets(self,
				"shuaya_yellow.dll"));
		girlYellow.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		shuaya_girl.addView(girlNoreveal);
		shuaya_girl.addView(girlYellow);

		// The six slots are hidden first, so the one slot not picked below stays hidden this
		// round.
		final List<ImageView> tempXijunImageViewList = new ArrayList<ImageView>();
		shuaya_xijun_1.setVisibility(View.GONE);
		shuaya_xijun_2.setVisibility(View.GONE);
		shuaya_xijun_3.setVisibility(View.GONE);
		shuaya_xijun_4.setVisibility(View.GONE);
		shuaya_xijun_5.setVisibility(View.GONE);
		shuaya_xijun_6.setVisibility(View.GONE);
		tempXijunImageViewList.add(shuaya_xijun_1);
		tempXijunImageViewList.add(shuaya_xijun_2);
		tempXijunImageViewList.add(shuaya_xijun_3);
		tempXijunImageViewList.add(shuaya_xijun_4);
		tempXijunImageViewList.add(shuaya_xijun_5);
		tempXijunImageViewList.add(shuaya_xijun_6);

		final List<ImageView> randomXijunImageViewList = new ArrayList<ImageView>();
		for (int i = 0; i < xijunCount; i++) {
			// Picks an index from 0 to size-1 and removes it afterwards, so no slot is picked
			// twice. For size 6, random*5+1 lies in [1,6); rounding gives 1 to 6 and subtracting 1
			// gives 0 to 5, with the two end indices half as likely. When size is 2 the result is
			// 0 or 1.
			int randomPosition = (int) Math.round(Math.random()
					* (tempXijunImageViewList.size() - 1) + 1) - 1;
			final ImageView xijunView = tempXijunImageViewList
					.get(randomPosition);
			randomXijunImageViewList.add(xijunView);

			// Restores full opacity and scale on views that may be reused from an earlier round.
			xijunView.setAlpha(1f);
			xijunView.setScaleX(1f);
			xijunView.setScaleY(1f);
			xijunView.bringToFront();
			xijunView.setVisibility(View.VISIBLE);
			tempXijunImageViewList.remove(randomPosition);
		}

		List<String> tempList = new ArrayList<String>();
		tempList.add("1");
		tempList.add("2");
		tempList.add("3");
		tempList.add("4");
		tempList.add("5");
		tempList.add("6");
		tempList.add("7");
		tempList.add("8");
		// Picks xijunCount of the eight germ image names; entry i goes to the i-th chosen slot
		// below.
		List<String> resultList = T.randomListByCount(tempList,
				xijunCount);// 随机选取细菌图片

		if (app.isSound()) {
			Constant.playSound(self, soundPool, soundPoolMap,
					"shuaya_shashixijun");
		}
		for (int i = 0; i < xijunCount; i++) {
			final ImageView xijunView = randomXijunImageViewList.get(i);
			xijunView.setBackgroundDrawable(T.getImageFromAssets(self,
					"shuaya_xijun_" + resultList.get(i) + ".dll"));
			xijunView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (app.isSound()) {
						Constant.playSound(self, soundPool, soundPoolMap, "hit");
					}
					mExplosionField.explode(xijunView);
					// Removing the listener keeps a second tap on the same germ from lowering
					// xijunCount twice.
					xijunView.setOnClickListener(null);
					xijunCount--;

					if (xijunCount == 0) {
						if (app.isSound()) {
							Constant.playSound(self, soundPool, soundPoolMap,
									"shuaya_qingjieyachi");
						}
						// The later bringToFront calls win, so the tip ends up above the ad
						// layout, the ad layout above the brush, and the brush above the girl
						// container.
						shuaya_girl.bringToFront();
						shuaya_yashua.bringToFront();
						shuaya_yashua.setVisibility(View.VISIBLE);
						adview_layout.bringToFront();
						shuaya_tip.bringToFront();

						// The scratch bitmaps are drawn at the container's current size so that
						// the two layers line up with it.
						int vp_width = shuaya_girl.getWidth();
						int vp_height = shuaya_girl.getHeight();

						Drawable drawable = T.getImageFromAssets(
								self, "shuaya_yellow.dll");
						Bitmap bitmap = T.drawableToBitmap(drawable,
								vp_width, vp_height);
						BitmapDrawable bd1 = new BitmapDrawable(getResources(),
								bitmap);

						Drawable drawable2 = T.getImageFromAssets(
								self, "shuaya_girl.dll");
						Bitmap bitmap2 = T.drawableToBitmap(
								drawable2, vp_width, vp_height);
						BitmapDrawable bd2 = new BitmapDrawable(getResources(),
								bitmap2);

						// bd1 is the yellow layer to scratch off and bd2 the girl image under it,
						// the same pair that initGame stacked.
						si = new ScratchImageView(self, bd1, bd2);
						shuaya_girl.addView(si);
						// Hands touch events to touch_handler, which moves the brush and starts or
						// pauses the brushing loop.
						si.setHandler(touch_handler);

						if (si != null) {
							si.setRevealListener(new ScratchImageView.IRevealListener() {
								@Override
								public void onRevealed(ScratchImageView iv) {
									pauseSound();
									if (app.isSound()) {
										Constant.playSound(self, soundPool,
												soundPoolMap, "xingxingbang");
										Constant.playSound(self, soundPool,
												soundPoolMap,
												"shuaya_haoganjin");
									}
									// One burst of 30 star particles from shuaya_xijun_3's
									// position, whether or not that slot was used this round.
									new ParticleSystem(
											(Activity) ShuaYa.self, 100,
											R.drawable.lizhi_star_4, 1500)
											.setSpeedByComponentsRange(-0.2f,
													0.2f, -0.2f, 0.2f)
											.setAcceleration(0.000003f, 90)
											.setInitialRotationRange(0, 360)
											.setRotationSpeed(120)
											.setFadeOut(500)
											.addModifier(
													new ScaleModifier(1f, 1.2f,
															0, 500))
											.oneShot(shuaya_xijun_3, 30);

									// Covers the scratch view with the full girl image, so any
									// yellow left unscratched no longer shows.
									ImageView veil = new ImageView(self);
									veil.setBackgroundDrawable(T
											.getImageFromAssets(self,
													"shuaya_girl.dll"));
									LayoutParams lp2 = new LayoutParams(
											LayoutParams.MATCH_PARENT,
											LayoutParams.MATCH_PARENT);
									veil.setLayoutParams(lp2);
									shuaya_girl.addView(veil);

									ShuaYa.this.stepIndex++;
									score++;
									// The 2200 ms delay lets the reveal sounds and particles play
									// before the scene is rebuilt or the result appears; rounds 1
									// to 9 go to message 0 and round 10 goes to 1.
									if (ShuaYa.this.stepIndex >= 11) {
										handler.sendEmptyMessageDelayed(1, 2200);// 做游游戏结束了
									} else {
										handler.sendEmptyMessageDelayed(0, 2200);// 进入下一个关卡
									}
								}

								@Override
								public void onRevealPercentChangedListener(
										ScratchImageView iv, float percent) {
								}
							});
						}
					}
				}
			});
			// Each of the five chosen germs, by pick order, gets its own endless reversing idle
			// motion: a 5 px vertical bob, a 1.1x pulse, or a 5 px sideways shift with different
			// interpolators.
			if (i == 0) {
				TranslateAnimation translateAnimation = new TranslateAnimation(0f,
						0f, 5f, 0f);// (fromXDelta, toXDelta, fromYDelta,toYDelta)
				translateAnimation.setRepeatCount(Animation.INFINITE);
				translateAnimation.setDuration(1000);
				translateAnimation.setRepeatMode(Animation.REVERSE);
				translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
				xijunView.startAnimation(translateAnimation);

			}
			if (i == 1) {
				ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				scaleAnimation.setRepeatCount(Animation.INFINITE);
				scaleAnimation.setDuration(1000);
				scaleAnimation.setRepeatMode(Animation.REVERSE);
				scaleAnimation.setInterpolator(new BounceInterpolator());
				xijunView.startAnimation(scaleAnimation);			 
			}
			if (i == 2) {
				TranslateAnimation translateAnimation = new TranslateAnimation(0f,
						5f, 0f, 0f);// (fromXDelta, toXDelta, fromYDelta,toYDelta)
				translateAnimation.setRepeatCount(Animation.INFINITE);
				translateAnimation.setDuration(1000);
				translateAnimation.setRepeatMode(Animation.REVERSE);
				translateAnimation.setInterpolator(new BounceInterpolator());
				xijunView.startAnimation(translateAnimation);
			}
			if (i == 3) {
				ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				scaleAnimation.setRepeatCount(Animation.INFINITE);
				scaleAnimation.setDuration(1000);
				scaleAnimation.setRepeatMode(Animation.REVERSE);
				scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
				xijunView.startAnimation(scaleAnimation);			 
			}
			if (i == 4) {
				TranslateAnimation translateAnimation = new TranslateAnimation(0f,
						5f, 0f, 0f);// (fromXDelta, toXDelta, fromYDelta,toYDelta)
				translateAnimation.setRepeatCount(Animation.INFINITE);
				translateAnimation.setDuration(1000);
				translateAnimation.setRepeatMode(Animation.REVERSE);
				translateAnimation.setInterpolator(new LinearInterpolator());
				xijunView.startAnimation(translateAnimation);				
			}
		}
	}

	/**
	 * Round flow: 0 starts the round held in stepIndex, and 1 shows the grade for the final score.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				initGame(stepIndex);// 进入下一个关卡
				break;
			case 1:
				showAlertDialog(score);// 做游游戏结束了
				break;
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * Brush tracking during scratching, with msg.obj carrying the MotionEvent: 1 starts the
	 * brushing loop and places the brush, 2 moves it kept within the girl container, and 3 pauses
	 * the loop.
	 */
	Handler touch_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			MotionEvent ev = (MotionEvent) msg.obj;
			switch (msg.what) {
			case 1:
				if (app.isSound()) {
					playSound();
				}
				int x1 = ((int) ev.getX());
				int y1 = ((int) ev.getY());
				// The brush's right edge sits at the touch x, and the touch y sits one third down
				// from its top. With a 120x90 brush and a touch at (300,200), the brush spans left
				// 180, top 170, right 300, bottom 260.
				int left1 = x1 - shuaya_yashua.getWidth();
				int top1 = y1 - shuaya_yashua.getHeight() / 3;
				int right1 = left1 + shuaya_yashua.getWidth();
				int bottom1 = top1 + shuaya_yashua.getHeight();
				shuaya_yashua.layout(left1, top1, right1, bottom1);
				shuaya_yashua.postInvalidate();
				break;
			case 2:
				int x2 = ((int) ev.getX());
				int y2 = ((int) ev.getY());
				int left2 = x2 - shuaya_yashua.getWidth();
				int top2 = y2 - shuaya_yashua.getHeight() / 3;
				int right2 = left2 + shuaya_yashua.getWidth();
				int bottom2 = top2 + shuaya_yashua.getHeight();

				// Each edge that crosses the container's bounds is pinned and the opposite edge is
				// moved to keep the brush size. If right2 is 350 against a container right of 320
				// with a 120 px brush, the brush spans 200 to 320.
				if (left2 < shuaya_girl.getLeft()) {
					left2 = shuaya_girl.getLeft();
					right2 = left2 + shuaya_yashua.getWidth();
				}
				if (top2 < shuaya_girl.getTop()) {
					top2 = shuaya_girl.getTop();
					bottom2 = top2 + shuaya_yashua.getHeight();
				}
				if (right2 > shuaya_girl.getRight()) {
					right2 = shuaya_girl.getRight();
					left2 = right2 - shuaya_yashua.getWidth();
				}
				if (bottom2 > shuaya_girl.getBottom()) {
					bottom2 = shuaya_girl.getBottom();
					top2 = bottom2 - shuaya_yashua.getHeight();
				}
				shuaya_yashua.layout(left2, top2, right2, bottom2);
				shuaya_yashua.postInvalidate();
				break;
			case 3:
				pauseSound();
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	protected void onResume() {
		super.onResume();
		// A new pool and an empty name map on every resume, because onPause destroys the previous
		// ones.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String, Integer>();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Constant.destroySound(soundPool, soundPoolMap);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mp != null) {
			mp.stop();
			mp.release();
			mp = null;
		}
	}

	@Override
	protected void onUserLeaveHint() {
		// Stops the background music when the user leaves the activity on their own, for example
		// with the home key.
		stopService(new Intent(self, MusicService.class));
		super.onUserLeaveHint();
	}

	/**
	 * Loads the looping brush sound from assets, creating the player the first time and resetting
	 * it after that. If playback fails, the error listener reloads and restarts the same file. An
	 * IOException is swallowed, so no sound plays, while an IllegalStateException is only printed.
	 */
	public void playSound() {
		try {
			if (mp == null) {
				mp = new MediaPlayer();
			} else {
				mp.reset();
			}
			AssetFileDescriptor afd = getAssets().openFd("shuaya_shuaya.ogg");
			mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
					afd.getLength());
			afd.close();
			if (mp != null) {
				mp.setLooping(true);
				mp.prepare();
				mp.start();

				mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						try {
							mp.reset();
							AssetFileDescriptor afd = getAssets().openFd(
									"shuaya_shuaya.ogg");
							mp.setDataSource(afd.getFileDescriptor(),
									afd.getStartOffset(), afd.getLength());
							afd.close();
							mp.setLooping(true);
							mp.prepare();
							mp.start();
						} catch (Exception e) {
							e.printStackTrace();
						}
						return false;
					}
				});
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
		}
	}

	/**
	 * Null check needed, because the player exists only after the first touch that calls
	 * playSound, and onStop sets it back to null.
	 */
	public void pauseSound() {
		if (mp != null) {
			mp.pause();
		}
	}

	/**
	 * Static, and so reads only the static fields set in onCreate and initView. It brings the
	 * result panel to the front, picks a grade image by score, then fades the panel in and spins
	 * the sun rays.
	 */
	public static void showAlertDialog(final int score) {
		if (app.isSound()) {
			Constant.playSound(self, soundPool, soundPoolMap, "lizi");
		}
		result_dialog_layout.bringToFront();
		result_dialog_sunline.setBackgroundDrawable(T
				.getImageFromAssets(self, "result_dialog_sunline.dll"));
		// Score bands: below 6 uses bujige, exactly 6 jige, 7 or 8 lianghao, and 9 or 10 youxiu; a
		// score above 10 leaves the image unchanged.
		if (score < 6) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(
					self, "bujige.dll"));
			
		} else if (score == 6) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(
					self, "jige.dll"));
			
		}else if(score>6&&score<9){
			jige_result.setBackgroundDrawable(T.getImageFromAssets(
					self, "lianghao.dll"));
			
		}else if(score>8&&score<11){
			jige_result.setBackgroundDrawable(T.getImageFromAssets(
					self, "youxiu.dll"));			
		}

		result_dialog_layout.setVisibility(View.VISIBLE);

		// The panel fades from invisible to opaque over 2000 ms, once, while the sun-line image
		// runs the xuanzhuang animation with a linear interpolator.
		AlphaAnimation alphaAnim_win = new AlphaAnimation(0.0f, 1.0f);
		alphaAnim_win.setInterpolator(new LinearInterpolator());
		alphaAnim_win.setDuration(2000);
		alphaAnim_win.setRepeatCount(0);
		result_dialog_layout.startAnimation(alphaAnim_win);
		Animation animationsunhalo = AnimationUtils.loadAnimation(self,
				R.anim.xuanzhuang);
		animationsunhalo.setInterpolator(new LinearInterpolator());
		result_dialog_sunline.startAnimation(animationsunhalo);
	}
}
