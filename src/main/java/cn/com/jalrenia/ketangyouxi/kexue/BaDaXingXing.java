/*
 * Runs a drag-and-drop matching round: four name labels are dragged onto four picture slots. Each
 * round picks four "tag,name" entries from a fixed list and gives the labels their names and tags
 * in one order. It then shuffles the picks and gives the pictures and slot label tags to the slots
 * in another order. Handler message 0 builds a round; it needs the label home rectangles that the
 * first window focus records. onTouch moves a label and drops it on a free slot. After four drops,
 * an all-correct round adds to score and sends message 1 to open BaDaXingXing2, while any mismatch
 * sends message 0 for a fresh round.
 */
package cn.com.jalrenia.ketangyouxi.kexue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalrenia.ketangyouxi.BaseGameActivity;
import cn.com.jalrenia.ketangyouxi.R;
import cn.com.jalrenia.ketangyouxi.Tuotuoapp;
import cn.com.jalrenia.ketangyouxi.util.Constant;
import cn.com.jalrenia.ketangyouxi.util.T;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaDaXingXing extends BaseGameActivity implements View.OnTouchListener {
	RelativeLayout bdxx_rl;
	RelativeLayout bdxx_xingxing_rl_1, bdxx_xingxing_rl_2, bdxx_xingxing_rl_3, bdxx_xingxing_rl_4;
	ImageView bdxx_tip, bdxx_xingxing_1, bdxx_xingxing_2, bdxx_xingxing_3, bdxx_xingxing_4, wcd;
	ImageView bdxx_biaoqian_1, bdxx_biaoqian_2, bdxx_biaoqian_3, bdxx_biaoqian_4;
	static Tuotuoapp app;
	Typeface fontFace;
	/**
	 * Set in onCreate; the handler uses it to start the next activity and apply the fade
	 * transition.
	 */
	static Context self;
	
	/**
	 * Created anew in every onResume and released in onPause, so sounds play only while the
	 * activity is in front.
	 */
	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;
	
	TextView bdxx_name_1, bdxx_name_2, bdxx_name_3, bdxx_name_4;
	/**
	 * Home positions of the four labels, filled once on first window focus; initGame moves the
	 * labels back to them each round.
	 */
	RectF bdxx_name_1_rect, bdxx_name_2_rect, bdxx_name_3_rect, bdxx_name_4_rect;
	
	TextView bdxx_biaoqian_name_1, bdxx_biaoqian_name_2, bdxx_biaoqian_name_3, bdxx_biaoqian_name_4;
	
	/**
	 * Grab offset for the current drag: [0] is the touch x inside the label, [1] is raw y minus
	 * the label's top.
	 */
	int[] temp = new int[] { 0, 0 };
	
	/**
	 * Labels still to drop in the current round; it starts at 4 and the round ends when it reaches
	 * 0.
	 */
	int count;
	/**
	 * Stays true only if every drop this round put a label on the slot with the same tag.
	 */
	boolean isRight;
	String cur_xx;
	/**
	 * Bounds the dragged label had at ACTION_DOWN, restored when it is dropped outside any free
	 * slot.
	 */
	int yuan_left, yuan_top, yuan_right, yuan_bottom;
	
	List<String> xxList;
	
	/**
	 * Round number, starting at 1 and increased after each finished round, right or wrong;
	 * initGame plays the pass sound only when it is above 1.
	 */
	int stepIndex;
	/**
	 * Reset to 0 in onCreate and raised by one for each round where all four matches were right.
	 */
	static int score;
	
	/**
	 * Message 0 builds a new round from stepIndex; message 1 opens BaDaXingXing2 with a fade.
	 * FLAG_ACTIVITY_NO_USER_ACTION keeps onUserLeaveHint from firing on this activity as it is
	 * paused.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					initGame(stepIndex);
					break;
				case 1:
					Intent intent = new Intent();
					intent.setClass(self, BaDaXingXing2.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
					self.startActivity(intent);
					((Activity) self).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
					break;
			}
			
			super.handleMessage(msg);
		};
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.badaxingxing);
		self = BaDaXingXing.this;
		app = (Tuotuoapp)BaDaXingXing.this.getApplication();
		
		initView();
		stepIndex = 1;
		score = 0;
		// Delayed by one second because initGame reads the label rectangles that
		// onWindowFocusChanged fills in, and they are still null at this point.
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	public void initView() {
		// The same asset font is applied to all eight text views below.
		fontFace = Typeface.createFromAsset(self.getAssets(), "fonts/hbt.ttf");
		bdxx_rl = (RelativeLayout) findViewById(R.id.bdxx_rl);
		bdxx_rl.setBackgroundDrawable(T.getImageFromAssets(self, "bdxx_bg.dll"));
		
		bdxx_xingxing_rl_1 = (RelativeLayout) findViewById(R.id.bdxx_xingxing_rl_1);
		bdxx_xingxing_rl_2 = (RelativeLayout) findViewById(R.id.bdxx_xingxing_rl_2);
		bdxx_xingxing_rl_3 = (RelativeLayout) findViewById(R.id.bdxx_xingxing_rl_3);
		bdxx_xingxing_rl_4 = (RelativeLayout) findViewById(R.id.bdxx_xingxing_rl_4);
		
		bdxx_tip = (ImageView) findViewById(R.id.bdxx_tip);
		bdxx_tip.setBackgroundDrawable(T.getImageFromAssets(self, "bdxx_tip_1.dll"));
		
		bdxx_xingxing_1 = (ImageView) findViewById(R.id.bdxx_xingxing_1);
		bdxx_xingxing_2 = (ImageView) findViewById(R.id.bdxx_xingxing_2);
		bdxx_xingxing_3 = (ImageView) findViewById(R.id.bdxx_xingxing_3);
		bdxx_xingxing_4 = (ImageView) findViewById(R.id.bdxx_xingxing_4);
		
		bdxx_biaoqian_1 = (ImageView) findViewById(R.id.bdxx_biaoqian_1);
		bdxx_biaoqian_1.setBackgroundDrawable(T.getImageFromAssets(self, "bdxx_biaoqian.dll"));
		
		bdxx_biaoqian_2 = (ImageView) findViewById(R.id.bdxx_biaoqian_2);
		bdxx_biaoqian_2.setBackgroundDrawable(T.getImageFromAssets(self, "bdxx_biaoqian.dll"));
		
		bdxx_biaoqian_3 = (ImageView) findViewById(R.id.bdxx_biaoqian_3);
		bdxx_biaoqian_3.setBackgroundDrawable(T.getImageFromAssets(self, "bdxx_biaoqian.dll"));
		
		bdxx_biaoqian_4 = (ImageView) findViewById(R.id.bdxx_biaoqian_4);
		bdxx_biaoqian_4.setBackgroundDrawable(T.getImageFromAssets(self, "bdxx_biaoqian.dll"));
		
		
		bdxx_name_1 = (TextView) findViewById(R.id.bdxx_name_1);
		bdxx_name_2 = (TextView) findViewById(R.id.bdxx_name_2);
		bdxx_name_3 = (TextView) findViewById(R.id.bdxx_name_3);
		bdxx_name_4 = (TextView) findViewById(R.id.bdxx_name_4);
		
		bdxx_biaoqian_name_1 = (TextView) findViewById(R.id.bdxx_biaoqian_name_1);
		bdxx_biaoqian_name_2 = (TextView) findViewById(R.id.bdxx_biaoqian_name_2);
		bdxx_biaoqian_name_3 = (TextView) findViewById(R.id.bdxx_biaoqian_name_3);
		bdxx_biaoqian_name_4 = (TextView) findViewById(R.id.bdxx_biaoqian_name_4);
		
		
		bdxx_name_1.setTypeface(fontFace);
		bdxx_name_2.setTypeface(fontFace);
		bdxx_name_3.setTypeface(fontFace);
		bdxx_name_4.setTypeface(fontFace);
		
		bdxx_biaoqian_name_1.setTypeface(fontFace);
		bdxx_biaoqian_name_2.setTypeface(fontFace);
		bdxx_biaoqian_name_3.setTypeface(fontFace);
		bdxx_biaoqian_name_4.setTypeface(fontFace);
	}
	
	/**
	 * Resets the board for one round. It moves the labels home, shows them, clears the slot texts
	 * and reattaches the touch listener. It also deals four new entries. Labels get the shown name
	 * and the tag; pictures and slot texts get only tags.
	 */
	public void initGame(int stepIndex){
		count = 4;
		isRight = true;
		
		// Undoes where the last round's drags left the labels; this throws if the rectangles have
		// not been captured yet.
		bdxx_name_1.layout((int) bdxx_name_1_rect.left, (int) bdxx_name_1_rect.top, (int) bdxx_name_1_rect.right, (int) bdxx_name_1_rect.bottom);
		bdxx_name_2.layout((int) bdxx_name_2_rect.left, (int) bdxx_name_2_rect.top, (int) bdxx_name_2_rect.right, (int) bdxx_name_2_rect.bottom);
		bdxx_name_3.layout((int) bdxx_name_3_rect.left, (int) bdxx_name_3_rect.top, (int) bdxx_name_3_rect.right, (int) bdxx_name_3_rect.bottom);
		bdxx_name_4.layout((int) bdxx_name_4_rect.left, (int) bdxx_name_4_rect.top, (int) bdxx_name_4_rect.right, (int) bdxx_name_4_rect.bottom);
		bdxx_name_1.setVisibility(View.VISIBLE);
		bdxx_name_2.setVisibility(View.VISIBLE);
		bdxx_name_3.setVisibility(View.VISIBLE);
		bdxx_name_4.setVisibility(View.VISIBLE);
		
		
		// Empty slot text is what onTouch treats as a free slot, so this frees all four.
		bdxx_biaoqian_name_1.setText("");
		bdxx_biaoqian_name_2.setText("");
		bdxx_biaoqian_name_3.setText("");
		bdxx_biaoqian_name_4.setText("");
		
		if(app.isSound()){
			if(stepIndex>1)
				Constant.playSound(self, soundPool, soundPoolMap, "pass");
		}
		
		xxList = new ArrayList<String>();
		xxList.add("diqiu,地球");
		xxList.add("haiwangxing,海王星");
		xxList.add("huoxing,火星");
		xxList.add("jinxing,金星");
		xxList.add("muxing,木星");
		xxList.add("shuixing,水星");
		xxList.add("tianwangxing,天王星");
		xxList.add("tuxing,土星");
		// Indexes 0 to 3 are read next, so this must return at least count entries. For
		// "huoxing,火星", index 0 "huoxing" becomes the tag and index 1 "火星" the shown text.
		xxList = T.randomListByCount(xxList, count);
		
		String temp1 = T.string2Array(xxList.get(0), ",")[1];
		String temp2 = T.string2Array(xxList.get(1), ",")[1];
		String temp3 = T.string2Array(xxList.get(2), ",")[1];
		String temp4 = T.string2Array(xxList.get(3), ",")[1];
		
		String tempTag1 = T.string2Array(xxList.get(0), ",")[0];
		String tempTag2 = T.string2Array(xxList.get(1), ",")[0];
		String tempTag3 = T.string2Array(xxList.get(2), ",")[0];
		String tempTag4 = T.string2Array(xxList.get(3), ",")[0];
		
		bdxx_name_1.setText(temp1);
		bdxx_name_1.setTag(tempTag1);
		
		bdxx_name_2.setText(temp2);
		bdxx_name_2.setTag(tempTag2);
		
		bdxx_name_3.setText(temp3);
		bdxx_name_3.setTag(tempTag3);
		
		bdxx_name_4.setText(temp4);
		bdxx_name_4.setTag(tempTag4);
		
		
		// Shuffling gives the pictures an order separate from the labels, so the right slot for a
		// label is found by tag, not by position.
		Collections.shuffle(xxList);
		String xingxing_1 = T.string2Array(xxList.get(0), ",")[0];
		String xingxing_2 = T.string2Array(xxList.get(1), ",")[0];
		String xingxing_3 = T.string2Array(xxList.get(2), ",")[0];
		String xingxing_4 = T.string2Array(xxList.get(3), ",")[0];
		
		String tempTag1_0 = T.string2Array(xxList.get(0), ",")[0];
		String tempTag2_0 = T.string2Array(xxList.get(1), ",")[0];
		String tempTag3_0 = T.string2Array(xxList.get(2), ",")[0];
		String tempTag4_0 = T.string2Array(xxList.get(3), ",")[0];
		
		// The picture asset name is built from the tag, e.g. "huoxing" loads "bdxx_huoxing.dll".
		bdxx_xingxing_1.setBackgroundDrawable(T.getImageFromAssets(self, "bdxx_" + xingxing_1 + ".dll"));
		bdxx_biaoqian_name_1.setTag(tempTag1_0);
		
		bdxx_xingxing_2.setBackgroundDrawable(T.getImageFromAssets(self, "bdxx_" + xingxing_2 + ".dll"));
		bdxx_biaoqian_name_2.setTag(tempTag2_0);
		
		bdxx_xingxing_3.setBackgroundDrawable(T.getImageFromAssets(self, "bdxx_" + xingxing_3 + ".dll"));
		bdxx_biaoqian_name_3.setTag(tempTag3_0);
		
		bdxx_xingxing_4.setBackgroundDrawable(T.getImageFromAssets(self, "bdxx_" + xingxing_4 + ".dll"));
		bdxx_biaoqian_name_4.setTag(tempTag4_0);
		
		
		bdxx_name_1.setOnTouchListener(this);
		bdxx_name_2.setOnTouchListener(this);
		bdxx_name_3.setOnTouchListener(this);
		bdxx_name_4.setOnTouchListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// At most four streams at once, on the music stream; the map starts empty on each resume.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String, Integer>();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Constant.destroySound(soundPool, soundPoolMap);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Label rectangles are captured once the window has focus, which is when the views have a
		// measured layout. Only the first focus captures them: later ones would take the spots
		// labels were dragged to.
		if (bdxx_name_1_rect == null) {
			bdxx_name_1_rect = T.getPositionRect(bdxx_name_1);
			bdxx_name_2_rect = T.getPositionRect(bdxx_name_2);
			bdxx_name_3_rect = T.getPositionRect(bdxx_name_3);
			bdxx_name_4_rect = T.getPositionRect(bdxx_name_4);
		}
		super.onWindowFocusChanged(hasFocus);
	}

	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		TextView tempTV = null;
		String xxTag;
		// Raw screen coordinates are used so the finger position does not depend on where the
		// label has already been moved.
		final int action = event.getAction();
		final int x = (int) event.getRawX();
		final int y = (int) event.getRawY();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				
				xxTag = (String) v.getTag();
				
				if (app.isSound()) {
					// Each label has its own sound key, "bdxx_" plus its tag.
					Constant.playSound(self, soundPool, soundPoolMap, "bdxx_"+xxTag);
				}
				
				temp[0] = (int) event.getX();
				temp[1] = y - v.getTop();
				yuan_left = v.getLeft();
				yuan_right = v.getRight();
				yuan_top = v.getTop();
				yuan_bottom = v.getBottom();
				break;
			case MotionEvent.ACTION_MOVE:
				// Keeps the grab point under the finger. With temp[0] = 30 and the finger at raw x
				// 250, the left edge goes to 220 and the right edge to 220 plus the width.
				int left = x - temp[0];
				int top = y - temp[1];
				int right = x + v.getWidth() - temp[0];
				int bottom = y - temp[1] + v.getHeight();
				v.layout(left, top, right, bottom);
				v.postInvalidate();
				break;
			case MotionEvent.ACTION_UP:
				// Slots are tested in turn with strict bounds, so a point on an edge misses. A
				// later matching slot overwrites tempTV, and a slot only counts while its text is
				// blank.
				if (x > bdxx_xingxing_rl_1.getLeft() && x < bdxx_xingxing_rl_1.getRight() && y > bdxx_xingxing_rl_1.getTop() && y < bdxx_xingxing_rl_1.getBottom()) {
					if (T.isBlank((String) bdxx_biaoqian_name_1.getText())){
						tempTV = bdxx_biaoqian_name_1;
					}
				}
				if (x > bdxx_xingxing_rl_2.getLeft() && x < bdxx_xingxing_rl_2.getRight() && y > bdxx_xingxing_rl_2.getTop() && y < bdxx_xingxing_rl_2.getBottom()) {
					if (T.isBlank((String) bdxx_biaoqian_name_2.getText()))
						tempTV = bdxx_biaoqian_name_2;
				}
				if (x > bdxx_xingxing_rl_3.getLeft() && x < bdxx_xingxing_rl_3.getRight() && y > bdxx_xingxing_rl_3.getTop() && y < bdxx_xingxing_rl_3.getBottom()) {
					if (T.isBlank((String) bdxx_biaoqian_name_3.getText()))
						tempTV = bdxx_biaoqian_name_3;
				}
				if (x > bdxx_xingxing_rl_4.getLeft() && x < bdxx_xingxing_rl_4.getRight() && y > bdxx_xingxing_rl_4.getTop() && y < bdxx_xingxing_rl_4.getBottom()) {
					if (T.isBlank((String) bdxx_biaoqian_name_4.getText()))
						tempTV = bdxx_biaoqian_name_4;
				}
				// No free slot under the finger: the label jumps back to its start bounds and
				// count stays the same.
				if (tempTV == null) {
					if (app.isSound()) {
						Constant.playSound(self, soundPool, soundPoolMap, "jump");
					}
					
					v.layout(yuan_left, yuan_top, yuan_right, yuan_bottom);
					
					v.postInvalidate();
					return true;
				}

				// Hiding the label and writing its text into the slot makes the slot non-blank, so
				// it cannot take a second label.
				v.setVisibility(View.INVISIBLE);
				tempTV.setText(((TextView) v).getText());
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "gaizhang");
				}
				
				String v_tag = (String) v.getTag();
				String tempTV_tag = (String) tempTV.getTag();
				
				// A mismatch still uses up the label and the slot; it only marks the round as
				// wrong.
				if(!v_tag.equals(tempTV_tag))
					isRight = false;
				
				count--;
				
				// After the fourth drop, a fully correct round waits 1 second and opens the next
				// screen. A wrong round waits 1.5 seconds and deals a fresh set from the same
				// list.
				if (count == 0) {
					stepIndex++;
					
					
					if(isRight){
						if(app.isSound()){
							Constant.playSound(self, soundPool, soundPoolMap, "daduile");
						}
						score++;
						handler.sendEmptyMessageDelayed(1, 1000);
					}else{
						if(app.isSound()){
							Constant.playSound(self, soundPool, soundPoolMap, "nicuole");
						}
						handler.sendEmptyMessageDelayed(0, 1500);
					}
					
						
					
				}
				break;
		}
		// Consuming every event keeps ACTION_MOVE and ACTION_UP coming to the dragged label.
		return true;
	}
}
