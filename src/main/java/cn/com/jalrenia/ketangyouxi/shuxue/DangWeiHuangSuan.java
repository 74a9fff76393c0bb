/*
 * Runs a ten-question unit-conversion quiz in which the player builds a numeric answer on an
 * on-screen digit pad and submits it. onCreate builds the views and the question bank in initView,
 * then shows the first question through initGame. Each submit is checked against cur_answer and
 * counted in score, and stepIndex is advanced. The handler then either loads the next question or,
 * after the tenth submit, shows the graded result overlay through the static showAlertDialog,
 * which is why the views, context, score and sound objects it touches are static fields.
 */
package cn.com.jalrenia.ketangyouxi.shuxue;

import android.content.Context;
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
import android.widget.EditText;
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

public class DangWeiHuangSuan extends BaseGameActivity {
	/**
	 * Static so the static showAlertDialog can load assets and play sounds; it holds the most
	 * recently created instance.
	 */
	static Context self;
	static Tuotuoapp app;
	
	TextView dangwei_content_wenti, dangwei_content_daan, dangwei_question_id_txt, dangwei_title;
	EditText dangwei_content_xiahuaxian;
	ImageView dangwei_icon, dangwei_btn_qingkong, dangwei_btn_tuige, dangwei_btn_tijiao, dangwei_yizhi, dangwei_m0_iv, dangwei_m1_iv, dangwei_m2_iv,
				dangwei_m3_iv, dangwei_m4_iv, dangwei_m5_iv, dangwei_m6_iv, dangwei_m7_iv;
	RelativeLayout dangwei_heibang, dangwei_rl, dangwei_m0, dangwei_m1, dangwei_m2, dangwei_m3, dangwei_m4, dangwei_m5, dangwei_m6, dangwei_m7;
	/**
	 * Static because showAlertDialog hides these right/wrong markers before showing the result.
	 */
	static ImageView dangwei_right, dangwei_wrong;
	
	static RelativeLayout result_dialog_layout;
	static ImageView jige_result, result_dialog_sunline;
	
	/**
	 * Each entry is "prompt,answer,unit,category", for example "1米=,10,分米,changdu", where field 1
	 * is the exact string the player must type.
	 */
	List<String> questionList;
	
	/**
	 * The number of the question now shown, from 1; it reaches 11 after the tenth submit, which
	 * ends the round.
	 */
	int stepIndex;
	/**
	 * Correct answers this round, 0 to 10; it is static so showAlertDialog's caller can pass it
	 * and it is reset only in onCreate.
	 */
	static int score;
	/**
	 * Set by initGame from field 1 of the chosen entry and compared as a string, so "010" does not
	 * match "10".
	 */
	String cur_answer;
	
