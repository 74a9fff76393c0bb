/*
 * Runs a ten-round game in which the player taps whichever of two delivery cars, blue or red,
 * reaches its house sooner, given each car's speed and distance. initGame sets up a round: it
 * shows the two speeds and distances, moves each house to its distance and stores the faster car's
 * tag in answer. A tap on either car goes to checkPass, which scores the pick, animates both cars
 * and posts a delayed message to handler. Message 0 starts the next round and message 1, sent
 * after the tenth pick, shows the result panel through showAlertDialog. Sounds go through the
 * static soundPool and soundPoolMap, which onResume creates and onPause passes to
 * Constant.destroySound.
 */
package cn.com.jalrenia.ketangyouxi.shuxue;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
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

import java.util.HashMap;
import java.util.Map;

public class KuaiDi extends BaseGameActivity{
	
	/**
	 * Static so that the static showAlertDialog can play sounds; it is replaced on every onResume,
	 * so any code using it must run between onResume and onPause.
	 */
	static Map<String,Integer> soundPoolMap ;
	static SoundPool soundPool;

	ImageView kuaidi_jiantou_left_blue;
	ImageView kuaidi_jiantou_right_blue;
	ImageView kuaidi_jiantou_left_red;
	RelativeLayout kuaidi_jiantou_rl_blue;
	RelativeLayout kuaidi_jiantou_rl_red;
	ImageView kuaidi_jiantou_right_red;
	ImageView kuaidi_jiantou_line_1_blue;
	ImageView kuaidi_jiantou_line_1_red;
	ImageView kuaidi_jiantou_line_2_blue;
	ImageView kuaidi_jiantou_line_2_red;
	
	RelativeLayout kuaidi_car_blue;
	RelativeLayout kuaidi_car_red;
	ImageView kuaidi_house_blue;
	ImageView kuaidi_house_red;
	ImageView kuaidi_tip;
	ImageView kuaidi_tree_1;
	ImageView kuaidi_tree_2;
	ImageView kuaidi_cloud ;
	ImageView kuaidi_road_blue;
	ImageView kuaidi_road_red;
	/**
	 * Static together with self, app, zdy_pg and result_dialog_layout because showAlertDialog is
	 * static and reaches the screen only through these fields set in onCreate and initView.
	 */
	static ImageView jige_result;
	static ImageView result_dialog_sunline;
	
	TextView kuaidi_car_blue_v;
	TextView kuaidi_car_red_v;
	TextView kuaidi_car_blue_s;
	TextView kuaidi_car_red_s;
	
	/**
	 * Holds the tag, "blue" or "red", of the car that arrives first; checkPass compares the tapped
	 * car's tag against it.
	 */
	String answer;//正确答案
	/**
	 * Round number starting at 1; checkPass raises it once per tap, and once it passes 10 the
	 * result panel is shown instead of another round.
	 */
	int stepIndex;//当前关
	static int score;//正确数
	
	static Context self;
	static ZDYProgress zdy_pg;
	ImageView wcd;
	static RelativeLayout result_dialog_layout;
	
	static Tuotuoapp app;//全局变量
	
