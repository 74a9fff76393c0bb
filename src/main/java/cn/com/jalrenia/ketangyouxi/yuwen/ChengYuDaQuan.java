/*
 * Runs a ten-round idiom-matching game: each round picks three four-character idioms, shows their
 * first halves on three draggable candies and their second halves, shuffled, on three fixed target
 * candies. onCreate builds the views and loads a 30-idiom pool in initView, then the handler's
 * message 0 calls initGame for each round. onTouch drags a candy and, on release over an unfilled
 * target, prepends its two characters to that target. After the third drop checkPass compares the
 * joined texts with rightMap, score and stepIndex advance, and the handler schedules either the
 * next round or showAlertDialog. Sounds go through a SoundPool that onResume creates and onPause
 * destroys.
 */
package cn.com.jalrenia.ketangyouxi.yuwen;

import android.content.Context;
import android.graphics.RectF;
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

public class ChengYuDaQuan extends BaseGameActivity implements View.OnTouchListener{
	/**
	 * Static so the static showAlertDialog can use the context and app; they are set in onCreate,
	 * so showAlertDialog must not run before it.
	 */
	static Context self;
	static Tuotuoapp app;
	RelativeLayout cydq_rl;
	RelativeLayout cydq_title;
	ImageView cydq_title_text;
	RelativeLayout cydq_tangguo1;
	RelativeLayout cydq_tangguo2;
	RelativeLayout cydq_tangguo3;
	RelativeLayout cydq_tangguo4;
	RelativeLayout cydq_tangguo5;
	RelativeLayout cydq_tangguo6;
	/**
	 * Screen rectangles of the three draggable candies, refreshed in onWindowFocusChanged.
	 */
	RectF cydq_tangguo1_rect;
	RectF cydq_tangguo2_rect;
	RectF cydq_tangguo3_rect;
	ImageView cydq_guizhi_1;
	ImageView cydq_guizhi_2;
	ImageView cydq_guizhi_3;
	ImageView cydq_guizhi_4;
	TextView cydq_tangguo_txt1;
	TextView cydq_tangguo_txt2;
	TextView cydq_tangguo_txt3;
	TextView cydq_tangguo_txt4;
	TextView cydq_tangguo_txt5;
	TextView cydq_tangguo_txt6;
	Typeface fontFace;
	ImageView wcd;
	static ZDYProgress zdy_pg;
	List<String> chengyuList;
	/**
	 * Number of first-half candies still to be dropped this round; initGame sets it to 3, each
	 * successful drop in onTouch lowers it, and reaching 0 ends the round.
	 */
	int count;
	/**
	 * The three idioms chosen for the current round; only its first three entries are read.
	 */
	List<String> cur_chengyuList;
	String cur_sucai;
	String cur_type;
	/**
	 * Maps each of the round's three idioms to itself, so a target's joined text is right exactly
	 * when it is a key; rebuilt by every initGame call.
	 */
	Map<String,String> rightMap;
	boolean isRight;
	/**
	 * Grab offset from ACTION_DOWN: [0] is the touch x inside the view, [1] is raw y minus the
	 * view's top, so ACTION_MOVE keeps the same point of the candy under the finger.
	 */
	int[] temp = { 0, 0 };
	/**
	 * Bounds the dragged candy had at ACTION_DOWN, restored when it is released off every open
	 * target.
	 */
	int yuan_left;
	int yuan_right;
	int yuan_top;
	int yuan_bottom;
	/**
	 * Round number starting at 1; incremented when a round's third drop lands, so it reaches 11
	 * when round ten ends and the game is over.
	 */
	int stepIndex;
	/**
	 * Count of rounds solved, 0 to 10, read by showAlertDialog to pick the grade image.
	 */
	static int score;
	static RelativeLayout result_dialog_layout;
	static ImageView jige_result;
	static ImageView result_dialog_sunline;
	
