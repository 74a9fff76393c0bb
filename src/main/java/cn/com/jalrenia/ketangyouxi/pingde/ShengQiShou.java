/*
 * Runs a flag-raising game: each press on the pole base moves the flag up two pixels, the first
 * press starts the anthem, and the score is worked out when the anthem ends. initGame has to run
 * after layout, because it reads the pole's top edge, which serves as the flag's upper limit. The
 * anthem's completion listener scores either by how long before the end the flag reached the top
 * or by how far the flag still is from the top, then posts message 1 to show the graded result.
 * onPause stops and releases the player and resets isStart, so playback and scoring start again
 * with the next press.
 */
package cn.com.jalrenia.ketangyouxi.pingde;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.jalrenia.ketangyouxi.BaseGameActivity;
import cn.com.jalrenia.ketangyouxi.MusicService;
import cn.com.jalrenia.ketangyouxi.R;
import cn.com.jalrenia.ketangyouxi.Tuotuoapp;
import cn.com.jalrenia.ketangyouxi.util.AD;
import cn.com.jalrenia.ketangyouxi.util.Constant;
import cn.com.jalrenia.ketangyouxi.util.T;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 游戏-升起国旗
 */
public class ShengQiShou extends BaseGameActivity {
	/** PUBLIC CONTEXT */
	static Context self;
	/** 分数 */
	static int score;
	/** APP */
	static Tuotuoapp app;
	// 播放音乐
	SoundPool soundPool = null;
	Map<String, Integer> soundPoolMap = null;