	/**
	 * Message 0 builds the round numbered stepIndex and message 1 shows the final score; both are
	 * posted by checkPass with a 5000 ms delay.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0://切关
				initGame(stepIndex);
				break;
			case 1://显示分数
				showAlertDialog(score);
				break;
			}
			
			
			super.handleMessage(msg);
		}
	};
	
	/**
	 * onCreate never calls initGame itself; in the shown code a round starts only when handler
	 * gets message 0, and handler with what value 0 is what goes to AD.genQQLockLevelRewardVideo
	 * here.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kuaidi);
		
		self = this;
		app=(Tuotuoapp) getApplication();//初始化全局变量
		this.initView();
		// Reset before any round runs, so the first initGame call gets index 1 and the score
		// counts from zero.
		this.stepIndex=1;
		this.score=0;
		AD.genQQLockLevelRewardVideo(self,handler,0,1000);
	}
	/**
	 * Binds every view and sets the images, loaded from assets, as view backgrounds; it must run
	 * before initGame, which reads the house widths and the car views.
	 */
	public void initView(){
		
		this.wcd = (ImageView) findViewById(R.id.wcd);
		this.wcd.setBackgroundDrawable(T.getImageFromAssets(self, "wcd.dll"));
		this.zdy_pg = (ZDYProgress) findViewById(R.id.zdy_pg);
		
		this.result_dialog_layout = (RelativeLayout)findViewById(R.id.result_dialog_layout);
		this.jige_result = (ImageView)findViewById(R.id.jige_result);
		this.result_dialog_sunline = (ImageView)findViewById(R.id.result_dialog_sunline);
		
		this.kuaidi_car_blue = (RelativeLayout)findViewById(R.id.kuaidi_car_blue);
		this.kuaidi_car_blue.setBackgroundDrawable(T.getImageFromAssets(self, "kuaidi_car_blue.dll"));
		this.kuaidi_car_red = (RelativeLayout)findViewById(R.id.kuaidi_car_red);
		this.kuaidi_car_red.setBackgroundDrawable(T.getImageFromAssets(self, "kuaidi_car_red.dll"));
		
		this.kuaidi_jiantou_rl_blue = (RelativeLayout)findViewById(R.id.kuaidi_jiantou_rl_blue);
		this.kuaidi_jiantou_rl_red = (RelativeLayout)findViewById(R.id.kuaidi_jiantou_rl_red);
		
		this.kuaidi_road_red = (ImageView)findViewById(R.id.kuaidi_road_red);
		this.kuaidi_road_red.setBackgroundDrawable(T.getImageFromAssets(self, "kuaidi_road.dll"));
		this.kuaidi_tree_1 = (ImageView) findViewById(R.id.kuaidi_tree_1);
		this.kuaidi_tree_1.setBackgroundDrawable(T.getImageFromAssets(self, "kuaidi_tree_1.dll"));
		this.kuaidi_road_blue = (ImageView)findViewById(R.id.kuaidi_road_blue);
		this.kuaidi_road_blue.setBackgroundDrawable(T.getImageFromAssets(self, "kuaidi_road.dll"));
		this.kuaidi_cloud = (ImageView)findViewById(R.id.kuaidi_cloud);
		this.kuaidi_cloud.setBackgroundDrawable(T.getImageFromAssets(self, "kuaidi_cloud.dll"));
		this.kuaidi_tree_2 = (ImageView) findViewById(R.id.kuaidi_tree_2);
		this.kuaidi_tree_2.setBackgroundDrawable(T.getImageFromAssets(self, "kuaidi_tree_2.dll"));
		
		this.kuaidi_tip = (ImageView)findViewById(R.id.kuaidi_tip);
		this.kuaidi_tip.setBackgroundDrawable(T.getImageFromAssets(self, "kuaidi_tip.dll"));
		this.kuaidi_house_blue = (ImageView)findViewById(R.id.kuaidi_house_blue);
		this.kuaidi_house_blue.setBackgroundDrawable(T.getImageFromAssets(self, "kuaidi_house_blue.dll"));
		this.kuaidi_house_red = (ImageView)findViewById(R.id.kuaidi_house_red);
		this.kuaidi_house_red.setBackgroundDrawable(T.getImageFromAssets(self, "kuaidi_house_red.dll"));
		
		this.kuaidi_jiantou_left_blue = (ImageView)findViewById(R.id.kuaidi_jiantou_left_blue);
		this.kuaidi_jiantou_left_blue.setBackgroundDrawable(T.getImageFromAssets(self, "kuaidi_jiantou_left.dll"));
		this.kuaidi_jiantou_right_blue = (ImageView)findViewById(R.id.kuaidi_jiantou_right_blue);
		this.kuaidi_jiantou_right_blue.setBackgroundDrawable(T.getImageFromAssets(self, "kuaidi_jiantou_right.dll"));
		this.kuaidi_jiantou_line_1_blue = (ImageView)findViewById(R.id.kuaidi_jiantou_line_1_blue);
		this.kuaidi_jiantou_line_1_blue.setBackgroundDrawable(T.getImageFromAssets(self, "kuaidi_jiantou_line.dll"));
		this.kuaidi_jiantou_line_2_blue = (ImageView)findViewById(R.id.kuaidi_jiantou_line_2_blue);
		this.kuaidi_jiantou_line_2_blue.setBackgroundDrawable(T.getImageFromAssets(self, "kuaidi_jiantou_line.dll"));
		
		this.kuaidi_jiantou_left_red = (ImageView)findViewById(R.id.kuaidi_jiantou_left_red);
		this.kuaidi_jiantou_left_red.setBackgroundDrawable(T.getImageFromAssets(self, "kuaidi_jiantou_left.dll"));
		this.kuaidi_jiantou_right_red = (ImageView)findViewById(R.id.kuaidi_jiantou_right_red);
		this.kuaidi_jiantou_right_red.setBackgroundDrawable(T.getImageFromAssets(self, "kuaidi_jiantou_right.dll"));
		this.kuaidi_jiantou_line_1_red = (ImageView)findViewById(R.id.kuaidi_jiantou_line_1_red);
		this.kuaidi_jiantou_line_1_red.setBackgroundDrawable(T.getImageFromAssets(self, "kuaidi_jiantou_line.dll"));
		this.kuaidi_jiantou_line_2_red = (ImageView)findViewById(R.id.kuaidi_jiantou_line_2_red);
		this.kuaidi_jiantou_line_2_red.setBackgroundDrawable(T.getImageFromAssets(self, "kuaidi_jiantou_line.dll"));
		
		this.kuaidi_car_blue_v = (TextView)findViewById(R.id.kuaidi_car_blue_v);
		this.kuaidi_car_red_v = (TextView)findViewById(R.id.kuaidi_car_red_v);
		this.kuaidi_car_blue_s = (TextView)findViewById(R.id.kuaidi_car_blue_s);
		this.kuaidi_car_red_s = (TextView)findViewById(R.id.kuaidi_car_red_s);
		
	}
	
