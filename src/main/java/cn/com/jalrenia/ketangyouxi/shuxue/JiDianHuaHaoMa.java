/*
 * Runs a four-step keypad game: each step builds a scene, collects digits pressed on an on-screen
 * keypad, and checks them when the call button is pressed. Every step change passes through the
 * Handler. Code 0 builds the scene for stepIndex, 2 checks the dialed digits, 3 drives a vehicle
 * across the screen, and 1 shows the graded result. stepIndex and no_text are the shared state:
 * stepIndex rises only after a correct answer, and no_text is cleared by each scene build or wrong
 * answer. Sounds are played through the SoundPool that onResume creates and onPause hands to
 * Constant.destroySound.
 */
package cn.com.jalrenia.ketangyouxi.shuxue;

import android.content.Context;
import android.graphics.Typeface;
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
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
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

/**
 * <br>1.打电话并保存妈妈的电话号码
 * <br>2.遇到小偷，打110
 * <br>3.遇到火灾，打119
 * <br>4.遇到急救，打120
 */

public class JiDianHuaHaoMa extends BaseGameActivity {

	/**
	 * All delayed game actions are posted here, so scene changes run in order on this Handler's
	 * thread. For code 3, msg.obj must be the String tag posted by checkPhoneNo, or the cast below
	 * fails.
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
				case 2:
					checkPhoneNo();
					break;
				case 3:
					initCarAni((String) msg.obj);
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}

	};

	/**
	 * These fields are static so the static showAlertDialog can reach them. They refer to the most
	 * recently created instance, because onCreate and initView reassign them.
	 */
	static ZDYProgress zdy_pg;

	static Context self;
	static Tuotuoapp app;
	RelativeLayout jdhhm_rl;
	RelativeLayout jdhhm_phone;
	RelativeLayout jdhhm_phone_bg;
	RelativeLayout jdhhm_dialog_rl;
	ImageView jdhhm_girl;
	ImageView jdhhm_car;

	ImageView jdhhm_road;
	ImageView jdhhm_building;
	ImageView jdhhm_ren;
	ImageView jdhhm_phone_ren;

	/**
	 * The result overlay views are read only by showAlertDialog.
	 */
	static ImageView result_dialog_sunline;
	static ImageView jige_result;
	static RelativeLayout result_dialog_layout;

	Button jdhhm_phone_0;
	Button jdhhm_phone_1;
	Button jdhhm_phone_2;
	Button jdhhm_phone_3;
	Button jdhhm_phone_4;
	Button jdhhm_phone_5;
	Button jdhhm_phone_6;
	Button jdhhm_phone_7;
	Button jdhhm_phone_8;
	Button jdhhm_phone_9;
	Button jdhhm_phone_xing;
	Button jdhhm_phone_jin;

	Button jdhhm_phone_btn_call;
	Button jdhhm_dialog_btn_save;
	ImageView jdhhm_btn_edit_phone;

	EditText jdhhm_dialog_et;

	/**
	 * The current step, from 1 to 4. Only checkPhoneNo (step 1) and initCarAni's end callback
	 * (steps 2 and 3) raise it.
	 */
	int stepIndex;
	/**
	 * The digits dialed in this attempt, compared as a whole string. For example, "0110" does not
	 * equal "110" and counts as wrong.
	 */
	String no_text = "";
	/**
	 * The number that the step-1 dial must equal. It is read in initGame(1) and replaced when a
	 * non-blank number is saved from the dialog. While it is null, no dial can match, because
	 * String.equals(null) is false.
	 */
	String mama_no;

	TextView jdhhm_phone_no;
	TextView jdhhm_dialog_tip;
	TextView jdhhm_tip;
	Typeface fontFace;

	ImageView wcd;

	/**
	 * Left at 0 by onCreate and set to 10 only when the step-4 vehicle animation ends, just before
	 * the result is shown.
	 */
	static int score;