	/** 结果窗体 */
	static RelativeLayout result_dialog_layout;
	/** 结果吉利图片 */
	static ImageView jige_result;
	/** 结果吉利的阳光射线 */
	static ImageView result_dialog_sunline;
	// PUBLIC UI
	RelativeLayout sqs_rl;
	ImageView sqs_tip, sqs_flag, sqs_qigang, sqs_qigangding, sqs_qigangdun;
	int stepIndex;
	/** 是否旗动了 */
	boolean isStart;
	/** 时间 */
	Date flagReachTopDate;
	/** 判断flag图片是否移动到了最顶部 */
	boolean isFlagReachTop;
	/** 旗杆的top,便于后续计算旗子是否接近旗杆顶部 */
	int qigangTop;
	/**
	 * The anthem player; it is null before the first press, after an error and after onPause.
	 */
	MediaPlayer mp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.shengqishou);
		self = ShengQiShou.this;
		app = (Tuotuoapp) getApplication();
		initView();
		// INIT
		stepIndex = 1;
		score = 0;
		isStart = false;
		isFlagReachTop = false;

		// The handler is passed here; its message 0 is the path in this file that calls initGame,
		// which registers the touch listener.
		AD.genQQLockLevelRewardVideo(self, handler, 0, 500);
	}

	/************************************************** initMap XML start *********************************************************************/
	/**
	 * before game start call, always.
	 */
	public void initGame(int stepIndex) {
		// Read when the game starts, after layout, since getTop gives 0 before the view is laid
		// out; this is the highest top the flag may reach.
		qigangTop = sqs_qigang.getTop();
		// 监听touch事件
		sqs_qigangdun.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Only the press-down event moves the flag, so holding does nothing and each tap
				// is one step; once the flag is at the top, presses are ignored.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (!isFlagReachTop) {
						sqs_qigangdun.setBackgroundDrawable(T
								.getImageFromAssets(self,
										"sqs_qigangdun_down.dll"));
						// 播放音乐
						if (!isStart) {
							playMusic();
						}
						isStart = true;
						int currentTop;
						int flagTop = sqs_flag.getTop();
						// 计算最新的top
						int sub = 2;
						// Example with the pole top at 100: a flag top of 103 moves to 101, and
						// the next press would give 99, so it is clamped to 100, marked as reached
						// and timed.
						if (flagTop - sub <= qigangTop) {
							currentTop = qigangTop;
							isFlagReachTop = true;
							flagReachTopDate = new Date();
						} else {
							currentTop = flagTop - sub;
						}
						// The flag is laid out again at the new top with its own height, which
						// moves it up without changing its size.
						sqs_flag.layout(sqs_flag.getLeft(), currentTop,
								sqs_flag.getRight(), currentTop
										+ sqs_flag.getHeight());
						sqs_flag.postInvalidate();
					}
				}
				// Every touch event is consumed, including the ones that do nothing.
				return true;
			}
		});
	}

	public void playMusic() {
		try {
			mp = new MediaPlayer();
			// The MediaPlayer made on the line before is released, as the result of create
			// replaces it; create returns null on failure, which skips playback.
			mp.release();
			mp = MediaPlayer.create(self, R.raw.guoge);
			// 准备声音
			if (mp != null)
				mp.prepare();
		} catch (IllegalStateException e) {
		} catch (IOException e) {
		}
		// The completion and error listeners are set on the player after start, and only when
		// create succeeded; with a null player there is no playback and no score.
		if (mp != null) {
			mp.setVolume(1, 1);
			mp.start();
			// 监听音乐播放状态
			mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				public void onPrepared(MediaPlayer mp) {
				}
			});
			// 监听音乐是否播放完毕
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					// 根据旗子的位置计算分数
					if (isFlagReachTop) {
						// 根据时间算分数
						long ss = T.dateDiff(flagReachTopDate,
								new Date(), Calendar.SECOND);
						// The gap from reaching the top to the end of the anthem decides the
						// score: under 5 seconds gives 10, 5 to 8 seconds gives 8, and 9 or more
						// gives 2.
						if (ss < 5) {
							score = 10;
						} else if (ss > 4 && ss < 9) {
							score = 8;
						} else {
							score = 2;
						}
						handler.sendEmptyMessageDelayed(1, 0);
					} else {
						int flagUp = sqs_flag.getTop();
						// If the flag is not at the top, the pole height is split into quarters
						// below its top. With a top of 100 and a height of 400, a flag top of 150
						// scores 10, 250 scores 8 and 350 scores 2.
						int oneStage = sqs_qigang.getHeight() / 4;
						if (flagUp >= qigangTop) {
							if (flagUp < qigangTop + oneStage) {
								score = 10;
							} else if (flagUp < qigangTop + oneStage * 2) {
								score = 8;
							} else {
								score = 2;
							}
							handler.sendEmptyMessageDelayed(1, 0);
						}
					}
				}
			});
			mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				public boolean onError(MediaPlayer mp, int what, int extra) {
					try {
						mp.release();
						ShengQiShou.this.mp = null;
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Returning false makes MediaPlayer call the completion listener after an
					// error, so the game is still scored.
					return false;
				}
			});
		}
	}

	/************************************************** initMap XML end *********************************************************************/
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					initGame(stepIndex);
					break;
				case 1:
					// 弹出结果
					showAlertDialog(score);
					break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// 播放音乐
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String, Integer>();
		// With background sound on, MusicService is started with the bgmusic extra set to the text
		// "null".
		if (app.isBgsound()) {
			Intent intent = new Intent(self, MusicService.class);
			intent.putExtra("bgmusic", "null");
			startService(intent);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Constant.destroySound(soundPool, soundPoolMap);
		// A player that is still going is stopped and released when the activity pauses, so the
		// completion scoring does not fire while the activity is in the background; the next
		// press starts the anthem again.
		if (mp != null) {
			mp.stop();
			mp.release();
			mp = null;
			isStart = false;
		}
	}

	public void showAlertDialog(int r) {
		if (app.isSound()) {
			Constant.playSound(self, soundPool, soundPoolMap, "lizi");
		}
		result_dialog_sunline.setBackgroundDrawable(T.getImageFromAssets(self, "result_dialog_sunline.dll"));
		// This game scores 10, 8 or 2, which show youxiu, lianghao and bujige; the jige branch
		// needs exactly 6.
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

	/**
	 * Uses self for loading images, so it must run after onCreate sets self, as it does.
	 */
	public void initView() {
		sqs_rl = (RelativeLayout) this.findViewById(R.id.sqs_rl);
		sqs_rl.setBackgroundDrawable(T.getImageFromAssets(self, "sqs_bg.dll"));
		sqs_tip = (ImageView) this.findViewById(R.id.sqs_tip);
		sqs_tip.setBackgroundDrawable(T.getImageFromAssets(self, "sqs_tip.dll"));
		sqs_qigangdun = (ImageView) this.findViewById(R.id.sqs_qigangdun);
		sqs_qigangdun.setBackgroundDrawable(T.getImageFromAssets(self, "sqs_qigangdun_over.dll"));
		sqs_qigang = (ImageView) this.findViewById(R.id.sqs_qigang);
		sqs_qigang.setBackgroundDrawable(T.getImageFromAssets(self, "sqs_qigang.dll"));
		sqs_qigangding = (ImageView) this.findViewById(R.id.sqs_qigangding);
		sqs_qigangding.setBackgroundDrawable(T.getImageFromAssets(self, "sqs_qigangding.dll"));
		sqs_flag = (ImageView) this.findViewById(R.id.sqs_flag);
		sqs_flag.setBackgroundDrawable(T.getImageFromAssets(self, "sqs_flag.dll"));
		result_dialog_layout = (RelativeLayout) this.findViewById(R.id.result_dialog_layout);
		jige_result = (ImageView) this.findViewById(R.id.jige_result);
		result_dialog_sunline = (ImageView) this.findViewById(R.id.result_dialog_sunline);
	}
}