	//音频
	private static SoundPool soundPool; // 声明一个SoundPool
	private static Map<String, Integer> soundPoolMap; // 声明一个map用来存放音频的
	
	/**
	 * Created as a field with the activity, so it handles messages on the main thread: what 0
	 * starts the round numbered by stepIndex, what 1 shows the result dialog.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				initGame(stepIndex);
				break;
			case 1:
				//游戏结束对话框展示
				showAlertDialog(score);
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chengyudaquan);
		self = this;
		app = (Tuotuoapp)getApplication();
		initView();
		stepIndex = 1;
		score = 0;
		// The first round starts one second after creation, through the handler rather than by a
		// direct initGame call.
		handler.sendEmptyMessageDelayed(0, 1000);
	}
	public void initView(){
		fontFace = Typeface.createFromAsset(self.getAssets(), "fonts/hbt.ttf");
		wcd = (ImageView) findViewById(R.id.wcd);
		wcd.setBackgroundDrawable(T.getImageFromAssets(self, "wcd.dll"));
		
		zdy_pg = (ZDYProgress) findViewById(R.id.zdy_pg);
		result_dialog_layout = (RelativeLayout) findViewById(R.id.result_dialog_layout);
		jige_result = (ImageView) findViewById(R.id.jige_result);
		result_dialog_sunline = (ImageView) findViewById(R.id.result_dialog_sunline);
		
		cydq_rl = (RelativeLayout) findViewById(R.id.cydq_rl);
		cydq_rl.setBackgroundDrawable(T.getImageFromAssets(self, "cydq_bg.dll"));

		cydq_title = (RelativeLayout) findViewById(R.id.cydq_title);
		cydq_title.setBackgroundDrawable(T.getImageFromAssets(self, "cydq_title.dll"));
		
		cydq_tangguo1 = (RelativeLayout) findViewById(R.id.cydq_tangguo1);
		cydq_tangguo1.setBackgroundDrawable(T.getImageFromAssets(self, "cydq_tangguo.dll"));
		
		cydq_tangguo2 = (RelativeLayout) findViewById(R.id.cydq_tangguo2);
		cydq_tangguo2.setBackgroundDrawable(T.getImageFromAssets(self, "cydq_tangguo.dll"));
		
		cydq_tangguo3 = (RelativeLayout) findViewById(R.id.cydq_tangguo3);
		cydq_tangguo3.setBackgroundDrawable(T.getImageFromAssets(self, "cydq_tangguo.dll"));
		
		cydq_tangguo4 = (RelativeLayout) findViewById(R.id.cydq_tangguo4);
		cydq_tangguo4.setBackgroundDrawable(T.getImageFromAssets(self, "cydq_tangguo.dll"));
		
		cydq_tangguo5 = (RelativeLayout) findViewById(R.id.cydq_tangguo5);
		cydq_tangguo5.setBackgroundDrawable(T.getImageFromAssets(self, "cydq_tangguo.dll"));
		
		cydq_tangguo6 = (RelativeLayout) findViewById(R.id.cydq_tangguo6);
		cydq_tangguo6.setBackgroundDrawable(T.getImageFromAssets(self, "cydq_tangguo.dll"));
		
		cydq_guizhi_1 = (ImageView) findViewById(R.id.cydq_guizhi_1);
		cydq_guizhi_1.setBackgroundDrawable(T.getImageFromAssets(self, "cydq_guizhi_1.dll"));
		
		cydq_guizhi_2 = (ImageView) findViewById(R.id.cydq_guizhi_2);
		cydq_guizhi_2.setBackgroundDrawable(T.getImageFromAssets(self, "cydq_guizhi_2.dll"));
		
		cydq_guizhi_3 = (ImageView) findViewById(R.id.cydq_guizhi_3);
		cydq_guizhi_3.setBackgroundDrawable(T.getImageFromAssets(self, "cydq_guizhi_3.dll"));
		
		cydq_guizhi_4 = (ImageView) findViewById(R.id.cydq_guizhi_4);
		cydq_guizhi_4.setBackgroundDrawable(T.getImageFromAssets(self, "cydq_guizhi_4.dll"));
		
		cydq_title_text = (ImageView) findViewById(R.id.cydq_title_text);
		cydq_title_text.setBackgroundDrawable(T.getImageFromAssets(self, "cydq_title_text.dll"));	

		cydq_tangguo_txt1 = (TextView) findViewById(R.id.cydq_tangguo_txt1);
		cydq_tangguo_txt2 = (TextView) findViewById(R.id.cydq_tangguo_txt2);
		cydq_tangguo_txt3 = (TextView) findViewById(R.id.cydq_tangguo_txt3);
		cydq_tangguo_txt4 = (TextView) findViewById(R.id.cydq_tangguo_txt4);
		cydq_tangguo_txt5 = (TextView) findViewById(R.id.cydq_tangguo_txt5);
		cydq_tangguo_txt6 = (TextView) findViewById(R.id.cydq_tangguo_txt6);
		
		cydq_tangguo_txt1.setTypeface(fontFace);
		cydq_tangguo_txt2.setTypeface(fontFace);
		cydq_tangguo_txt3.setTypeface(fontFace);
		cydq_tangguo_txt4.setTypeface(fontFace);
		cydq_tangguo_txt5.setTypeface(fontFace);
		cydq_tangguo_txt6.setTypeface(fontFace);		
		
		// Splits Constant.chengyu on commas and keeps 30 idioms via T.randomListByCount; every
		// round then draws from this reduced pool.
		chengyuList = T.string2List(Constant.chengyu,",");
		chengyuList = T.randomListByCount(chengyuList,30);

	}
	/**
	 * Sets up one round: each idiom's characters 0-1 go on a draggable candy and into its tag,
	 * which onTouch prepends on drop, while characters 2-3 are shuffled across the three targets.
	 * Each idiom needs at least four characters or substring throws. For step 1 the pass sound is
	 * skipped, since no round has been completed yet.
	 */
	public void initGame(int step){
		zdy_pg.setStep();
		count = 3;
		if(app.isSound() && step>1){
			Constant.playSound(self, soundPool, soundPoolMap,"pass");
		}
		// Candies hidden after being dropped last round are shown again, and the targets' text
		// size is set back from the 12 used once filled.
		cydq_tangguo1.setVisibility(View.VISIBLE);
		cydq_tangguo2.setVisibility(View.VISIBLE);
		cydq_tangguo3.setVisibility(View.VISIBLE);
		cydq_tangguo_txt4.setTextSize(15);
		cydq_tangguo_txt5.setTextSize(15);
		cydq_tangguo_txt6.setTextSize(15);
		
		cur_chengyuList = T.randomListByCount(chengyuList, count);
		
		String chengyuString1 = cur_chengyuList.get(0);
		String chengyuString2 = cur_chengyuList.get(1);
		String chengyuString3 = cur_chengyuList.get(2);
		
		// For an idiom c1c2c3c4, ch1 is c1c2 on a candy and ch4 is c3c4 on a target; dropping that
		// candy onto that target rebuilds c1c2c3c4.
		String ch1 = chengyuString1.substring(0, 2);
		String ch2 = chengyuString2.substring(0, 2);
		String ch3 = chengyuString3.substring(0, 2);
		
		String ch4 = chengyuString1.substring(2, 4);
		String ch5 = chengyuString2.substring(2, 4);
		String ch6 = chengyuString3.substring(2, 4);

		rightMap = new HashMap<String, String>();
		rightMap.put(chengyuString1, chengyuString1);
		rightMap.put(chengyuString2, chengyuString2);
		rightMap.put(chengyuString3, chengyuString3);
		
		cydq_tangguo_txt1.setText(ch1);
		cydq_tangguo_txt2.setText(ch2);
		cydq_tangguo_txt3.setText(ch3);
		
		cydq_tangguo1.setTag(ch1);
		cydq_tangguo2.setTag(ch2);
		cydq_tangguo3.setTag(ch3);
		
		List<String> ch46List = new ArrayList<String>();
		ch46List.add(ch4);
		ch46List.add(ch5);
		ch46List.add(ch6);
		
		// Shuffling breaks the alignment between candy order and target order, so target 4 is not
		// always the match for candy 1.
		Collections.shuffle(ch46List);
		
		cydq_tangguo_txt4.setText(ch46List.get(0));
		cydq_tangguo_txt5.setText(ch46List.get(1));
		cydq_tangguo_txt6.setText(ch46List.get(2));
		
		cydq_tangguo1.setOnTouchListener(this);
		cydq_tangguo2.setOnTouchListener(this);
		cydq_tangguo3.setOnTouchListener(this);

		
	}
	
