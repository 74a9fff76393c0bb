/*
 * Runs a ten-round scratch-to-reveal picture game. Ten picture names are shuffled once, and each
 * round puts a new ScratchImageView into qh_qh, built from a randomly numbered shouyin image and
 * the current picture. onWindowFocusChanged records the container size used to scale the picture
 * and, until a round exists, passes handler to AD.genQQLockLevelRewardVideo. After that, the
 * reveal listener raises score and stepIndex and posts message 0 (next round) or 1 (result screen)
 * to handler after 1800 ms. touch_handler starts or pauses a looping sound, and soundPool lives
 * from onResume to onPause.
 */
package cn.com.jalrenia.ketangyouxi.yishu;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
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
import cn.com.jalrenia.ketangyouxi.util.AD;
import cn.com.jalrenia.ketangyouxi.util.Constant;
import cn.com.jalrenia.ketangyouxi.util.T;
import cn.com.jalrenia.ketangyouxi.widget.ScratchImageView;
import cn.com.jalrenia.ketangyouxi.widget.ZDYProgress;

import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.modifiers.ScaleModifier;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 刷画
 *
 */
public class QiangHua extends BaseGameActivity {

	/**
	 * Static, so every instance shares it and the newest onCreate overwrites it; used as the
	 * Context for assets, sounds and particles.
	 */
	static Context self;
	
	static Tuotuoapp app;
	
	RelativeLayout qh_rl;
		
	RelativeLayout qh_qh;		//挂画view
	ImageView qh_ground;
	ImageView qh_tree;
	ImageView qh_tip;
	ImageView wcd;
	static ZDYProgress zdy_pg;

	static RelativeLayout result_dialog_layout;
	static ImageView jige_result;
	static ImageView result_dialog_sunline;
	
	/**
	 * Count of revealed pictures, reset to 0 in onCreate and read when handler shows the result.
	 */
	static int score;	//已完成的画数
	
	/**
	 * Round n shows entry n-1, so no picture repeats within one game.
	 */
	List<String> allQhList;
	
	MediaPlayer mp;
	
	/**
	 * Stays false until the first initGame, so the AD call in onWindowFocusChanged happens only
	 * before any round is built.
	 */
	boolean isInitGame;
	
	/**
	 * Size of qh_qh from the latest focus change, used to scale each picture; both are 0 until
	 * that first change.
	 */
	int w;
	int h;
	
	/**
	 * 1-based round number: 1 to 10 pick a picture, and reaching 11 after a reveal ends the game.
	 */
	int stepIndex;
	/**
	 * SoundPool
	 */
	SoundPool soundPool = null;
	Map<String, Integer> soundPoolMap = null;
	
	/**
	 * Message 0 builds the round for the current stepIndex, and message 1 shows the result for the
	 * current score.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				initGame(stepIndex);
				break;
			case 1:
				showAlertDialog(score);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Handed to each ScratchImageView: message 1 starts the looping sound when sound is on, 3
	 * pauses it, and 2 does nothing.
	 */
	Handler touch_handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				if(app.isSound()){
					playSound();
				}
				break;
			case 2:

				break;
			case 3:
				pauseSound();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.qianghua);
		self = this;
		app = (Tuotuoapp) this.getApplication();

		isInitGame = false;
		initView();
		initData();
		stepIndex = 1;
		score = 0;
		
	}
	
	public void initView(){
		qh_rl = (RelativeLayout) findViewById(R.id.qh_rl);
		qh_rl.setBackgroundDrawable(T.getImageFromAssets(self, "qh_bg.dll"));
		
		qh_qh = (RelativeLayout) findViewById(R.id.qh_qh);
		
		qh_ground = (ImageView) findViewById(R.id.qh_ground);
		qh_ground.setBackgroundDrawable(T.getImageFromAssets(self, "qh_ground.dll"));
		
		qh_tree = (ImageView) findViewById(R.id.qh_tree);
		qh_tree.setBackgroundDrawable(T.getImageFromAssets(self, "qh_tree.dll"));
		
		qh_tip = (ImageView) findViewById(R.id.qh_tip);
		qh_tip.setBackgroundDrawable(T.getImageFromAssets(self, "qh_tip.dll"));
		
		wcd = (ImageView) findViewById(R.id.wcd);
		wcd.setBackgroundDrawable(T.getImageFromAssets(self, "wcd.dll"));
		
		zdy_pg = (ZDYProgress) findViewById(R.id.zdy_pg);
		
		result_dialog_layout = (RelativeLayout)findViewById(R.id.result_dialog_layout);
		jige_result = (ImageView)findViewById(R.id.jige_result);
		result_dialog_sunline = (ImageView)findViewById(R.id.result_dialog_sunline);
	}
	public void initData(){
		allQhList = new ArrayList<String>();
		allQhList.add("danggao");
		allQhList.add("huabanche");
		allQhList.add("huoche");
		allQhList.add("huojian");
		allQhList.add("lunchuan");
		allQhList.add("muma");
		allQhList.add("qianshuiting");
		allQhList.add("sanlunche");
		allQhList.add("shoufenqing");
		allQhList.add("zhishengfeiji");
		
		// Shuffled once per creation, so the order changes between games.
		Collections.shuffle(allQhList);
	}
	
	public void initGame(int stepIndex){
		
		isInitGame = true;
		// Removes the last round's scratch view so only one is in the container.
		qh_qh.removeAllViews();
		
		zdy_pg.setStep();
		
		// Round 1 stays silent; later rounds mark the step with the pass sound.
		if(app.isSound() && stepIndex > 1){
			Constant.playSound(self,soundPool,soundPoolMap, "pass");
		}
		
		// stepIndex 1..10 maps to index 0..9, and the listener never asks for round 11, so the
		// index stays in range.
		String cur_qh = allQhList.get(stepIndex-1);
				
		//手印图片编号 1-10
		int shouyin_index = (int) Math.round((Math.random()*9+1)); 
						
		// Math.random()*9+1 lies in [1, 10), and rounding gives 1 to 10, with 1 and 10 at half the
		// odds of the others; e.g. 0.97 gives 9.73, which rounds to 10 and loads
		// qh_shouyin_10.dll.
		BitmapDrawable shouyinDraw = (BitmapDrawable) T.getImageFromAssets(self, "qh_shouyin_"+shouyin_index+".dll");
		Bitmap qh_bitmap = T.drawableToBitmap(T.getImageFromAssets(self, "qh_"+cur_qh+".dll"),w,h);
		BitmapDrawable qhDraw = new BitmapDrawable(getResources(), qh_bitmap);
		
		ScratchImageView view = new ScratchImageView(self, shouyinDraw, qhDraw);		
		qh_qh.addView(view);		
		
		view.setHandler(touch_handler);
		
		view.setRevealListener(new ScratchImageView.IRevealListener() {
			
			@Override
			public void onRevealed(ScratchImageView view) {
				// Uses QiangHua.this because initGame's parameter shadows the stepIndex field;
				// score and the field advance together.
				score += 1;
				QiangHua.this.stepIndex++;
				//音效
				
				if(app.isSound()){
					//星星棒
					Constant.playSound(self,soundPool,soundPoolMap, "xingxingbang");
					//你真棒
					Constant.playSound(self,soundPool,soundPoolMap, "nizhenbang");
				}
				
				// Star burst of at most 100 particles that live 1500 ms; oneShot releases 50 from
				// qh_qh, each scaling from 0.8 to 1.5 in its first 500 ms and fading over its last
				// 500 ms.
				ParticleSystem particles = new ParticleSystem((Activity)self, 100, R.drawable.lizhi_star, 1500);
				particles.setSpeedByComponentsRange(-0.1f,0.1f,-0.1f,0.02f);
				particles.setAcceleration(0.000003f, 90);
				particles.setInitialRotationRange(0, 360);
				particles.setRotationSpeed(120);
				particles.setFadeOut(500);
				particles.addModifier(new ScaleModifier(0.8f, 1.5f, 0, 500));
				particles.oneShot(QiangHua.this.qh_qh, 50);
				
				// The 1800 ms delay lets the burst and the praise sounds play first; e.g.
				// revealing picture 10 makes stepIndex 11 and score 10, so message 1 shows the
				// result.
				if(QiangHua.this.stepIndex>=11){
					handler.sendEmptyMessageDelayed(1, 1800);
				}else{
					handler.sendEmptyMessageDelayed(0, 1800);
				}
				
			}
			
			@Override
			public void onRevealPercentChangedListener(ScratchImageView siv,
					float percent) {
				
			}
		});
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Read here because the container has no size until after layout.
		w = qh_qh.getWidth();
		h = qh_qh.getHeight();
		
		if(!isInitGame){
			AD.genQQLockLevelRewardVideo(self, handler, 0, 0L);
		}
		
		super.onWindowFocusChanged(hasFocus);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each resume gets a fresh four-stream pool and an empty name-to-id map, since onPause
		// passes both to Constant.destroySound.
		soundPool = new SoundPool(4,AudioManager.STREAM_MUSIC,0);
	    soundPoolMap = new HashMap<String,Integer>();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Constant.destroySound(soundPool,soundPoolMap);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulling the player makes a later playSound create a new one.
		if (mp != null) {
		    mp.release();
		    mp = null;
		}
	}
	
	public void playSound(){
		try {

			// One player is reused: created on the first call, otherwise reset to idle so that
			// setDataSource is allowed again.
			if (mp == null) {
			    mp = new MediaPlayer();
			}else{
			    mp.reset();
			}
			            
			AssetFileDescriptor afd = getAssets().openFd("shuaya_shuaya.ogg");
			mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			// The descriptor can be closed once setDataSource has taken it.
			afd.close();
			
			if (mp != null) {
			    // Loops until pauseSound; prepare is synchronous, so start can follow at once.
			    mp.setLooping(true);
			    mp.prepare();
			    mp.start();
			    // On a playback error, loads the same asset again and restarts the loop; returning
			    // false means a completion listener, if set, is still called.
			    mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			        @Override
			        public boolean onError(MediaPlayer mp, int what, int extra) {
			            try {
			                mp.reset();
			                AssetFileDescriptor afd1 = getAssets().openFd("shuaya_shuaya.ogg");
			                mp.setDataSource(afd1.getFileDescriptor(), afd1.getStartOffset(), afd1.getLength());
			                afd1.close();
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
	 * Pauses without releasing, so the next playSound resets and reuses the same player.
	 */
	public void pauseSound(){
		if (mp != null) {
		    mp.pause();
		}
	}
	
	/**
	 * Below 6 shows bujige.dll, exactly 6 jige.dll, 7 to 8 lianghao.dll and 9 to 10 youxiu.dll; a
	 * score above 10 leaves the image unchanged.
	 */
	public void showAlertDialog(int score){
		if(app.isSound()){
			Constant.playSound(self,soundPool,soundPoolMap, "lizi");
		}
		
		result_dialog_sunline.setBackgroundDrawable(T.getImageFromAssets(self, "result_dialog_sunline.dll"));

		if (score < 6) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "bujige.dll"));

		} else if (score == 6) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "jige.dll"));
		}else if (score > 6 && score < 9) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "lianghao.dll"));		

		} else if (score > 8 && score < 11) { // 优秀
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "youxiu.dll"));
		
		}
		
		// Shown first, then faded in from transparent over 2000 ms, while the sunline image runs
		// the xuanzhuang animation at a constant rate.
		result_dialog_layout.setVisibility(View.VISIBLE);
		AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);  
		alphaAnim.setInterpolator(new LinearInterpolator());
		alphaAnim.setDuration(2000);
		alphaAnim.setRepeatCount(0);		
		result_dialog_layout.startAnimation(alphaAnim); 
		
		Animation anim = AnimationUtils.loadAnimation(self, R.anim.xuanzhuang);
		anim.setInterpolator(new LinearInterpolator());
		result_dialog_sunline.startAnimation(anim);  

	}
}
