/*
 * Runs a drag-and-drop round in which four tagged images must be dropped onto four slots so that
 * the numbers behind them read in ascending order from the first slot to the fourth. onCreate
 * schedules message 0 on the handler, which calls initGame to reset the slots, return the images
 * to the home positions saved by onWindowFocusChanged, and assign four entries of the eight-item
 * list. onTouch drags an image, snaps it back or places it in a slot. After the fourth drop it
 * checks the order. A correct order sets score to 10 and posts message 1 to show the result
 * overlay. A wrong order posts message 0 to start a new round.
 */
package cn.com.jalrenia.ketangyouxi.kexue;

import android.content.Context;
import android.graphics.RectF;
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

import cn.com.jalrenia.ketangyouxi.BaseGameActivity;
import cn.com.jalrenia.ketangyouxi.R;
import cn.com.jalrenia.ketangyouxi.Tuotuoapp;
import cn.com.jalrenia.ketangyouxi.util.Constant;
import cn.com.jalrenia.ketangyouxi.util.T;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaDaXingXing2 extends BaseGameActivity implements View.OnTouchListener {
	/**
	 * Static so that the static showAlertDialog can reach the context and the application;
	 * onCreate overwrites them each time the activity is created.
	 */
	static Context self;
	static Tuotuoapp app;

	/**
	 * Created in onResume and released in onPause, so sounds are only played between those two
	 * calls.
	 */
	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;

	/**
	 * Reset to 0 in onCreate and set to 10 when the order is right. It is the value graded by
	 * showAlertDialog.
	 */
	static int score;

	int stepIndex;
	RelativeLayout bdxx2_rl;

	ImageView bdxx2_wenhao_1;
	ImageView bdxx2_wenhao_2;
	ImageView bdxx2_wenhao_3;
	ImageView bdxx2_wenhao_4;

	ImageView bdxx2_xingxing_1;
	ImageView bdxx2_xingxing_2;
	ImageView bdxx2_xingxing_3;
	ImageView bdxx2_xingxing_4;
	RectF bdxx2_xingxing_1_rect;
	RectF bdxx2_xingxing_2_rect;
	RectF bdxx2_xingxing_3_rect;
	RectF bdxx2_xingxing_4_rect;

	ImageView bdxx2_taiyang;
	ImageView bdxx2_tip;

	String cur_xx;

	boolean isRight;
	static RelativeLayout result_dialog_layout;
	static ImageView jige_result;
	static ImageView result_dialog_sunline;

	
	/**
	 * Drag offsets captured on ACTION_DOWN. Index 0 is the finger's x inside the view, and index 1
	 * is the raw y minus the view's top. Example: top 200 and raw y 350 give 150.
	 */
	int temp[] = { 0, 0 };
	/**
	 * Bounds of the dragged view at ACTION_DOWN, restored when it is released outside every
	 * enabled slot.
	 */
	int yuan_top, yuan_right, yuan_left, yuan_bottom;

	/**
	 * Number of slots still empty in this round. initGame sets it to 4, and each successful drop
	 * lowers it by one.
	 */
	int count;
	/**
	 * Each entry is "name,number": the name picks the image and sound assets, and the number is
	 * what a slot stores for the order check.
	 */
	List<String> xxList;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.badaxingxing2);
		self = this;
		app = (Tuotuoapp) getApplication();
		initView();
		stepIndex = 1;
		score = 0;
		// The first round starts after one second. initGame reads the home rectangles, so
		// onWindowFocusChanged must have filled them before message 0 is handled.
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	/**
	 * Message 0 starts a round with initGame, and message 1 shows the result overlay.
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
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Only looks up views and sets static backgrounds; the touch listeners are attached later, in
	 * initGame.
	 */
	public void initView() {
		bdxx2_rl = (RelativeLayout) findViewById(R.id.bdxx2_rl);
		bdxx2_rl.setBackgroundDrawable(T.getImageFromAssets(self,
				"bdxx_bg.dll"));

		bdxx2_tip = (ImageView) findViewById(R.id.bdxx2_tip);

		bdxx2_tip.setBackgroundDrawable(T.getImageFromAssets(self,
				"bdxx_tip_2.dll"));
		bdxx2_taiyang = (ImageView) findViewById(R.id.bdxx2_taiyang);

		bdxx2_taiyang.setBackgroundDrawable(T.getImageFromAssets(
				self, "bdxx_taiyang.dll"));

		bdxx2_wenhao_1 = (ImageView) findViewById(R.id.bdxx2_wenhao_1);
		bdxx2_wenhao_2 = (ImageView) findViewById(R.id.bdxx2_wenhao_2);
		bdxx2_wenhao_3 = (ImageView) findViewById(R.id.bdxx2_wenhao_3);
		bdxx2_wenhao_4 = (ImageView) findViewById(R.id.bdxx2_wenhao_4);

		bdxx2_xingxing_1 = (ImageView) findViewById(R.id.bdxx2_xingxing_1);
		bdxx2_xingxing_2 = (ImageView) findViewById(R.id.bdxx2_xingxing_2);
		bdxx2_xingxing_3 = (ImageView) findViewById(R.id.bdxx2_xingxing_3);
		bdxx2_xingxing_4 = (ImageView) findViewById(R.id.bdxx2_xingxing_4);
		result_dialog_layout = (RelativeLayout) findViewById(R.id.result_dialog_layout);
		jige_result = (ImageView) findViewById(R.id.jige_result);
		result_dialog_sunline = (ImageView) findViewById(R.id.result_dialog_sunline);

	}

	/**
	 * Prepares a round: it enables and blanks the four slots, restores the images, and assigns new
	 * entries. The step argument does not affect anything here.
	 */
	public void initGame(int step) {
		count = 4;
		isRight = true;
		bdxx2_wenhao_1.setEnabled(true);
		bdxx2_wenhao_2.setEnabled(true);
		bdxx2_wenhao_3.setEnabled(true);
		bdxx2_wenhao_4.setEnabled(true);
		bdxx2_wenhao_1.setBackgroundDrawable(T.getImageFromAssets(
				self, "bdxx_wenhao.dll"));
		bdxx2_wenhao_2.setBackgroundDrawable(T.getImageFromAssets(
				self, "bdxx_wenhao.dll"));
		bdxx2_wenhao_3.setBackgroundDrawable(T.getImageFromAssets(
				self, "bdxx_wenhao.dll"));
		bdxx2_wenhao_4.setBackgroundDrawable(T.getImageFromAssets(
				self, "bdxx_wenhao.dll"));
		// Puts each image back at its captured home bounds, undoing any drag from the previous
		// round.
		bdxx2_xingxing_1.layout((int) bdxx2_xingxing_1_rect.left,
				(int) bdxx2_xingxing_1_rect.top,
				(int) bdxx2_xingxing_1_rect.right,
				(int) bdxx2_xingxing_1_rect.bottom);
		bdxx2_xingxing_2.layout((int) bdxx2_xingxing_2_rect.left,
				(int) bdxx2_xingxing_2_rect.top,
				(int) bdxx2_xingxing_2_rect.right,
				(int) bdxx2_xingxing_2_rect.bottom);
		bdxx2_xingxing_3.layout((int) bdxx2_xingxing_3_rect.left,
				(int) bdxx2_xingxing_3_rect.top,
				(int) bdxx2_xingxing_3_rect.right,
				(int) bdxx2_xingxing_3_rect.bottom);
		bdxx2_xingxing_4.layout((int) bdxx2_xingxing_4_rect.left,
				(int) bdxx2_xingxing_4_rect.top,
				(int) bdxx2_xingxing_4_rect.right,
				(int) bdxx2_xingxing_4_rect.bottom);
		// Items hidden by an earlier drop are shown again.
		bdxx2_xingxing_1.setVisibility(View.VISIBLE);
		bdxx2_xingxing_2.setVisibility(View.VISIBLE);
		bdxx2_xingxing_3.setVisibility(View.VISIBLE);
		bdxx2_xingxing_4.setVisibility(View.VISIBLE);

		if (app.isSound()) Constant.playSound(self, soundPool, soundPoolMap, "pass");
		
		// The list is rebuilt every round, so T.randomListByCount always starts from all eight
		// entries.
		xxList = new ArrayList<String>();
		xxList.add("shuixing,1");
		xxList.add("jinxing,2");
		xxList.add("diqiu,3");
		xxList.add("huoxing,4");
		xxList.add("muxing,5");
		xxList.add("tuxing,6");
		xxList.add("tianwangxing,7");
		xxList.add("haiwangxing,8");

		// Only the first four entries of the returned list are read below, matching count.
		xxList = T.randomListByCount(xxList, count);

		String[] xx_1 = T.string2Array(xxList.get(0), ",");
		String[] xx_2 = T.string2Array(xxList.get(1), ",");
		String[] xx_3 = T.string2Array(xxList.get(2), ",");
		String[] xx_4 = T.string2Array(xxList.get(3), ",");

		bdxx2_xingxing_1.setBackgroundDrawable(T.getImageFromAssets(
				self, "bdxx_" + xx_1[0] + ".dll"));
		// The whole "name,number" string is kept as the tag so onTouch can take the name for
		// assets and the number for the slot.
		bdxx2_xingxing_1.setTag(xxList.get(0));

		bdxx2_xingxing_2.setBackgroundDrawable(T.getImageFromAssets(
				self, "bdxx_" + xx_2[0] + ".dll"));
		bdxx2_xingxing_2.setTag(xxList.get(1));

		bdxx2_xingxing_3.setBackgroundDrawable(T.getImageFromAssets(
				self, "bdxx_" + xx_3[0] + ".dll"));
		bdxx2_xingxing_3.setTag(xxList.get(2));

		bdxx2_xingxing_4.setBackgroundDrawable(T.getImageFromAssets(
				self, "bdxx_" + xx_4[0] + ".dll"));
		bdxx2_xingxing_4.setTag(xxList.get(3));

		bdxx2_xingxing_1.setOnTouchListener(this);
		bdxx2_xingxing_2.setOnTouchListener(this);
		bdxx2_xingxing_3.setOnTouchListener(this);
		bdxx2_xingxing_4.setOnTouchListener(this);

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Four concurrent streams on the music stream; the map starts empty each time the activity
		// resumes.
		soundPool = new SoundPool(4, android.media.AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String, Integer>();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Constant.destroySound(soundPool, soundPoolMap);
	}
	
	/**
	 * Captures each item's laid-out bounds as its home position, which initGame restores for every
	 * new round. Only the first focus captures them: later ones would take the spots items were
	 * dragged to.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// 获得星星初始化位置
		if (bdxx2_xingxing_1_rect == null) {
			bdxx2_xingxing_1_rect = T
					.getPositionRect(bdxx2_xingxing_1);
			bdxx2_xingxing_2_rect = T
					.getPositionRect(bdxx2_xingxing_2);
			bdxx2_xingxing_3_rect = T
					.getPositionRect(bdxx2_xingxing_3);
			bdxx2_xingxing_4_rect = T
					.getPositionRect(bdxx2_xingxing_4);
		}
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Fades in the result overlay and spins the sunline image. The grade image depends on points:
	 * below 6 gives "bujige", 6 gives "jige", 7–8 give "lianghao", and 9–10 give "youxiu". Above
	 * 10, jige_result keeps its earlier background.
	 */
	public static void showAlertDialog(int points) {
		
		if (app.isSound()) {
			Constant.playSound(self, soundPool, soundPoolMap, "lizi");
		}
		
		result_dialog_sunline.setBackgroundDrawable(T
				.getImageFromAssets(self, "result_dialog_sunline.dll"));
		// Example: this activity only passes 10, which falls in the last range and selects
		// "youxiu.dll".
		if (points < 6) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(
					self, "bujige.dll"));
		} else if (points == 6) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(
					self, "jige.dll"));
		} else if (points > 6 && points < 9) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(
					self, "lianghao.dll"));
		} else if (points > 8 && points < 11) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(
					self, "youxiu.dll"));
		}

		result_dialog_layout.setVisibility(View.VISIBLE);
		AlphaAnimation heChenganimation = new AlphaAnimation(0, 1);
		heChenganimation.setInterpolator(new LinearInterpolator());
		heChenganimation.setDuration(2000);
		heChenganimation.setRepeatCount(0);
		result_dialog_layout.startAnimation(heChenganimation);

		Animation xuanzhuanganimation = AnimationUtils.loadAnimation(self,
				R.anim.xuanzhuang);
		xuanzhuanganimation.setInterpolator(new LinearInterpolator());
		result_dialog_sunline.startAnimation(xuanzhuanganimation);

	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The name part of the tag, for example "diqiu" from "diqiu,3", picks the sound
			// "bdxx_diqiu".
			String xx=T.string2Array((String) v.getTag(),",")[0];
			if (app.isSound()){
				Constant.playSound(self, soundPool, soundPoolMap, "bdxx_" +xx );
			}
			temp[0] = (int) event.getX();
			temp[1] = (int) event.getRawY() - v.getTop();
			yuan_left = v.getLeft();
			yuan_right = v.getRight();
			yuan_top = v.getTop();
			yuan_bottom = v.getBottom();
			break;
		case MotionEvent.ACTION_UP:
			int x = (int) event.getRawX();
			int y = (int) event.getRawY();

			// The release point is tested against each enabled slot in turn, and a later match
			// replaces an earlier one, so the highest-numbered matching slot wins.
			ImageView target = null;
			// 四个问号的抉择
			if (x > bdxx2_wenhao_1.getLeft() && x < bdxx2_wenhao_1.getRight()
					&& y > bdxx2_wenhao_1.getTop()
					&& y < bdxx2_wenhao_1.getBottom()&&bdxx2_wenhao_1.isEnabled()) {
				target=bdxx2_wenhao_1;
			}
			if (x > bdxx2_wenhao_2.getLeft() && x < bdxx2_wenhao_2.getRight()
					&& y > bdxx2_wenhao_2.getTop()
					&& y < bdxx2_wenhao_2.getBottom()&&bdxx2_wenhao_2.isEnabled()) {
				target=bdxx2_wenhao_2;
			}
			if (x > bdxx2_wenhao_3.getLeft() && x < bdxx2_wenhao_3.getRight()
					&& y > bdxx2_wenhao_3.getTop()
					&& y < bdxx2_wenhao_3.getBottom()&&bdxx2_wenhao_3.isEnabled()) {
				target=bdxx2_wenhao_3;
			}
			if (x > bdxx2_wenhao_4.getLeft() && x < bdxx2_wenhao_4.getRight()
					&& y > bdxx2_wenhao_4.getTop()
					&& y < bdxx2_wenhao_4.getBottom()&&bdxx2_wenhao_4.isEnabled()) {
				target=bdxx2_wenhao_4;
			}
			
			// No enabled slot under the finger, so the image jumps back to where the drag began.
			if(target==null){
				if (app.isSound())  Constant.playSound(self, soundPool, soundPoolMap, "jump");
				v.layout(yuan_left, yuan_top, yuan_right, yuan_bottom);
				v.postInvalidate();
			}else{
				// The item disappears and its image moves into the slot.
				v.setVisibility(View.INVISIBLE);
				String xx_Str=T.string2Array((String) v.getTag(),",")[0];
				target.setBackgroundDrawable(T.getImageFromAssets(
						self, "bdxx_" + xx_Str + ".dll"));
				target.setEnabled(false);
				// The slot's tag becomes only the number, for example "3", and disabling the slot
				// stops further drops into it.
				target.setTag(T.string2Array((String) v.getTag(),",")[1]);
				
				if (app.isSound())  Constant.playSound(self, soundPool, soundPoolMap, "gaizhang");
				count--;
				// 可以计算结果
				if (count == 0) {
					int xx_1=T.intValue((String)bdxx2_wenhao_1.getTag(), 0);
					int xx_2=T.intValue((String)bdxx2_wenhao_2.getTag(), 0);
					int xx_3=T.intValue((String)bdxx2_wenhao_3.getTag(), 0);
					int xx_4=T.intValue((String)bdxx2_wenhao_4.getTag(), 0);
					String result="";
					// Example: slots holding 3, 1, 5, 8 give "3158", while the sorted form is
					// "1358", so the order is wrong; 1, 3, 5, 8 matches and is right.
					String result_1=""+xx_1+xx_2+xx_3+xx_4;
					int[] list=new int[]{xx_1,xx_2,xx_3,xx_4};
					Arrays.sort(list);
					int len=list.length;
					for(int i=0;i<len;i++){
						result+=list[i];
					}
					if(result.equals(result_1)){
						isRight=true;
					}else{
						isRight=false;
					}
					stepIndex++;
					if (isRight) {
						if (app.isSound()) Constant.playSound(self, soundPool, soundPoolMap, "daduile");
						score = 10;
						handler.sendEmptyMessageDelayed(1, 500);
					} else {
						if (app.isSound()) Constant.playSound(self, soundPool, soundPoolMap, "nicuole");
						// A wrong order replays initGame, which draws a fresh set of images and
						// resets all four slots.
						handler.sendEmptyMessageDelayed(0, 500);
					}
				}
			}
			
			break;
		case MotionEvent.ACTION_MOVE:
			// New bounds keep the finger at the same spot on the view. Example: with temp[1] 150,
			// a raw y of 400 puts the top at 250.
			int ea_left = (int) event.getRawX() - temp[0];
			int ea_top = (int) event.getRawY() - temp[1];
			int ea_right = (int) event.getRawX() + v.getWidth() - temp[0];
			int ea_bottom = (int) event.getRawY() - temp[1] + v.getHeight();
			v.layout(ea_left, ea_top, ea_right, ea_bottom);
			v.postInvalidate();
			break;
		}
		return true;
	}
}
