/*
 * Runs a sorting game in which each round shows three items picked at random from a fixed list of
 * nineteen entries, each tagged with one of three categories, and the player drags each item onto
 * one of three bins. A Handler drives the rounds: message 0 builds a round through initGame and
 * message 1 shows the graded result through showAlertDialog. onTouch moves the dragged view by
 * relaying it out, hit-tests the drop point against the bins, animates the item into the bin and
 * compares category tags when the animation ends. A round earns one point only if all three drops
 * match, and after ten rounds the result image is chosen from that score.
 */
package cn.com.jalrenia.ketangyouxi.pingde;

import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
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

public class LaJiFenLei extends BaseGameActivity implements View.OnTouchListener{

	/**
	 * These fields are static so the static showAlertDialog can reach the context, app and result
	 * views; each onCreate overwrites them with the newest activity's objects.
	 */
	static Tuotuoapp app;
	static Context self ;
	ImageView wcd;
	static ZDYProgress zdy_pg;
	static RelativeLayout result_dialog_layout;
	static ImageView jige_result;
	static ImageView result_dialog_sunline;

	/**
	 * Counts rounds in which all three drops were correct, so it ranges from 0 to 10.
	 */
	static int score;
	private static SoundPool soundPool ;
	/**
	 * Recreated in onResume and passed to Constant.destroySound in onPause, so sounds are only
	 * played between those two calls.
	 */
	private static Map<String, Integer> soundPoolMap;//audio与id映射

	/**
	 * Holds the touch point's offset inside the dragged view, x then y, so the view keeps the same
	 * spot under the finger while moving.
	 */
	int[] temp = {0,0};
	/**
	 * Layout bounds saved on ACTION_DOWN and used to snap the item back when it is dropped outside
	 * every bin.
	 */
	int yuan_left,yuan_right,yuan_top,yuan_bottom;
	ImageView ljfl_tip;
	ImageView ljfl_house_bg;
	ImageView ljfl_lajitong_chuyu;
	ImageView ljfl_lajitong_kehuishou;
	ImageView ljfl_lajitong_youhai;
	ImageView ljfl_laji_1,ljfl_laji_2,ljfl_laji_3;
	TextView ljfl_laji_name_1,ljfl_laji_name_2,ljfl_laji_name_3;
	RelativeLayout ljfl_laji_rl_1,ljfl_laji_rl_2,ljfl_laji_rl_3;
	Typeface fontFace;
	/**
	 * Each allLajiList entry is "category,assetKey,label"; lajiList holds the three entries picked
	 * for the current round.
	 */
	List<String> allLajiList,lajiList;
	/**
	 * Starts at 1 and is raised after each finished round; when it reaches 11, ten rounds are done
	 * and the result is shown instead of a new round.
	 */
	int stepIndex;
	/**
	 * Items still to be dropped in this round, reset to 3 by initGame.
	 */
	int count;
	/**
	 * Cleared by any wrong drop, so the round scores only if it stays true after all three drops.
	 */
	boolean isRight;
	/**
	 * Message 0 builds the next round and message 1 shows the result; both are sent with a delay
	 * so sounds and animations can finish first.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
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
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lajifenlei);
		self = this;
		app = (Tuotuoapp) getApplication();
		
		initView();
		initData();
		
		// The first round starts one second after creation through handler message 0.
		stepIndex = 1;
		score = 0;
		handler.sendEmptyMessageDelayed(0, 1000);
		
	}
	
	public void initView(){
		fontFace =Typeface.createFromAsset(self.getAssets(), "fonts/hbt.ttf");
		ljfl_laji_rl_1 = (RelativeLayout) findViewById(R.id.ljfl_laji_rl_1);
		ljfl_laji_rl_2 = (RelativeLayout) findViewById(R.id.ljfl_laji_rl_2);
		ljfl_laji_rl_3 = (RelativeLayout) findViewById(R.id.ljfl_laji_rl_3);
		
		ljfl_tip = (ImageView)findViewById(R.id.ljfl_tip);
		ljfl_tip.setBackgroundDrawable(T.getImageFromAssets(self, "ljfl_tip.dll"));
		
		ljfl_house_bg = (ImageView)findViewById(R.id.ljfl_house_bg);
		ljfl_house_bg.setBackgroundDrawable(T.getImageFromAssets(self, "ljfl_house_bg.dll"));
		
		ljfl_lajitong_chuyu = (ImageView)findViewById(R.id.ljfl_lajitong_chuyu);
		ljfl_lajitong_chuyu.setBackgroundDrawable(T.getImageFromAssets(self, "ljfl_lajitong_chuyu.dll"));
		ljfl_lajitong_kehuishou = (ImageView)findViewById(R.id.ljfl_lajitong_kehuishou);
		ljfl_lajitong_kehuishou.setBackgroundDrawable(T.getImageFromAssets(self, "ljfl_lajitong_kehuishou.dll"));
		ljfl_lajitong_youhai = (ImageView)findViewById(R.id.ljfl_lajitong_youhai);
		ljfl_lajitong_youhai.setBackgroundDrawable(T.getImageFromAssets(self, "ljfl_lajitong_youhai.dll"));
	
		// These tags equal the first field of the item entries, which onAnimationEnd compares by
		// equals to decide whether a drop is correct.
		ljfl_lajitong_chuyu.setTag("cy");
		ljfl_lajitong_kehuishou.setTag("khs");
		ljfl_lajitong_youhai.setTag("yh");
		
		ljfl_laji_1 = (ImageView) findViewById(R.id.ljfl_laji_1);
		ljfl_laji_2 = (ImageView) findViewById(R.id.ljfl_laji_2);
		ljfl_laji_3 = (ImageView) findViewById(R.id.ljfl_laji_3);
		ljfl_laji_name_1 = (TextView) findViewById(R.id.ljfl_laji_name_1);
		ljfl_laji_name_2 = (TextView) findViewById(R.id.ljfl_laji_name_2);
		ljfl_laji_name_3 = (TextView) findViewById(R.id.ljfl_laji_name_3);
		
		ljfl_laji_name_1.setTypeface(fontFace);
		ljfl_laji_name_2.setTypeface(fontFace);
		ljfl_laji_name_3.setTypeface(fontFace);
		
		wcd = (ImageView) findViewById(R.id.wcd);
		wcd.setBackgroundDrawable(T.getImageFromAssets(self, "wcd.dll"));
		
		zdy_pg = (ZDYProgress) findViewById(R.id.zdy_pg);
		
		result_dialog_layout = (RelativeLayout) findViewById(R.id.result_dialog_layout);
		jige_result = (ImageView) findViewById(R.id.jige_result);
		result_dialog_sunline = (ImageView) findViewById(R.id.result_dialog_sunline);
	}
	
	/**
	 * Example entry "cy,dangke,…" yields category "cy", image asset "ljfl_cy_dangke.dll" and the
	 * third field as the visible label.
	 */
	public void initData(){
		allLajiList = new ArrayList<String>();
		allLajiList.add("cy,dangke,蛋壳");
		allLajiList.add("cy,gutou,骨头");
		allLajiList.add("cy,pingguo,苹果");
		allLajiList.add("cy,xiangjiaopi,香蕉皮");
		allLajiList.add("cy,xigua,西瓜");
		allLajiList.add("cy,yugu,鱼骨");
		allLajiList.add("khs,boliping,玻璃瓶");
		allLajiList.add("khs,feizhi,废纸");
		allLajiList.add("khs,maojing,毛巾");
		allLajiList.add("khs,shuliaobei,塑料杯");
		allLajiList.add("khs,shuliaoping,塑料瓶");
		allLajiList.add("khs,yilaguang,易拉罐");
		allLajiList.add("khs,zhihe,纸盒");
		allLajiList.add("yh,dengpao,灯泡");
		allLajiList.add("yh,dianchi,电池");
		allLajiList.add("yh,wenduji,温度计");
		allLajiList.add("yh,yaoping,药瓶");
		allLajiList.add("yh,youqi,油漆");
		allLajiList.add("yh,zhengtong,针筒");
	}
	
