/*
 * Runs a ten-round quiz in which each round shows a symptom and four organ choices, and the player
 * taps the organ that matches. Control moves through the handler. Message 0 runs initGame for the
 * current stepIndex. A tap calls checkPass, which posts message 2 after 1500 ms. answerEffect then
 * scores the answer and posts either message 0 for the next round or message 1 for
 * showAlertDialog. The rounds share stepIndex, answer and score, and the order of allJiBingList is
 * fixed once by the shuffle in initData.
 */
package cn.com.jalrenia.ketangyouxi.kexue;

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
import cn.com.jalrenia.ketangyouxi.util.AD;
import cn.com.jalrenia.ketangyouxi.util.Constant;
import cn.com.jalrenia.ketangyouxi.util.T;
import cn.com.jalrenia.ketangyouxi.widget.ZDYProgress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QiGuangJiBing extends BaseGameActivity{
	
	static Tuotuoapp app;
	
	RelativeLayout qgjb_rl;
	RelativeLayout qgjb_baogaoben_rl;
	/**
	 * Each option is a RelativeLayout holding an ImageView and a TextView; the layout itself
	 * carries the click listener and, as its tag, field 0 of the entry it shows.
	 */
	RelativeLayout qgjb_baogaoben_qg_1;
	ImageView qgjb_baogaoben_qg_iv_1;
	TextView qgjb_baogaoben_qg_txt_1;
	RelativeLayout qgjb_baogaoben_qg_2;
	ImageView qgjb_baogaoben_qg_iv_2;
	TextView qgjb_baogaoben_qg_txt_2;
	RelativeLayout qgjb_baogaoben_qg_3;
	ImageView qgjb_baogaoben_qg_iv_3;
	TextView qgjb_baogaoben_qg_txt_3;
	RelativeLayout qgjb_baogaoben_qg_4;
	ImageView qgjb_baogaoben_qg_iv_4;
	TextView qgjb_baogaoben_qg_txt_4;
	ImageView qgjb_chouti;
	ImageView qgjb_yiyuantubiao;
	ImageView qgjb_yisheng;
	ImageView qgjb_tip;
	ImageView qgjb_girl;
	ImageView qgjb_duicuo;
	ImageView wcd;
	
	TextView qgjb_baogaoben_txt_renmingyiyuan;
	TextView qgjb_baogaoben_txt_baogao;
	TextView qgjb_baogaoben_txt_zhengzhuang;
	TextView qgjb_baogaoben_txt_buwei;
	
	/**
	 * setStep is called on it once at the start of every round in initGame.
	 */
	static ZDYProgress zdy_pg;
	
	/** 标记第几步 **/
	int stepIndex;
	/** 标记玩游戏的总得分 **/
	static int score;
	/** 过场dialog中的图层 **/
	static RelativeLayout result_dialog_layout;
	/** 过场dialog中的太阳光 **/
	static ImageView result_dialog_sunline;
	/** 过场dialog中的成绩等级图片 **/
	static ImageView jige_result;
	
	/** 正确答案 **/
	String answer;
	/** 所有疾病的详细信息 **/
	List<String> allJiBingList;
	
	/** 报告本上使用的字体 **/
	Typeface fontFace;
	
	static Context self;
	
	/**
	 * Stays null until onResume builds a pool; onPause hands the pool and map to
	 * Constant.destroySound, so every playSound call uses whatever the latest onResume created.
	 */
	SoundPool soundPool = null;
	Map<String, Integer> soundPoolMap = null;
	
	/**
	 * Every delayed step of the game goes through this handler, so rounds advance on the main
	 * thread and never overlap.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				initGame(stepIndex);
				break;
			// Posted only by answerEffect, once stepIndex has reached 11.
			case 1:
				showAlertDialog(score);
				break;
			// msg.obj is the tag of the tapped option, as set by checkPass.
			case 2:
				answerEffect((String) msg.obj);
				break;
			// Posted by initGame one second after the first prompt sound, so the follow-up prompt
			// for the same answer plays after it.
			case 3:
				if(app.isSound()){
					Constant.playSound(self, soundPool, soundPoolMap,"qgjb_" + answer + "_1");
				}
			}
			super.handleMessage(msg);
		}
		
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qiguangjibing);
		
		// self and app must be set before initView, because initView loads the font and images
		// through self.
		self = this;
		app = (Tuotuoapp) getApplication();
		
		initView();
		initData();
		
		// Rounds are numbered from 1, and round N uses allJiBingList.get(N - 1); score is static,
		// so it is reset here for each new game.
		stepIndex = 1;
		score = 0;
		
		long adShowTime = 1 * 1000L;

		// The handler and the code 0 are handed to this external call; in the handler, code 0 is
		// the message that starts a round.
		AD.genQQLockLevelRewardVideo(self, handler, 0, adShowTime);
	}
	
	public void initView(){
		fontFace = Typeface.createFromAsset(self.getAssets(), "fonts/hbt.ttf");
		qgjb_rl = (RelativeLayout) findViewById(R.id.qgjb_rl);
		qgjb_rl.setBackgroundDrawable(T.getImageFromAssets(self, "qgjb_bg.dll"));
		qgjb_baogaoben_rl = (RelativeLayout) findViewById(R.id.qgjb_baogaoben_rl);
		qgjb_baogaoben_rl.setBackgroundDrawable(T.getImageFromAssets(self, "qgjb_baogaoben.dll"));
		qgjb_baogaoben_qg_1 = (RelativeLayout) findViewById(R.id.qgjb_baogaoben_qg_1);
		qgjb_baogaoben_qg_2 = (RelativeLayout) findViewById(R.id.qgjb_baogaoben_qg_2);
		qgjb_baogaoben_qg_3 = (RelativeLayout) findViewById(R.id.qgjb_baogaoben_qg_3);
		qgjb_baogaoben_qg_4 = (RelativeLayout) findViewById(R.id.qgjb_baogaoben_qg_4);
		qgjb_chouti = (ImageView) findViewById(R.id.qgjb_chouti);
		qgjb_chouti.setBackgroundDrawable(T.getImageFromAssets(self, "qgjb_chouti.dll"));
		qgjb_yiyuantubiao = (ImageView) findViewById(R.id.qgjb_yiyuantubiao);
		qgjb_yiyuantubiao.setBackgroundDrawable(T.getImageFromAssets(self, "qgjb_yiyuantubiao.dll"));
		qgjb_yisheng = (ImageView) findViewById(R.id.qgjb_yisheng);
		qgjb_yisheng.setBackgroundDrawable(T.getImageFromAssets(self, "qgjb_yisheng.dll"));
		qgjb_tip =  (ImageView) findViewById(R.id.qgjb_tip);
		qgjb_tip.setBackgroundDrawable(T.getImageFromAssets(self, "qgjb_tip.dll"));
		qgjb_baogaoben_qg_iv_1 = (ImageView) findViewById(R.id.qgjb_baogaoben_qg_iv_1);
		qgjb_baogaoben_qg_iv_2 = (ImageView) findViewById(R.id.qgjb_baogaoben_qg_iv_2);
		qgjb_baogaoben_qg_iv_3 = (ImageView) findViewById(R.id.qgjb_baogaoben_qg_iv_3);
		qgjb_baogaoben_qg_iv_4 = (ImageView) findViewById(R.id.qgjb_baogaoben_qg_iv_4);
		qgjb_girl = (ImageView) findViewById(R.id.qgjb_girl);
		qgjb_baogaoben_txt_renmingyiyuan = (TextView) findViewById(R.id.qgjb_baogaoben_txt_renmingyiyuan);
		qgjb_baogaoben_txt_baogao = (TextView) findViewById(R.id.qgjb_baogaoben_txt_baogao);
		qgjb_baogaoben_txt_zhengzhuang = (TextView) findViewById(R.id.qgjb_baogaoben_txt_zhengzhuang);
		qgjb_baogaoben_txt_buwei = (TextView) findViewById(R.id.qgjb_baogaoben_txt_buwei);
		qgjb_baogaoben_qg_txt_1 = (TextView) findViewById(R.id.qgjb_baogaoben_qg_txt_1);
		qgjb_baogaoben_qg_txt_2 = (TextView) findViewById(R.id.qgjb_baogaoben_qg_txt_2);
		qgjb_baogaoben_qg_txt_3 = (TextView) findViewById(R.id.qgjb_baogaoben_qg_txt_3);
		qgjb_baogaoben_qg_txt_4 = (TextView) findViewById(R.id.qgjb_baogaoben_qg_txt_4);
		
		qgjb_baogaoben_txt_renmingyiyuan.setTypeface(fontFace);
		qgjb_baogaoben_txt_baogao.setTypeface(fontFace);
		qgjb_baogaoben_txt_zhengzhuang.setTypeface(fontFace);
		qgjb_baogaoben_txt_buwei.setTypeface(fontFace);
		qgjb_baogaoben_qg_txt_1.setTypeface(fontFace);
		qgjb_baogaoben_qg_txt_2.setTypeface(fontFace);
		qgjb_baogaoben_qg_txt_3.setTypeface(fontFace);
		qgjb_baogaoben_qg_txt_4.setTypeface(fontFace);
		
		qgjb_duicuo = (ImageView) findViewById(R.id.qgjb_duicuo);
		
		wcd = (ImageView) findViewById(R.id.wcd);
		wcd.setBackgroundDrawable(T.getImageFromAssets(self, "wcd.dll"));
		
		zdy_pg = (ZDYProgress) findViewById(R.id.zdy_pg);
		
		result_dialog_layout = (RelativeLayout) findViewById(R.id.result_dialog_layout);
		jige_result = (ImageView) findViewById(R.id.jige_result);
		result_dialog_sunline = (ImageView) findViewById(R.id.result_dialog_sunline);
	}
	
	public void initData(){
		allJiBingList = new ArrayList<String>();
		
			// Each entry has four comma-separated fields: the answer key, the symptom text, the
			// organ key and the organ label. For "yateng,牙疼,zuiba,嘴巴", the answer is "yateng", the
			// symptom shown is "牙疼", the option image is "qgjb_qg_zuiba.dll" and the option label
			// is "嘴巴".
			allJiBingList.add("houlongtong,喉咙痛,yanghou,咽喉");
			allJiBingList.add("yateng,牙疼,zuiba,嘴巴");
			allJiBingList.add("keshou,咳嗽,fei,肺部");
			allJiBingList.add("yangjingsuantong,眼睛酸痛,yangjing,眼睛");
			allJiBingList.add("outu,呕吐,wei,胃部");
			allJiBingList.add("erming,耳鸣,erduo,耳朵");
			allJiBingList.add("guoming,过敏打喷嚏,bizhi,鼻子");
			allJiBingList.add("toutong,头痛,danao,大脑");
			allJiBingList.add("pizheng,皮疹,pifu,皮肤");
			allJiBingList.add("laduzhi,拉肚子,chang,肠道");
		
		// The shuffle runs only once per game, and rounds 1 to 10 read indices 0 to 9 in order, so
		// each of the ten entries is the correct answer exactly once.
		Collections.shuffle(allJiBingList);
	}
	
	public void initGame(int step){
		// Re-enables the options that checkPass disabled in the previous round, and hides the
		// result mark and resets the doctor image that answerEffect changed.
		qgjb_baogaoben_qg_1.setEnabled(true);
		qgjb_baogaoben_qg_2.setEnabled(true);
		qgjb_baogaoben_qg_3.setEnabled(true);
		qgjb_baogaoben_qg_4.setEnabled(true);
		qgjb_duicuo.setVisibility(View.INVISIBLE);
		qgjb_yisheng.setBackgroundDrawable(T.getImageFromAssets(self, "qgjb_yisheng.dll"));
		zdy_pg.setStep();
		// The "pass" sound marks the move to a new round, so it is skipped on round 1.
		if(app.isSound() && step > 1){
			Constant.playSound(self, soundPool, soundPoolMap, "pass");
		}
		
		String cur_qg_info = allJiBingList.get(step - 1);// 正确器官所有信息
		List<String> qg_info_List = T.string2List(cur_qg_info, ",");
		// Field 0 becomes the round's answer; answerEffect compares it against the tapped option's
		// tag, and it also names the prompt sounds and the girl image.
		answer = qg_info_List.get(0);		
		String symptom = qg_info_List.get(1);// 症状
		
		qgjb_baogaoben_txt_zhengzhuang.setText("症状：" + symptom);
		qgjb_girl.setBackgroundDrawable(T.getImageFromAssets(self, "qgjb_"+ answer + ".dll"));
		
		// 随机生成3个不同器官
		List<String> tempList1 = new ArrayList<String>();
		tempList1.addAll(allJiBingList);
		// Because step - 1 is an int, remove(int) drops by position, taking the current entry out
		// before distractors are picked so the correct entry is not handed over again.
		tempList1.remove(step - 1);
		List<String> randomQg = T.randomListByCount(tempList1, 3);
		
		// 将正确器官与随机器官一起打乱作为四个选项
		List<String> qgList = new ArrayList<String>();
		// The correct entry plus the three picked ones make exactly the four options read below;
		// the shuffle decides which of the four slots holds the right answer.
		qgList.add(cur_qg_info);
		qgList.addAll(randomQg);
		Collections.shuffle(qgList);
		
		String q1 = qgList.get(0);
		String q2 = qgList.get(1);
		String q3 = qgList.get(2);
		String q4 = qgList.get(3);
		final List<String> qg_list_1 = T.string2List(q1, ",");
		final List<String> qg_list_2 = T.string2List(q2, ",");
		final List<String> qg_list_3 = T.string2List(q3, ",");
		final List<String> qg_list_4 = T.string2List(q4, ",");
		
		// Field 2 (the organ key) selects each option's image, and field 3 becomes its label
		// below.
		qgjb_baogaoben_qg_iv_1.setBackgroundDrawable(T.getImageFromAssets(self, "qgjb_qg_"+ qg_list_1.get(2) + ".dll"));
		qgjb_baogaoben_qg_iv_2.setBackgroundDrawable(T.getImageFromAssets(self, "qgjb_qg_"+ qg_list_2.get(2) + ".dll"));
		qgjb_baogaoben_qg_iv_3.setBackgroundDrawable(T.getImageFromAssets(self, "qgjb_qg_"+ qg_list_3.get(2) + ".dll"));
		qgjb_baogaoben_qg_iv_4.setBackgroundDrawable(T.getImageFromAssets(self, "qgjb_qg_"+ qg_list_4.get(2) + ".dll"));
		
		qgjb_baogaoben_qg_txt_1.setText(qg_list_1.get(3));
		qgjb_baogaoben_qg_txt_2.setText(qg_list_2.get(3));
		qgjb_baogaoben_qg_txt_3.setText(qg_list_3.get(3));
		qgjb_baogaoben_qg_txt_4.setText(qg_list_4.get(3));
		
		// The tag holds field 0, so an option matches when its entry is the same as the round's
		// entry, not merely when it names the same organ.
		qgjb_baogaoben_qg_1.setTag(qg_list_1.get(0));
		qgjb_baogaoben_qg_2.setTag(qg_list_2.get(0));
		qgjb_baogaoben_qg_3.setTag(qg_list_3.get(0));
		qgjb_baogaoben_qg_4.setTag(qg_list_4.get(0));
		
		// 播放当前疾病的语音
		if(app.isSound()){
			Constant.playSound(self, soundPool, soundPoolMap,"qgjb_" + answer);
			handler.sendEmptyMessageDelayed(3, 1000);
		}
		
		// The listener is replaced each round, and it reads the field answer when tapped, so it
		// always replays the current round's prompt.
		qgjb_girl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(app.isSound()){
				Constant.playSound(self, soundPool, soundPoolMap,"qgjb_" + answer + "_1");
				}
			}
		});
		
		// 给每个选项添加监听事件
		qgjb_baogaoben_qg_1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passes the organ key only for the click sound; correctness is judged later from
				// the layout's tag.
				checkPass(qgjb_baogaoben_qg_1,qg_list_1.get(2));
			}
		});
		
		qgjb_baogaoben_qg_2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkPass(qgjb_baogaoben_qg_2,qg_list_2.get(2));
			}
		});
		
		qgjb_baogaoben_qg_3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkPass(qgjb_baogaoben_qg_3,qg_list_3.get(2));
			}
		});
		
		qgjb_baogaoben_qg_4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkPass(qgjb_baogaoben_qg_4,qg_list_4.get(2));
			}
		});
	}
	
	/**
	 * 检查选项是否正确
	 * @param view 选项的RelativeLayout
	 * @param temp_answer 选项对应的器官
	 */
	public void checkPass(RelativeLayout view, String temp_answer){
		// Disabling all four right away stops a second tap during the 1500 ms delay, which would
		// queue another message 2 and advance stepIndex twice.
		qgjb_baogaoben_qg_1.setEnabled(false);
		qgjb_baogaoben_qg_2.setEnabled(false);
		qgjb_baogaoben_qg_3.setEnabled(false);
		qgjb_baogaoben_qg_4.setEnabled(false);
		Animation animation = AnimationUtils.loadAnimation(self, R.anim.click);
		view.startAnimation(animation);
		if(app.isSound()){
			Constant.playSound(self, soundPool, soundPoolMap,"level_click");
			Constant.playSound(self, soundPool, soundPoolMap,"qgjb_qg_" + temp_answer);
		}
		String cur_answer = (String) view.getTag();
		// The tag travels in msg.obj to answerEffect after 1500 ms, giving the click animation and
		// sounds time to play.
		handler.sendMessageDelayed(handler.obtainMessage(2, cur_answer), 1500);
	}
	
	public void answerEffect(String cur_answer){
		qgjb_duicuo.setVisibility(View.VISIBLE);
		if(cur_answer.equals(answer)){
			if(app.isSound()){
			Constant.playSound(self, soundPool, soundPoolMap,"daduile");
			}
			// Each round adds at most one point, so score ends between 0 and 10.
			score++;
			qgjb_yisheng.setBackgroundDrawable(T.getImageFromAssets(self, "qgjb_yisheng_right.dll"));
			qgjb_duicuo.setBackgroundDrawable(T.getImageFromAssets(self, "jzg_right.dll"));
		}else{
			if(app.isSound()){
			Constant.playSound(self, soundPool, soundPoolMap,"nicuole");
			}
			qgjb_yisheng.setBackgroundDrawable(T.getImageFromAssets(self, "qgjb_yisheng_wrong.dll"));
			qgjb_duicuo.setBackgroundDrawable(T.getImageFromAssets(self, "jzg_wrong.dll"));
		}
		
		if(app.isSound()){
			Constant.playSound(self, soundPool, soundPoolMap,"gaizhang");
		}
		
		// After round 10 stepIndex becomes 11, which ends the game; otherwise the next round
		// starts after 1500 ms with the mark still visible until then.
		stepIndex++;
		if(stepIndex >= 11){
			// Keeps the options disabled while the result is shown, since initGame, which would
			// re-enable them, is not scheduled again.
			qgjb_baogaoben_qg_1.setEnabled(false);
			qgjb_baogaoben_qg_2.setEnabled(false);
			qgjb_baogaoben_qg_3.setEnabled(false);
			qgjb_baogaoben_qg_4.setEnabled(false);
			handler.sendEmptyMessageDelayed(1, 1500);
		}else{
			handler.sendEmptyMessageDelayed(0, 1500);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The pool plays at most 4 streams at once on the music stream, and the map starts empty
		// each time the activity resumes.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String, Integer>();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Constant.destroySound(soundPool, soundPoolMap);
	}
	
	/**
	 * 游戏结束对话框
	 * @param points
	 */
	public void showAlertDialog(int points){
		if(app.isSound()){
			Constant.playSound(self, soundPool, soundPoolMap,"lizi");
			}
		result_dialog_sunline.setBackgroundDrawable(T.getImageFromAssets(self, "result_dialog_sunline.dll"));
		// Grades the score: for example, 5 gives bujige.dll, 6 gives jige.dll, 7 or 8 gives
		// lianghao.dll, and 9 or 10 gives youxiu.dll. A value above 10 matches no branch and
		// leaves the image as it was.
		if (points < 6) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "bujige.dll"));
		} else if (points == 6) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "jige.dll"));
		} else if (points > 6 && points < 9) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "lianghao.dll"));
		} else if(points > 8 && points < 11){
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "youxiu.dll"));
		}
		result_dialog_layout.setVisibility(View.VISIBLE);
		// 渐渐显示
		AlphaAnimation mShowAction = new AlphaAnimation(0.0f, 1.0f);
		mShowAction.setInterpolator(new LinearInterpolator());
		// The layout fades in from fully transparent to opaque at a steady rate over 2000 ms, and
		// it plays only once.
		mShowAction.setDuration(2000);
		mShowAction.setRepeatCount(0);
		result_dialog_layout.startAnimation(mShowAction);
		
		Animation rotate = AnimationUtils.loadAnimation(self, R.anim.xuanzhuang);
		// A linear interpolator is set in code, so the spin from R.anim.xuanzhuang turns at a
		// constant speed.
		rotate.setInterpolator(new LinearInterpolator());
		result_dialog_sunline.startAnimation(rotate);
	}
}
