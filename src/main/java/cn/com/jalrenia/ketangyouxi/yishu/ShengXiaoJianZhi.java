/*
 * Runs a twelve-round puzzle game: each round loads the image for stepIndex, shows it with a
 * one-character label and gives its bitmap and handler to the PingTuView ptv, which is reset each
 * time. handler drives the flow: 0 builds a round; 2 plays a sound and posts 3 after 1500 ms; 3
 * advances stepIndex and posts the next round, or, after round 12, message 1 for the result.
 * onCreate posts the first round 1000 ms after the views are bound. soundPool is rebuilt on each
 * resume and passed to Constant.destroySound on pause.
 */
package cn.com.jalrenia.ketangyouxi.yishu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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
import cn.com.jalrenia.ketangyouxi.widget.PingTuView;
import cn.com.jalrenia.ketangyouxi.widget.ZDYProgress;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 生肖剪纸
 *
 */
public class ShengXiaoJianZhi extends BaseGameActivity {
	
	/**
	 * Static, so all instances share it and the newest onCreate overwrites it.
	 */
	static Context self;
	
	static Tuotuoapp app;
	
	RelativeLayout sxjz_rl;
	RelativeLayout sxjz_window_rl;
	ImageView sxjz_sx_small;
	ImageView sxjz_tip;
	TextView sxjz_sx_small_txt;
	ImageView wcd;
	static ZDYProgress zdy_pg;

	static RelativeLayout result_dialog_layout;
	static ImageView jige_result;
	static ImageView result_dialog_sunline;
	String cur_type;
	String cur_sucai;		

	static PingTuView ptv;
	
	Typeface fontFace; 
	
	static int score;
	
	List<String> sucaiList;
	int stepIndex;
	
	/**
	 * SoundPool
	 */
	private static SoundPool soundPool =null;
	/**
	 * Static like soundPool because the static showAlertDialog reads both; each onResume replaces
	 * them.
	 */
	private static Map<String,Integer> soundPoolMap = null;
	
	/**
	 * ptv gets this handler through setHandler, so it can post messages 2 and 4.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				initGame(stepIndex);				
				break;
			case 1:
				showAlertDialog(10);	//默认为10分，即优秀
				break;
			case 2:
				if(app.isSound()){
					Constant.playSound(self,soundPool,soundPoolMap, "boy_yes");
				}
				// The 1500 ms gap lets the sound play before the next round replaces the puzzle.
				handler.sendEmptyMessageDelayed(3, 1500);
				break;
			case 3:
				stepIndex++;
				// Solving round 12 makes stepIndex 13, so the result is posted and no round 13 is
				// built.
				if(stepIndex>=13){					
					handler.sendEmptyMessageDelayed(1, 0);
				}else{
					handler.sendEmptyMessageDelayed(0, 0);
				}
			
				break;
			case 4:
				if(app.isSound()){
					Constant.playSound(self,soundPool,soundPoolMap, "level_click");
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.shengxiaojianzhi);
		self = this;
		app = (Tuotuoapp) this.getApplication();		
		
		initView();
		
		stepIndex = 1;
		score = 0;
		
		// The first round is posted, not built here, and runs 1000 ms after setup.
		handler.sendEmptyMessageDelayed(0, 1000);
	}
	
	public void initView(){
		// Loaded once and used only for the label text.
		fontFace = Typeface.createFromAsset(self.getAssets(),"fonts/hbt.ttf");
		
		sxjz_rl = (RelativeLayout) findViewById(R.id.sxjz_rl);
		sxjz_rl.setBackgroundDrawable(T.getImageFromAssets(self, "sxjz_bg.dll"));
		
		sxjz_window_rl = (RelativeLayout) findViewById(R.id.sxjz_window_rl);
		sxjz_window_rl.setBackgroundDrawable(T.getImageFromAssets(self, "sxjz_window_bg.dll"));
		
		sxjz_sx_small = (ImageView) findViewById(R.id.sxjz_sx_small);
		
		sxjz_tip = (ImageView) findViewById(R.id.sxjz_tip);
		sxjz_tip.setBackgroundDrawable(T.getImageFromAssets(self, "sxjz_tip.dll"));
				
		sxjz_sx_small_txt = (TextView)findViewById(R.id.sxjz_sx_small_txt);
		sxjz_sx_small_txt.setTypeface(fontFace);
		
		wcd = (ImageView) findViewById(R.id.wcd);
		wcd.setBackgroundDrawable(T.getImageFromAssets(self, "wcd.dll"));
				
		zdy_pg = (ZDYProgress) findViewById(R.id.zdy_pg);
		
		result_dialog_layout = (RelativeLayout)findViewById(R.id.result_dialog_layout);
		jige_result = (ImageView)findViewById(R.id.jige_result);
		result_dialog_sunline = (ImageView)findViewById(R.id.result_dialog_sunline);
		
		ptv = (PingTuView) findViewById(R.id.sxjz_sx);
	}
	/**
	 * Callers pass the stepIndex field, so the parameter and the field it shadows hold the same
	 * round.
	 */
	public void initGame(int stepIndex){
		
		zdy_pg.setStep();
		
		if(app.isSound() && stepIndex > 1){
			Constant.playSound(self,soundPool,soundPoolMap, "pass");
		}
		
		// This drawable feeds both the small preview and the puzzle bitmap; e.g. round 3 loads
		// sxjz_sx_3.dll and plays sound key sxjz_sx_3.
		Drawable cur_sx_small = T.getImageFromAssets(self, "sxjz_sx_"+stepIndex+".dll");
		sxjz_sx_small.setBackgroundDrawable(cur_sx_small);
		
		String sx_name = "";
		// Rounds 1 to 12 each get one character; any other value leaves the label empty.
		switch (stepIndex) {
		case 1:sx_name = "鼠";
			break;
		case 2:sx_name = "牛";
			break;
		case 3:sx_name = "虎";
			break;
		case 4:sx_name = "兔";
			break;
		case 5:sx_name = "龙";
			break;
		case 6:sx_name = "蛇";
			break;
		case 7:sx_name = "马";
			break;
		case 8:sx_name = "羊";
			break;
		case 9:sx_name = "猴";
			break;
		case 10:sx_name = "鸡";
			break;
		case 11:sx_name = "狗";
			break;
		case 12:sx_name = "猪";
			break;
		default:
			break;
		}
		sxjz_sx_small_txt.setText(sx_name);
		
		Bitmap qh_bitmap = T.drawableToBitmap(cur_sx_small);
		
		// The last round's pieces and mAnimLayout are cleared, and the handler is set before the
		// new bitmap, which both init calls follow.
		ptv.removeAllViews();		
				
		ptv.mAnimLayout = null;

		ptv.setHandler(handler);
		
		ptv.setBitmap(qh_bitmap);
		ptv.initBitmap();
		ptv.initItem();
		
		if(app.isSound()){
			//播放生肖故事
			Constant.playSound(self,soundPool,soundPoolMap, "sxjz_sx_"+stepIndex);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		soundPool = new SoundPool(4,AudioManager.STREAM_MUSIC,0);
	    soundPoolMap = new HashMap<String,Integer>();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Constant.destroySound(soundPool,soundPoolMap);
	}
	
	/**
	 * Static, so it uses only static fields. Grades the same way: below 6 bujige.dll, 6 jige.dll,
	 * 7 to 8 lianghao.dll, 9 to 10 youxiu.dll. Its one caller passes 10.
	 */
	public static void showAlertDialog(int score){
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
		
		// Shown first, then faded in over 2000 ms while the sunline image rotates.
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