	/**
	 * Replaced on every onResume, so sounds use whichever pool the latest resume created.
	 */
	static SoundPool soundPool;
	static Map<String, Integer> soundPoolMap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jidianhuahaoma);
		self = this;
		app = (Tuotuoapp) this.getApplication();

		// initView must run first, because initGame and the listeners use the views it looks up.
		initView();
		stepIndex = 1;
		score = 0;

		// Within this class, message 0 is posted only after a step is passed. The handler and the
		// code 0 are handed to this call.
		AD.genQQLockLevelRewardVideo(self, handler, 0, 1000);
	}

	public void initView() {
		// The typeface is loaded before the two tip TextViews below apply it.
		fontFace = Typeface.createFromAsset(self.getAssets(), "fonts/hbt.ttf");
		wcd = (ImageView) this.findViewById(R.id.wcd);
		wcd.setBackgroundDrawable(T.getImageFromAssets(self, "wcd.dll"));

		zdy_pg = (ZDYProgress) findViewById(R.id.zdy_pg);

		result_dialog_layout = (RelativeLayout) this.findViewById(R.id.result_dialog_layout);
		jige_result = (ImageView) this.findViewById(R.id.jige_result);
		result_dialog_sunline = (ImageView) this.findViewById(R.id.result_dialog_sunline);

		jdhhm_rl = (RelativeLayout) this.findViewById(R.id.jdhhm_rl);
		jdhhm_rl.setBackgroundDrawable(T.getImageFromAssets(self, "jdhhm_bg.dll"));

		jdhhm_phone = (RelativeLayout) this.findViewById(R.id.jdhhm_phone);

		jdhhm_phone_bg = (RelativeLayout) this.findViewById(R.id.jdhhm_phone_bg);
		jdhhm_phone_bg.setBackgroundDrawable(T.getImageFromAssets(self, "jdhhm_phone_bg.dll"));

		jdhhm_dialog_rl = (RelativeLayout) this.findViewById(R.id.jdhhm_dialog_rl);
		jdhhm_dialog_rl.setBackgroundDrawable(T.getImageFromAssets(self, "jdhhm_dialog_bg.dll"));

		jdhhm_road = (ImageView) this.findViewById(R.id.jdhhm_road);
		jdhhm_road.setBackgroundDrawable(T.getImageFromAssets(self, "jdhhm_road.dll"));

		jdhhm_building = (ImageView) this.findViewById(R.id.jdhhm_building);
		jdhhm_building.setBackgroundDrawable(T.getImageFromAssets(self, "jdhhm_building_bg.dll"));

		jdhhm_ren = (ImageView) this.findViewById(R.id.jdhhm_ren);
		jdhhm_car = (ImageView) this.findViewById(R.id.jdhhm_car);
		jdhhm_btn_edit_phone = (ImageView) this.findViewById(R.id.jdhhm_btn_edit_phone);
		jdhhm_btn_edit_phone.setBackgroundDrawable(T.getImageFromAssets(self, "jdhhm_btn_edit_phone.dll"));
		jdhhm_girl = (ImageView) this.findViewById(R.id.jdhhm_girl);
		jdhhm_girl.setBackgroundDrawable(T.getImageFromAssets(self, "jdhhm_girl_cry.dll"));
		jdhhm_phone_ren = (ImageView) this.findViewById(R.id.jdhhm_phone_ren);
		jdhhm_phone_ren.setBackgroundDrawable(T.getImageFromAssets(self, "jdhhm_phone_ren_mama.dll"));
		jdhhm_phone_0 = (Button) this.findViewById(R.id.jdhhm_phone_0);
		jdhhm_phone_0.setBackgroundDrawable(T.getImageFromAssets(self, "jdhhm_phone_btn_blue.dll"));
		jdhhm_phone_1 = (Button) this.findViewById(R.id.jdhhm_phone_1);
		jdhhm_phone_1.setBackgroundDrawable(T.getImageFromAssets(self, "jdhhm_phone_btn_orange.dll"));
		jdhhm_phone_2 = (Button) this.findViewById(R.id.jdhhm_phone_2);
		jdhhm_phone_2.setBackgroundDrawable(T.getImageFromAssets(self, "jdhhm_phone_btn_pink.dll"));
		jdhhm_phone_3 = (Button) this.findViewById(R.id.jdhhm_phone_3);
		jdhhm_phone_3.setBackgroundDrawable(T.getImageFromAssets(self, "jdhhm_phone_btn_green.dll"));
		jdhhm_phone_4 = (Button) this.findViewById(R.id.jdhhm_phone_4);
		jdhhm_phone_4.setBackgroundDrawable(T.getImageFromAssets(self, "jdhhm_phone_btn_purple.dll"));
		jdhhm_phone_5 = (Button) this.findViewById(R.id.jdhhm_phone_5);
		jdhhm_phone_5.setBackgroundDrawable(T.getImageFromAssets(self, "jdhhm_phone_btn_cyan.dll"));
		jdhhm_phone_6 = (Button) this.findViewById(R.id.jdhhm_phone_6);
		jdhhm_phone_6.setBackgroundDrawable(T.getImageFromAssets(self, "jdhhm_phone_btn_blue.dll"));
		jdhhm_phone_7 = (Button) this.findViewById(R.id.jdhhm_phone_7);
		jdhhm_phone_7.setBackgroundDrawable(T.getImageFromAssets(self, "jdhhm_phone_btn_pink.dll"));
		jdhhm_phone_8 = (Button) this.findViewById(R.id.jdhhm_phone_8);
		jdhhm_phone_8.setBackgroundDrawable(T.getImageFromAssets(self, "jdhhm_phone_btn_green.dll"));
		jdhhm_phone_9 = (Button) this.findViewById(R.id.jdhhm_phone_9);
		jdhhm_phone_9.setBackgroundDrawable(T.getImageFromAssets(self, "jdhhm_phone_btn_orange.dll"));
		jdhhm_phone_xing = (Button) this.findViewById(R.id.jdhhm_phone_xing);
		jdhhm_phone_xing.setBackgroundDrawable(T.getImageFromAssets(self, "jdhhm_phone_btn_cyan.dll"));
		jdhhm_phone_jin = (Button) this.findViewById(R.id.jdhhm_phone_jin);
		jdhhm_phone_jin.setBackgroundDrawable(T.getImageFromAssets(self, "jdhhm_phone_btn_purple.dll"));
		jdhhm_phone_btn_call = (Button) this.findViewById(R.id.jdhhm_phone_btn_call);
		jdhhm_phone_btn_call.setBackgroundDrawable(T.getImageFromAssets(self, "jdhhm_phone_btn_call.dll"));
		jdhhm_dialog_btn_save = (Button) this.findViewById(R.id.jdhhm_dialog_btn_save);
		jdhhm_dialog_btn_save.setBackgroundDrawable(T.getImageFromAssets(self, "jdhhm_dialog_btn_save.dll"));

		jdhhm_phone_no = (TextView) this.findViewById(R.id.jdhhm_phone_no);
		jdhhm_dialog_tip = (TextView) this.findViewById(R.id.jdhhm_dialog_tip);
		jdhhm_dialog_tip.setTypeface(fontFace);

		jdhhm_tip = (TextView) this.findViewById(R.id.jdhhm_tip);
		jdhhm_tip.setTypeface(fontFace);

		jdhhm_dialog_et = (EditText) this.findViewById(R.id.jdhhm_dialog_et);
		jdhhm_dialog_et
				.setBackgroundDrawable(T.getImageFromAssets(self, "jdhhm_dialog_edittext_bg.dll"));
	}

	/**
	 * Builds the scene for the given step. A step outside 1 to 4 only advances the progress widget
	 * and clears the dialed display. zdy_pg.setStep runs once per call, so the widget advances
	 * once per scene build.
	 */
	public void initGame(int step) {
		// 刷新进度
		zdy_pg.setStep();
		no_text = "";
		jdhhm_phone_no.setText(no_text);

		// The pass sound is skipped for step 1, so it only follows a solved step.
		if (app.isSound() && step > 1) {
			Constant.playSound(self, soundPool, soundPoolMap, "pass");
		}

		// With no stored number, the entry dialog is opened and the keypad hidden, so the child
		// must save a number before dialing. Otherwise the dialog is prefilled with the stored
		// number, so the edit button reopens it showing that value.
		if (step == 1) {
			//检查SP是否有妈妈的手机号码信息
			mama_no = T.getSP(self, "JDHHM_MAMA_PHONE_NO", "jdhhm_mama_phone_no");
			if (T.isBlank(mama_no)) { // 如果没有电话信息
				jdhhm_girl.setBackgroundDrawable(T.getImageFromAssets(self, "jdhhm_girl_smile.dll"));
				jdhhm_dialog_rl.setVisibility(View.VISIBLE);
				jdhhm_phone.setVisibility(View.GONE);
			} else {
				jdhhm_girl.setBackgroundDrawable(T.getImageFromAssets(self, "jdhhm_girl_cry.dll"));
				jdhhm_dialog_et.setText(mama_no);
				jdhhm_dialog_rl.setVisibility(View.GONE);
				jdhhm_phone.setVisibility(View.VISIBLE);
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "jdhhm_step_1_tip");
				}
			}
			// Listeners are attached only during step-1 setup and stay in place for later steps.
			// Within this class, initGame(1) is reached only through the first message 0.
			initPhoneClickListener();
		}
		if (step == 2) {
			jdhhm_tip.setText("等待妈妈的途中，发现小偷正在偷东西！");
			jdhhm_girl.setBackgroundDrawable(T.getImageFromAssets(self, "jdhhm_girl_fear.dll"));
			if (app.isSound()) {
				Constant.playSound(self, soundPool, soundPoolMap, "jdhhm_step_2_tip");
			}
			jdhhm_ren.setBackgroundDrawable(T.getImageFromAssets(self, "jdhhm_ren_110.dll"));
			jdhhm_phone_ren.setBackgroundDrawable(T.getImageFromAssets(self, "jdhhm_phone_ren_110.dll"));
		}
		if (step == 3) {
			jdhhm_tip.setText("小偷偷了东西还放火！");
			jdhhm_girl.setBackgroundDrawable(T.getImageFromAssets(self, "jdhhm_girl_fear.dll"));
			if (app.isSound()) {
				Constant.playSound(self, soundPool, soundPoolMap, "jdhhm_step_3_tip");
			}
			jdhhm_building.setBackgroundDrawable(T.getImageFromAssets(self, "jdhhm_building_fire_bg.dll"));
			jdhhm_phone_ren.setBackgroundDrawable(T.getImageFromAssets(self, "jdhhm_phone_ren_119.dll"));
			// The vehicle animation used fillAfter, and a view that still holds an animation can
			// keep being drawn after setVisibility(GONE). So the animation is cleared before
			// hiding the view.
			jdhhm_car.clearAnimation();
			jdhhm_car.setVisibility(View.GONE);
			jdhhm_ren.setVisibility(View.GONE);
		}
		if (step == 4) {
			jdhhm_tip.setText("有人被火烧伤了，快叫救护车！");
			jdhhm_girl.setBackgroundDrawable(T.getImageFromAssets(self, "jdhhm_girl_fear.dll"));
			if (app.isSound()) {
				Constant.playSound(self, soundPool, soundPoolMap, "jdhhm_step_4_tip");
			}
			jdhhm_phone_ren.setBackgroundDrawable(T.getImageFromAssets(self, "jdhhm_phone_ren_120.dll"));
			jdhhm_car.clearAnimation();
			jdhhm_car.setVisibility(View.GONE);
			// Step 4 shows the figure again, which step 3 hid, and gives it a new image. Its right
			// edge is the target of the next vehicle animation.
			jdhhm_ren.setVisibility(View.VISIBLE);
			jdhhm_ren.setBackgroundDrawable(T.getImageFromAssets(self, "jdhhm_ren_120.dll"));
		}
	}

	/**
	 * Wires the dialog's edit and save buttons, digits 0 to 9 and the call button. Each press
	 * starts the shared click animation and does its work in an animation callback, so the effect
	 * happens when that animation starts or ends rather than at the click itself.
	 */
	public void initPhoneClickListener() {
		jdhhm_btn_edit_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Animation animation = AnimationUtils.loadAnimation(self, R.anim.click);
				view.startAnimation(animation);
				animation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						if (app.isSound()) {
							Constant.playSound(self, soundPool, soundPoolMap, "click");
						}
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// The dialog only opens from the keypad view. Taps while the dialog is
						// already visible change nothing.
						if (jdhhm_dialog_rl.getVisibility() == View.GONE) {
							jdhhm_dialog_rl.setVisibility(View.VISIBLE);
							jdhhm_phone.setVisibility(View.GONE);
							jdhhm_girl.setBackgroundDrawable(T.getImageFromAssets(self, "jdhhm_girl_smile.dll"));
						}
					}
				});
			}
		});
		jdhhm_dialog_btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Animation animation = AnimationUtils.loadAnimation(self, R.anim.click);
				view.startAnimation(animation);
				animation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						if (app.isSound()) {
							Constant.playSound(self, soundPool, soundPoolMap, "click");
						}
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// Blank input keeps the dialog open and leaves mama_no and the stored
						// value unchanged. A non-blank entry becomes the step-1 answer at once.
						String no = jdhhm_dialog_et.getText().toString();
						if (!T.isBlank(no)) {
							mama_no = no;
							//保存电话号码到SP
							T.putSP(self, "JDHHM_MAMA_PHONE_NO", "jdhhm_mama_phone_no", no);
							jdhhm_dialog_rl.setVisibility(View.GONE);
							jdhhm_phone.setVisibility(View.VISIBLE);
							jdhhm_girl.setBackgroundDrawable(T.getImageFromAssets(self, "jdhhm_girl_cry.dll"));
							if (app.isSound()) {
								Constant.playSound(self, soundPool, soundPoolMap, "jdhhm_step_1_tip");
							}
						}
					}
				});
			}
		});
		jdhhm_phone_0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				phoneClick(view, "0");
			}
		});
		jdhhm_phone_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				phoneClick(view, "1");
			}
		});
		jdhhm_phone_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				phoneClick(view, "2");
			}
		});
		jdhhm_phone_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				phoneClick(view, "3");
			}
		});
		jdhhm_phone_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				phoneClick(view, "4");
			}
		});
		jdhhm_phone_5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				phoneClick(view, "5");
			}
		});
		jdhhm_phone_6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				phoneClick(view, "6");
			}
		});
		jdhhm_phone_7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				phoneClick(view, "7");
			}
		});
		jdhhm_phone_8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				phoneClick(view, "8");
			}
		});
		jdhhm_phone_9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				phoneClick(view, "9");
			}
		});
		jdhhm_phone_btn_call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Animation animation = AnimationUtils.loadAnimation(self, R.anim.click);
				view.startAnimation(animation);
				animation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						if (app.isSound()) {
							Constant.playSound(self, soundPool, soundPoolMap, "jdhhm_ring");
						}
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// checkPhoneNo runs through the Handler 800 ms after the press animation
						// ends. It reads no_text as it stands at that moment, so digits pressed
						// during the delay are included.
						handler.sendEmptyMessageDelayed(2, 800);
					}
				});
			}
		});
	}

	/**
	 * Adds one digit per press to no_text and shows it, with no length limit. The digit string
	 * also selects the sound key. For example, pressing 1, 1, 0 shows "110" and plays "no1", "no1"
	 * and "no0".
	 */
	public void phoneClick(View view, final String no) {
		Animation animation = AnimationUtils.loadAnimation(self, R.anim.click);
		view.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "no" + no);
				}
				// The append happens when the press animation starts, so the display updates with
				// the press feedback rather than after it.
				no_text = no_text + no;
				jdhhm_phone_no.setText(no_text);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
	}

	/**
	 * Compares the whole dialed string with the answer for stepIndex: mama_no for step 1, then
	 * "110", "119" and "120". A wrong answer plays wrong_1 and clears the display so the child
	 * redials. A right answer leaves no_text showing until the next initGame clears it. Any other
	 * stepIndex does nothing.
	 */
	public void checkPhoneNo() {
		if (stepIndex == 1) {
			if (no_text.equals(mama_no)) {
				jdhhm_girl.setBackgroundDrawable(T.getImageFromAssets(self, "jdhhm_girl_smile.dll"));
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "jdhhm_step_1_answer");
				}
				// The edit button is hidden once step 1 is passed, and nothing in this class shows
				// it again. So the saved number cannot be changed during later steps.
				jdhhm_btn_edit_phone.setVisibility(View.INVISIBLE);

				// stepIndex is raised before message 0 is posted, so the handler's
				// initGame(stepIndex) builds step 2.
				stepIndex++;
				handler.sendEmptyMessageDelayed(0, 2000);
			} else {
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "wrong_1");
				}
				no_text = "";
				jdhhm_phone_no.setText(no_text);
			}
		} else if (stepIndex == 2) {
			if (no_text.equals("110")) {
				jdhhm_girl.setBackgroundDrawable(T.getImageFromAssets(self, "jdhhm_girl_smile.dll"));
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "jdhhm_step_2_answer");
				}

				// For steps 2 to 4, stepIndex is not raised here. It is raised when the vehicle
				// animation started by message 3 ends. The tag selects both the vehicle image and
				// its sound key.
				handler.sendMessageDelayed(handler.obtainMessage(3, "110"), 1000);
			} else {
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "wrong_1");
				}
				no_text = "";
				jdhhm_phone_no.setText(no_text);
			}
		} else if (stepIndex == 3) {
			if (no_text.equals("119")) {
				jdhhm_girl.setBackgroundDrawable(T.getImageFromAssets(self, "jdhhm_girl_smile.dll"));
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "jdhhm_step_3_answer");
				}
				handler.sendMessageDelayed(handler.obtainMessage(3, "119"), 1000);
			} else {
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "wrong_1");
				}
				no_text = "";
				jdhhm_phone_no.setText(no_text);
			}
		} else if (stepIndex == 4) {
			if (no_text.equals("120")) {
				jdhhm_girl.setBackgroundDrawable(T.getImageFromAssets(self, "jdhhm_girl_smile.dll"));
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "jdhhm_step_4_answer");
				}
				handler.sendMessageDelayed(handler.obtainMessage(3, "120"), 1000);
			} else {
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "wrong_1");
				}
				no_text = "";
				jdhhm_phone_no.setText(no_text);
			}
		}
	}

	public void initCarAni(String tag) {
		// A final copy is needed so the anonymous listener can use the tag.
		final String AUDIO_TAG = tag;
		jdhhm_car.setBackgroundDrawable(T.getImageFromAssets(self, "jdhhm_car_" + tag + ".dll"));
		jdhhm_car.setVisibility(View.VISIBLE);
		// Places the vehicle's centre on the figure's right edge at the end of the slide. For
		// example, with car width 200, car right 300 and figure right 900, toXDelta is 900 - 300 +
		// 100 = 700. The centre then moves from 0 to 900, starting one car width to the left of
		// its laid-out spot.
		int toXDelta = jdhhm_ren.getRight() - jdhhm_car.getRight() + jdhhm_car.getWidth() / 2;
		TranslateAnimation anim = new TranslateAnimation(-jdhhm_car.getWidth(), toXDelta, 0, 0);
		anim.setDuration(2000);
		// The vehicle stays parked at the end position. This is why initGame clears the animation
		// for steps 3 and 4 before hiding it.
		anim.setFillAfter(true);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "jdhhm_" + AUDIO_TAG);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Step 4 is the last step. The score becomes 10, the call button is disabled so no
				// further checks are queued, and the result is requested at once.
				if (stepIndex == 4) {
					score = 10;
					jdhhm_phone_btn_call.setEnabled(false);
					handler.sendEmptyMessage(1);
				} else if (stepIndex == 3) {
					// Restores the building image that step 3's scene replaced, before moving on
					// after a 1000 ms wait.
					jdhhm_building.setBackgroundDrawable(T.getImageFromAssets(self, "jdhhm_building_bg.dll"));
					stepIndex++;
					handler.sendEmptyMessageDelayed(0, 1000);
				} else {
					stepIndex++;
					handler.sendEmptyMessageDelayed(0, 300);
				}
			}
		});
		jdhhm_car.startAnimation(anim);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The pool allows 4 streams on the music stream and starts with an empty key map. It is
		// handed to Constant.destroySound in onPause, so each resume builds a fresh pair.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String, Integer>();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Constant.destroySound(soundPool, soundPoolMap);
	}

	//************************************ 结算 *******************************************//
	public static void showAlertDialog(int score) {
		// Uses only the static fields, so it shows its result in the views of the instance that
		// last ran onCreate and initView. The score argument shadows the static score field, and
		// the handler passes that field in.
		if (app.isSound()) {
			Constant.playSound(self, soundPool, soundPoolMap, "lizi");
		}

		result_dialog_sunline.setBackgroundDrawable(T.getImageFromAssets(self, "result_dialog_sunline.dll"));
		// Grades the score: below 6, exactly 6, 7 to 8, and 9 to 10 each pick a different image.
		// For example, the 10 set at step 4 meets score > 8 && score < 11 and takes the last
		// branch. A score of 11 or more sets no image.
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
		// The overlay fades from fully transparent to opaque, linearly, over 2000 ms, playing
		// once. The same linear interpolator is then applied to the sunline's xuanzhuang
		// animation.
		AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);
		LinearInterpolator lir = new LinearInterpolator();
		alphaAnim.setInterpolator(lir);
		alphaAnim.setDuration(2000); // 设置动画持续周期
		alphaAnim.setRepeatCount(0); // 设置重复次数
		result_dialog_layout.startAnimation(alphaAnim);
		Animation op = AnimationUtils.loadAnimation(self, R.anim.xuanzhuang);
		op.setInterpolator(lir);
		result_dialog_sunline.startAnimation(op);
	}

}
