/*
 * Runs a ten-round drag-and-drop arithmetic game in which numbered tiles are dragged into
 * question-mark blanks. Handler message 0 calls initGame, which puts the tiles back at the spots
 * saved by onWindowFocusChanged and picks one of seven expression types. It then has
 * genQuestionLayout show one of three question rows and store the expected value in
 * question_answer. onTouch drags a tile and, on release over an enabled blank, slides it in and
 * copies its digit tag there. When answer_count reaches zero, checkResult recomputes the
 * expression from the blanks' tags. After ten rounds, message 1 makes showAlertDialog grade score.
 */
package cn.com.jalrenia.ketangyouxi.shuxue;

import android.content.Context;
import android.graphics.RectF;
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

public class JiaJianChengChu extends BaseGameActivity implements View.OnTouchListener {

	/**
	 * Created afresh in onResume and handed to Constant.destroySound in onPause; static, like the
	 * map, so the static showAlertDialog can reach it.
	 */
	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;

	/**
	 * Static so showAlertDialog, which is static, can reach them; each onCreate and initView
	 * overwrites them with the newest instance's context, application and views.
	 */
	static Context self;
	static Tuotuoapp app;
	static ZDYProgress zdy_pg;
	static RelativeLayout result_dialog_layout;
	static ImageView jige_result, result_dialog_sunline;
	
	RelativeLayout jjcc_rl;
	ImageView jjcc_xingzhi, jjcc_tip, jjcc_chaodi;
	ImageView jjcc_answer_1, jjcc_answer_2, jjcc_answer_3, jjcc_answer_4;
	RectF jjcc_answer_1_rect, jjcc_answer_2_rect, jjcc_answer_3_rect, jjcc_answer_4_rect;

	/**
	 * Touch offsets taken on ACTION_DOWN: [0] is the finger's X inside the tile, [1] is the raw
	 * screen Y minus the tile's top. ACTION_MOVE subtracts them so the tile keeps the same spot
	 * under the finger.
	 */
	int[] temp = { 0, 0 };
	/**
	 * Blanks still empty in this round, set to 2, 3 or 4 by genQuestionLayout and lowered by one
	 * per filled blank; zero ends the round.
	 */
	int answer_count;
	ImageView wcd;
	
	// 拖动前答案图片的原始坐标
	int yuan_left, yuan_right, yuan_top, yuan_bottom;
	/**
	 * Correct rounds, reset in onCreate and raised by one for each round checkResult accepts; with
	 * ten rounds it stays within 0 to 10, the range showAlertDialog grades.
	 */
	static int score;
	/**
	 * Number of the round being played, starting at 1; it goes up when a round ends, and reaching
	 * 11 ends the game.
	 */
	int stepIndex;
	
	RelativeLayout jjcc_1_rl;
	ImageView jjcc_1_q1, jjcc_1_q2, jjcc_1_a1, jjcc_1_a2;
	TextView jjcc_1_dengyu, jjcc_1_huhao, jjcc_1_huhao2;
	
	RelativeLayout jjcc_2_rl;
	ImageView jjcc_2_q1, jjcc_2_q2, jjcc_2_q3, jjcc_2_a1, jjcc_2_a2, jjcc_2_a3;
	TextView jjcc_2_dengyu, jjcc_2_huhao, jjcc_2_huhao2, jjcc_2_huhao3, jjcc_2_huhao4, jjcc_2_huhao5;
	
	RelativeLayout jjcc_3_rl;
	ImageView jjcc_3_q1, jjcc_3_q2, jjcc_3_q3, jjcc_3_a1, jjcc_3_a2, jjcc_3_a3, jjcc_3_a4;
	TextView jjcc_3_dengyu, jjcc_3_huhao, jjcc_3_huhao2, jjcc_3_huhao3, jjcc_3_huhao4, jjcc_3_huhao5, jjcc_3_huhao6;
	