	/**
	 * 重写这个函数简单的方法 在生命周期那个函数的时候，在初始化界面布局的时候拿不到控件的宽度和高度，是因为控件还没画上去呢～
	 * 所以说一些对于宽高操作的东西，我们可以放在界面刷新的时候比如onWindowFocusChanged, onResume,onStart
	 * 这些方法都行
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
		cydq_tangguo1_rect = T.getPositionRect(cydq_tangguo1);
		cydq_tangguo2_rect = T.getPositionRect(cydq_tangguo2);
		cydq_tangguo3_rect = T.getPositionRect(cydq_tangguo3);

		super.onWindowFocusChanged(hasFocus);
	}
	
	protected void onResume(){
		super.onResume();
		// 创建声音池
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);// 第一个参数为同时播放数据流的最大个数，第二数据流类型，第三为声音质量
		// A fresh pool and sound map are built on every resume because onPause hands the previous
		// ones to Constant.destroySound.
		soundPoolMap = new HashMap<String, Integer>();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Constant.destroySound(soundPool, soundPoolMap);
	}
	
	/**
	 * 游戏结束对话框
	 */
	public static void showAlertDialog(int score) {
		// Grades the score out of ten rounds: below 6 bujige, exactly 6 jige, 7 or 8 lianghao, 9
		// or 10 youxiu; for example 8 solved rounds picks lianghao.dll. The dialog then fades in
		// over two seconds while the sunline image runs the xuanzhuang animation.
		if (app.isSound()) {
			Constant.playSound(self, soundPool,soundPoolMap, "lizi");
		}
		result_dialog_sunline.setBackgroundDrawable(T.getImageFromAssets(self, "result_dialog_sunline.dll"));
		if(score<6){
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "bujige.dll"));
		}else if(score ==6){
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "jige.dll"));
		}else if(score>6 && score<9){
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "lianghao.dll"));
		}else if(score>8 && score<11){
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "youxiu.dll"));
		}
		result_dialog_layout.setVisibility(View.VISIBLE);
		AlphaAnimation anim = new AlphaAnimation(0, 1);
		anim.setInterpolator(new LinearInterpolator());
		anim.setDuration(2000);
		anim.setRepeatCount(0);
		result_dialog_layout.startAnimation(anim);
		Animation animation = AnimationUtils.loadAnimation(self,R.anim.xuanzhuang);
		animation.setInterpolator(new LinearInterpolator());
		result_dialog_sunline.startAnimation(animation);

	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Handles every phase of dragging one candy and always returns true, so the view keeps
		// receiving the move and up events of the gesture.
		int action = event.getAction();// 获取事件类型
		TextView tv = null;
		int x = (int) event.getRawX();// 获取x坐标
		int y = (int) event.getRawY(); // 获取y坐标
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if(app.isSound()){
				Constant.playSound(self, soundPool,soundPoolMap, "box_click");
			}
			// If the finger lands 20 px from the candy's left edge, temp[0] is 20, and a later raw
			// x of 300 places the candy's left at 280.
			temp[0] = (int) event.getX();
			temp[1] = y - v.getTop();
			yuan_left = v.getLeft();
			yuan_right = v.getRight();
			yuan_top = v.getTop();
			yuan_bottom = v.getBottom();
			break;
		case MotionEvent.ACTION_UP:
			// 抬起

			if(x>cydq_tangguo4.getLeft() && x<cydq_tangguo4.getRight() && y>cydq_tangguo4.getTop() && y<cydq_tangguo4.getBottom() && ((String) cydq_tangguo_txt4.getText()).length()==2){
				tv = cydq_tangguo_txt4;
			}
			if(x>cydq_tangguo5.getLeft() && x<cydq_tangguo5.getRight() && y>cydq_tangguo5.getTop() && y<cydq_tangguo5.getBottom() && ((String) cydq_tangguo_txt5.getText()).length()==2){

				tv = cydq_tangguo_txt5;
			}
			if(x>cydq_tangguo6.getLeft() && x<cydq_tangguo6.getRight() && y>cydq_tangguo6.getTop() && y<cydq_tangguo6.getBottom() && ((String) cydq_tangguo_txt6.getText()).length()==2){

				tv = cydq_tangguo_txt6;
			}
			// Missed every open target: the candy jumps back to the bounds saved on ACTION_DOWN.
			if(tv==null){
				if(app.isSound()){
					Constant.playSound(self, soundPool,soundPoolMap, "jump");
				}
				v.layout(yuan_left, yuan_top, yuan_right, yuan_bottom);
				// 初始化当前View
				v.postInvalidate();
				return true;
			}else{

				// The dropped candy is hidden and its tag prepended, so the target now holds the
				// four characters that checkPass looks up; the smaller text size fits the longer
				// text.
				v.setVisibility(View.INVISIBLE);
				tv.setText((String) v.getTag()+(String) tv.getText());

				tv.setTextSize(12);
				if(app.isSound()){
					Constant.playSound(self, soundPool,soundPoolMap, "gaizhang");
				}
				count--;
				// The round is judged only once all three candies are placed, and the next step
				// follows 1.5 s later; after round ten stepIndex is 11, so message 1 is sent
				// instead of 0.
				if(count==0){
					stepIndex++;
					isRight = checkPass();
					if(isRight){
						if(app.isSound()){
							Constant.playSound(self, soundPool,soundPoolMap, "boy_yes");
						}
						score++;
					}
					else{
						if(app.isSound()){
							Constant.playSound(self, soundPool,soundPoolMap, "boy_wrong");
						}
					}
					if(stepIndex>=11){
						handler.sendEmptyMessageDelayed(1, 1500);
					}else{
						handler.sendEmptyMessageDelayed(0, 1500);
					}
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// 移动
			int left = x - temp[0];
			int top = y - temp[1];
			// 设置位置
			int right = x + (v.getWidth()) - temp[0];
			int bottom = y + (v.getHeight()) - temp[1];
			v.layout(left, top, right, bottom);
			// 初始化当前View
			v.postInvalidate();
			break;
		}
		return true;
	}
	public boolean checkPass(){
		// Counts targets whose joined text is a key of rightMap; the HashMap returns null for a
		// text that is not one of the round's idioms, and the round passes only when T.isBlank
		// rejects all three lookups. This local count shadows the field and leaves it unchanged.
		int count = 0;
		String ch4 = (String) cydq_tangguo_txt4.getText();
		String ch5 = (String) cydq_tangguo_txt5.getText();
		String ch6 = (String) cydq_tangguo_txt6.getText();
		if(!T.isBlank(rightMap.get(ch4))){
			count ++;
		}
		if(!T.isBlank(rightMap.get(ch5))){
			count ++;
		}
		if(!T.isBlank(rightMap.get(ch6))){
			count ++;
		}
		if(count==3){
			return true;
		}
		return false;
	}
}
