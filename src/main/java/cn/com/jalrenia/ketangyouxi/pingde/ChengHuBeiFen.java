/*
 * A quiz activity that runs ten rounds: each round picks one of eight family figures as the
 * player's own role, tags the other seven figures with the kinship term they would be called from
 * that role, then shows and speaks one of those terms and waits for a tap. A single Handler drives
 * the flow: message 0 starts a round, 2 replays the spoken question, and 1 shows the graded result
 * once ten answers are in. The score and views are static so that the static showAlertDialog can
 * reach them. A SoundPool created in onResume and destroyed in onPause plays every sound, and
 * checkPass also rebuilds it on each answer.
 */
package cn.com.jalrenia.ketangyouxi.pingde;

import android.content.Context;
import android.graphics.Typeface;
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
import cn.com.jalrenia.ketangyouxi.util.Constant;
import cn.com.jalrenia.ketangyouxi.util.T;
import cn.com.jalrenia.ketangyouxi.widget.ZDYProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 亲属称呼游戏:根据题目中的称呼点选对应的人物 */
public class ChengHuBeiFen extends BaseGameActivity {

	/**
	 * Recreated in onResume and in checkPass and released in onPause; every playSound call in this
	 * class passes this pool and its key map together.
	 */
	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;

	/**
	 * Set in onCreate so the static showAlertDialog can load assets and animations without an
	 * instance.
	 */
	static Context self;
	static Tuotuoapp app;

	Typeface fontFace;

	RelativeLayout chbf_rl;
	ImageView chbf_me;

	ImageView chbf_tip;
	ImageView chbf_ren_1;
	ImageView chbf_ren_2;
	ImageView chbf_ren_3;
	ImageView chbf_ren_4;
	ImageView chbf_ren_5;
	ImageView chbf_ren_6;
	ImageView chbf_ren_7;
	ImageView chbf_ren_8;

	TextView chbf_question_qingwen;
	TextView chbf_question_chenghu;

	ImageView wcd;
	static ZDYProgress zdy_pg;
	/**
	 * Counts rounds from 1; checkPass increments it after each answer, and reaching 11 ends the
	 * game after ten answers.
	 */
	int stepIndex;

	//step 1 ~ stepIndex 10
	//分数
	static int score;
	//题目
	String cur_chenghu;
	String cur_chenghu_sound;

	/**
	 * Rebuilt every round with seven "term,soundSuffix" entries, one for each figure other than
	 * the player's own.
	 */
	List<String> bfList;

	/**
	 * Static so showAlertDialog, which is static, can fill in and animate the result overlay.
	 */
	static RelativeLayout result_dialog_layout;
	static ImageView jige_result;
	static ImageView result_dialog_sunline;

