/*
 * Runs a twelve-round picture quiz: each round shows an image and a sentence with one
 * two-character word blanked out, offers four word choices, and reports a graded result at the
 * end. onCreate shuffles the pipe-delimited entries and posts message 0 to the handler. Message 0
 * builds round stepIndex through initGame. A click goes to checkPass, which posts message 2 one
 * second later. answerEffect then scores the answer and posts either the next round (0) or the
 * result (1). Sound is loaded in onResume and released in onPause.
 */
package cn.com.jalrenia.ketangyouxi.pingde;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiaZhiGuang extends BaseGameActivity{

	ImageView 			wcd;
	static ZDYProgress	zdy_pg;
	static RelativeLayout	result_dialog_layout;
	static ImageView jige_result,result_dialog_sunline;
	static Context 		self;  
	static Tuotuoapp app;
	/**
	 * Count of correct answers; it is static, so onCreate resets it before the first round.
	 */
	static int score;
	
	SoundPool			soundPool=null;//声音池			
	Map<String,Integer>	soundPoolMap=null;
	
	RelativeLayout 	jzg_rl,jzg_rl_pre;
	ImageView 		jzg_duicuo;
	TextView 		jzg_question,jzg_answer_a,jzg_answer_b,jzg_answer_c,jzg_answer_d;
	/**
	 * answer holds the first field of the current round's entry, which is compared against a
	 * button tag. pre_answer keeps the previous round's first field so that its image can fade
	 * out.
	 */
	String 			answer,question_new,pre_answer;
	/**
	 * One-based round number; answerEffect raises it after every answer, and a value above 12 ends
	 * the game.
	 */
	int 			stepIndex;
	
	/**
	 * Each entry is "tag|word|sentence". The tag names the image and sound assets, and the
	 * sentence contains the word it blanks.
	 */
	List<String>allJzgList;//全部

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jiazhiguang);
		self = this;
		app =(Tuotuoapp)getApplication();
		initView();
		initData();
		stepIndex=1;score=0;
		// Posting with no delay runs initGame(1) on the handler after onCreate has set up views,
		// data and counters.
		handler.sendEmptyMessageDelayed(0, 0);
	}

	public void initView(){
		wcd					=(ImageView) findViewById(R.id.wcd);
		wcd.setBackgroundDrawable(T.getImageFromAssets(self, "wcd.dll"));
		zdy_pg 		  		=(ZDYProgress) findViewById(R.id.zdy_pg);
		result_dialog_layout=(RelativeLayout)findViewById(R.id.result_dialog_layout);//弹出框的布局
		jige_result			=(ImageView)	findViewById(R.id.jige_result);
		result_dialog_sunline=(ImageView)	findViewById(R.id.result_dialog_sunline);
		
		jzg_rl				=(RelativeLayout)findViewById(R.id.jzg_rl);
		jzg_rl_pre				=(RelativeLayout)findViewById(R.id.jzg_rl_pre);
		jzg_duicuo			=(ImageView)	findViewById(R.id.jzg_duicuo);
		jzg_question		=(TextView)		findViewById(R.id.jzg_question);
		jzg_answer_a		=(TextView)		findViewById(R.id.jzg_answer_a);
		jzg_answer_b		=(TextView)		findViewById(R.id.jzg_answer_b);
		jzg_answer_c		=(TextView)		findViewById(R.id.jzg_answer_c);
		jzg_answer_d		=(TextView)		findViewById(R.id.jzg_answer_d);
	}
	/**
	 * 初始化数据 
	 */
	public void initData(){
		allJzgList	=new ArrayList<String>();
		allJzgList.add("aiguo|爱国|每一个中国人都有一颗爱国心。");
		allJzgList.add("chengxing|诚信|按时归还图书，做个讲诚信的人。");
		allJzgList.add("fazhi|法治|法治国家让犯罪分子无所遁形。");
		allJzgList.add("fuqiang|富强|大地丰收，国家富强。");
		allJzgList.add("gongping|公平|公平交易才能保证市场繁荣。");
		allJzgList.add("hexie|和谐|和谐的邻里关系胜远亲。");
		allJzgList.add("jingye|敬业|敬业爱岗的老师辛苦了。");
		allJzgList.add("mingzhu|民主|民主的选举制度才能选出优秀人才。");
		allJzgList.add("pingdeng|平等|平等对待男孩女孩，生活更美好。");
		allJzgList.add("wenming|文明|文明出行遵守交通规则。");
		allJzgList.add("youshang|友善|用友善的态度接待外国友人。");
		allJzgList.add("ziyou|自由|人人都向往自由自在的生活。");
		// The shuffle fixes the question order: round i asks entry i-1, so each entry is asked at
		// most once.
		Collections.shuffle(allJzgList);//打乱
	}
	/**
	 * 初始化题目
	 */
	public void initGame(int index){
		zdy_pg.setStep();
		
		//初始化ui
		jzg_duicuo.setVisibility(View.INVISIBLE);
		jzg_answer_a.setEnabled(true);jzg_answer_b.setEnabled(true);
		jzg_answer_c.setEnabled(true);jzg_answer_d.setEnabled(true);
		
		if(app.isSound()){
			// The pass sound only marks moving on, so the first round stays silent.
			if(index>1) Constant.playSound(self, soundPool, soundPoolMap, "pass");
		}
		//获取对应的题目
		String question_str	=allJzgList.get(index-1);
		//分解数据
		List<String>questionDetail=T.string2List(question_str, "\\|");
		//答案
		answer=questionDetail.get(0);
		// The first round has no previous image to cross-fade from, so it sets the new image
		// without animation.
		if(index==1){
			jzg_rl.setBackgroundDrawable(T.getImageFromAssets(self, "jzg_"+answer+".dll"));
		}else{
			//新图片淡入
			jzg_rl.setBackgroundDrawable(T.getImageFromAssets(self, "jzg_"+answer+".dll"));
			Animation anim0; 
			anim0 = new AlphaAnimation(0.1f, 1.0f); 
			anim0.setDuration(1500); 
			anim0.setFillAfter(true);
			jzg_rl.startAnimation(anim0);
			
			//上一张图片淡出
			jzg_rl_pre.setBackgroundDrawable(T.getImageFromAssets(self, "jzg_"+pre_answer+".dll"));
			Animation anim1; 
			anim1 = new AlphaAnimation(1.0f, 0.0f); 
			anim1.setDuration(1500); 
			anim1.setFillAfter(true);
			jzg_rl_pre.startAnimation(anim1);
		}
		// Saved after both images are set, so the next round can still fade out this picture.
		pre_answer=answer;
		//把题目中的答案替换为空白
		question_new=questionDetail.get(2).replace(questionDetail.get(1), "(         )");
		jzg_question.setText(question_new);
		
		// The current entry is removed from the copy so that the three entries taken by
		// T.randomListByCount(qList, 3) serve only as wrong options next to the correct one.
		List<String>qList=new ArrayList<String>();qList.addAll(allJzgList);
		qList.remove(index-1);
		qList=T.randomListByCount(qList,3);
		
		List<String>allAnswer=new ArrayList<String>();
		allAnswer.add(question_str);
		allAnswer.addAll(qList);
	 	Collections.shuffle(allAnswer);//打乱
		//获取题目
	 	String answer_a=allAnswer.get(0);
	 	String answer_b=allAnswer.get(1);
	 	String answer_c=allAnswer.get(2);
	 	String answer_d=allAnswer.get(3);
	 	
	 	List<String>answer_a_d	=T.string2List(answer_a, "\\|");
	 	List<String>answer_b_d	=T.string2List(answer_b, "\\|");
	 	List<String>answer_c_d	=T.string2List(answer_c, "\\|");
	 	List<String>answer_d_d	=T.string2List(answer_d, "\\|");
	 	
	 	// The tag (first field) is stored on each button, and checkPass passes it on to be
	 	// compared with answer.
	 	String answer_a_d_tag	=answer_a_d.get(0);
	 	String answer_b_d_tag	=answer_b_d.get(0);
	 	String answer_c_d_tag	=answer_c_d.get(0);
	 	String answer_d_d_tag	=answer_d_d.get(0);
	 	//显示到前台
	 	jzg_answer_a.setText("A."+answer_a_d.get(1));jzg_answer_a.setTag(answer_a_d_tag);
	 	jzg_answer_b.setText("B."+answer_b_d.get(1));jzg_answer_b.setTag(answer_b_d_tag);
	 	jzg_answer_c.setText("C."+answer_c_d.get(1));jzg_answer_c.setTag(answer_c_d_tag);
	 	jzg_answer_d.setText("D."+answer_d_d.get(1));jzg_answer_d.setTag(answer_d_d_tag);
	 	//回答
	 	jzg_answer_a.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkPass(jzg_answer_a);
			}
		});
	 	jzg_answer_b.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkPass(jzg_answer_b);
			}
		});
	 	jzg_answer_c.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkPass(jzg_answer_c);
			}
		});
	 	jzg_answer_d.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkPass(jzg_answer_d);
			}
		});
		
	}
	
	/**
	 * 是答案吗。
	 * @param tv
	 */
    public void checkPass(TextView tv){
		//首先把4个答案按钮都改为不能 被点击的状态。
		jzg_answer_a.setEnabled(false);
		// All four buttons are disabled so that only one answer per round is taken; initGame
		// enables them again.
		jzg_answer_b.setEnabled(false);
		jzg_answer_c.setEnabled(false);
		jzg_answer_d.setEnabled(false);
		//用来判断当前的选择的答案
		String current_temp=(String)tv.getTag();
		String current_answer=String.valueOf(tv.getText());
		// "B.诚信" gives index 1, so the substring is "诚信".
		current_answer=current_answer.substring(current_answer.indexOf(".")+1, current_answer.length());
		//给题目中添加这个答案
		String question_add=question_new.replace("(         )", "( "+current_answer+" )");
		// The range from index+2 to index+4 skips "( " and colours exactly two characters, which
		// matches every word in the list being two characters long.
		int question_add_index=question_add.indexOf("( ");
		//先转换为span，再染色
	 	SpannableStringBuilder style = T.setColorSomeTextView(question_add, question_add_index+2, question_add_index+4, Color.RED);
	
	 	jzg_question.setText(style);
	 	
	 	// The chosen word's sound plays now, and the verdict follows after the one-second delayed
	 	// message 2 carrying the tag.
	 	if(app.isSound()) {
			Constant.playSound(self, soundPool, soundPoolMap,"level_click");
			Constant.playSound(self, soundPool, soundPoolMap,"jzg_"+current_temp);
		}
	 	//设定答案
	 	handler.sendMessageDelayed(handler.obtainMessage(2, current_temp), 1000);
	 	
	}
    /**
     * 答案
     * @param current_temp
     */
    public void answerEffect(String current_temp){
    	jzg_duicuo.setVisibility(View.VISIBLE);
    	if(app.isSound()) {
    		Constant.playSound(self, soundPool, soundPoolMap,"gaizhang");
		} 
    	// The step is raised before the verdict, so after the twelfth answer stepIndex is 13 and
    	// message 1 shows the result instead of another round.
    	stepIndex++;
    	if(current_temp.equals(answer)){//回答正确的
    		score++;
    		jzg_duicuo.setBackgroundDrawable(T.getImageFromAssets(self, "jzg_right.dll"));
        	if(app.isSound()) {
        		Constant.playSound(self, soundPool, soundPoolMap,"right_1");
    		}
        	// A correct answer moves on after 1.5 s, and a wrong one after 2 s.
        	if (stepIndex>12) {
				handler.sendEmptyMessageDelayed(1,1500);
			}else {
				handler.sendEmptyMessageDelayed(0,1500);
			}
    	}else{//回答错误的
    		jzg_duicuo.setBackgroundDrawable(T.getImageFromAssets(self, "jzg_wrong.dll"));
    		if(app.isSound()) {
        		Constant.playSound(self, soundPool, soundPoolMap,"wrong_1");
    		}
    		if (stepIndex>12) {
				handler.sendEmptyMessageDelayed(1,2000);
    		}else {
    			handler.sendEmptyMessageDelayed(0,2000);
			}
    	}
    }
    /**
     * Every step runs through this handler on the main thread: 0 builds round stepIndex, 1 shows
     * the result with score, and 2 judges the tag in msg.obj.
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
			case 2:
				answerEffect((String)msg.obj);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
	@Override
	protected void onResume() {
		super.onResume();
		// A fresh pool and map are made on every resume, pairing with their release in onPause.
		soundPool 		= new SoundPool(4,AudioManager.STREAM_MUSIC,0);
		soundPoolMap  	= new HashMap<String,Integer>();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Constant.destroySound(soundPool, soundPoolMap);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending delayed round or result messages are dropped so they do not touch views after
		// the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
	}
	 
	public void showAlertDialog(int score) {
		
		if(app.isSound()) {
    		Constant.playSound(self, soundPool, soundPoolMap,"lizi");
		}
		result_dialog_sunline.setBackgroundDrawable(T.getImageFromAssets(self, "result_dialog_sunline.dll"));
		// With twelve rounds the score runs from 0 to 12, so one grade always applies: below 6,
		// exactly 6, 7 to 10, or 11 to 12.
		if(score<6)
		jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "bujige.dll"));
		else if(score==6)
		jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "jige.dll"));
		else if(score>6&&score<11)
		jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "lianghao.dll"));
		else if(score>10&&score<13)
		jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "youxiu.dll"));
		
		// The result panel is made visible first and then fades in from transparent over two
		// seconds, while the sun-line image rotates using R.anim.xuanzhuang.
		result_dialog_layout.setVisibility(View.VISIBLE);
		AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
		anim.setInterpolator(new LinearInterpolator());//不停顿
		anim.setDuration(2000);// 设置动画显示时间
		anim.setRepeatCount(0);// 设置循环次数
		result_dialog_layout.startAnimation(anim);
		
		Animation  animSunLineRotate 	=AnimationUtils.loadAnimation(self,R.anim.xuanzhuang);
		animSunLineRotate.setInterpolator(new LinearInterpolator());
		result_dialog_sunline.startAnimation(animSunLineRotate);
	}
	
	
}
