/*
 * Runs a ten-round classroom game on Chinese paired connectives. Each round picks a random
 * sentence from a fixed list and shows it in a grid. The player taps cells to pick characters,
 * then submits, and the picked characters, read in grid order, are compared with the connective
 * pair. Control moves through the Handler: onCreate queues message 0, which runs initGame; each
 * submit queues message 0 again or, after the tenth round, message 1, which calls showAlertDialog
 * with the score. The score and the views used by the result screen sit in static fields so the
 * static showAlertDialog can reach them.
 */
package cn.com.jalrenia.ketangyouxi.yuwen;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalrenia.ketangyouxi.BaseGameActivity;
import cn.com.jalrenia.ketangyouxi.R;
import cn.com.jalrenia.ketangyouxi.Tuotuoapp;
import cn.com.jalrenia.ketangyouxi.adapter.GLCAdapter;
import cn.com.jalrenia.ketangyouxi.util.Constant;
import cn.com.jalrenia.ketangyouxi.util.T;
import cn.com.jalrenia.ketangyouxi.widget.ZDYProgress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuangLianCi extends BaseGameActivity{
	/**
	 * self is reassigned in every onCreate, so these statics refer to the most recently created
	 * instance.
	 */
	static Context self;
	static Tuotuoapp app;
	static GLCAdapter glc_adapter;
	static ZDYProgress zdy_pg;
	static RelativeLayout result_dialog_layout;
	static ImageView jige_result, result_dialog_sunline;
	static ImageView zcglc_right;
	static ImageView zcglc_wrong;
	ImageView zcglc_sky;
	ImageView zcglc_shatang;
	ImageView zcglc_tip;
	ImageView zcglc_pangxie;
	ImageView zcglc_qiu;
	ImageView wcd;
	ImageView zcglc_datiwangcheng;
	GridView zcglc_gv;
	List<String> glcList;
	/**
	 * cur_answer holds the connective characters and cur_question the full sentence; both are
	 * replaced each round.
	 */
	String cur_answer;
	String cur_question;
	/**
	 * Keys are two-digit grid positions and values the tapped cell's text; a new map is made each
	 * round, so picks never carry over.
	 */
	Map<String, String> answerMap;
	/**
	 * Round number, starting at 1 and raised once per submit; reaching 11 ends the game, so there
	 * are ten rounds.
	 */
	int stepIndex;
	/**
	 * Counts correct rounds, so it ends between 0 and 10.
	 */
	static int score;
	/**声音池*/
	private static SoundPool soundPool;
	/**声音池中音乐*/
	private static Map<String, Integer> soundPoolMap;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guanglianci);
		self=this;
		app=(Tuotuoapp) getApplication();
		initView();
		initData();
		stepIndex=1;
		score=0;
		// The first round starts only when this message fires, one second after creation.
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	public void initView(){
		zcglc_gv=(GridView) findViewById(R.id.zcglc_gv);
		zcglc_gv.setSelector(new ColorDrawable(Color.TRANSPARENT));

		zcglc_sky=(ImageView) findViewById(R.id.zcglc_sky);
		zcglc_sky.setBackgroundDrawable(T.getImageFromAssets(self, "zcglc_sky.dll"));

		zcglc_shatang=(ImageView) findViewById(R.id.zcglc_shatang);
		zcglc_shatang.setBackgroundDrawable(T.getImageFromAssets(self, "zcglc_shatang.dll"));

		zcglc_tip=(ImageView) findViewById(R.id.zcglc_tip);
		zcglc_tip.setBackgroundDrawable(T.getImageFromAssets(self, "zcglc_tip.dll"));

		zcglc_datiwangcheng=(ImageView) findViewById(R.id.zcglc_datiwangcheng);
		zcglc_datiwangcheng.setBackgroundDrawable(T.getImageFromAssets(self, "zcglc_datiwangcheng.dll"));

		zcglc_qiu=(ImageView) findViewById(R.id.zcglc_qiu);
		zcglc_qiu.setBackgroundDrawable(T.getImageFromAssets(self, "zcglc_qiu.dll"));

		zcglc_pangxie=(ImageView) findViewById(R.id.zcglc_pangxie);
		zcglc_pangxie.setBackgroundDrawable(T.getImageFromAssets(self, "zcglc_pangxie.dll"));

		zcglc_right=(ImageView) findViewById(R.id.zcglc_right);
		zcglc_wrong=(ImageView) findViewById(R.id.zcglc_wrong);

		wcd=(ImageView) findViewById(R.id.wcd);
		wcd.setBackgroundDrawable(T.getImageFromAssets(self, "wcd.dll"));

		zdy_pg=(ZDYProgress) findViewById(R.id.zdy_pg);

		result_dialog_layout=(RelativeLayout) findViewById(R.id.result_dialog_layout);
		jige_result=(ImageView) findViewById(R.id.jige_result);
		result_dialog_sunline=(ImageView) findViewById(R.id.result_dialog_sunline);
	}

	/**
	 * Each entry is the connective characters, a | separator, then a sentence containing those
	 * characters in the same order; the red highlighting on submit relies on that order.
	 */
	public void initData(){
		glcList=new ArrayList<String>();
		glcList.add("既又|粽子的外形很特别，既不是方的，又不是圆的。");
		glcList.add("不是而是|我不是来休息的，而是来工作的。");
		glcList.add("一边一边|小红一边唱歌，一边跳舞。");
		glcList.add("不仅还|我们要想将来为祖国建设多做贡献，现在不仅要学习好，还要身体好。");
		glcList.add("不但而且|对于早上迟到这件事，老师不但没有责备我，而且表扬了我。");
		glcList.add("不是就是|李刚爱好体育，每天早晨不是跑步，就是做操。");
		glcList.add("要么要么|星期天要么你到我家来玩，要么我到你家去玩？");
		glcList.add("或者或者|这次会议，或者我去，或者她去，总之要去一个人。");
		glcList.add("虽然但是|他虽然个子不高，但是跑的速度很快。");
		glcList.add("虽然可是|花生的外表虽然不好看，可是很有用。");
		glcList.add("如果就|如果明天天气好，我们全家就去香山看红叶。");
		glcList.add("即使也|在旧社会，农民即使遇到风调雨顺的好年景，也过不上好日子。");
		glcList.add("无论都|无论困难有多大，我们都能完成这项任务。");
		glcList.add("只有才|只有不怕困难的人，才能攀登科学高峰。");
		glcList.add("不管总是|不管多难的活儿，一到小明的爸爸手里总是能化难为易。");
		glcList.add("只要就|只要认真读书，成绩就一定会进步。");
		glcList.add("既然就|既然你答应找玲玲去游泳，就应该准时去找她。");
		glcList.add("因为所以|因为小明上课专心听讲，所以作业完成得又快又好。");
		glcList.add("之所以是因为|老百姓之所以能过上这么好的生活，是因为党的改革开放政策好。");
		glcList.add("与其不如|与其考试前加班加点搞突击，不如平时刻苦学习。");
		glcList.add("宁可也不|革命先烈宁可牺牲自己，也不出卖党的机密。");
	}

	public void initGame(int step){
		zdy_pg.setStep();
		answerMap=new HashMap<String,String>();
		zcglc_datiwangcheng.setEnabled(true);
		zcglc_right.setVisibility(View.GONE);
		zcglc_wrong.setVisibility(View.GONE);
		// The pass sound plays at the start of every round after the first.
		if(app.isSound()&&step>1){
			Constant.playSound(self, soundPool, soundPoolMap, "pass");
		}

		// With 21 entries, random*20+1 lies in [1,21) and rounds to 1..21, so index-1 is 0..20;
		// nothing stops the same sentence from coming up in two rounds.
		int index=(int) Math.round((Math.random()*(glcList.size()-1) + 1));//获取要显示的记录位置(取得的index从1开始)
		List<String> contentList=T.string2List(glcList.get(index-1), "\\|");
		// Element 0 is the part before | (the expected answer) and element 1 is the sentence
		// shown.
		cur_answer=contentList.get(0);
		cur_question=contentList.get(1);

		glc_adapter=new GLCAdapter(self, cur_question);
		zcglc_gv.setAdapter(glc_adapter);     
		Animation anim=AnimationUtils.loadAnimation(this, R.anim.list_anim);	
		LayoutAnimationController controller=new LayoutAnimationController(anim);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		// Each grid cell starts its animation half an animation length after the one before.
		controller.setDelay(0.5f);
		zcglc_gv.setLayoutAnimation(controller);

		zcglc_gv.setOnItemClickListener(new OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				if(app.isSound()){
					Constant.playSound(self, soundPool, soundPoolMap, "level_click");
				}
				String pos="";
				// Zero-padding makes string order match position order: "03" sorts before "12",
				// while "3" would sort after "12".
				if(position<10){
					pos="0"+position;
				}else{
					pos=position+"";
				}
				TextView tv=(TextView)view.findViewById(R.id.glc_item_text);
				Object tag=tv.getTag();
				// The tag on the cell's TextView records whether it is selected, so a second tap
				// undoes the first: the text turns white again and the cell leaves answerMap.
				if( tag.equals("isClick")){
					tv.setTextColor(Color.WHITE);
					tv.setTag("noClick");
					answerMap.remove(pos);
				}else{
					tv.setTextColor(0xFFFFCC00);
					tv.setTag("isClick");
					answerMap.put(pos,String.valueOf(tv.getText()));
				}
			}
		});

		zcglc_datiwangcheng.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Stays disabled until the next initGame, so a double tap cannot add to the score
				// or advance stepIndex twice.
				zcglc_datiwangcheng.setEnabled(false);
				if(app.isSound()){
					Constant.playSound(self, soundPool, soundPoolMap, "hit");
				}

				// The crab and the ball each rise 80 px and come back (one reverse repeat of 500
				// ms), taking one second in total.
				TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -80.0f); //第4项为向上移动高度的值
				animation.setInterpolator(new AccelerateDecelerateInterpolator());
				animation.setDuration(500);//设置动画持续周期
				animation.setRepeatCount(1);//设置重复次数
				animation.setRepeatMode(Animation.REVERSE);
				zcglc_pangxie.startAnimation(animation);

				TranslateAnimation animation2 = new TranslateAnimation(0.0f, 0.0f, 0.0f, -80.0f); //第4项为向上移动高度的值
				animation2.setInterpolator(new AccelerateDecelerateInterpolator()); //设置插值器
				animation2.setDuration(500);
				animation2.setRepeatCount(1);//设置重复次数
				animation2.setRepeatMode(Animation.REVERSE);							
				zcglc_qiu.startAnimation(animation2);

				// Sorting by the padded keys puts the picked characters in grid order, whatever
				// order they were tapped in.
				List<Map.Entry<String,String>> mappingList=new ArrayList<Map.Entry<String,String>>(answerMap.entrySet());
				Collections.sort(mappingList, new Comparator<Map.Entry<String,String>>(){
					public int compare(Map.Entry<String,String> mapping1,Map.Entry<String,String> mapping2){
						return mapping1.getKey().toString().compareTo(mapping2.getKey().toString());
					}
				});
				// For "粽子的外形很特别，既不是方的，又不是圆的。", 既 is at position 9 (key "09") and 又 at 15 (key
				// "15"), giving "既又", which matches; any extra picked cell lengthens the string
				// and makes it wrong.
				String answer="";
				for(int i=0;i<mappingList.size();i++){
					answer=answer+mappingList.get(i).getValue();
				}
				if(answer.equals(cur_answer)){
					if(app.isSound()){
						Constant.playSound(self, soundPool, soundPoolMap, "boy_yes");
					}
					score++;
					zcglc_right.setVisibility(View.VISIBLE);

				}else{
					if(app.isSound()){
						Constant.playSound(self, soundPool, soundPoolMap, "boy_wrong");
					}
					zcglc_wrong.setVisibility(View.VISIBLE);
				}
				stepIndex++;
				// Starting at -1 makes the first search begin at position 0.
				int index=-1;
				for(int ii=0;ii<cur_answer.length();ii++){
					String subStr=String.valueOf(cur_answer.charAt(ii));
					// Each answer character is looked for after the cell marked for the one before,
					// as the answer's characters come in sentence order, so a repeated character
					// (一边……一边) marks its later cell too. The grid is assumed to show one cell per
					// character with every cell laid out; getChildAt returns null for a cell not
					// attached.
					index=cur_question.indexOf(subStr, index+1);
					TextView tv2=(TextView)zcglc_gv.getChildAt(index).findViewById(R.id.glc_item_text);
					tv2.setTextColor(0xFFFE040A);

				}
				// After the tenth submit stepIndex is 11; the two-second delay leaves the right or
				// wrong mark and the red cells on screen before the next round or the result.
				if(stepIndex>=11){
					handler.sendEmptyMessageDelayed(1, 2000);
				}else{
					handler.sendEmptyMessageDelayed(0, 2000);
				}
			}	
		});
	}

	Handler handler=new Handler(){
		// What 0 starts a round using the current stepIndex, and what 1 shows the result with the
		// current score.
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
		};		

	};

	//此方法与onPause()成对使用
	protected void onResume() {
		super.onResume();
		// Rebuilt on every resume because onPause releases the pool; it allows up to four sounds
		// at once on the music stream.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String, Integer>();
	}
	
	protected void onPause() {
		super.onPause();
		//释放声音池内音乐
		Constant.destroySound( soundPool,soundPoolMap);
	}

	/**
	 * Hides the last round's right or wrong mark, then grades the score, fades the result layout
	 * in over two seconds and starts the sunline rotation.
	 */
	static public void showAlertDialog(int result){
		zcglc_right.setVisibility(View.GONE);
		zcglc_wrong.setVisibility(View.GONE);
		if(app.isSound()){
			Constant.playSound(self, soundPool, soundPoolMap, "lizi");
		}

		result_dialog_sunline.setBackgroundDrawable(T.getImageFromAssets(self, "result_dialog_sunline.dll"));

		// Grades by score: 0–5 gives bujige, 6 gives jige, 7–8 lianghao and 9–10 youxiu; a score
		// above 10 would leave the previous image in place.
		if(result<6){
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "bujige.dll"));
		}else if(result==6){
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "jige.dll"));
		}else if(result>6 && result<9){
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "lianghao.dll"));
		}else if(result>8 && result<11){
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "youxiu.dll"));
		}

		result_dialog_layout.setVisibility(View.VISIBLE);
		AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f); 
		anim.setInterpolator(new LinearInterpolator());
		anim.setDuration(2000);
		anim.setRepeatCount(0);									
		result_dialog_layout.startAnimation(anim);

		//旋转动画
		Animation rotateAnimation= AnimationUtils.loadAnimation(self, R.anim.xuanzhuang);                   
		rotateAnimation.setInterpolator(new LinearInterpolator());
		result_dialog_sunline.startAnimation(rotateAnimation);

	}
}