	/**
	 * Created in onResume and released in onPause, so sounds are only played while the activity is
	 * in the foreground.
	 */
	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dangweihuangsuan);
		
		self = this;
		app = (Tuotuoapp)getApplication();
		initView();
		
		// initView must run first, because initGame reads the views and questionList that it
		// creates.
		stepIndex = 1;
		score = 0;
		initGame(stepIndex);
	}
	
	public void initView() {
		dangwei_rl = (RelativeLayout)findViewById(R.id.dangwei_rl);
		dangwei_rl.setBackgroundDrawable(T.getImageFromAssets(self, "dangwei_bg.dll"));
		dangwei_heibang = (RelativeLayout)findViewById(R.id.dangwei_heibang);
		dangwei_heibang.setBackgroundDrawable(T.getImageFromAssets(self, "dangwei_heibang.dll"));
		result_dialog_layout = (RelativeLayout)findViewById(R.id.result_dialog_layout);
		jige_result = (ImageView)findViewById(R.id.jige_result);
		result_dialog_sunline = (ImageView)findViewById(R.id.result_dialog_sunline);
		
		dangwei_m0_iv = (ImageView)findViewById(R.id.dangwei_m0_iv);
		dangwei_m1_iv = (ImageView)findViewById(R.id.dangwei_m1_iv);
		dangwei_m2_iv = (ImageView)findViewById(R.id.dangwei_m2_iv);
		dangwei_m3_iv = (ImageView)findViewById(R.id.dangwei_m3_iv);
		dangwei_m4_iv = (ImageView)findViewById(R.id.dangwei_m4_iv);
		dangwei_m5_iv = (ImageView)findViewById(R.id.dangwei_m5_iv);
		dangwei_m6_iv = (ImageView)findViewById(R.id.dangwei_m6_iv);
		dangwei_m7_iv = (ImageView)findViewById(R.id.dangwei_m7_iv);
		dangwei_m0_iv.setBackgroundDrawable(T.getImageFromAssets(self, "m0.dll"));
		dangwei_m1_iv.setBackgroundDrawable(T.getImageFromAssets(self, "m1.dll"));
		dangwei_m2_iv.setBackgroundDrawable(T.getImageFromAssets(self, "m2.dll"));
		dangwei_m3_iv.setBackgroundDrawable(T.getImageFromAssets(self, "m3.dll"));
		dangwei_m4_iv.setBackgroundDrawable(T.getImageFromAssets(self, "m4.dll"));
		dangwei_m5_iv.setBackgroundDrawable(T.getImageFromAssets(self, "m5.dll"));
		dangwei_m6_iv.setBackgroundDrawable(T.getImageFromAssets(self, "m6.dll"));
		dangwei_m7_iv.setBackgroundDrawable(T.getImageFromAssets(self, "m7.dll"));
		
		dangwei_icon = (ImageView)findViewById(R.id.dangwei_icon);
		dangwei_btn_qingkong = (ImageView)findViewById(R.id.dangwei_btn_qingkong);
		dangwei_btn_qingkong.setBackgroundDrawable(T.getImageFromAssets(self, "dangwei_btn_qingkong.dll"));
		dangwei_btn_tuige = (ImageView)findViewById(R.id.dangwei_btn_tuige);
		dangwei_btn_tuige.setBackgroundDrawable(T.getImageFromAssets(self, "dangwei_btn_tuige.dll"));
		dangwei_btn_tijiao = (ImageView)findViewById(R.id.dangwei_btn_tijiao);
		dangwei_btn_tijiao.setBackgroundDrawable(T.getImageFromAssets(self, "dangwei_btn_tijiao.dll"));
		dangwei_right = (ImageView)findViewById(R.id.dangwei_right);
		dangwei_wrong = (ImageView)findViewById(R.id.dangwei_wrong);
		dangwei_yizhi = (ImageView)findViewById(R.id.dangwei_yizhi);
		dangwei_yizhi.setBackgroundDrawable(T.getImageFromAssets(self, "dangwei_yizhi.dll"));
		
		dangwei_m0 = (RelativeLayout)findViewById(R.id.dangwei_m0);
		dangwei_m1 = (RelativeLayout)findViewById(R.id.dangwei_m1);
		dangwei_m2 = (RelativeLayout)findViewById(R.id.dangwei_m2);
		dangwei_m3 = (RelativeLayout)findViewById(R.id.dangwei_m3);
		dangwei_m4 = (RelativeLayout)findViewById(R.id.dangwei_m4);
		dangwei_m5 = (RelativeLayout)findViewById(R.id.dangwei_m5);
		dangwei_m6 = (RelativeLayout)findViewById(R.id.dangwei_m6);
		dangwei_m7 = (RelativeLayout)findViewById(R.id.dangwei_m7);
		
		dangwei_title = (TextView)findViewById(R.id.dangwei_title);
		dangwei_content_wenti = (TextView)findViewById(R.id.dangwei_content_wenti);
		dangwei_content_daan = (TextView)findViewById(R.id.dangwei_content_daan);
		dangwei_question_id_txt = (TextView)findViewById(R.id.dangwei_question_id_txt);
		dangwei_content_xiahuaxian = (EditText)findViewById(R.id.dangwei_content_xiahuaxian);
		
		// Categories in field 3 must match one of the seven names tested in initGame, or the icon
		// and title keep their previous values.
		questionList = new ArrayList<String>();
		questionList.add("1千米=,1000,米,changdu");
		questionList.add("1米=,10,分米,changdu");
		questionList.add("1分米=,10,厘米,changdu");
		questionList.add("1厘米=,10,毫米,changdu");
		questionList.add("1平方千米=,100,公顷,mianji");
		questionList.add("1平方千米=,1000000,平方米,mianji");
		questionList.add("1公顷=,10000,平方米,mianji");
		questionList.add("1平方米=,100,平方分米,mianji");
		questionList.add("1平方分米=,100,平方厘米,mianji");
		questionList.add("1平方厘米=,100,平方毫米,mianji");
		questionList.add("1立方米=,1000,立方分米,tiji");
		questionList.add("1立方分米=,1000,立方厘米,tiji");
		questionList.add("1立方厘米=,1000,立方毫米,tiji");
		questionList.add("1升=,1,立方分米,rongji");
		questionList.add("1毫升=,1,立方厘米,rongji");
		questionList.add("1立方米=,1000,升,rongji");
		questionList.add("1吨=,1000,千克,zhongliang");
		questionList.add("1千克=,1000,克,zhongliang");
		questionList.add("1斤=,10,两,zhongliang");
		questionList.add("1斤=,500,克,zhongliang");
		questionList.add("1两=,50,克,zhongliang");
		questionList.add("1世纪=,100,年,shijian");
		questionList.add("1年=,12,月,shijian");
		questionList.add("1年=,365,天,shijian");
		questionList.add("1季度=,3,个月,shijian");
		questionList.add("1个月=,30,天,shijian");
		questionList.add("1周=,7,天,shijian");
		questionList.add("1天=,24,小时,shijian");
		questionList.add("1小时=,60,分钟,shijian");
		questionList.add("1分钟=,60,秒,shijian");
		questionList.add("1元=,10,角,rmb");
		questionList.add("1角=,10,分,rmb");
		// The order is shuffled once per activity; initGame still picks a random index each time,
		// so a question can appear more than once in a round.
		Collections.shuffle(questionList);
		
		dangwei_btn_qingkong.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing an empty field does nothing, with no sound or animation.
				if (!T.isBlank(dangwei_content_xiahuaxian.getText().toString())) {
					if (app.isSound()) {
						Constant.playSound(self, soundPool, soundPoolMap, "level_click");
					}
					v.startAnimation(AnimationUtils.loadAnimation(self, R.anim.click));
					
					dangwei_content_xiahuaxian.setText("");
				}
			}
		});
		
		dangwei_btn_tuige.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String daan = dangwei_content_xiahuaxian.getText().toString();
				if (!T.isBlank(daan)) {
					if (app.isSound()) {
						Constant.playSound(self, soundPool, soundPoolMap, "level_click");
					}
					v.startAnimation(AnimationUtils.loadAnimation(self, R.anim.click));
					
					String tmp = "";
					// A one-character answer becomes "" rather than calling substring with an end
					// of 0, so the backspace empties the field.
					if (daan.length() > 1) {
						tmp = daan.substring(0, daan.length()-1);
					}
					dangwei_content_xiahuaxian.setText(tmp);
					// The selection is set only when text remains, since a length of 0 would give
					// an index of -1.
					if (tmp.length() > 0) {
						dangwei_content_xiahuaxian.setSelection(tmp.length()-1);
					}
				}
			}
		});
		
		dangwei_btn_tijiao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String daan = dangwei_content_xiahuaxian.getText().toString();
				if (!T.isBlank(daan)) {
					if (app.isSound()) {
						Constant.playSound(self, soundPool, soundPoolMap, "level_click");
					}
					v.startAnimation(AnimationUtils.loadAnimation(self, R.anim.click));
					
					// An exact string match on the typed digits, for example typing "1000" for
					// "1吨=" with cur_answer "1000" scores a point.
					if (cur_answer.equals(daan)) {
						dangwei_right.setVisibility(View.VISIBLE);
						if (app.isSound()) {
							Constant.playSound(self, soundPool, soundPoolMap, "daduile");
						}
						score++;
					} else {
						dangwei_wrong.setVisibility(View.VISIBLE);
						if (app.isSound()) {
							Constant.playSound(self, soundPool, soundPoolMap, "nicuole");
						}
					}
					// stepIndex counts submitted questions, right or wrong, so the round always
					// ends after ten submits whatever the score.
					stepIndex++;
					// One submit per question: initGame enables the button again with the next one.
					dangwei_btn_tijiao.setEnabled(false);
					// After the tenth submit stepIndex is 11, so every input control is disabled
					// and only the result message is queued.
					if (stepIndex >= 11) {
						handler.sendEmptyMessageDelayed(1, 1500);	//弹出对话框，显示结果
						dangwei_btn_qingkong.setEnabled(false);
						dangwei_btn_tuige.setEnabled(false);
						dangwei_btn_tijiao.setEnabled(false);
						dangwei_m0.setEnabled(false);
						dangwei_m1.setEnabled(false);
						dangwei_m2.setEnabled(false);
						dangwei_m3.setEnabled(false);
						dangwei_m4.setEnabled(false);
						dangwei_m5.setEnabled(false);
						dangwei_m6.setEnabled(false);
						dangwei_m7.setEnabled(false);
					} else {
						// The 1.8 s delay leaves the right or wrong marker visible before initGame
						// hides it and loads the next question.
						handler.sendEmptyMessageDelayed(0, 1800);
					}
				}
			}
		});
		
		// The pad has keys only for digits 0 to 7; each one appends its digit through input.
		dangwei_m0.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				input(v, "0");
			}
		});
		dangwei_m1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				input(v, "1");
			}
		});
		dangwei_m2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				input(v, "2");
			}
		});
		dangwei_m3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				input(v, "3");
			}
		});
		dangwei_m4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				input(v, "4");
			}
		});
		dangwei_m5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				input(v, "5");
			}
		});
		dangwei_m6.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				input(v, "6");
			}
		});
		dangwei_m7.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				input(v, "7");
			}
		});
	}
	
	/**
	 * Resets the per-question UI, re-enables submit and picks a random entry, setting cur_answer
	 * as its last step.
	 */
	public void initGame(int stepIndex) {
		// The "pass" sound marks moving on to a later question, so it is skipped for question 1.
		if (app.isSound() && stepIndex > 1) {
			Constant.playSound(self, soundPool, soundPoolMap, "pass");
		}
		
		dangwei_right.setVisibility(View.GONE);
		dangwei_wrong.setVisibility(View.GONE);
		dangwei_btn_tijiao.setEnabled(true);
		dangwei_content_xiahuaxian.setText("");
		dangwei_question_id_txt.setText("第"+stepIndex+"题");
		
		// Math.random() is in [0,1), so the expression spans [1, size) and rounding gives 1 to
		// size; with 32 entries a random value of 0.5 gives 31*0.5+1 = 16.5, which rounds to 17
		// and selects index 16.
		int rand = (int)Math.round(Math.random()* (questionList.size()-1) +1);//1-questionList.size()
		// Fields are read by position: 0 is the prompt shown, 1 the expected answer, 2 the unit
		// shown after the blank, 3 the category.
		String[] question = T.string2Array(questionList.get(rand-1), ",");
		
		// The category picks the icon asset and title string; a category not listed here leaves
		// both unchanged.
		if ("changdu".equals(question[3])) {
			dangwei_icon.setBackgroundDrawable(T.getImageFromAssets(self, "dangwei_icon_changdu.dll"));
    		dangwei_title.setText(R.string.dangwei_changdu);
    	} else if ("zhongliang".equals(question[3])) {
    		dangwei_icon.setBackgroundDrawable(T.getImageFromAssets(self, "dangwei_icon_zhongliang.dll"));
    		dangwei_title.setText(R.string.dangwei_zhongliang);
    	} else if ("mianji".equals(question[3])) {
    		dangwei_icon.setBackgroundDrawable(T.getImageFromAssets(self, "dangwei_icon_mianji.dll"));
    		dangwei_title.setText(R.string.dangwei_mianji);
    	} else if ("tiji".equals(question[3])) {
    		dangwei_icon.setBackgroundDrawable(T.getImageFromAssets(self, "dangwei_icon_tiji.dll"));
    		dangwei_title.setText(R.string.dangwei_tiji);
    	}  else if ("rongji".equals(question[3])) {
    		dangwei_icon.setBackgroundDrawable(T.getImageFromAssets(self, "dangwei_icon_rongji.dll"));
    		dangwei_title.setText(R.string.dangwei_rongji);
		} else if ("shijian".equals(question[3])) {
	    	dangwei_icon.setBackgroundDrawable(T.getImageFromAssets(self, "dangwei_icon_shijian.dll"));
	    	dangwei_title.setText(R.string.dangwei_shijian);
    	} else if ("rmb".equals(question[3])) {
    		dangwei_icon.setBackgroundDrawable(T.getImageFromAssets(self, "dangwei_icon_rmb.dll"));
    		dangwei_title.setText(R.string.dangwei_rmb);
    	}
		
		dangwei_content_wenti.setText(question[0]);
		dangwei_content_daan.setText(question[2]);
		// Stored last, after the views are updated; the submit handler compares against it.
		cur_answer = question[1];
	}
	
	/**
	 * Appends one digit to the answer field, with click feedback on the pressed key.
	 */
	public void input(View v, String param) {
		if (app.isSound()) {
			Constant.playSound(self, soundPool, soundPoolMap, "level_click");
		}
		v.startAnimation(AnimationUtils.loadAnimation(self, R.anim.click));
		
		String daan = dangwei_content_xiahuaxian.getText().toString();
		// Input is not limited in length and leading zeros are kept, so they count against the
		// exact-match check.
		daan += param;
		
		dangwei_content_xiahuaxian.setText(daan);
		// The selection is placed at length minus 1, just before the digit that was appended.
		dangwei_content_xiahuaxian.setSelection(daan.length()-1);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A new pool and an empty name map are made on every resume, to replace those released in
		// onPause.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String, Integer>();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Constant.destroySound is given the same pool and map that playSound uses, so both are
		// set up again in onResume.
		Constant.destroySound(soundPool, soundPoolMap);
	}
	
	/**
	 * Messages are delayed so the marker and sound of a submit play out first; what 0 loads the
	 * next question and what 1 shows the result.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Reads the field stepIndex, which the submit handler has already incremented.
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
	 * Hides the markers, picks a grade image from the score, then fades the overlay in and starts
	 * the xuanzhuang animation on the sun-line image.
	 */
	public static void showAlertDialog(int score) {
		dangwei_right.setVisibility(View.GONE);
		dangwei_wrong.setVisibility(View.GONE);
		if (app.isSound()) {
			Constant.playSound(self, soundPool, soundPoolMap, "lizi");
		}
		result_dialog_sunline.setBackgroundDrawable(T.getImageFromAssets(self, "result_dialog_sunline.dll"));
		// Bands: 0 to 5 gives bujige, exactly 6 gives jige, 7 or 8 gives lianghao, 9 or 10 gives
		// youxiu. A score above 10 matches no branch and leaves the image unset, but ten submits
		// allow at most 10.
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
		
		// The overlay fades from fully transparent to opaque over 2 seconds at a constant rate,
		// and plays once.
		AlphaAnimation animation_alpha = new AlphaAnimation(0.0f, 1.0f);
		animation_alpha.setInterpolator(new LinearInterpolator());
		animation_alpha.setDuration(2000);
		animation_alpha.setRepeatCount(0);
		result_dialog_layout.startAnimation(animation_alpha);
		
		// The interpolator is replaced with a linear one after loading the animation resource.
		Animation animation = AnimationUtils.loadAnimation(self, R.anim.xuanzhuang);
		animation.setInterpolator(new LinearInterpolator());
		result_dialog_sunline.startAnimation(animation);
	}
	
}
