/*
 * Runs a ten-round matching game: each round shows two word flowers and two monkeys in random
 * left/right order, and the player drags each flower onto the monkey whose tag matches its own.
 * onCreate loads the views and picks the round list, onWindowFocusChanged records the flowers'
 * starting bounds, and initGame builds a round when the handler gets message 0. onTouch moves a
 * flower with the finger, snaps it back on a miss and hides it on a hit. When both flowers of a
 * round are placed, it adds one to score and, after the monkeys fade, queues either the next round
 * or, after round ten, the result panel through message 1. Flowers and monkeys are matched through
 * string keys taken from the round's list entry.
 */
package cn.com.jalrenia.ketangyouxi.yuwen;

import android.app.Activity;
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
import android.view.animation.AccelerateInterpolator;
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

import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.modifiers.ScaleModifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FangYiCi extends BaseGameActivity implements View.OnTouchListener{

	static Tuotuoapp app;

	SoundPool soundPool = null;
	Map<String, Integer> soundPoolMap = null;

	RelativeLayout fyc_rl, fyc_wutai, fyc_hua_1, fyc_hua_2;
	static RelativeLayout result_dialog_layout;
	ImageView fyc_zuozhi, fyc_ren_left, fyc_ren_right, fyc_monkey_left, fyc_monkey_right, wcd;
	static ImageView result_dialog_sunline, jige_result;
	TextView fyc_hua_txt_1, fyc_hua_txt_2;

	Typeface fontFace;

	static Context self;
	static ZDYProgress zdy_pg;

	/**
	 * Offset of the touch point from the flower's left and top, kept from ACTION_DOWN so
	 * ACTION_MOVE can keep the flower under the finger without a jump.
	 */
	int[] temp = {0, 0};
	/**
	 * The dragged flower's bounds at ACTION_DOWN, restored when it is dropped away from its
	 * monkey.
	 */
	int yuan_left, yuan_right, yuan_top, yuan_bottom;

	Map<String, ImageView> monkey_map;// 词 -> 对应的猴子

	/**
	 * The flowers' starting bounds, read once before the first round; initGame lays both flowers
	 * back to them, so they must be set before initGame runs.
	 */
	RectF fyc_hua_1_rect, fyc_hua_2_rect;

	int hua_count;// 本关剩余的花
	/**
	 * Current round, counted from 1; initGame reads entry stepIndex-1 of fycList, and reaching 11
	 * ends the game.
	 */
	int stepIndex;
	/**
	 * Rounds completed, one point per round, so it reaches at most ten; showAlertDialog grades it.
	 */
	static int score;
	/**
	 * Stays false until the first initGame, so onWindowFocusChanged captures the flower bounds
	 * only while the flowers still sit at their layout places.
	 */
	boolean isInitGame;

	List<String> fycList, allFycList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fangyici);
		self = this;
		app = (Tuotuoapp)getApplication();
		isInitGame = false;
		initView();
		initData();
		stepIndex = 1;
		score = 0;
	}

	public void initView() {

		fontFace = Typeface.createFromAsset(self.getAssets(), "fonts/hbt.ttf");

		fyc_rl = (RelativeLayout)findViewById(R.id.fyc_rl);
		fyc_rl.setBackgroundDrawable(T.getImageFromAssets(self, "fyc_bg.dll"));

		fyc_wutai = (RelativeLayout)findViewById(R.id.fyc_wutai);
		fyc_wutai.setBackgroundDrawable(T.getImageFromAssets(self, "fyc_wutai.dll"));

		fyc_hua_1 = (RelativeLayout)findViewById(R.id.fyc_hua_1);
		fyc_hua_1.setBackgroundDrawable(T.getImageFromAssets(self, "fyc_hua_1.dll"));

		fyc_hua_2 = (RelativeLayout)findViewById(R.id.fyc_hua_2);
		fyc_hua_2.setBackgroundDrawable(T.getImageFromAssets(self, "fyc_hua_2.dll"));

		fyc_monkey_left = (ImageView)findViewById(R.id.fyc_monkey_left);
		fyc_monkey_right = (ImageView)findViewById(R.id.fyc_monkey_right);

		fyc_zuozhi = (ImageView)findViewById(R.id.fyc_zuozhi);
		fyc_zuozhi.setBackgroundDrawable(T.getImageFromAssets(self, "fyc_zuozhi.dll"));

		fyc_ren_left = (ImageView)findViewById(R.id.fyc_ren_left);
		fyc_ren_left.setBackgroundDrawable(T.getImageFromAssets(self, "fyc_ren_left.dll"));

		fyc_ren_right = (ImageView)findViewById(R.id.fyc_ren_right);
		fyc_ren_right.setBackgroundDrawable(T.getImageFromAssets(self, "fyc_ren_right.dll"));

		fyc_hua_txt_1 = (TextView)findViewById(R.id.fyc_hua_txt_1);
		fyc_hua_txt_2 = (TextView)findViewById(R.id.fyc_hua_txt_2);

		wcd = (ImageView)findViewById(R.id.wcd);
		wcd.setBackgroundDrawable(T.getImageFromAssets(self, "wcd.dll"));

		zdy_pg = (ZDYProgress)findViewById(R.id.zdy_pg);

		result_dialog_layout = (RelativeLayout)findViewById(R.id.result_dialog_layout);
		jige_result = (ImageView)findViewById(R.id.jige_result);
		result_dialog_sunline = (ImageView)findViewById(R.id.result_dialog_sunline);
	}

	public void initData() {
		// Each entry has four comma-separated parts: two keys, used in asset names, sound names
		// and view tags, then the two characters shown on the flowers.
		allFycList = new ArrayList<String>();
		allFycList.add("da,xiao,大,小");
		allFycList.add("chang,duan,长,短");
		allFycList.add("gan,she,干,湿");
		allFycList.add("kai,guang,开,关");
		allFycList.add("kuai,man,快,慢");
		allFycList.add("leng,re,冷,热");
		allFycList.add("pan,shou,胖,瘦");
		allFycList.add("qian,hou,前,后");
		allFycList.add("ruan,ying,软,硬");
		allFycList.add("shang,xia,上,下");
		allFycList.add("shen,qian1,深,浅");
		allFycList.add("sheng,shi,生,死");
		allFycList.add("xi,bei,喜,悲");
		allFycList.add("xin,jiu,新,旧");
		allFycList.add("qin,zhong,轻,重");
		// Rounds read entries 0 to 9 of this list, so it must hold at least ten.
		fycList = T.randomListByCount(allFycList, 10);
	}

	/**
	 * Builds one round from entry step-1 of fycList and must run only after the flower bounds are
	 * captured.
	 */
	public void initGame(int step){

		zdy_pg.setStep();
		isInitGame = true;
		// Both flowers are made visible, enabled and unanimated again because a hit in the
		// previous round hid and disabled them.
		hua_count = 2;
		fyc_hua_1.setEnabled(true);
		fyc_hua_2.setEnabled(true);
		fyc_hua_1.setVisibility(View.VISIBLE);
		fyc_hua_2.setVisibility(View.VISIBLE);
		fyc_hua_1.clearAnimation();
		fyc_hua_2.clearAnimation();

		// Moves the flowers back to the bounds captured in onWindowFocusChanged, undoing any drag
		// left over from the previous round.
		fyc_hua_1.layout((int)fyc_hua_1_rect.left, (int)fyc_hua_1_rect.top, (int)fyc_hua_1_rect.right, (int)fyc_hua_1_rect.bottom);
		fyc_hua_2.layout((int)fyc_hua_2_rect.left, (int)fyc_hua_2_rect.top, (int)fyc_hua_2_rect.right, (int)fyc_hua_2_rect.bottom);

		if(app.isSound()){
			// The "pass" sound marks the start of each round after the first.
			if(step > 1){
				Constant.playSound(self, soundPool, soundPoolMap, "pass");
			}
		}

		List<String> strList = T.string2List(fycList.get(step-1), ",");
		// Math.random() lies in [0,1), so the sum lies in [1,2) and rounds to 1 below 1.5 and to 2
		// from 1.5; for example 0.3 gives 1.3 and then 1, keeping key 0 on the left, while 0.7
		// gives 1.7 and then 2, swapping the monkeys.
		double ran = Math.round(Math.random() * 1+1);
		if (ran == 1) {
			// 正常
			fyc_monkey_left.setBackgroundDrawable(T.getImageFromAssets(self, "fyc_monkey_" + strList.get(0) + ".dll"));
			fyc_monkey_right.setBackgroundDrawable(T.getImageFromAssets(self, "fyc_monkey_" + strList.get(1) + ".dll"));
			fyc_monkey_left.setTag(strList.get(0));
			fyc_monkey_right.setTag(strList.get(1));

			// monkey_map sends each key to the monkey now showing it, so onTouch finds the drop
			// target from a flower's tag whichever order was chosen.
			monkey_map = new HashMap<String, ImageView>();
			monkey_map.put(strList.get(0), fyc_monkey_left);
			monkey_map.put(strList.get(1), fyc_monkey_right);
		} else {
			// 相反
			fyc_monkey_left.setBackgroundDrawable(T.getImageFromAssets(self, "fyc_monkey_" + strList.get(1) + ".dll"));
			fyc_monkey_right.setBackgroundDrawable(T.getImageFromAssets(self, "fyc_monkey_" + strList.get(0) + ".dll"));
			fyc_monkey_left.setTag(strList.get(1));
			fyc_monkey_right.setTag(strList.get(0));

			monkey_map = new HashMap<String, ImageView>();
			monkey_map.put(strList.get(1), fyc_monkey_left);
			monkey_map.put(strList.get(0), fyc_monkey_right);
		}

		// 猴子动画
		Animation alpha = new AlphaAnimation(0.1f, 1.0f);
		alpha.setDuration(1500);
		fyc_monkey_left.startAnimation(alpha);

		alpha = new AlphaAnimation(0.1f, 1.0f);
		alpha.setDuration(1500);
		fyc_monkey_right.startAnimation(alpha);

		fyc_hua_txt_1.setText(strList.get(2));
		fyc_hua_txt_2.setText(strList.get(3));
		fyc_hua_txt_1.setTypeface(fontFace);
		fyc_hua_txt_2.setTypeface(fontFace);
		// Flower 1 always carries key 0 and flower 2 key 1; only the monkeys change sides between
		// rounds.
		fyc_hua_1.setTag(strList.get(0));
		fyc_hua_2.setTag(strList.get(1));

		fyc_hua_1.setOnTouchListener(this);
		fyc_hua_2.setOnTouchListener(this);

		// The two words are sounded in turn, 500 ms and 1200 ms after the round starts, through
		// messages 2 and 3 carrying the key.
		handler.sendMessageDelayed(handler.obtainMessage(2, strList.get(0)), 500);
		handler.sendMessageDelayed(handler.obtainMessage(3, strList.get(1)), 1200);
	}

	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {

			// Message codes: 0 builds the round for stepIndex, 1 shows the result for score, and 2
			// and 3 play the sound named "fyc_" plus the key in msg.obj.
			switch (msg.what) {
			case 0:
				initGame(stepIndex);
				break;

			case 1:
				showAlertDialog(score);
				break;

			case 2:
				if(app.isSound()){
					Constant.playSound(self, soundPool, soundPoolMap, "fyc_" + msg.obj);
				}
				break;

			case 3:
				if(app.isSound()){
					Constant.playSound(self, soundPool, soundPoolMap, "fyc_" + msg.obj);
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// A new pool with up to four streams is built on each resume because onPause hands the
		// previous one to Constant.destroySound.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String, Integer>();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only the queued word sounds are dropped here; queued messages 0 and 1 stay in the
		// handler.
		handler.removeMessages(2);
		handler.removeMessages(3);
		Constant.destroySound(soundPool, soundPoolMap);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs only before the first round, while the flowers are still at their layout positions;
		// the handler is also passed to AD here.
		if(!isInitGame){
			fyc_hua_1_rect = T.getPositionRect(fyc_hua_1);
			fyc_hua_2_rect = T.getPositionRect(fyc_hua_2);
			AD.genQQLockLevelRewardVideo(self, handler, 0, 0);
		}
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Shows the result panel for the given score.
	 */
	public void showAlertDialog(int score) {
		if(app.isSound()){
			Constant.playSound(self, soundPool, soundPoolMap, "lizi");
		}

		result_dialog_sunline.setBackgroundDrawable(T.getImageFromAssets(self, "result_dialog_sunline.dll"));
		// Grades a score out of ten: 0 to 5, exactly 6, 7 to 8, and 9 to 10 each pick a different
		// asset; for example, score 7 takes the "lianghao.dll" branch.
		if (score < 6) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "bujige.dll"));
		} else if (score == 6) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "jige.dll"));
		} else if (score > 6 && score < 9) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "lianghao.dll"));
		} else if (score > 8 && score < 11) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "youxiu.dll"));
		}

		// 显示结果
		result_dialog_layout.setVisibility(View.VISIBLE);

		// The panel fades in over 2 seconds while result_dialog_sunline runs R.anim.xuanzhuang at
		// a linear rate.
		AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
		alpha.setInterpolator(new LinearInterpolator());
		alpha.setDuration(2000);
		alpha.setRepeatCount(0);
		result_dialog_layout.startAnimation(alpha);

		Animation xuanZhuan = AnimationUtils.loadAnimation(self, R.anim.xuanzhuang);
		xuanZhuan.setInterpolator(new LinearInterpolator());
		result_dialog_sunline.startAnimation(xuanZhuan);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int x = 0, y = 0, left, top, right, bottom;
		int action = event.getAction();

		x = (int)(event.getRawX());
		y = (int)(event.getRawY());

		// The tag is the flower's key set in initGame; it picks both the spoken word and the
		// target monkey.
		String key = (String)v.getTag();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if(app.isSound()){
				Constant.playSound(self, soundPool, soundPoolMap, "level_click");
				Constant.playSound(self, soundPool, soundPoolMap, "fyc_" + key);
			}
			// The horizontal offset comes from the view-relative getX and the vertical one from
			// raw Y minus the view's top; ACTION_MOVE subtracts the same pair from raw
			// coordinates.
			temp[0] =  (int)event.getX();//获得相对view的X坐标
			temp[1] =  y - v.getTop();//获得相对view的Y坐标

			// Saved so that a miss on ACTION_UP can put the flower back exactly where this drag
			// began.
			yuan_left = v.getLeft();
			yuan_right = v.getRight();
			yuan_top = v.getTop();
			yuan_bottom = v.getBottom();

			break;

		case MotionEvent.ACTION_MOVE:
			//移动view，让花跟随手指移动
			left = x - temp[0];//获得移动后花左边到容器左边的距离
			top = y - temp[1];//获得移动后花顶边到容器顶边的距离
			right = x + v.getWidth()  - temp[0];//获得移动后花右边到容器左边的距离
			bottom = y + v.getHeight() - temp[1];//获得移动后花底边到容器顶边的距离
			v.layout(left, top, right, bottom);
			v.postInvalidate();//重绘view
			break;

		case MotionEvent.ACTION_UP:

			// Finds the monkey whose key matches this flower's tag.
			ImageView monkey = monkey_map.get(key);

			// Monkey lefts and tops are relative to the stage, so the stage's left and top are added
			// to compare with the raw touch x and y.
			int l = fyc_wutai.getLeft()+monkey.getLeft();
			int r = l+monkey.getWidth();
			boolean isPeng = false;
			// A hit needs the raw drop point strictly inside the monkey on both axes, each offset
			// by the stage's position; for example, with the stage left at 100 and a monkey at
			// left 40 and width 200, x must lie between 140 and 340, both ends excluded.
			if(x>l && x<r){
				isPeng = true;
			}
			if(y>fyc_wutai.getTop()+monkey.getTop() && y<fyc_wutai.getTop()+monkey.getBottom() && isPeng){
				if(app.isSound()){
					Constant.playSound(self, soundPool, soundPoolMap, "daduile");
					Constant.playSound(self, soundPool, soundPoolMap, "xingxingbang");
				}

				// Hiding and disabling the flower keeps it from being dragged again in this round.
				v.setVisibility(View.GONE);
				v.setEnabled(false);

				// Two one-shot bursts of 100 particles each, living 800 ms, start from the monkey
				// that was hit.
				ParticleSystem ps = new ParticleSystem(((Activity) self), 100, R.drawable.lizhi_flower_1, 800);
				ps.setScaleRange(0.8f, 1.2f)
				.setSpeedRange(0.08f, 0.13f)
				.setAcceleration(0.0001f, 90)
				.setRotationSpeedRange(90, 180)
				.setFadeOut(200, new AccelerateInterpolator())
				.oneShot(monkey, 100);

				ParticleSystem ps2 = new ParticleSystem(((Activity) self), 100, R.drawable.lizhi_flower_2, 800);
				ps2.setScaleRange(0.5f, 1.2f)
				.setSpeedRange(0.05f, 0.08f)
				.setAcceleration(0.0001f, 90)
				.setRotationSpeedRange(90, 180)
				.setFadeOut(200, new AccelerateInterpolator())
				.oneShot(monkey, 100);

				// Each round starts with two flowers, so zero means both are placed.
				hua_count--;

				if(hua_count == 0){
					// stepIndex moves on before the fade starts, so the end listener sees the next
					// round number; for example, finishing round 10 makes it 11, and the listener
					// queues message 1 instead of 0.
					stepIndex++;
					score++;
					// Emits 50 particles per second for 2000 ms from the stage's horizontal
					// centre, 40 pixels above its bottom.
					new ParticleSystem(this, 50, R.drawable.lizhi_flower, 2000)
					.setSpeedByComponentsRange(-0.15f, 0.15f, -0.1f, -0.2f)
					.setAcceleration(0.000003f, 90)
					.setInitialRotationRange(0, 360)
					.setRotationSpeed(120)
					.setFadeOut(2000)
					.addModifier(new ScaleModifier(1.0f,1.7f, 0,2000))
					.emit(fyc_wutai.getLeft()+fyc_wutai.getWidth()/2, fyc_wutai.getBottom()-40, 50,2000);

					Animation alpha = new AlphaAnimation(1.0f, 0.0f);
					alpha.setDuration(2000);

					// fillAfter keeps the monkeys faded out until initGame starts their next
					// fade-in.
					alpha.setFillAfter(true);
					alpha.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {

							if(stepIndex >= 11){
								handler.sendEmptyMessageDelayed(1, 500);
							}else{
								handler.sendEmptyMessageDelayed(0, 500);
							}
						}
					});
					fyc_monkey_left.startAnimation(alpha);
					fyc_monkey_right.startAnimation(alpha);
				}
			}else{
				if(app.isSound()){
					Constant.playSound(self, soundPool, soundPoolMap, "jump");
				}
				// On a miss, the flower snaps back to the bounds saved on ACTION_DOWN.
				v.layout(yuan_left, yuan_top, yuan_right, yuan_bottom);
				v.postInvalidate();
			}

			break;
		}
		// Returning true on ACTION_DOWN is what lets this listener receive the following MOVE and
		// UP events.
		return true;//消费触摸事件
	}

}