	/**
	 * The previous round left its items hidden, disabled and possibly mid-animation, so every
	 * container and label is restored here before new items are assigned.
	 */
	public void initGame(int stepIndex){
		zdy_pg.setStep();
		count = 3;
		isRight = true;
		ljfl_laji_rl_1.clearAnimation();
		ljfl_laji_rl_2.clearAnimation();
		ljfl_laji_rl_3.clearAnimation();
		ljfl_laji_rl_1.setVisibility(View.VISIBLE);
		ljfl_laji_rl_2.setVisibility(View.VISIBLE);
		ljfl_laji_rl_3.setVisibility(View.VISIBLE);
		ljfl_laji_rl_1.setEnabled(true);
		ljfl_laji_rl_2.setEnabled(true);
		ljfl_laji_rl_3.setEnabled(true);
		ljfl_laji_name_1.setVisibility(View.VISIBLE);
		ljfl_laji_name_2.setVisibility(View.VISIBLE);
		ljfl_laji_name_3.setVisibility(View.VISIBLE);
		// The pass sound plays only from round 2 on, marking that the round before it finished.
		if(app.isSound() && stepIndex >1){
			Constant.playSound(self, soundPool, soundPoolMap, "pass");
		}
		// A fresh copy is handed to the random pick, so allLajiList keeps all nineteen entries for
		// later rounds whatever that call does to its argument.
		List<String> tmpList = new ArrayList<String>();
		tmpList.addAll(allLajiList);
		
		lajiList = T.randomListByCount(tmpList, 3);
		// get(0) to get(2) need the pick to return at least three entries.
		String laji1 = lajiList.get(0);
		String laji2 = lajiList.get(1);
		String laji3 = lajiList.get(2);
		
		List<String>	laji1List	= T.string2List(laji1, ",");
		List<String>	laji2List	= T.string2List(laji2, ",");
		List<String>	laji3List	= T.string2List(laji3, ",");
		
		// The asset name joins the category and key, for example "ljfl_" + "khs" + "_" + "zhihe" +
		// ".dll".
		ljfl_laji_1.setBackgroundDrawable(T.getImageFromAssets(self, "ljfl_"+laji1List.get(0)+"_"+laji1List.get(1)+".dll"));
		ljfl_laji_2.setBackgroundDrawable(T.getImageFromAssets(self, "ljfl_"+laji2List.get(0)+"_"+laji2List.get(1)+".dll"));
		ljfl_laji_3.setBackgroundDrawable(T.getImageFromAssets(self, "ljfl_"+laji3List.get(0)+"_"+laji3List.get(1)+".dll"));
		
		ljfl_laji_name_1.setText(laji1List.get(2));
		ljfl_laji_name_2.setText(laji2List.get(2));
		ljfl_laji_name_3.setText(laji3List.get(2));
		
		// The container, not the image, carries the category because onTouch receives the
		// container view and compares its tag with the bin's tag.
		ljfl_laji_rl_1.setTag(laji1List.get(0));
		ljfl_laji_rl_2.setTag(laji2List.get(0));
		ljfl_laji_rl_3.setTag(laji3List.get(0));
		
		ljfl_laji_rl_1.setOnTouchListener(this);
		ljfl_laji_rl_2.setOnTouchListener(this);
		ljfl_laji_rl_3.setOnTouchListener(this);
		
		
	}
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
		handler.removeCallbacksAndMessages(null);
	}
	
	/**
	 * Grading: a score below 6 shows bujige, 6 shows jige, 7 or 8 shows lianghao and 9 or 10 shows
	 * youxiu; for example, a score of 7 selects lianghao. The layout fades in over two seconds
	 * while the sunline image runs the xuanzhuang animation.
	 */
	public static void showAlertDialog(int score){
		
		if(app.isSound()){
			Constant.playSound(self, soundPool, soundPoolMap, "lizi");
		}
		
		result_dialog_sunline.setBackgroundDrawable(T.getImageFromAssets(self, "result_dialog_sunline.dll"));
		if(score < 6){
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "bujige.dll"));
		}else if(score == 6){
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "jige.dll"));
		}else if(score > 6 && score < 9){
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "lianghao.dll"));
		}else if(score > 8 && score < 11){
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "youxiu.dll"));
		}
		result_dialog_layout.setVisibility(View.VISIBLE);

		
		AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
		alphaAnimation.setInterpolator(new LinearInterpolator());
		alphaAnimation.setDuration(2000);
		alphaAnimation.setRepeatCount(0);
		result_dialog_layout.startAnimation(alphaAnimation);

		
		final Animation centerAnimation = AnimationUtils.loadAnimation(self, R.anim.xuanzhuang);
		centerAnimation.setInterpolator(new LinearInterpolator());
		result_dialog_sunline.startAnimation(centerAnimation);
	}

	@Override
	public boolean onTouch(final View v, MotionEvent event) {
		// Raw screen coordinates are used both to place the dragged view and to hit-test it
		// against the bins.
		int x=(int) event.getRawX(); 
		int y=(int) event.getRawY(); 
		RelativeLayout rl = (RelativeLayout)v;
		// Child index 1 of each container is taken to be its name label, which is hidden while
		// dragging.
		final TextView tv = (TextView)rl.getChildAt(1);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if(app.isSound()){
				Constant.playSound(self, soundPool, soundPoolMap, "level_click");
			}
			
			temp[0]=(int) event.getX();  
			// temp[1] is the raw y minus the view's top, so on MOVE the new top is y - temp[1];
			// for example, pressing at raw y 600 on a view whose top is 550 gives 50.
			temp[1]=y-v.getTop();
			yuan_left = v.getLeft();
			yuan_right = v.getRight();
			yuan_top = v.getTop();
			yuan_bottom = v.getBottom();
			tv.setVisibility(View.INVISIBLE);
			break;
		case MotionEvent.ACTION_MOVE:
			// Calling layout directly moves the view without changing its layout params, which is
			// why ACTION_UP can snap it back with the saved bounds.
			v.layout(x-temp[0],y-temp[1], x+v.getWidth()-temp[0], y-temp[1]+v.getHeight());
			v.postInvalidate();
			break;
		case MotionEvent.ACTION_UP:
			ImageView target = null;
			// The bins are tested in order and a later match overwrites an earlier one; the strict
			// comparisons mean a drop exactly on an edge counts as a miss.
			if(x>ljfl_lajitong_chuyu.getLeft() && x<ljfl_lajitong_chuyu.getRight() && y>ljfl_lajitong_chuyu.getTop() && y<ljfl_lajitong_chuyu.getBottom() ){
				target = ljfl_lajitong_chuyu;
			}
			if(x>ljfl_lajitong_kehuishou.getLeft() && x<ljfl_lajitong_kehuishou.getRight() && y>ljfl_lajitong_kehuishou.getTop() && y<ljfl_lajitong_kehuishou.getBottom()){
				target = ljfl_lajitong_kehuishou;
			}
			if(x>ljfl_lajitong_youhai.getLeft() && x<ljfl_lajitong_youhai.getRight() && y>ljfl_lajitong_youhai.getTop() && y<ljfl_lajitong_youhai.getBottom()){
				target = ljfl_lajitong_youhai;
			}
			
			if(target == null){//没有拖到目标
				if(app.isSound()){
					Constant.playSound(self, soundPool, soundPoolMap, "jump");
				}
				// A miss restores the bounds from ACTION_DOWN and shows the label again.
				v.layout(yuan_left, yuan_top, yuan_right, yuan_bottom);
				v.postInvalidate();
				tv.setVisibility(View.VISIBLE);
			}else{//有目标
				if(app.isSound()){
					Constant.playSound(self, soundPool, soundPoolMap, "usemagic");
				}
				int targetCenterX = target.getLeft()+target.getWidth()/2;
				// Example: a bin with left 100, width 200 and top 500 gives a target centre of
				// (200, 520).
				int targetCenterY = target.getTop()+20;//20为图片向下偏移量
				
				// The item is centred horizontally on the bin and placed 80 px above the target
				// point; a 100×100 item with the example bin gets left 150, top 390, right 250 and
				// bottom 490.
				v.layout(targetCenterX-v.getWidth()/2,targetCenterY-v.getHeight()/2-80, targetCenterX+v.getWidth()/2, targetCenterY+v.getHeight()/2-80);
				
				// Measured after the relayout, so in the example the centre is (200, 440) and the
				// translation below moves it by dx 0 and dy 80, down into the bin.
				int currentCenterX = v.getLeft()+v.getWidth()/2;
				int currentCenterY = v.getTop()+v.getHeight()/2;
				// With false, each child animation keeps its own linear interpolator; the scale
				// shrinks the item to half size about its centre while it slides.
				final AnimationSet animationSet = new AnimationSet(false);
				AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.5f);
				alphaAnimation.setInterpolator(new LinearInterpolator());
				alphaAnimation.setDuration(1000);
				alphaAnimation.setRepeatCount(0);

				ScaleAnimation scaleAnimation = new ScaleAnimation(1f,0.5f,1f,0.5f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
				scaleAnimation.setInterpolator(new LinearInterpolator());
				scaleAnimation.setDuration(1000);
				scaleAnimation.setRepeatCount(0);
				
				TranslateAnimation translateAnimation = new TranslateAnimation(0,targetCenterX-currentCenterX, 0, targetCenterY-currentCenterY);
				translateAnimation.setDuration(1000);
				translateAnimation.setInterpolator(new LinearInterpolator());
				translateAnimation.setRepeatCount(0);
				
				animationSet.addAnimation(scaleAnimation);
				animationSet.addAnimation(translateAnimation);
				final ImageView dropTarget = target;
				animationSet.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					// Runs once per dropped item: it hides the item, marks the round wrong on a
					// tag mismatch and, after the third item, raises stepIndex, scores the round
					// if all three were right and schedules either the next round or the result
					// after 1.5 s.
					@Override
					public void onAnimationEnd(Animation animation) {
						v.setVisibility(View.INVISIBLE);
						if(((String) v.getTag()).equals((String) dropTarget.getTag())){
							if(app.isSound()){
								Constant.playSound(self, soundPool, soundPoolMap, "boy_yes");
							}
						}else{
							isRight = false;
							if(app.isSound()){
								Constant.playSound(self, soundPool, soundPoolMap, "boy_wrong");
							}
						}
						count--;
						
						if(count == 0){
							stepIndex ++;
							if(isRight){
								score++;
							}
							if(stepIndex >=11){
								handler.sendEmptyMessageDelayed(1, 1500);
							}else{
								handler.sendEmptyMessageDelayed(0, 1500);
							}
						}
						
					}
				});
				v.startAnimation(animationSet);
				// A disabled view no longer gets its touch listener called, so an item already
				// dropped cannot be dragged again during its animation.
				v.setEnabled(false);
			}
			break;
		}
		// Returning true consumes ACTION_DOWN, which keeps the MOVE and UP events for this gesture
		// coming to this listener.
		return true;
	}
}