	/**
	 * Resets both cars to clickable and clears the fill-after translation left from the previous
	 * round, so each car is drawn back at its starting spot before new values are set.
	 */
	public void initGame(int index){
		zdy_pg.setStep();//走一步
		kuaidi_car_blue.setEnabled(true);//车可点
		kuaidi_car_red.setEnabled(true);//车可点
		kuaidi_car_blue.clearAnimation();//先清动画
		kuaidi_car_red.clearAnimation();//先清动画
		kuaidi_car_blue.invalidate();
		kuaidi_car_red.invalidate();
		// Skips the pass sound on round 1, since no round has finished yet at that point.
		if(app.isSound()&& index>1){
			Constant.playSound(self, soundPool, soundPoolMap , "pass");
		}
		// The tags are what checkPass reads from the tapped view, so they must match the strings
		// stored in answer.
		kuaidi_car_blue.setTag("blue");
		kuaidi_car_red.setTag("red");
		//生成随机速度
		int[] v = T.randomCommon(10, 20, 2);
		// Index 0 is the blue car's speed and index 1 the red car's; both are shown with an "m/s"
		// suffix.
		int v_blue = v[0];
		int v_red = v[1];
		
		kuaidi_car_blue_v.setText(v_blue+"m/s");
		kuaidi_car_red_v.setText(v_red+"m/s");

		//生成随机距离
		int[] s = T.randomCommon(T.getScreenWidth(self)/2, T.getScreenWidth(self)-kuaidi_house_blue.getWidth(), 2);
		// Distances come from a range bounded by half the screen width and the screen width less
		// the house width, measured in pixels; the same numbers are shown as metres and used as
		// the house's left margin.
		int s_blue = s[0];
		int s_red = s[1];
		
		//生成房子位置
		ViewGroup.MarginLayoutParams margin_blue=new ViewGroup.MarginLayoutParams(this.kuaidi_house_blue.getLayoutParams());
		// The left margin puts the house's left edge s_blue pixels from the parent's left edge;
		// checkPass later reads that edge back through getLeft to size the car's travel.
		margin_blue.setMargins(s_blue, this.kuaidi_house_blue.getTop(), s_blue+kuaidi_house_blue.getWidth(),this.kuaidi_house_blue.getBottom());
		RelativeLayout.LayoutParams Layout_blue=new RelativeLayout.LayoutParams(margin_blue);  	
		kuaidi_house_blue.setLayoutParams(Layout_blue);
		kuaidi_house_blue.setVisibility(View.VISIBLE);
		kuaidi_jiantou_rl_blue.setVisibility(View.VISIBLE);
		
		//根据房子位置修改距离TextView
		kuaidi_car_blue_s.setText(s_blue+"米");
		
		//生成房子位置
		ViewGroup.MarginLayoutParams margin_red=new ViewGroup.MarginLayoutParams(this.kuaidi_house_red.getLayoutParams());
		margin_red.setMargins(s_red, this.kuaidi_house_red.getTop(), s_red+kuaidi_house_red.getWidth(),this.kuaidi_house_red.getBottom());
		RelativeLayout.LayoutParams Layout_red=new RelativeLayout.LayoutParams(margin_red);  	
		kuaidi_house_red.setLayoutParams(Layout_red);
		kuaidi_house_red.setVisibility(View.VISIBLE);
		kuaidi_jiantou_rl_red.setVisibility(View.VISIBLE);
		//根据房子位置修改距离TextView
		kuaidi_car_red_s.setText(s_red+"米");
		
		//生成答案
		if(((float)s_blue/(float)v_blue)<((float)s_red/(float)v_red)){
			this.answer="blue";
		}else{
			this.answer="red";
		}
		// Both cars share checkPass; the tag on the tapped view tells them apart.
		kuaidi_car_blue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkPass(v);
				
			}
		});
		kuaidi_car_red.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkPass(v);
				
			}
		});
	}
	
	/**
	 * Both cars are disabled first so that a second tap during the 5-second wait cannot score
	 * twice or post a second round message; initGame enables them again.
	 */
	public void checkPass(final View v){

		kuaidi_car_blue.setEnabled(false);//车不可点
		kuaidi_car_red.setEnabled(false);//车不可点
		
		// A correct pick raises score by one and plays a cheer; a wrong pick plays a different
		// sound and leaves score unchanged.
		String selectAnswer = (String) v.getTag();
		if(selectAnswer.equals(this.answer)){
			this.score++;
			if(app.isSound()){
				Constant.playSound(self, soundPool, soundPoolMap , "boy_yes");
			}
		}else{
			if(app.isSound()){
				Constant.playSound(self, soundPool, soundPoolMap , "nicuole");
			}
		}
		
		//播放两辆车动画 一个2秒一个4秒
		boolean isblue = this.answer.equals("blue");
		// The car that is the answer always gets the 2000 ms animation and the other 4000 ms,
		// whichever car was tapped, so the animation shows the correct result.
		long blue_len_in_s = 2000;//默认blue2秒
		long red_len_in_s = 4000;//默认red4秒
		if(!isblue){
			//red 2秒
			blue_len_in_s = 4000;
			red_len_in_s = 2000;
		}
		
		// Travel distance in pixels from the car's right edge to its house's left edge, so the
		// car's front stops at the house.
		int blue_move_len = kuaidi_house_blue.getLeft()-kuaidi_car_blue.getRight();
		TranslateAnimation trans1= new TranslateAnimation(0, blue_move_len , 0, 0);
		trans1.setDuration(blue_len_in_s);
		// Fill-after keeps the car parked at the house after the animation ends until initGame
		// clears it.
		trans1.setFillAfter(true);
		trans1.setInterpolator(new AccelerateDecelerateInterpolator());
		trans1.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				if(app.isSound()){
					Constant.playSound(self, soundPool, soundPoolMap , "kuaidi_laba");//播放提示音
				}
				
			}
		});
		
		kuaidi_car_blue.startAnimation(trans1);
		int red_move_len = kuaidi_house_red.getLeft()-kuaidi_car_red.getRight();
		TranslateAnimation trans2= new TranslateAnimation(0, red_move_len, 0, 0);
		trans2.setDuration(red_len_in_s);
		trans2.setFillAfter(true);
		trans2.setInterpolator(new AccelerateDecelerateInterpolator());
		trans2.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				if(app.isSound()){
					Constant.playSound(self, soundPool, soundPoolMap , "kuaidi_laba");//播放提示音
				}
				
			}
		});
		
		kuaidi_car_red.startAnimation(trans2);
		
		// Both timing sounds start right away, alongside the two animations.
		if(app.isSound()){
			Constant.playSound(self, soundPool, soundPoolMap , "kuaidi_2s");//播放提示音
			Constant.playSound(self, soundPool, soundPoolMap , "kuaidi_4s");//播放提示音
		}
		
		// Counts this tap toward the ten rounds; once stepIndex is 11 the game ends.
		this.stepIndex++;
		if(this.stepIndex>10){
			//已经到最后了 展示分数
			kuaidi_car_blue.setEnabled(false);//车不可点
			kuaidi_car_red.setEnabled(false);//车不可点
			// The 5000 ms delay outlasts the longer 4000 ms car animation, so both cars reach
			// their houses before the next round or the result appears.
			handler.sendEmptyMessageDelayed(1, 5000);
			
		}else{
			handler.sendEmptyMessageDelayed(0, 5000);
		}
		
	}
	
	/**
	 * A fresh pool and name map are built on every resume, because onPause hands the previous ones
	 * to Constant.destroySound.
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
		// A round or result still queued would otherwise run on the closed screen.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	/**
	 * 显示分数提示对话框
	 */
	public static void showAlertDialog(int finalScore) {
		
				// Reads self, app and the result views from static fields, so it depends on
				// onCreate and initView having run.
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "lizi");
				}
				
				result_dialog_sunline.setBackgroundDrawable(T.getImageFromAssets(self, "result_dialog_sunline.dll"));
				// Maps the correct count out of ten to a grade image: below 6, exactly 6, 7 or 8,
				// and 9 or 10 each pick a different asset.
				if (finalScore<6) {
					jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "bujige.dll"));
					
				}else if (finalScore==6) {
					jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "jige.dll"));
				}else if(finalScore>6&&finalScore<9){
					jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "lianghao.dll"));
					
				}else if (finalScore>8&&finalScore<11) {
					jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "youxiu.dll"));
				}
				
				// The panel is made visible before its fade starts, so the 2000 ms alpha animation
				// takes it from fully transparent to opaque.
				result_dialog_layout.setVisibility(View.VISIBLE);
				
				AlphaAnimation aa = new AlphaAnimation(0, 1);//透明度控制动画效果 (0,1)代表由完全透明到完全不透明
		        aa.setInterpolator(new LinearInterpolator());
		        aa.setDuration(2000);//动画时间毫秒数
		        aa.setRepeatCount(0);//设置重复次数
		        result_dialog_layout.startAnimation(aa);
				
		       	// R.anim.xuanzhuang runs on the sunline view with its interpolator replaced by a
		       	// linear one, giving that animation a constant rate.
		       	Animation operatingAnim = AnimationUtils.loadAnimation(self, R.anim.xuanzhuang);
		       	LinearInterpolator lin = new LinearInterpolator();
		       	
		       	operatingAnim.setInterpolator(lin);
		       	result_dialog_sunline.startAnimation(operatingAnim);
		       	
	}
	

}