	//当前扮演的角色
	int cur_ren;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chenghubeifen);
		self = this;
		app = (Tuotuoapp) getApplication();
		
		initView();
		
		// The first round starts one second later through message 0; by then onResume has already
		// created the SoundPool that initGame plays through.
		stepIndex = 1;
		score = 0;
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	public void initView() {
		// Both question text views are later set to this typeface from the app's assets.
		fontFace = Typeface.createFromAsset(self.getAssets(), "fonts/hbt.ttf");
		
		chbf_rl = (RelativeLayout) findViewById(R.id.chbf_rl);
		chbf_rl.setBackgroundDrawable(T.getImageFromAssets(self,
				"chbf_bg.dll"));
		
		chbf_me = (ImageView) findViewById(R.id.chbf_me);

		chbf_tip = (ImageView) findViewById(R.id.chbf_tip);
		chbf_tip.setBackgroundDrawable(T.getImageFromAssets(self,
				"chbf_tip.dll"));

		chbf_ren_1 = (ImageView) findViewById(R.id.chbf_ren_1);
		chbf_ren_1.setBackgroundDrawable(T.getImageFromAssets(self,
				"chbf_ren_1.dll"));
		chbf_ren_2 = (ImageView) findViewById(R.id.chbf_ren_2);
		chbf_ren_2.setBackgroundDrawable(T.getImageFromAssets(self,
				"chbf_ren_2.dll"));
		chbf_ren_3 = (ImageView) findViewById(R.id.chbf_ren_3);
		chbf_ren_3.setBackgroundDrawable(T.getImageFromAssets(self,
				"chbf_ren_3.dll"));
		chbf_ren_4 = (ImageView) findViewById(R.id.chbf_ren_4);
		chbf_ren_4.setBackgroundDrawable(T.getImageFromAssets(self,
				"chbf_ren_4.dll"));
		chbf_ren_5 = (ImageView) findViewById(R.id.chbf_ren_5);
		chbf_ren_5.setBackgroundDrawable(T.getImageFromAssets(self,
				"chbf_ren_5.dll"));
		chbf_ren_6 = (ImageView) findViewById(R.id.chbf_ren_6);
		chbf_ren_6.setBackgroundDrawable(T.getImageFromAssets(self,
				"chbf_ren_6.dll"));
		chbf_ren_7 = (ImageView) findViewById(R.id.chbf_ren_7);
		chbf_ren_7.setBackgroundDrawable(T.getImageFromAssets(self,
				"chbf_ren_7.dll"));
		chbf_ren_8 = (ImageView) findViewById(R.id.chbf_ren_8);
		chbf_ren_8.setBackgroundDrawable(T.getImageFromAssets(self,
				"chbf_ren_8.dll"));

		chbf_question_qingwen = (TextView) findViewById(R.id.chbf_question_qingwen);
		chbf_question_chenghu = (TextView) findViewById(R.id.chbf_question_chenghu);

		chbf_question_qingwen.setTypeface(fontFace);
		chbf_question_chenghu.setTypeface(fontFace);

		wcd = (ImageView) findViewById(R.id.wcd);
		wcd.setBackgroundDrawable(T.getImageFromAssets(self,
				"wcd.dll"));
		
		zdy_pg = (ZDYProgress) findViewById(R.id.zdy_pg);

		result_dialog_layout = (RelativeLayout) findViewById(R.id.result_dialog_layout);
		jige_result = (ImageView) findViewById(R.id.jige_result);
		result_dialog_sunline = (ImageView) findViewById(R.id.result_dialog_sunline); 
	}

	/**
	 * Runs once per round from message 0. The parameter shadows the field but always receives the
	 * field's current value.
	 */
	public void initGame(int stepIndex) {
		zdy_pg.setStep();
		
		// checkPass disabled all figures on the previous answer; they are re-enabled here so the
		// new round accepts exactly one tap.
		chbf_ren_1.setEnabled(true);
		chbf_ren_2.setEnabled(true);
		chbf_ren_3.setEnabled(true);
		chbf_ren_4.setEnabled(true);
		chbf_ren_5.setEnabled(true);
		chbf_ren_6.setEnabled(true);
		chbf_ren_7.setEnabled(true);
		chbf_ren_8.setEnabled(true);
		
		// The pass sound plays only from round two on, so the very first question starts without
		// it.
		if (app.isSound() && stepIndex > 1) {
			Constant.playSound(self, soundPool, soundPoolMap, "pass");
		}
		//1-8
		cur_ren = (int) Math.round(Math.random() * 7 + 1);
		
		// cur_ren is 1 to 8 inclusive: for example random 0.5 gives 0.5*7+1 = 4.5, which rounds to
		// 5. The player's portrait asset is chosen by that number.
		chbf_me.setBackgroundDrawable(T.getImageFromAssets(self,
				"chbf_touxiang_" + cur_ren + ".dll"));
		
		bfList = new ArrayList<String>();
		// In every case the figure equal to cur_ren gets an empty tag, and the other seven tags
		// match the seven list entries in the same order, so each asked term is carried by exactly
		// one figure.
		switch (cur_ren) {
			case 1:
				// An empty tag never equals any asked term, because every list entry has a
				// non-empty term, so tapping one's own figure always counts as wrong.
				chbf_ren_1.setTag("");
				chbf_ren_2.setTag("老婆");
				chbf_ren_3.setTag("亲家公");
				chbf_ren_4.setTag("亲家母");
				chbf_ren_5.setTag("儿子");
				chbf_ren_6.setTag("儿媳");
				chbf_ren_7.setTag("孙子");
				chbf_ren_8.setTag("孙女");
				
				bfList.add("老婆,laopo");
				bfList.add("亲家公,qingjiagong");
				bfList.add("亲家母,qingjiamu");
				bfList.add("儿子,erzhi");
				bfList.add("儿媳,erxi");
				bfList.add("孙子,sunzhi");
				bfList.add("孙女,sunnv");
					
				break;
			case 2:
				
				chbf_ren_1.setTag("老公");
				chbf_ren_2.setTag("");
				chbf_ren_3.setTag("亲家公");
				chbf_ren_4.setTag("亲家母");
				chbf_ren_5.setTag("儿子");
				chbf_ren_6.setTag("儿媳");
				chbf_ren_7.setTag("孙子");
				chbf_ren_8.setTag("孙女");
				
				bfList.add("老公,laogong");
				bfList.add("亲家公,qingjiagong");
				bfList.add("亲家母,qingjiamu");
				bfList.add("儿子,erzhi");
				bfList.add("儿媳,erxi");
				bfList.add("孙子,sunzhi");
				bfList.add("孙女,sunnv");
					
				
				break;
			case 3:
				
				chbf_ren_1.setTag("亲家公");
				chbf_ren_2.setTag("亲家母");
				chbf_ren_3.setTag("");
				chbf_ren_4.setTag("老婆");
				chbf_ren_5.setTag("女婿");
				chbf_ren_6.setTag("女儿");
				chbf_ren_7.setTag("外孙子");
				chbf_ren_8.setTag("外孙女");
				
				bfList.add("亲家公,qingjiagong");
				bfList.add("亲家母,qingjiamu");
				bfList.add("老婆,laopo");
				bfList.add("女婿,nvxu");
				bfList.add("女儿,nver");
				bfList.add("外孙子,waisunzhi");
				bfList.add("外孙女,waisunnv");
					
				
				break;
			case 4:
				
				chbf_ren_1.setTag("亲家公");
				chbf_ren_2.setTag("亲家母");
				chbf_ren_3.setTag("老公");
				chbf_ren_4.setTag("");
				chbf_ren_5.setTag("女婿");
				chbf_ren_6.setTag("女儿");
				chbf_ren_7.setTag("外孙子");
				chbf_ren_8.setTag("外孙女");
				
				bfList.add("亲家公,qingjiagong");
				bfList.add("亲家母,qingjiamu");
				bfList.add("老公,laogong");
				bfList.add("女婿,nvxu");
				bfList.add("女儿,nver");
				bfList.add("外孙子,waisunzhi");
				bfList.add("外孙女,waisunnv");
					
				
				break;
			case 5:
				
				chbf_ren_1.setTag("爸爸");
				chbf_ren_2.setTag("妈妈");
				chbf_ren_3.setTag("岳父");
				chbf_ren_4.setTag("岳母");
				chbf_ren_5.setTag("");
				chbf_ren_6.setTag("老婆");
				chbf_ren_7.setTag("儿子");
				chbf_ren_8.setTag("女儿");
				
				bfList.add("爸爸,baba");
				bfList.add("妈妈,mama");
				bfList.add("岳父,yuefu");
				bfList.add("岳母,yuemu");
				bfList.add("老婆,laopo");
				bfList.add("儿子,erzhi");
				bfList.add("女儿,nver");
					
				break;
			case 6:
				
				chbf_ren_1.setTag("公公");
				chbf_ren_2.setTag("婆婆");
				chbf_ren_3.setTag("爸爸");
				chbf_ren_4.setTag("妈妈");
				chbf_ren_5.setTag("老公");
				chbf_ren_6.setTag("");
				chbf_ren_7.setTag("儿子");
				chbf_ren_8.setTag("女儿");
				
				bfList.add("公公,gonggong");
				bfList.add("婆婆,popo");
				bfList.add("爸爸,baba");
				bfList.add("妈妈,mama");
				bfList.add("老公,laogong");
				bfList.add("儿子,erzhi");
				bfList.add("女儿,nver");
					
				break;
			case 7:
				
				chbf_ren_1.setTag("爷爷");
				chbf_ren_2.setTag("奶奶");
				chbf_ren_3.setTag("外公");
				chbf_ren_4.setTag("外婆");
				chbf_ren_5.setTag("爸爸");
				chbf_ren_6.setTag("妈妈");
				chbf_ren_7.setTag("");
				chbf_ren_8.setTag("妹妹");
				
				bfList.add("爷爷,yeye");
				bfList.add("奶奶,nainai");
				bfList.add("外公,waigong");
				bfList.add("外婆,waipo");
				bfList.add("爸爸,baba");
				bfList.add("妈妈,mama");
				bfList.add("妹妹,meimei");
					
				break;
			case 8:
				
				chbf_ren_1.setTag("爷爷");
				chbf_ren_2.setTag("奶奶");
				chbf_ren_3.setTag("外公");
				chbf_ren_4.setTag("外婆");
				chbf_ren_5.setTag("爸爸");
				chbf_ren_6.setTag("妈妈");
				chbf_ren_7.setTag("哥哥");
				chbf_ren_8.setTag("");
				
				bfList.add("爷爷,yeye");
				bfList.add("奶奶,nainai");
				bfList.add("外公,waigong");
				bfList.add("外婆,waipo");
				bfList.add("爸爸,baba");
				bfList.add("妈妈,mama");
				bfList.add("哥哥,gege");
					
				break;
			// Not reached, since cur_ren is always in 1..8; bfList would stay empty here.
			default:
				break;
		}

		//下标从1开始
		int index = (int) Math.round(Math.random() * (bfList.size() - 1) + 1);
		//随机产生的题目
		String cur_question_string = bfList.get(index - 1);
		// index runs from 1 to the list size: with 7 entries, random 0.25 gives 0.25*6+1 = 2.5,
		// which rounds to 3, so entry 2 is asked. Splitting "老婆,laopo" on the comma gives the
		// shown term "老婆" and the sound suffix "laopo".
		List<String> cur_question_list = T.string2List(cur_question_string, ",");
		cur_chenghu = cur_question_list.get(0);
		cur_chenghu_sound = cur_question_list.get(1);
		chbf_question_chenghu.setText(cur_chenghu);

		if (app.isSound()) {
			Constant.playSound(self, soundPool, soundPoolMap, "chbf_question_qingwen");
		}
		// About two seconds after the generic prompt, message 2 speaks the term itself under the
		// key "chbf_question_" plus the suffix, for example "chbf_question_laopo".
		handler.sendEmptyMessageDelayed(2, 2000);

		// Listeners are set again each round; all eight only forward the tapped view to checkPass.
		setClick();
		
	}

	public void setClick() {
		chbf_ren_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkPass(v);
			}
		});
		chbf_ren_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkPass(v);
			}
		});
		chbf_ren_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkPass(v);
			}
		});
		chbf_ren_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkPass(v);
			}
		});
		chbf_ren_5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkPass(v);
			}
		});
		chbf_ren_6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkPass(v);
			}
		});
		chbf_ren_7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkPass(v);
			}
		});
		chbf_ren_8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkPass(v);
			}
		});
	}
	
	/**
	 * Handles one answer: it locks input, stops pending audio, plays feedback, scores the tap and
	 * schedules either the next round or the result.
	 */
	public void checkPass(View view) {
		// Disabling all figures until the next initGame keeps a second tap in the same round from
		// scoring twice or advancing stepIndex again.
		chbf_ren_1.setEnabled(false);
		chbf_ren_2.setEnabled(false);
		chbf_ren_3.setEnabled(false);
		chbf_ren_4.setEnabled(false);
		chbf_ren_5.setEnabled(false);
		chbf_ren_6.setEnabled(false);
		chbf_ren_7.setEnabled(false);
		chbf_ren_8.setEnabled(false);
		
		//清空上一次播放的声音
		handler.removeMessages(2);

		// Releasing and recreating the pool silences sounds that are still playing before the
		// click and feedback sounds start; removing message 2 first keeps the spoken question from
		// firing after the answer.
		Constant.destroySound(soundPool, soundPoolMap);
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String, Integer>();

		if (app.isSound()) {
			Constant.playSound(self, soundPool, soundPoolMap, "click");
		}

		view.startAnimation(AnimationUtils.loadAnimation(self, R.anim.song_abc_ani2));

		// Every figure's tag is set to a String in initGame, so the cast holds. For example, with
		// cur_ren 5 and the question "岳父", only chbf_ren_3 matches and the score rises by one.
		if (((String)view.getTag()).equals(cur_chenghu)) {
			score++;
			if (app.isSound()) {
				Constant.playSound(self, soundPool, soundPoolMap, "boy_yes");
			}
		} else {
			if (app.isSound()) {
				Constant.playSound(self, soundPool, soundPoolMap, "boy_wrong");
			}
		}

		stepIndex++;
		// After the tenth answer stepIndex becomes 11, so the result appears after 0.5 s instead
		// of a new round after 1.5 s.
		if (stepIndex >= 11) {
			handler.sendEmptyMessageDelayed(1, 500);
		} else {
			handler.sendEmptyMessageDelayed(0, 1500);
		}
		
	}

	/**
	 * Created with the no-argument constructor while the activity is constructed, so messages run
	 * on that thread's looper; onDestroy clears the queue.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch(msg.what) {
				case 0:
					initGame(stepIndex);
					break;
				case 1:
					showAlertDialog(score);
					break;
				case 2:
					//播放再说一遍
					if (app.isSound()) {
						Constant.playSound(self, soundPool, soundPoolMap, "chbf_question_"
								+ cur_chenghu_sound);
					}
					break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Each resume gets a fresh pool and an empty key map, because onPause destroys the previous
	 * ones.
	 */
	@Override
	protected void onResume() {
		super.onResume();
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
		super.onDestroy();
		// Drops pending round, result and replay messages so none runs after the activity is gone.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Score ranges 0 to 10 here: below 6 shows "bujige", exactly 6 "jige", 7 or 8 "lianghao", and
	 * 9 or 10 "youxiu". For example, a score of 8 picks "lianghao".
	 */
	public static void showAlertDialog(int result) {

		if (app.isSound()) {
			Constant.playSound(self, soundPool, soundPoolMap, "lizi");
		}

		result_dialog_sunline.setBackgroundDrawable(T.getImageFromAssets(self, "result_dialog_sunline.dll"));
		
		if (result < 6) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "bujige.dll"));
		} else if (result == 6) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "jige.dll"));
		} else if (result > 6 && result < 9) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "lianghao.dll"));
		} else if (result > 8 && result < 11) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "youxiu.dll"));
		}

		// The overlay is made visible, then fades in linearly from transparent to opaque over 2000
		// ms, once.
		result_dialog_layout.setVisibility(View.VISIBLE);
		AlphaAnimation alphaAnim = new AlphaAnimation(0f, 1f);
		alphaAnim.setInterpolator(new LinearInterpolator());
		alphaAnim.setDuration(2000);
		alphaAnim.setRepeatCount(0);
		result_dialog_layout.startAnimation(alphaAnim);

		// Runs alongside the fade on the sunline image, using the xuanzhuang animation resource
		// with a linear interpolator.
		Animation anim = AnimationUtils.loadAnimation(self, R.anim.xuanzhuang);
		anim.setInterpolator(new LinearInterpolator());
		result_dialog_sunline.startAnimation(anim);  
	}

}
