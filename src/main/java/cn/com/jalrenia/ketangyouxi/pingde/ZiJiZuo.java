/*
 * A ten-round matching game: each round shows one tip text, plays a sound keyed to it and offers
 * three bubble images, only one of which shares the tip's number. onCreate builds the views and
 * the tip list, then posts message 0 to the handler, which runs initGame for the current step. A
 * tap goes to checkPass, which scores the choice, advances stepIndex and posts either the next
 * round or, after the tenth, message 1, which opens the result panel. The static fields let the
 * static showAlertDialog reach the views and sound pool that the instance set up.
 */
package cn.com.jalrenia.ketangyouxi.pingde;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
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
import cn.com.jalrenia.ketangyouxi.util.Constant;
import cn.com.jalrenia.ketangyouxi.util.T;
import cn.com.jalrenia.ketangyouxi.widget.ZDYProgress;

import com.plattysoft.leonids.ParticleSystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZiJiZuo extends BaseGameActivity{
	
	/**
	 * These are static so that showAlertDialog can use them; each onCreate overwrites them with
	 * the newest activity's values.
	 */
	static Context self;
	static int score;
	static ImageView result_dialog_sunline;
	static ZDYProgress zdy_pg;
	static RelativeLayout result_dialog_layout;
	static ImageView jige_result;
	static Tuotuoapp app;
	
	Typeface fontFace;
	/**
	 * Holds the 1-based round number; checkPass raises it after each answer.
	 */
	int stepIndex;
	RelativeLayout zjz_rl;
	ImageView zjz_girl;
	ImageView zjz_qipao_1;
	ImageView zjz_qipao_2;
	ImageView zjz_qipao_3;
	TextView zjz_tip_1;
	TextView zjz_tip_2;
	/**
	 * The correct number for the round, kept as a string because it is compared with the bubbles'
	 * string tags.
	 */
	String answer;
	ImageView wcd;
	List<String> tipList;
	
	// 音效
	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;
	
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zijizuo);
		self=this;
		app=(Tuotuoapp) this.getApplication();
		initView();
		initData();
		// The rounds must start at 1 so that the "pass" sound is skipped on the first round and
		// the game ends after exactly ten answers.
		stepIndex=1;
		score=0;
		// The first round starts after a one-second delay rather than directly from onCreate.
		handler.sendEmptyMessageDelayed(0,1000);
	}
	
	public void initView(){
		fontFace=Typeface.createFromAsset(self.getAssets(), "fonts/hbt.ttf");
		zjz_rl=(RelativeLayout) findViewById(R.id.zjz_rl);
		zjz_rl.setBackgroundDrawable(T.getImageFromAssets(self, "zjz_bg.dll"));
		zjz_girl=(ImageView) findViewById(R.id.zjz_girl);
		zjz_girl.setBackgroundDrawable(T.getImageFromAssets(self, "zjz_girl.dll"));
		zjz_qipao_1=(ImageView) findViewById(R.id.zjz_qipao_1);
		zjz_qipao_2=(ImageView) findViewById(R.id.zjz_qipao_2);
		zjz_qipao_3=(ImageView) findViewById(R.id.zjz_qipao_3);
		zjz_tip_1=(TextView) findViewById(R.id.zjz_tip_1);
		zjz_tip_2=(TextView) findViewById(R.id.zjz_tip_2);
		zjz_tip_1.setTypeface(fontFace);
		zjz_tip_2.setTypeface(fontFace);
		wcd=(ImageView) findViewById(R.id.wcd);
		wcd.setBackgroundDrawable(T.getImageFromAssets(self, "wcd.dll"));
		zdy_pg=(ZDYProgress) findViewById(R.id.zdy_pg);
		result_dialog_layout=(RelativeLayout) findViewById(R.id.result_dialog_layout);
		jige_result=(ImageView) findViewById(R.id.jige_result);
		result_dialog_sunline=(ImageView) findViewById(R.id.result_dialog_sunline);
	}
	
	/**
	 * Each tip's list index plus one is its number, and the same number names the tip sound
	 * "zjz_tip_n" and the bubble image "zjz_qp_n".
	 */
	public void initData(){
		tipList=new ArrayList<String>();
		tipList.add("她今天想要自己刷牙");//1
		tipList.add("她今天想要去公园捡垃圾");//2
		tipList.add("她今天想要自己洗澡");//3
		tipList.add("她今天想要帮妈妈拖地");//4
		tipList.add("她今天想要自己洗脸");//5
		tipList.add("她今天想要帮妈妈吸尘");//6
		tipList.add("她今天想要自己整理衣服");//7
		tipList.add("她今天想要自己读书学习");//8
		tipList.add("她今天想要自己收拾玩具");//9
		tipList.add("她今天想要和小伙伴一起做手工");//10
	}
	
	public void initGame(int step){
		// Re-enables the bubbles that checkPass disabled in the previous round.
		zjz_qipao_1.setEnabled(true);
		zjz_qipao_2.setEnabled(true);
		zjz_qipao_3.setEnabled(true);
		zdy_pg.setStep();
		if(app.isSound()&&step>1){
			Constant.playSound(self, soundPool, soundPoolMap, "pass");
		}
		// Math.random() is in [0,1), so r falls in 1..10 after rounding; for example 0.3 gives
		// 3.7, which rounds to 4. The values 1 and 10 each cover only half as wide a band as the
		// others.
		int r=(int) Math.round(Math.random()*9+1);
		answer=String.valueOf(r);
		zjz_tip_1.setText(tipList.get(r-1));
		if(app.isSound()){
			Constant.playSound(self, soundPool, soundPoolMap, "zjz_tip_"+answer);
		}
		List<String> nos=new ArrayList<String>();
		nos.add("1");
		nos.add("2");
		nos.add("3");
		nos.add("4");
		nos.add("5");
		nos.add("6");
		nos.add("7");
		nos.add("8");
		nos.add("9");
		nos.add("10");
		// Removing index r-1 takes the answer out of the pool, so the two numbers drawn from the
		// nine left can't duplicate it.
		nos.remove(r-1);
		List<String> randomNos=T.randomListByCount(nos, 2);
		randomNos.add(answer);
		// Shuffling after appending the answer keeps it from always landing on the third bubble.
		Collections.shuffle(randomNos);
		zjz_qipao_1.setBackgroundDrawable(T.getImageFromAssets(self, "zjz_qp_"+randomNos.get(0)+".dll"));
		zjz_qipao_2.setBackgroundDrawable(T.getImageFromAssets(self, "zjz_qp_"+randomNos.get(1)+".dll"));
		zjz_qipao_3.setBackgroundDrawable(T.getImageFromAssets(self, "zjz_qp_"+randomNos.get(2)+".dll"));
		// The tags carry each bubble's number so that checkPass can compare the tapped bubble with
		// answer.
		zjz_qipao_1.setTag(randomNos.get(0));
		zjz_qipao_2.setTag(randomNos.get(1));
		zjz_qipao_3.setTag(randomNos.get(2));
		// 添加动画
		Animation animation1=new AlphaAnimation(0.1f,1.0f);
		animation1.setDuration(2000);
		animation1.setFillAfter(true);
		zjz_qipao_1.startAnimation(animation1);
		
		Animation animation2=new AlphaAnimation(0.1f,1.0f);
		animation2.setDuration(2000);
		animation2.setFillAfter(true);
		zjz_qipao_2.startAnimation(animation2);
		
		Animation animation3=new AlphaAnimation(0.1f,1.0f);
		animation3.setDuration(2000);
		animation3.setFillAfter(true);
		zjz_qipao_3.startAnimation(animation3);
		// The listeners are set again every round, but they call checkPass with the same three
		// views each time.
		zjz_qipao_1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				checkPass(zjz_qipao_1);
			}
		});
		zjz_qipao_2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				checkPass(zjz_qipao_2);
			}
		});
		zjz_qipao_3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				checkPass(zjz_qipao_3);
			}
		});
	}
	
	public void checkPass(ImageView qp){
		// Disabling all three bubbles at once stops a second tap from scoring or advancing the
		// round twice.
		zjz_qipao_1.setEnabled(false);
		zjz_qipao_2.setEnabled(false);
		zjz_qipao_3.setEnabled(false);
		Constant.destroySound(soundPool, soundPoolMap);
		// The sound pool is replaced before the feedback sounds play, so every answer uses a new
		// pool.
		soundPool=new SoundPool(4,AudioManager.STREAM_MUSIC, 0);
		soundPoolMap=new HashMap<String, Integer>();
		if(((String) qp.getTag()).equals(answer)){
			score++;
			if(app.isSound()){
				Constant.playSound(self, soundPool, soundPoolMap, "usemagic");
				Constant.playSound(self, soundPool, soundPoolMap, "boy_yes");
			}
			// 正确
			lizi(qp);
		}else{
			if(app.isSound()){
				Constant.playSound(self, soundPool, soundPoolMap, "jump");
				Constant.playSound(self, soundPool, soundPoolMap, "boy_wrong");
			}
			// 错误
			Animation animation=new AlphaAnimation(1.0f,0.0f);
			animation.setDuration(1500);
			animation.setFillAfter(true);
			qp.startAnimation(animation);
		}
		stepIndex++;
		// After the tenth answer stepIndex is 11, so the result is posted instead of another
		// round; both paths wait 1800 ms so the feedback animation can play.
		if(stepIndex>10){
			zjz_qipao_1.setEnabled(false);
			zjz_qipao_2.setEnabled(false);
			zjz_qipao_3.setEnabled(false);
			handler.sendEmptyMessageDelayed(1, 1800);
		}else{
			handler.sendEmptyMessageDelayed(0, 1800);
		}
	}
	
	/**
	 * Bursts four star colours at once from the tapped view. Each system holds at most 100
	 * particles that live 800 ms, and oneShot emits 10 of them from the view.
	 */
	public void lizi(ImageView iv){
		new ParticleSystem(this, 100, R.drawable.lizhi_star_blue, 800)
		.setScaleRange(0.3f, 0.7f)
		.setSpeedRange(0.1f, 0.25f)
		.setAcceleration(0.0001f, 90)
		.setRotationSpeedRange(90, 180)
		.setFadeOut(200, new AccelerateInterpolator())
		.oneShot(iv, 10);
		new ParticleSystem(this, 100, R.drawable.lizhi_star_red, 800)
		.setScaleRange(0.3f, 0.7f)
		.setSpeedRange(0.1f, 0.25f)
		.setAcceleration(0.0001f, 90)
		.setRotationSpeedRange(90,180)
		.setFadeOut(200, new AccelerateInterpolator())
		.oneShot(iv, 10);
		new ParticleSystem(this, 100, R.drawable.lizhi_star_yellow, 800)
		.setScaleRange(0.3f, 0.7f)
		.setSpeedRange(0.1f, 0.25f)
		.setAcceleration(0.0001f, 90)
		.setRotationSpeedRange(90, 180)
		.setFadeOut(200, new AccelerateInterpolator())
		.oneShot(iv, 10);
		new ParticleSystem(this, 100, R.drawable.lizhi_star_green, 800)
		.setScaleRange(0.3f, 0.7f)
		.setSpeedRange(0.1f, 0.25f)
		.setAcceleration(0.0001f, 90)
		.setRotationSpeedRange(90, 180)
		.setFadeOut(200, new AccelerateInterpolator())
		.oneShot(iv, 10);
	}
	
	protected void onResume(){
		super.onResume();
		// Each resume gets a new pool to stand in for the one onPause passed to destroySound.
		soundPool=new SoundPool(4,AudioManager.STREAM_MUSIC, 0);
		soundPoolMap=new HashMap<String, Integer>();
	}
	
	protected void onPause(){
		super.onPause();
		Constant.destroySound(soundPool, soundPoolMap);
	}
	
	protected void onDestroy(){
		super.onDestroy();
		// Drops any pending round or result message so that neither runs after the activity is
		// gone.
		handler.removeCallbacksAndMessages(null);
	}
	
	@SuppressLint("HandlerLeak") 
	Handler handler=new Handler(){
		public void handleMessage(Message msg){
			switch(msg.what){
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
	
	public static void showAlertDialog(int dataCounter) {
		if(app.isSound()){
			Constant.playSound(self, soundPool, soundPoolMap, "lizi");
		}
		// 得分为10轮中答对的次数
		result_dialog_sunline.setBackgroundDrawable(T.getImageFromAssets(self, "result_dialog_sunline.dll"));
		// The score counts correct answers out of ten, so it lies between 0 and 10 and every value
		// reaches one branch: 0–5, 6, 7–8 and 9–10. For example, a score of 7 shows "lianghao".
		if(dataCounter<6){
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "bujige.dll"));
		}else if(dataCounter==6){
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "jige.dll"));
		}else if(dataCounter>6&&dataCounter<9){
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "lianghao.dll"));
		}else if(dataCounter>8&&dataCounter<11){
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "youxiu.dll"));
		}
		
		// The panel is made visible before its two-second fade-in starts, so the animation has
		// something to show.
		result_dialog_layout.setVisibility(View.VISIBLE);
		AlphaAnimation anim=new AlphaAnimation(0.0f,1.0f);
		anim.setInterpolator(new LinearInterpolator()); 
		anim.setDuration(2000);
		anim.setRepeatCount(0);
		result_dialog_layout.startAnimation(anim);
		
		Animation hyperspaceJumpAnimation =AnimationUtils.loadAnimation(self, R.anim.xuanzhuang);
		hyperspaceJumpAnimation.setInterpolator(new LinearInterpolator()); 
		result_dialog_sunline.startAnimation(hyperspaceJumpAnimation);	
    }

}