	/**
	 * The seven type keys, rebuilt each round; initGame picks one into cur_type, which
	 * genQuestionLayout, onTouch and checkResult all branch on.
	 */
	List<String> typeList;
	/**
	 * Digits of the current round as strings; they name the no*.dll images and become the tiles'
	 * tags.
	 */
	List<String> noList;
	String cur_type;
	/**
	 * Value of the question's expression. checkResult compares it with exact float equality; when
	 * the digits sit in the matching order, both sides run the same operations on the same values,
	 * so they come out equal.
	 */
	float question_answer;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jiajianchengchu);
		self = this;
		app = (Tuotuoapp) getApplication();
		initView();
		question_answer = 0;
		stepIndex = 1;
		score = 0;
		// The first round starts one second later through the handler; initGame reads the tile
		// rectangles that onWindowFocusChanged stores, so they must be set by then.
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	public void initView() {
		jjcc_rl = (RelativeLayout) findViewById(R.id.jjcc_rl);
		jjcc_rl.setBackgroundDrawable(T.getImageFromAssets(self, "jjcc_bg.dll"));
		wcd = (ImageView) findViewById(R.id.wcd);
		wcd.setBackgroundDrawable(T.getImageFromAssets(self, "wcd.dll"));
		zdy_pg = (ZDYProgress) findViewById(R.id.zdy_pg);
		
		result_dialog_layout = (RelativeLayout) findViewById(R.id.result_dialog_layout);
		jige_result = (ImageView) findViewById(R.id.jige_result);
		result_dialog_sunline = (ImageView) findViewById(R.id.result_dialog_sunline);
		
		jjcc_chaodi = (ImageView) findViewById(R.id.jjcc_chaodi);
		jjcc_chaodi.setBackgroundDrawable(T.getImageFromAssets(self, "jjcc_chaodi.dll"));
		jjcc_tip = (ImageView) findViewById(R.id.jjcc_tip);
		jjcc_tip.setBackgroundDrawable(T.getImageFromAssets(self, "jjcc_tip.dll"));
		jjcc_xingzhi = (ImageView) findViewById(R.id.jjcc_xingzhi);
		
		jjcc_1_rl = (RelativeLayout) findViewById(R.id.jjcc_1_rl);
		jjcc_1_q1 = (ImageView) findViewById(R.id.jjcc_1_q1);
		jjcc_1_q2 = (ImageView) findViewById(R.id.jjcc_1_q2);
		jjcc_1_a1 = (ImageView) findViewById(R.id.jjcc_1_a1);
		jjcc_1_a2 = (ImageView) findViewById(R.id.jjcc_1_a2);
		jjcc_1_dengyu = (TextView) findViewById(R.id.jjcc_1_dengyu);
		jjcc_1_huhao = (TextView) findViewById(R.id.jjcc_1_huhao);
		jjcc_1_huhao2 = (TextView) findViewById(R.id.jjcc_1_huhao2);
		
		jjcc_2_rl = (RelativeLayout) findViewById(R.id.jjcc_2_rl);
		jjcc_2_q1 = (ImageView) findViewById(R.id.jjcc_2_q1);
		jjcc_2_q2 = (ImageView) findViewById(R.id.jjcc_2_q2);
		jjcc_2_q3 = (ImageView) findViewById(R.id.jjcc_2_q3);
		jjcc_2_a1 = (ImageView) findViewById(R.id.jjcc_2_a1);
		jjcc_2_a2 = (ImageView) findViewById(R.id.jjcc_2_a2);
		jjcc_2_a3 = (ImageView) findViewById(R.id.jjcc_2_a3);
		jjcc_2_dengyu = (TextView) findViewById(R.id.jjcc_2_dengyu);
		jjcc_2_huhao = (TextView) findViewById(R.id.jjcc_2_huhao);
		jjcc_2_huhao2 = (TextView) findViewById(R.id.jjcc_2_huhao2);
		jjcc_2_huhao3 = (TextView) findViewById(R.id.jjcc_2_huhao3);
		jjcc_2_huhao4 = (TextView) findViewById(R.id.jjcc_2_huhao4);
		jjcc_2_huhao5 = (TextView) findViewById(R.id.jjcc_2_huhao5);
		
		jjcc_3_rl = (RelativeLayout) findViewById(R.id.jjcc_3_rl);
		jjcc_3_q1 = (ImageView) findViewById(R.id.jjcc_3_q1);
		jjcc_3_q2 = (ImageView) findViewById(R.id.jjcc_3_q2);
		jjcc_3_q3 = (ImageView) findViewById(R.id.jjcc_3_q3);
		jjcc_3_a1 = (ImageView) findViewById(R.id.jjcc_3_a1);
		jjcc_3_a2 = (ImageView) findViewById(R.id.jjcc_3_a2);
		jjcc_3_a3 = (ImageView) findViewById(R.id.jjcc_3_a3);
		jjcc_3_a4 = (ImageView) findViewById(R.id.jjcc_3_a4);
		jjcc_3_dengyu = (TextView) findViewById(R.id.jjcc_3_dengyu);
		jjcc_3_huhao = (TextView) findViewById(R.id.jjcc_3_huhao);
		jjcc_3_huhao2 = (TextView) findViewById(R.id.jjcc_3_huhao2);
		jjcc_3_huhao3 = (TextView) findViewById(R.id.jjcc_3_huhao3);
		jjcc_3_huhao4 = (TextView) findViewById(R.id.jjcc_3_huhao4);
		jjcc_3_huhao5 = (TextView) findViewById(R.id.jjcc_3_huhao5);
		jjcc_3_huhao6 = (TextView) findViewById(R.id.jjcc_3_huhao6);
		
		jjcc_answer_1 = (ImageView) findViewById(R.id.jjcc_answer_1);
		jjcc_answer_2 = (ImageView) findViewById(R.id.jjcc_answer_2);
		jjcc_answer_3 = (ImageView) findViewById(R.id.jjcc_answer_3);
		jjcc_answer_4 = (ImageView) findViewById(R.id.jjcc_answer_4);
	}

	/**
	 * The parameter shadows the field and is used only to skip the pass sound on round 1; all
	 * other round state is read from fields.
	 */
	public void initGame(int stepIndex) {
		zdy_pg.setStep();
		if (app.isSound() && stepIndex > 1) {
			Constant.playSound(self, soundPool, soundPoolMap, "pass");
		}
		
		// Filling a blank disables it and ACTION_UP only accepts enabled blanks, so every blank is
		// re-enabled here, including the ones in rows hidden this round.
		jjcc_1_a1.setEnabled(true);
		jjcc_1_a2.setEnabled(true);
		jjcc_2_a1.setEnabled(true);
		jjcc_2_a2.setEnabled(true);
		jjcc_2_a3.setEnabled(true);
		jjcc_3_a1.setEnabled(true);
		jjcc_3_a2.setEnabled(true);
		jjcc_3_a3.setEnabled(true);
		jjcc_3_a4.setEnabled(true);
		// Tiles were disabled when dropped; enabling them again lets their touch listener run, as
		// Android passes touches to an OnTouchListener only for enabled views.
		jjcc_answer_1.setEnabled(true);
		jjcc_answer_2.setEnabled(true);
		jjcc_answer_3.setEnabled(true);
		jjcc_answer_4.setEnabled(true);
		
		//清空动画集合
		jjcc_answer_1.clearAnimation();
		jjcc_answer_2.clearAnimation();
		jjcc_answer_3.clearAnimation();
		jjcc_answer_4.clearAnimation();
		// Puts each tile back where onWindowFocusChanged found it, undoing last round's drags and
		// drops.
		jjcc_answer_1.layout((int)jjcc_answer_1_rect.left, (int)jjcc_answer_1_rect.top, (int)jjcc_answer_1_rect.right, (int)jjcc_answer_1_rect.bottom);
		jjcc_answer_2.layout((int)jjcc_answer_2_rect.left, (int)jjcc_answer_2_rect.top, (int)jjcc_answer_2_rect.right, (int)jjcc_answer_2_rect.bottom);
		jjcc_answer_3.layout((int)jjcc_answer_3_rect.left, (int)jjcc_answer_3_rect.top, (int)jjcc_answer_3_rect.right, (int)jjcc_answer_3_rect.bottom);
		jjcc_answer_4.layout((int)jjcc_answer_4_rect.left, (int)jjcc_answer_4_rect.top, (int)jjcc_answer_4_rect.right, (int)jjcc_answer_4_rect.bottom);
		
		typeList = new ArrayList<String>();
		typeList.add("jfjiaohl");
		typeList.add("jfjhl");
		typeList.add("cfjiaohl");
		typeList.add("cfjhl");
		typeList.add("cffpl");
		typeList.add("jfdxz");
		typeList.add("cfdxz");
		
		// Math.random() is in [0, 1), so the value before rounding is in [1, 7) and type is 1 to
		// 7; the first and last keys get half the chance of the others. For example 0.42 gives
		// 0.42 x 6 + 1 = 3.52, rounded to 4, which picks "cfjhl".
		int type = (int) Math.round(Math.random() * (typeList.size() - 1) + 1);
		cur_type = typeList.get(type - 1);
		
		// The picture for the chosen type is loaded from assets by its key, as jjcc_<key>.dll.
		jjcc_xingzhi.setBackgroundDrawable(T.getImageFromAssets(self, "jjcc_" + cur_type + ".dll"));
		genQuestionLayout();
		
	}
	
	/**
	 * Fills the round from cur_type: it shows one of the three question rows and hides the others,
	 * writes the operator texts, sets question_answer and answer_count, and loads the tiles with
	 * the same digits as the question, each digit also stored in the tile's tag for checkResult.
	 */
	public void genQuestionLayout() {
		noList = new ArrayList<String>();
		noList.add("1");
		noList.add("2");
		noList.add("3");
		noList.add("4");
		noList.add("5");
		noList.add("6");
		noList.add("7");
		noList.add("8");
		noList.add("9");
		if ("jfjiaohl".equals(cur_type) || "cfjiaohl".equals(cur_type)) {
			answer_count = 2;
			// Two digits, and the two tiles carry the same two; since float sums and products do
			// not depend on order, any placement of both tiles passes checkResult.
			noList = T.randomListByCount(noList, 2);
			
			jjcc_1_rl.setVisibility(View.VISIBLE);
			jjcc_2_rl.setVisibility(View.GONE);
			jjcc_3_rl.setVisibility(View.GONE);
			
			jjcc_1_dengyu.setText("=");
			if ("jfjiaohl".equals(cur_type)) {
				jjcc_1_huhao.setText("+");
				jjcc_1_huhao2.setText("+");
				question_answer = T.floatValue(noList.get(0), 0) + T.floatValue(noList.get(1), 0);
			} else {
				jjcc_1_huhao.setText("x");
				jjcc_1_huhao2.setText("x");
				question_answer = T.floatValue(noList.get(0), 0) * T.floatValue(noList.get(1), 0);
			}
			
			jjcc_1_q1.setBackgroundDrawable(T.getImageFromAssets(self, "no" + noList.get(0) + ".dll"));
			jjcc_1_q2.setBackgroundDrawable(T.getImageFromAssets(self, "no" + noList.get(1) + ".dll"));
			
			jjcc_1_a1.setBackgroundDrawable(T.getImageFromAssets(self, "jjcc_wenhao.dll"));
			jjcc_1_a2.setBackgroundDrawable(T.getImageFromAssets(self, "jjcc_wenhao.dll"));
			
			jjcc_answer_1.setVisibility(View.VISIBLE);
			jjcc_answer_2.setVisibility(View.VISIBLE);
			jjcc_answer_3.setVisibility(View.INVISIBLE);
			jjcc_answer_4.setVisibility(View.INVISIBLE);
			jjcc_answer_1.setBackgroundDrawable(T.getImageFromAssets(self, "no" + noList.get(0) + ".dll"));
			jjcc_answer_1.setTag(noList.get(0));
			jjcc_answer_2.setBackgroundDrawable(T.getImageFromAssets(self, "no" + noList.get(1) + ".dll"));
			jjcc_answer_2.setTag(noList.get(1));
			
			jjcc_answer_1.setOnTouchListener(this);
			jjcc_answer_2.setOnTouchListener(this);
		} else if ("cffpl".equals(cur_type)) {
			answer_count = 4;
			// Three digits a, b, c for (a + b) x c; the blanks form a product plus a product, so
			// four tiles are needed.
			noList = T.randomListByCount(noList, 3);
			
			jjcc_1_rl.setVisibility(View.GONE);
			jjcc_2_rl.setVisibility(View.GONE);
			jjcc_3_rl.setVisibility(View.VISIBLE);
			
			jjcc_3_dengyu.setText("=");
			jjcc_3_huhao.setText(") x");
			jjcc_3_huhao2.setText("+");
			jjcc_3_huhao3.setText("(");
			jjcc_3_huhao4.setText("x");
			jjcc_3_huhao5.setText("+");
			jjcc_3_huhao6.setText("x");
			// Example: a = 2, b = 3, c = 4 gives 20. checkResult works out blank1 x blank2 +
			// blank3 x blank4, so 2, 4, 3, 4 passes (8 + 12) while 2, 3, 4, 4 fails (6 + 16 = 22).
			question_answer = (T.floatValue(noList.get(0), 0) + T.floatValue(noList.get(1), 0)) * T.floatValue(noList.get(2), 0);
			
			
			jjcc_3_q1.setBackgroundDrawable(T.getImageFromAssets(self, "no" + noList.get(0) + ".dll"));
			jjcc_3_q2.setBackgroundDrawable(T.getImageFromAssets(self, "no" + noList.get(1) + ".dll"));
			jjcc_3_q3.setBackgroundDrawable(T.getImageFromAssets(self, "no" + noList.get(2) + ".dll"));
			
			jjcc_3_a1.setBackgroundDrawable(T.getImageFromAssets(self, "jjcc_wenhao.dll"));
			jjcc_3_a2.setBackgroundDrawable(T.getImageFromAssets(self, "jjcc_wenhao.dll"));
			jjcc_3_a3.setBackgroundDrawable(T.getImageFromAssets(self, "jjcc_wenhao.dll"));
			jjcc_3_a4.setBackgroundDrawable(T.getImageFromAssets(self, "jjcc_wenhao.dll"));
			
			jjcc_answer_1.setVisibility(View.VISIBLE);
			jjcc_answer_2.setVisibility(View.VISIBLE);
			jjcc_answer_3.setVisibility(View.VISIBLE);
			jjcc_answer_4.setVisibility(View.VISIBLE);
			jjcc_answer_1.setBackgroundDrawable(T.getImageFromAssets(self, "no" + noList.get(0) + ".dll"));
			jjcc_answer_1.setTag(noList.get(0));
			jjcc_answer_2.setBackgroundDrawable(T.getImageFromAssets(self, "no" + noList.get(1) + ".dll"));
			jjcc_answer_2.setTag(noList.get(1));
			jjcc_answer_3.setBackgroundDrawable(T.getImageFromAssets(self, "no" + noList.get(2) + ".dll"));
			jjcc_answer_3.setTag(noList.get(2));
			// The fourth tile repeats c, since c is needed in both products.
			jjcc_answer_4.setBackgroundDrawable(T.getImageFromAssets(self, "no" + noList.get(2) + ".dll"));
			jjcc_answer_4.setTag(noList.get(2));
			
			jjcc_answer_1.setOnTouchListener(this);
			jjcc_answer_2.setOnTouchListener(this);
			jjcc_answer_3.setOnTouchListener(this);
			jjcc_answer_4.setOnTouchListener(this);
		} else {
			// The four remaining types share the three-blank row and the three tiles a, b, c.
			answer_count = 3;
			noList = T.randomListByCount(noList, 3);
			
			jjcc_1_rl.setVisibility(View.GONE);
			jjcc_2_rl.setVisibility(View.VISIBLE);
			jjcc_3_rl.setVisibility(View.GONE);
			
			jjcc_2_dengyu.setText("=");
			if ("jfjhl".equals(cur_type)) {
				jjcc_2_huhao.setText("+");
				jjcc_2_huhao2.setText("+");
				jjcc_2_huhao3.setText("+ (");
				jjcc_2_huhao4.setText("+");
				question_answer = T.floatValue(noList.get(0), 0) + T.floatValue(noList.get(1), 0) + T.floatValue(noList.get(2), 0);
			} else if ("cfjhl".equals(cur_type)) {
				jjcc_2_huhao.setText("x");
				jjcc_2_huhao2.setText("x");
				jjcc_2_huhao3.setText("x (");
				jjcc_2_huhao4.setText("x");
				question_answer = T.floatValue(noList.get(0), 0) * T.floatValue(noList.get(1), 0) * T.floatValue(noList.get(2), 0);
			} else if ("jfdxz".equals(cur_type)) {
				jjcc_2_huhao.setText("-");
				jjcc_2_huhao2.setText("-");
				jjcc_2_huhao3.setText("- (");
				jjcc_2_huhao4.setText("+");
				// The value can fall below zero, for example 2 - 5 - 7 = -10.
				question_answer = T.floatValue(noList.get(0), 0) - T.floatValue(noList.get(1), 0) - T.floatValue(noList.get(2), 0);
			} else {
				jjcc_2_huhao.setText("÷");
				jjcc_2_huhao2.setText("÷");
				jjcc_2_huhao3.setText("÷ (");
				jjcc_2_huhao4.setText("x");
				// The digits are never 0, so this division and the one in checkResult never divide
				// by zero. a ÷ b ÷ c is worked out as a ÷ (b x c), the order checkResult uses, since
				// the two orders can round differently in float.
				question_answer = T.floatValue(noList.get(0), 0) / (T.floatValue(noList.get(1), 0) * T.floatValue(noList.get(2), 0));
			}
			jjcc_2_huhao5.setText(")");
			
			jjcc_2_q1.setBackgroundDrawable(T.getImageFromAssets(self, "no" + noList.get(0) + ".dll"));
			jjcc_2_q2.setBackgroundDrawable(T.getImageFromAssets(self, "no" + noList.get(1) + ".dll"));
			jjcc_2_q3.setBackgroundDrawable(T.getImageFromAssets(self, "no" + noList.get(2) + ".dll"));
			
			jjcc_2_a1.setBackgroundDrawable(T.getImageFromAssets(self, "jjcc_wenhao.dll"));
			jjcc_2_a2.setBackgroundDrawable(T.getImageFromAssets(self, "jjcc_wenhao.dll"));
			jjcc_2_a3.setBackgroundDrawable(T.getImageFromAssets(self, "jjcc_wenhao.dll"));
			
			jjcc_answer_1.setVisibility(View.VISIBLE);
			jjcc_answer_2.setVisibility(View.VISIBLE);
			jjcc_answer_3.setVisibility(View.VISIBLE);
			jjcc_answer_4.setVisibility(View.INVISIBLE);
			jjcc_answer_1.setBackgroundDrawable(T.getImageFromAssets(self, "no" + noList.get(0) + ".dll"));
			jjcc_answer_1.setTag(noList.get(0));
			jjcc_answer_2.setBackgroundDrawable(T.getImageFromAssets(self, "no" + noList.get(1) + ".dll"));
			jjcc_answer_2.setTag(noList.get(1));
			jjcc_answer_3.setBackgroundDrawable(T.getImageFromAssets(self, "no" + noList.get(2) + ".dll"));
			jjcc_answer_3.setTag(noList.get(2));
			
			jjcc_answer_1.setOnTouchListener(this);
			jjcc_answer_2.setOnTouchListener(this);
			jjcc_answer_3.setOnTouchListener(this);
		}
	}
	
	/**
	 * Built while the activity is constructed on the main thread, so both messages run there: 0
	 * starts the round numbered by stepIndex, 1 shows the final result for score.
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

	@Override
	protected void onResume() {
		super.onResume();
		// A new pool and name map each time the activity comes to the foreground, since onPause
		// hands the old ones to Constant.destroySound.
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
		// Records each answer tile's home position once the layout is on screen. Earlier,
		// positions are not yet known. initGame uses these to put tiles back each round. Only the
		// first focus records them: later ones would take the spots tiles were dragged to.
		if (jjcc_answer_1_rect == null) {
			jjcc_answer_1_rect = T.getPositionRect(jjcc_answer_1);
			jjcc_answer_2_rect = T.getPositionRect(jjcc_answer_2);
			jjcc_answer_3_rect = T.getPositionRect(jjcc_answer_3);
			jjcc_answer_4_rect = T.getPositionRect(jjcc_answer_4);
		}
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Grades score in bands: below 6, exactly 6, 7 to 8, and 9 to 10 each load a different image,
	 * and a score above 10 loads none. The result panel then fades in over two seconds while the
	 * sun line runs the xuanzhuang animation.
	 */
	public static void showAlertDialog(int score) {
		if (app.isSound()) {
			Constant.playSound(self, soundPool, soundPoolMap, "lizi");
		}
		
		result_dialog_sunline.setBackgroundDrawable(T.getImageFromAssets(self, "result_dialog_sunline.dll"));
		if (score < 6) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "bujige.dll"));
		} else if (score == 6) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "jige.dll"));
		} else if (score > 6 && score < 9) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "lianghao.dll"));
		} else if (score > 8 && score < 11) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "youxiu.dll"));
		}
		result_dialog_layout.setVisibility(View.VISIBLE);
		AlphaAnimation aa = new AlphaAnimation(0, 1);
		aa.setInterpolator(new LinearInterpolator());
		aa.setDuration(2000);
		aa.setRepeatCount(0);
		result_dialog_layout.startAnimation(aa);
		
		Animation anim = AnimationUtils.loadAnimation(self, R.anim.xuanzhuang);
		anim.setInterpolator(new LinearInterpolator());
		result_dialog_sunline.startAnimation(anim);
	}
	
	/**
	 * Drags a tile with the finger and, on release, either slides it into an empty blank under the
	 * finger or snaps it back to where the drag began.
	 */
	@Override
	public boolean onTouch(final View v, MotionEvent event) {
		int action = event.getAction();
		final int xx = (int) event.getRawX();
		final int yy = (int) event.getRawY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			String tag = (String) v.getTag();
			if (app.isSound()) {
				Constant.playSound(self, soundPool, soundPoolMap, "no" + tag);
			}
			temp[0] = (int) event.getX();
			// Raw Y minus the tile's top, unlike X which uses the offset inside the tile; MOVE
			// subtracts the same amount, so vertically the tile travels exactly as far as the
			// finger.
			temp[1] = yy - v.getTop();
			// 按下时的图片坐标
			yuan_left = v.getLeft();
			yuan_right = v.getRight();
			yuan_top = v.getTop();
			yuan_bottom = v.getBottom();
			break;
		case MotionEvent.ACTION_MOVE:
			// New bounds keep the tile's size: with temp = {30, 40}, a finger at raw (500, 900)
			// puts a 100 x 100 tile at left 470, top 860, right 570, bottom 960.
			int left = xx - temp[0];
			int top = yy - temp[1];
			int right = xx + v.getWidth() - temp[0];
			int bottom = yy - temp[1] + v.getHeight();

			v.layout(left, top, right, bottom);
			v.postInvalidate();
			break;
		case MotionEvent.ACTION_UP:
			// 查找松手位置下仍可填入的问号
			ImageView matched = null;
			// Top of the visible question row; the blanks' tops and bottoms are relative to that
			// row, so it is added before comparing them with the raw touch Y.
			int qTop;
			if ("jfjiaohl".equals(cur_type) || "cfjiaohl".equals(cur_type)) {
				qTop = jjcc_1_rl.getTop();
				
				// A blank matches when the release point is strictly inside it and it is still
				// enabled, that is, empty. Each later match overwrites matched, so where blanks
				// overlap the last one checked wins.
				if (xx > jjcc_1_a1.getLeft() && xx < jjcc_1_a1.getRight() && yy > (qTop + jjcc_1_a1.getTop()) && yy < (qTop + jjcc_1_a1.getBottom()) && jjcc_1_a1.isEnabled()) {
					matched = jjcc_1_a1;
				}
				
				if (xx > jjcc_1_a2.getLeft() && xx < jjcc_1_a2.getRight() && yy > (qTop + jjcc_1_a2.getTop()) && yy < (qTop + jjcc_1_a2.getBottom()) && jjcc_1_a2.isEnabled()) {
					matched = jjcc_1_a2;
				}
			} else if ("cffpl".equals(cur_type)) {
				qTop = jjcc_3_rl.getTop();
				
				if (xx > jjcc_3_a1.getLeft() && xx < jjcc_3_a1.getRight() && yy > (qTop + jjcc_3_a1.getTop()) && yy < (qTop + jjcc_3_a1.getBottom()) && jjcc_3_a1.isEnabled()) {
					matched = jjcc_3_a1;
				}
				
				if (xx > jjcc_3_a2.getLeft() && xx < jjcc_3_a2.getRight() && yy > (qTop + jjcc_3_a2.getTop()) && yy < (qTop + jjcc_3_a2.getBottom()) && jjcc_3_a2.isEnabled()) {
					matched = jjcc_3_a2;
				}
				
				if (xx > jjcc_3_a3.getLeft() && xx < jjcc_3_a3.getRight() && yy > (qTop + jjcc_3_a3.getTop()) && yy < (qTop + jjcc_3_a3.getBottom()) && jjcc_3_a3.isEnabled()) {
					matched = jjcc_3_a3;
				}
				
				if (xx > jjcc_3_a4.getLeft() && xx < jjcc_3_a4.getRight() && yy > (qTop + jjcc_3_a4.getTop()) && yy < (qTop + jjcc_3_a4.getBottom()) && jjcc_3_a4.isEnabled()) {
					matched = jjcc_3_a4;
				}
			} else {
				qTop = jjcc_2_rl.getTop();
				
				if (xx > jjcc_2_a1.getLeft() && xx < jjcc_2_a1.getRight() && yy > (qTop + jjcc_2_a1.getTop()) && yy < (qTop + jjcc_2_a1.getBottom()) && jjcc_2_a1.isEnabled()) {
					matched = jjcc_2_a1;
				}
				
				if (xx > jjcc_2_a2.getLeft() && xx < jjcc_2_a2.getRight() && yy > (qTop + jjcc_2_a2.getTop()) && yy < (qTop + jjcc_2_a2.getBottom()) && jjcc_2_a2.isEnabled()) {
					matched = jjcc_2_a2;
				}
				
				if (xx > jjcc_2_a3.getLeft() && xx < jjcc_2_a3.getRight() && yy > (qTop + jjcc_2_a3.getTop()) && yy < (qTop + jjcc_2_a3.getBottom()) && jjcc_2_a3.isEnabled()) {
					matched = jjcc_2_a3;
				}
			}
			// Dropped away from any empty blank: play the jump sound and return the tile to the
			// bounds saved on ACTION_DOWN.
			if (matched == null) {
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "jump");
				}
				v.layout(yuan_left, yuan_top, yuan_right, yuan_bottom);
				v.postInvalidate();
			} else {
				final ImageView wenhao = matched;
				// The slide moves the tile's centre onto the blank's centre, with qTop added to
				// the blank's Y as in the hit test. For example, tile centre (300, 800) and blank
				// centre (120, 250) in a row at top 200 give deltas of -180 and -350 pixels over
				// 100 ms.
				int vCenterX = v.getLeft() + v.getWidth() / 2;
				int vCenterY = v.getTop() + v.getHeight() / 2;
				int wenhaoCenterX = wenhao.getLeft() + wenhao.getWidth() / 2;
				int wenhaoCenterY = wenhao.getTop() + wenhao.getHeight() / 2 + qTop;
				final TranslateAnimation anim = new TranslateAnimation(0, wenhaoCenterX - vCenterX, 0, wenhaoCenterY - vCenterY);
				anim.setDuration(100);
				// The digit is copied to the blank at once, before the slide ends; checkResult
				// reads the blanks' tags, not the tiles'.
				wenhao.setTag(v.getTag());
				anim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationEnd(Animation animation) {
						// After the slide the tile hides and the blank takes its image; disabling
						// the blank keeps later drops out of it.
						v.setVisibility(View.INVISIBLE);
						wenhao.setBackgroundDrawable(v.getBackground());
						wenhao.setEnabled(false);
						answer_count--;
						// Last blank of the round: the round number goes up before the check, so
						// after the tenth round stepIndex is 11 and the result screen follows
						// instead of another round.
						if (answer_count == 0) {
							stepIndex++;
							if (checkResult()) {
								if (app.isSound()) {
									Constant.playSound(self, soundPool, soundPoolMap, "daduile");
								}
								score++;
							} else {
								if (app.isSound()) {
									Constant.playSound(self, soundPool, soundPoolMap, "nicuole");
								}
							}
							if (stepIndex >= 11) {
								handler.sendEmptyMessageDelayed(1, 500);
							} else {
								handler.sendEmptyMessageDelayed(0, 500);
							}
						}
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					@Override
					public void onAnimationStart(Animation animation) {
						if (app.isSound()) {
							Constant.playSound(self, soundPool, soundPoolMap, "level_click");
						}
					}
				});
				v.startAnimation(anim);
				// Disabled at once, so the tile cannot be picked up again while it slides or after
				// it is placed.
				v.setEnabled(false);
			}
			break;
		}
		// Returning true for every action consumes the gesture, so this listener keeps receiving
		// MOVE and UP after DOWN.
		return true;
	}
	
	/**
	 * Recomputes the expression from the digits now in the blanks' tags and tests it against
	 * question_answer. Each formula uses a fixed blank order, so for the subtraction, division and
	 * (a + b) x c types the placement decides the outcome.
	 */
	public boolean checkResult() {
		if ("jfjiaohl".equals(cur_type) || "cfjiaohl".equals(cur_type)) {
			if ("jfjiaohl".equals(cur_type)) {
				float result = T.floatValue((String)jjcc_1_a1.getTag(), 0) + T.floatValue((String)jjcc_1_a2.getTag(), 0);
				if (question_answer == result) {
					return true;
				} else {
					return false;
				}
			} else {
				float result = T.floatValue((String)jjcc_1_a1.getTag(), 0) * T.floatValue((String)jjcc_1_a2.getTag(), 0);
				if (question_answer == result) {
					return true;
				} else {
					return false;
				}
			}
		} else if ("cffpl".equals(cur_type)) {
			float result = T.floatValue((String)jjcc_3_a1.getTag(), 0) * T.floatValue((String)jjcc_3_a2.getTag(), 0) + T.floatValue((String)jjcc_3_a3.getTag(), 0) * T.floatValue((String)jjcc_3_a4.getTag(), 0);
			if (question_answer == result) {
				return true;
			} else {
				return false;
			}
		} else {
			if ("jfjhl".equals(cur_type)) {
				// Grouping the last two blanks does not change sums or products of these small
				// whole numbers, so jfjhl and cfjhl pass for any order.
				float result = T.floatValue((String)jjcc_2_a1.getTag(), 0) + (T.floatValue((String)jjcc_2_a2.getTag(), 0) + T.floatValue((String)jjcc_2_a3.getTag(),0));
				if (question_answer == result) {
					return true;
				} else {
					return false;
				}
			} else if ("cfjhl".equals(cur_type)) {
				float result = T.floatValue((String)jjcc_2_a1.getTag(), 0) * (T.floatValue((String)jjcc_2_a2.getTag(), 0) * T.floatValue((String)jjcc_2_a3.getTag(),0));
				if (question_answer == result) {
					return true;
				} else {
					return false;
				}
			} else if ("jfdxz".equals(cur_type)) {

				// Subtracts the sum of the last two blanks, so the first blank must hold the first
				// digit. Example: 9, 2, 3 gives 4; blanks 9, 2, 3 give 9 - 5 = 4, but 2, 9, 3 give
				// 2 - 12 = -10.
				float result = T.floatValue((String)jjcc_2_a1.getTag(), 0) - (T.floatValue((String)jjcc_2_a2.getTag(), 0) + T.floatValue((String)jjcc_2_a3.getTag(),0));
				if (question_answer == result) {
					return true;
				} else {
					return false;
				}
			} else {

				// The user's layout is a ÷ (b x c). It is compared with the question's value, a ÷
				// b ÷ c, which genQuestionLayout works out in this same order.
				float result = T.floatValue((String)jjcc_2_a1.getTag(), 0) / (T.floatValue((String)jjcc_2_a2.getTag(), 0) * T.floatValue((String)jjcc_2_a3.getTag(),0));
				// Example: 8, 2, 4 gives 1; blanks 8, 2, 4 give 8 / 8 = 1, but 2, 8, 4 give 2 / 32
				// = 0.0625.
				if (question_answer == result) {
					return true;
				} else {
					return false;
				}
			}
		}
	}
}
