/*
 * Runs a radical-matching game on a turning ferris wheel: four cars orbit a central sign, each car
 * shows a radical, the sign shows a sample character, and the player taps the car whose radical
 * that character uses. Control moves through the Handler: code 2 builds the wheel, code 0 deals a
 * round with initGame, and code 4 starts the read-aloud countdown and enables the four clear
 * buttons. A tap goes to checkPass, code 3 judges it in checkNext, and checkNext queues either the
 * next round or, after ten answers, code 1 for the result panel. Codes 5 to 7 fire the firework
 * bursts for a correct answer. stepIndex, score, cur_answer and the button tags are state shared
 * by these steps, so initGame must set a round's tags and cur_answer before any tap is judged.
 */
package cn.com.jalrenia.ketangyouxi.yuwen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalrenia.ketangyouxi.BaseGameActivity;
import cn.com.jalrenia.ketangyouxi.R;
import cn.com.jalrenia.ketangyouxi.Tuotuoapp;
import cn.com.jalrenia.ketangyouxi.util.AD;
import cn.com.jalrenia.ketangyouxi.util.AdvancedCountdownTimer;
import cn.com.jalrenia.ketangyouxi.util.Constant;
import cn.com.jalrenia.ketangyouxi.util.T;
import cn.com.jalrenia.ketangyouxi.widget.ZDYProgress;

import com.nineoldandroids.animation.ObjectAnimator;
import com.plattysoft.leonids.ParticleSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoTianLun extends BaseGameActivity {
	static Tuotuoapp app;
	static Context self;
	/**
	 * Both are rebuilt in onResume and passed to Constant.destroySound in onPause; the map starts
	 * empty after each resume.
	 */
	SoundPool soundPool = null;
	Map<String, Integer> soundPoolMap = null;
	/**
	 * The gen methods expect yellow and green to share the sign's horizontal centre and blue and
	 * red to share its vertical centre, so all four orbit the sign's centre.
	 */
	RelativeLayout mtl_rl, mtl_pai, mtl_yellow, mtl_blue, mtl_green, mtl_red;  
	/**
	 * The *_touming views are clear buttons laid over the cars; they take the taps and carry each
	 * car's entry key as their tag.
	 */
	ImageView mtl_zhijia, mtl_tip, mtl_lun, mtl_blue_touming, mtl_yellow_touming, mtl_green_touming, mtl_red_touming;
	ImageView mtl_lizhi_1,mtl_lizhi_2,mtl_lizhi_3,mtl_lizhi_4,mtl_lizhi_5,mtl_lizhi_6;
	TextView mtl_pai_txt, mtl_yellow_txt, mtl_blue_txt, mtl_green_txt, mtl_red_txt;
	ImageView wcd;
	static RelativeLayout result_dialog_layout;
	static ImageView jige_result;
	static ImageView result_dialog_sunline;
	static ZDYProgress zdy_pg;

	/**
	 * bushouList holds every entry; cur_bushouList holds the four drawn for the current round, in
	 * yellow, blue, green, red order.
	 */
	List<String> bushouList;
	List<String> cur_bushouList;
	/**
	 * Counts rounds from 1; checkNext raises it before its end check, and 11 means ten answers are
	 * in.
	 */
	int stepIndex;
	/**
	 * Key (field 0) of the entry the sign's sample character was drawn from; compared with the
	 * tapped button's tag.
	 */
	String cur_answer;
	/**
	 * Correct answers so far, 0 to 10; reset to 0 in onCreate.
	 */
	static int score;
	/**
	 * The running read-aloud countdown; replaced in code 4 and cancelled on a tap and in onPause.
	 */
	private TimerManager tm = null;
	// The four clear buttons' endless turns, cancelled in onDestroy
	List<ObjectAnimator> toumingList = new ArrayList<ObjectAnimator>();
	@SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 0:
					//跳转下一关
					initGame(stepIndex);
					break;
				case 1:
					//过关
					showAlertDialog(score);
					break;
				case 2:
					//初始化摩天轮
					initMtl();
					break;
				case 3:
					//检查下一关
					checkNext((String) msg.obj);
					break;
				case 4:
					//开启倒计时
					if(tm != null){
						tm.cancel();
					}
					// The earlier countdown is cancelled above, so an old timer stops moving the
					// highlight; the buttons are enabled only here, so no tap is taken while a
					// round is still being dealt.
					tm = new TimerManager(6000, 1500);
					tm.start();
					mtl_yellow_touming.setEnabled(true);
					mtl_blue_touming.setEnabled(true);
					mtl_green_touming.setEnabled(true);
					mtl_red_touming.setEnabled(true);
					break;
				case 5:
					//炸开1
					yanhua(mtl_lizhi_2, mtl_lizhi_1);
					break;
				case 6:
					//炸开2
					yanhua(mtl_lizhi_4, mtl_lizhi_3);
					break;
				case 7:
					//炸开3
					yanhua(mtl_lizhi_6, mtl_lizhi_5);
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		};
    };
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.motianlun);
		self = this;
		app = (Tuotuoapp) getApplication();
		
		initView();
		initData();
		
		// stepIndex 1 marks the first round, so initGame skips the pass sound for it.
		stepIndex = 1;
		score = 0;
		
		// initGame runs only from message 0; the handler, code 0 and 1000 are handed to this call.
		AD.genQQLockLevelRewardVideo(self, handler, 0, 1000);
		// The gen methods read view positions and sizes, which are zero until layout has run, so
		// the wheel is built from a delayed message and not directly here.
		handler.sendEmptyMessageDelayed(2, 1000);
	}

	public void initView() {
		// Every background comes from assets through T.getImageFromAssets; the four clear buttons
		// share one image.
		mtl_rl = (RelativeLayout) findViewById(R.id.mtl_rl);
		mtl_rl.setBackgroundDrawable(T.getImageFromAssets(self, "mtl_bg.dll"));
		mtl_pai = (RelativeLayout) findViewById(R.id.mtl_pai);
		mtl_pai.setBackgroundDrawable(T.getImageFromAssets(self, "mtl_pai.dll"));
		mtl_yellow = (RelativeLayout) findViewById(R.id.mtl_yellow);
		mtl_yellow.setBackgroundDrawable(T.getImageFromAssets(self, "mtl_yellow.dll"));
		mtl_blue = (RelativeLayout) findViewById(R.id.mtl_blue);
		mtl_blue.setBackgroundDrawable(T.getImageFromAssets(self, "mtl_blue.dll"));
		mtl_green = (RelativeLayout) findViewById(R.id.mtl_green);
		mtl_green.setBackgroundDrawable(T.getImageFromAssets(self, "mtl_green.dll"));
		mtl_red = (RelativeLayout) findViewById(R.id.mtl_red);
		mtl_red.setBackgroundDrawable(T.getImageFromAssets(self, "mtl_red.dll"));
		mtl_zhijia = (ImageView) findViewById(R.id.mtl_zhijia);
		mtl_zhijia.setBackgroundDrawable(T.getImageFromAssets(self, "mtl_zhijia.dll"));
		mtl_tip = (ImageView) findViewById(R.id.mtl_tip);
		mtl_tip.setBackgroundDrawable(T.getImageFromAssets(self, "mtl_tip.dll"));
		mtl_lun = (ImageView) findViewById(R.id.mtl_lun);
		mtl_lun.setBackgroundDrawable(T.getImageFromAssets(self, "mtl_lun.dll"));
		mtl_yellow_touming = (ImageView) findViewById(R.id.mtl_yellow_touming);
		mtl_yellow_touming.setBackgroundDrawable(T.getImageFromAssets(self, "mtl_touming_btn.dll"));
		mtl_blue_touming = (ImageView) findViewById(R.id.mtl_blue_touming);
		mtl_blue_touming.setBackgroundDrawable(T.getImageFromAssets(self, "mtl_touming_btn.dll"));
		mtl_green_touming = (ImageView) findViewById(R.id.mtl_green_touming);
		mtl_green_touming.setBackgroundDrawable(T.getImageFromAssets(self, "mtl_touming_btn.dll"));
		mtl_red_touming = (ImageView) findViewById(R.id.mtl_red_touming);
		mtl_red_touming.setBackgroundDrawable(T.getImageFromAssets(self, "mtl_touming_btn.dll"));
		mtl_pai_txt = (TextView) findViewById(R.id.mtl_pai_txt);
		mtl_yellow_txt = (TextView) findViewById(R.id.mtl_yellow_txt);
		mtl_blue_txt = (TextView) findViewById(R.id.mtl_blue_txt);
		mtl_green_txt = (TextView) findViewById(R.id.mtl_green_txt);
		mtl_red_txt = (TextView) findViewById(R.id.mtl_red_txt);
		wcd = (ImageView) findViewById(R.id.wcd);
		wcd.setBackgroundDrawable(T.getImageFromAssets(self, "wcd.dll"));
		zdy_pg = (ZDYProgress) findViewById(R.id.zdy_pg);
		result_dialog_layout = (RelativeLayout) findViewById(R.id.result_dialog_layout);
		jige_result = (ImageView) findViewById(R.id.jige_result);
		result_dialog_sunline = (ImageView) findViewById(R.id.result_dialog_sunline);
		mtl_lizhi_1 = (ImageView) findViewById(R.id.mtl_lizhi_1);
		mtl_lizhi_2 = (ImageView) findViewById(R.id.mtl_lizhi_2);
		mtl_lizhi_3 = (ImageView) findViewById(R.id.mtl_lizhi_3);
		mtl_lizhi_4 = (ImageView) findViewById(R.id.mtl_lizhi_4);
		mtl_lizhi_5 = (ImageView) findViewById(R.id.mtl_lizhi_5);
		mtl_lizhi_6 = (ImageView) findViewById(R.id.mtl_lizhi_6);
	}

	/**
	 * Each entry has the form "key|radical|name|c1,c2,c3". Field 0 becomes the button tag, the
	 * answer key and the sound name "mtl_" + key. Field 1 is shown on a car. Field 3 holds the
	 * sample characters, one of which is shown on the sign. Some entries share a radical (口,
	 * 阝), so two cars can show the same glyph but still have different keys.
	 */
	public void initData() {
		bushouList = new ArrayList<String>();
		// Fields are split on "|" and samples on ",", so no field may contain either character;
		// every entry has four fields and three samples.
		bushouList.add("liangdianshui|冫|两点水|冲,决,冻");
		bushouList.add("tubaogai|冖|秃宝盖|罕,写,军");
		bushouList.add("yanzhipan|讠|言字旁|订,请,讨");
		bushouList.add("pianchang|厂|偏厂|压,厌,原");
		bushouList.add("sankuanglan|匚|三匡栏|巨,区,匠");
		bushouList.add("lidaopan|刂|立刀旁|刚,则,创");
		bushouList.add("tongzhikuang|冂|同字匡|冈,网,同");
		bushouList.add("dangrenpan|亻|单人旁|亿,什,仅");
		bushouList.add("baozhitou|勹|包字头|匀,匆,勿");
		bushouList.add("sizhi|厶|私字|参,台,允");
		bushouList.add("jianzhipan|廴|建之旁|廷,延,建");
		bushouList.add("dangerpan|卩|单耳旁|叩,脚,御");
		bushouList.add("zuoerpan|阝|左耳旁|队,阵,阳");
		bushouList.add("youerpan|阝|右耳旁|郑,都,部");
		bushouList.add("sandianshui|氵|三点水|汉,汗,池");
		bushouList.add("jiangzhipan|丬|将字旁|壮,状,将");
		bushouList.add("shuxinpan|忄|竖心旁|忆,怕,怪");
		bushouList.add("baogaitou|宀|宝盖头|宁,它,守");
		bushouList.add("guangzhipan|广|广字旁|庆,应,庙");
		bushouList.add("zouzhipan|辶|走之旁|边,过,还");
		bushouList.add("titupan|土|提土旁|坏,均,块");
		bushouList.add("caozhitou|艹|草字头|艺,节,花");
		bushouList.add("nongzhidi|廾|弄字底|弄,开,异");
		bushouList.add("youzhipan|尢|尤字旁|尤,龙,尥");
		bushouList.add("tishoupan|扌|提手旁|扎,打,扑");
		bushouList.add("kouzhipan|口|口字旁|叮,叫,吐");
		bushouList.add("fangkuanger|口|方匡儿|四,团,回");
		bushouList.add("shuangrenpan|彳|双人旁|往,待,得");
		bushouList.add("sanpie|彡|三撇|影,衫,杉");
		bushouList.add("zhewen|夂|折文|条,各,务");
		bushouList.add("fangquanpan|犭|反犬旁|狗,猫,犯");
		bushouList.add("shizhipan|饣|食字旁|饥,饿,饭");
		bushouList.add("zhizhipan|子|子字旁|孤,孔,孙");
		bushouList.add("jiaosipan|纟|绞丝旁|纷,纸,细");
		bushouList.add("sanguai|巛|三拐|甾,邕,巢");
		bushouList.add("jingzhipan|巾|巾字旁|帆,帐,帜");
		bushouList.add("menzhipan|门|门字旁|闪,闭,问");
		bushouList.add("shizhitou|尸|尸字头|尼,层,尾");
		bushouList.add("chunzhipan|寸|寸字旁|寻,导,寿");
		bushouList.add("gongzhipan|弓|弓字旁|强,弦,弥");
		bushouList.add("mazhipan|马|马字旁|驯,驰,驱");
		bushouList.add("sidianshui|灬|四点水|烈,焦,照");
		bushouList.add("huozhipan|火|火字旁|烂,烟,煤");
		bushouList.add("sizhipan|礻|示字旁|神,祝,福");
		bushouList.add("wangzhipan|王|王字旁|环,现,珠");
		bushouList.add("muzhipan|木|木字旁|机,权,杆");
		bushouList.add("fangzhipan|方|方字旁|施,旅,族");
		bushouList.add("yuezhipan|月|月字旁|肝,肚,肤");
		bushouList.add("beizhipan|贝|贝字旁|财,败,贬");
		bushouList.add("rizhipan|日|日字旁|旷,旺,明");
		bushouList.add("chezhipan|车|车字旁|轨,转,轮");
		bushouList.add("nvzhipan|女|女字旁|好,妇,妈");
		bushouList.add("huzhipan|户|户字旁|肩,房,扁");
		bushouList.add("niuzhipan|牛|牛字旁|特,牺,牡");
		bushouList.add("fangwenpan|攵|反文旁|改,放,故");
		bushouList.add("xinzhipan|心|心字旁|态,忠,念");
		bushouList.add("bingzhipan|疒|病字旁|疗,疯,痒");
		bushouList.add("yizhipan|衤|衣字旁|补,衬,衫");
		bushouList.add("sizhitou|罒|四字头|置,罗,罢");
		bushouList.add("minzhidi|皿|皿字底|盆,盒,盘");
		bushouList.add("jinzhipan|钅|金字旁|针,钉,钟");
		bushouList.add("hemupan|禾|禾木旁|秆,秒,租");
		bushouList.add("dengzhitou|癶|登字头|癸,登,凳");
		bushouList.add("mizhipan|米|米字旁|粗,粒,精");
		bushouList.add("huzhitou|虍|虎字头|虏,虑,虚");
		bushouList.add("zuzhitou|竹|竹字头|竿,符,笨");
		bushouList.add("zuzhipan|足|足字旁|践,趾,跌");
		bushouList.add("chunzhitou|春|春字头|春,奉,奏");
		bushouList.add("zouzipan|走|走字旁|赴,赵,赶");
		bushouList.add("congzhipan|虫|虫字旁|虹,虾,蛙");
		bushouList.add("muzipan|目|目字旁|盯,盼,眨");
		bushouList.add("shizipan|石|石字旁|矿,砖,砍");
		bushouList.add("yezhipan|页|页字旁|顶,项,顺");
		// A sample can sit under two entries (劝 under 力字旁 and 又字旁, 衫 under 三撇 and 衣字旁); only the
		// key of the entry it was drawn from counts as correct.
		bushouList.add("lizhipan|力|力字旁|劝,功,幼");
		bushouList.add("youzipan|又|又字旁|邓,劝,对");
		bushouList.add("gongzipan|工|工字旁|巧,功,攻");
		bushouList.add("xuezhitou|穴|穴字头|穷,空,究");
		bushouList.add("fuzhipan|父|父字旁|爷,斧,爸");
		bushouList.add("zhuazhitou|爫|爪字头|采,觅,受");
	}

	public void initGame(int index) {
		// Clears any highlight left by the last countdown or tap before the new radicals are
		// shown.
		mtl_yellow_txt.setTextColor(Color.BLACK);
		mtl_yellow_txt.setTextSize(20);
		mtl_blue_txt.setTextColor(Color.BLACK);
		mtl_blue_txt.setTextSize(20);
		mtl_green_txt.setTextColor(Color.BLACK);
		mtl_green_txt.setTextSize(20);
		mtl_red_txt.setTextColor(Color.BLACK);
		mtl_red_txt.setTextSize(20);
		zdy_pg.setStep();
		
		// index is stepIndex, already raised by checkNext, so the pass sound plays from the second
		// round on.
		if (app.isSound() && index > 1){
			Constant.playSound(self, soundPool, soundPoolMap, "pass");
		}

		// Positions 0 to 3 of the drawn list feed yellow, blue, green and red in that order, so
		// tag, text and answer all refer to the same four entries.
		cur_bushouList = T.randomListByCount(bushouList, 4);
		List<String> yellowList = T.string2List(cur_bushouList.get(0), "\\|");
		List<String> blueList = T.string2List(cur_bushouList.get(1), "\\|");
		List<String> greenList = T.string2List(cur_bushouList.get(2), "\\|");
		List<String> redList = T.string2List(cur_bushouList.get(3), "\\|");
		
		// The tag is the key that checkPass reads back, both for judging and for the "mtl_" sound
		// name.
		mtl_yellow_touming.setTag(yellowList.get(0));
		mtl_blue_touming.setTag(blueList.get(0));
		mtl_green_touming.setTag(greenList.get(0));
		mtl_red_touming.setTag(redList.get(0));

		String yellow = yellowList.get(1);
		String blue = blueList.get(1);
		String green = greenList.get(1);
		String red = redList.get(1);
		mtl_yellow_txt.setText(yellow);
		mtl_blue_txt.setText(blue);
		mtl_green_txt.setText(green);
		mtl_red_txt.setText(red);

		// answerIndex is in 1..4 (size 4). With round(), the values 1 and 4 each cover a half-width
		// slice of the random range, and 2 and 3 cover a full-width slice. For example, random 0.1
		// gives round(1.3) = 1, and random 0.9 gives round(3.7) = 4.
		int answerIndex = (int) Math.round(Math.random() * (cur_bushouList.size() - 1) + 1);
		// answerIndex - 1 turns 1..4 into a list position, so the answer is always one of the four
		// cars.
		List<String> answerList = T.string2List(cur_bushouList.get(answerIndex - 1), "\\|");
		cur_answer = answerList.get(0);
		List<String> sampleList = T.string2List(answerList.get(3), ",");
		// Same rounding over the three samples: Math.random() * 2 + 1 rounds to 1..3, then -1
		// gives position 0..2; random 0.2 gives round(1.4) = 1, position 0, and random 0.8 gives
		// round(2.6) = 3, position 2.
		String pai_answer = sampleList.get((int) Math.round(Math.random() * (sampleList.size() - 1) + 1) - 1);
		mtl_pai_txt.setText(pai_answer);
		
		// The countdown and the buttons start 800 ms after the round is dealt.
		handler.sendEmptyMessageDelayed(4, 800);
	}

	public void initMtl() {
		// The wheel image turns with a linear interpolator; the cars and their buttons are
		// animated separately below.
		Animation animation_lun = AnimationUtils.loadAnimation(MoTianLun.this, R.anim.motianlun_lun);
		animation_lun.setInterpolator(new LinearInterpolator());
		mtl_lun.startAnimation(animation_lun);

		genYellow();
		genBlue();
		genGreen();
		genRed();
	}

	public void checkPass(ImageView imageView, TextView textView) {
		// Stopping the countdown and dropping a pending code 4 keeps either from moving the
		// highlight or re-enabling the buttons after the pick.
		if(tm != null){
			tm.cancel();
		}
		handler.removeMessages(4);
		
		mtl_yellow_txt.setTextColor(Color.BLACK);
		mtl_yellow_txt.setTextSize(20);
		mtl_blue_txt.setTextColor(Color.BLACK);
		mtl_blue_txt.setTextSize(20);
		mtl_green_txt.setTextColor(Color.BLACK);
		mtl_green_txt.setTextSize(20);
		mtl_red_txt.setTextColor(Color.BLACK);
		mtl_red_txt.setTextSize(20);
		
		// All four buttons go off, so a round takes a single tap; only the next code 4 enables
		// them again.
		mtl_yellow_touming.setEnabled(false);
		mtl_blue_touming.setEnabled(false);
		mtl_green_touming.setEnabled(false);
		mtl_red_touming.setEnabled(false);
		
		String str = (String) imageView.getTag();
		
		if (app.isSound()){
			Constant.playSound(self, soundPool, soundPoolMap, "level_click");
			// Reads the picked radical's name using the same "mtl_" + key sound the countdown
			// plays.
			Constant.playSound(self, soundPool, soundPoolMap, "mtl_" + str);
		}
		
		// Marks the picked car in opaque teal (ARGB 0xFF097172) while the answer waits.
		textView.setTextColor(0xFF097172);

		Message msg = handler.obtainMessage(3);
		msg.obj = str;
		// The tag travels to checkNext as msg.obj after 1000 ms.
		handler.sendMessageDelayed(msg, 1000);
	}

	public void checkNext(String message) {
		// Raised before the end check, so after the tenth answer stepIndex is 11 and the result
		// panel follows.
		stepIndex++;
		// Keys are compared, not glyphs, so two cars showing the same radical still have just one
		// right answer.
		if (cur_answer.equals(message)) {
			if (app.isSound())
				Constant.playSound(self, soundPool, soundPoolMap, "boy_yes");
			score++;
			// Three staged bursts at 600, 800 and 1000 ms, each raising one firework image for 500
			// ms.
			handler.sendEmptyMessageDelayed(5, 600);
			handler.sendEmptyMessageDelayed(6, 800);
			handler.sendEmptyMessageDelayed(7, 1000);
		} else {
			if (app.isSound())
				Constant.playSound(self, soundPool, soundPoolMap, "nicuole");
			
			int width = T.getScreenWidth(self);
			
			// Two leaf showers start above the top centre: at most 100 particles each with 2000 ms
			// life, emitted at 30 and 40 per second for 500 ms; angles 0 to 180 with the
			// acceleration at 90 degrees send them down the screen.
			ParticleSystem ps1 = new ParticleSystem((Activity)self, 100, R.drawable.lizhi_shuye_2, 2000);  
			ps1.setScaleRange(0.5f, 0.8f);
			ps1.setSpeedModuleAndAngleRange(0.07f, 0.26f, 0, 180);
			ps1.setRotationSpeedRange(90, 180);			
			ps1.setAcceleration(0.00013f, 90);
			ps1.setFadeOut(200, new AccelerateInterpolator());
			ps1.emit(width / 2, -50, 30,500);
			
			ParticleSystem ps = new ParticleSystem((Activity)self, 100, R.drawable.lizhi_shuye_1, 2000);
			ps.setScaleRange(0.5f, 0.8f);
			ps.setSpeedModuleAndAngleRange(0.07f, 0.26f, 0, 180);
			ps.setRotationSpeedRange(90, 180);			
			ps.setAcceleration(0.00013f, 90);
			ps.setFadeOut(200, new AccelerateInterpolator());
			ps.emit(width / 2, -50, 40,500);
		}
		
		// Both branches wait 3000 ms, longer than the 500 ms of emission plus the 2000 ms leaf
		// life.
		if (stepIndex >= 11) {
			mtl_yellow_touming.setEnabled(false);
			mtl_blue_touming.setEnabled(false);
			mtl_green_touming.setEnabled(false);
			mtl_red_touming.setEnabled(false);
			// The buttons are already off from checkPass and no code 4 follows, so they stay off
			// under the result panel.
			handler.sendEmptyMessageDelayed(1, 3000);
		} else {
			handler.sendEmptyMessageDelayed(0, 3000);
		}
	}

	/**
	 * Makes the yellow car ride around the sign. n is the vertical distance from the car's centre
	 * to the sign's centre, so the pivot (w/2, h/2 + n) in the car's own coordinates is the sign's
	 * centre; a car centred at y 200 with the sign centred at y 500 gives n = 300, a pivot 300 px
	 * below the car's centre. The spin of +360 about the car's centre and the orbit of -360 about
	 * that pivot cancel in angle, so the car moves round a circle while staying upright.
	 */
	public void genYellow() {
		int pai_height = mtl_pai.getTop() + mtl_pai.getHeight() / 2;
		int yellow_height = mtl_yellow.getTop() + mtl_yellow.getHeight() / 2;
		int n = pai_height - yellow_height;

		AnimationSet animationSet = new AnimationSet(true);
		RotateAnimation spinAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		RotateAnimation orbitAnimation = new RotateAnimation(0, -360, Animation.ABSOLUTE, mtl_yellow.getWidth() / 2,Animation.ABSOLUTE, mtl_yellow.getHeight() / 2 + n);
		spinAnimation.setRepeatCount(RotateAnimation.INFINITE);
		orbitAnimation.setRepeatCount(RotateAnimation.INFINITE);
		animationSet.addAnimation(spinAnimation);
		animationSet.addAnimation(orbitAnimation);
		animationSet.setInterpolator(new LinearInterpolator());
		animationSet.setDuration(15000);
		animationSet.setRepeatCount(RotateAnimation.INFINITE);
		mtl_yellow.startAnimation(animationSet);

		// A view animation moves only what is drawn, so the clear button is turned by its rotation
		// property about the same pivot and period to stay over the car; the pivot uses the car's
		// size, so the button must have the car's size and place.
		ObjectAnimator touming = ObjectAnimator.ofFloat(mtl_yellow_touming,"rotation", 0.0f, -360.0f);
		mtl_yellow_touming.setPivotX(mtl_yellow.getWidth() / 2);
		mtl_yellow_touming.setPivotY(mtl_yellow.getHeight() / 2 + n);
		touming.setInterpolator(new LinearInterpolator());
		touming.setRepeatCount(ObjectAnimator.INFINITE);
		touming.setDuration(15000);
		touming.start();
		// Kept so onDestroy can cancel it.
		toumingList.add(touming);

		mtl_yellow_touming.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				checkPass(mtl_yellow_touming, mtl_yellow_txt);
			}
		});
	}

	/**
	 * Same pattern as genYellow on the horizontal axis: n is the horizontal distance from the blue
	 * car's centre to the sign's centre and goes into the pivot's x.
	 */
	public void genBlue() {
		int pai_width = mtl_pai.getLeft() + mtl_pai.getWidth() / 2;
		int blue_width = mtl_blue.getLeft() + mtl_blue.getWidth() / 2;
		int n = pai_width - blue_width;

		AnimationSet animationSet = new AnimationSet(true);
		RotateAnimation spinAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		RotateAnimation orbitAnimation = new RotateAnimation(0, -360, Animation.ABSOLUTE, mtl_blue.getWidth() / 2 + n,Animation.ABSOLUTE, mtl_blue.getHeight() / 2);
		spinAnimation.setRepeatCount(RotateAnimation.INFINITE);
		orbitAnimation.setRepeatCount(RotateAnimation.INFINITE);
		animationSet.addAnimation(spinAnimation);
		animationSet.addAnimation(orbitAnimation);
		animationSet.setInterpolator(new LinearInterpolator());
		animationSet.setDuration(15000);
		animationSet.setRepeatCount(RotateAnimation.INFINITE);
		mtl_blue.startAnimation(animationSet);
		
		ObjectAnimator touming = ObjectAnimator.ofFloat(mtl_blue_touming,"rotation", 0.0f, -360.0f);
		mtl_blue_touming.setPivotX(mtl_blue.getWidth() / 2 + n);
		mtl_blue_touming.setPivotY(mtl_blue.getHeight() / 2);
		touming.setInterpolator(new LinearInterpolator());
		touming.setRepeatCount(ObjectAnimator.INFINITE);
		touming.setDuration(15000);
		touming.start();
		toumingList.add(touming);

		mtl_blue_touming.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				checkPass(mtl_blue_touming, mtl_blue_txt);
			}
		});
	}

	/**
	 * Same pattern as genYellow, with n measured from the green car's centre.
	 */
	public void genGreen() {
		int pai_height = mtl_pai.getTop() + mtl_pai.getHeight() / 2;
		int green_height = mtl_green.getTop() + mtl_green.getHeight() / 2;
		int n = pai_height - green_height;

		AnimationSet animationSet = new AnimationSet(true);
		RotateAnimation spinAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		RotateAnimation orbitAnimation = new RotateAnimation(0, -360, Animation.ABSOLUTE, mtl_green.getWidth() / 2,Animation.ABSOLUTE, mtl_green.getHeight() / 2 + n);
		spinAnimation.setRepeatCount(RotateAnimation.INFINITE);
		orbitAnimation.setRepeatCount(RotateAnimation.INFINITE);
		animationSet.addAnimation(spinAnimation);
		animationSet.addAnimation(orbitAnimation);
		animationSet.setInterpolator(new LinearInterpolator());
		animationSet.setDuration(15000);
		animationSet.setRepeatCount(RotateAnimation.INFINITE);
		mtl_green.startAnimation(animationSet);

		ObjectAnimator touming = ObjectAnimator.ofFloat(mtl_green_touming,"rotation", 0.0f, -360.0f);
		mtl_green_touming.setPivotX(mtl_green.getWidth() / 2);
		mtl_green_touming.setPivotY(mtl_green.getHeight() / 2 + n);
		touming.setInterpolator(new LinearInterpolator());
		touming.setRepeatCount(ObjectAnimator.INFINITE);
		touming.setDuration(15000);
		touming.start();
		toumingList.add(touming);

		mtl_green_touming.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				checkPass(mtl_green_touming, mtl_green_txt);
			}
		});
	}

	/**
	 * Same pattern as genBlue, with n measured from the red car's centre.
	 */
	public void genRed() {
		int pai_width = mtl_pai.getLeft() + mtl_pai.getWidth() / 2;
		int red_width = mtl_red.getLeft() + mtl_red.getWidth() / 2;
		int n = pai_width - red_width;

		AnimationSet animationSet = new AnimationSet(true);
		RotateAnimation spinAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		RotateAnimation orbitAnimation = new RotateAnimation(0, -360, Animation.ABSOLUTE, mtl_red.getWidth() / 2 + n,Animation.ABSOLUTE, mtl_red.getHeight() / 2);
		spinAnimation.setRepeatCount(RotateAnimation.INFINITE);
		orbitAnimation.setRepeatCount(RotateAnimation.INFINITE);
		animationSet.addAnimation(spinAnimation);
		animationSet.addAnimation(orbitAnimation);
		animationSet.setInterpolator(new LinearInterpolator());
		animationSet.setDuration(15000);
		animationSet.setRepeatCount(RotateAnimation.INFINITE);
		mtl_red.startAnimation(animationSet);
		
		ObjectAnimator touming = ObjectAnimator.ofFloat(mtl_red_touming,"rotation", 0.0f, -360.0f);
		mtl_red_touming.setPivotX(mtl_red.getWidth() / 2 + n);
		mtl_red_touming.setPivotY(mtl_red.getHeight() / 2);
		touming.setInterpolator(new LinearInterpolator());
		touming.setRepeatCount(ObjectAnimator.INFINITE);
		touming.setDuration(15000);
		touming.start();
		toumingList.add(touming);

		mtl_red_touming.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				checkPass(mtl_red_touming, mtl_red_txt);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Up to 4 streams at once on the music stream; the pool and map are new after each resume
		// because onPause releases them.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String, Integer>();
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		// The countdown is stopped first, so it plays no more name sounds once the pool is
		// released.
		if (tm != null){
			tm.cancel();
		}
		Constant.destroySound(soundPool, soundPoolMap);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The buttons' turns repeat without end and would hold the buttons and this screen.
		for (ObjectAnimator touming : toumingList) {
			touming.cancel();
		}
	}

	/**
	 * 爆炸效果
	 */
	public void yanhua(final View thisImage, final View lastImage){
		// thisImage is one of mtl_lizhi_2, 4, 6 and lastImage its partner 1, 3, 5. Any earlier run
		// is cleared, then the image slides by the gap between the two bottoms; bottoms at 900 and
		// 400 give n = -500, an upward move of 500 px.
		thisImage.clearAnimation();
		int n = lastImage.getBottom() - thisImage.getBottom();
		TranslateAnimation anim = new TranslateAnimation(0, 0, 0, n);
		anim.setDuration(500);
		anim.setInterpolator(new AccelerateDecelerateInterpolator());
		anim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				thisImage.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// The rising image hides on arrival and the burst takes its place at lastImage.
				thisImage.setVisibility(View.INVISIBLE);
				
				if (app.isSound()){
					Constant.playSound(self, soundPool, soundPoolMap, "baozha");
				}

				// Three star systems, each of up to 100 particles living 800 ms, fire once from
				// lastImage at fixed speeds of 0.09, 0.07 and 0.05, so the sparks spread to three
				// distances.
				new ParticleSystem((Activity)self, 100, R.drawable.lizhi_star_1, 800)
	            .setSpeedRange(0.09f, 0.09f)
	            .oneShot(lastImage, 150);
				new ParticleSystem((Activity)self, 100, R.drawable.lizhi_star_2, 800)
	            .setSpeedRange(0.07f, 0.07f)
	            .oneShot(lastImage, 150);
				new ParticleSystem((Activity)self, 100, R.drawable.lizhi_star_1, 800)
	            .setSpeedRange(0.05f, 0.05f)
	            .oneShot(lastImage, 150);
			}
		});

		thisImage.startAnimation(anim);
	}
	
	/**
	 * 提示框
	 * @param score 得分
	 */
	public void showAlertDialog(int score) {
		if (app.isSound()){
			Constant.playSound(self, soundPool, soundPoolMap, "lizi");
		}

		result_dialog_sunline.setBackgroundDrawable(T.getImageFromAssets(self, "result_dialog_sunline.dll"));
		
		// Grades correct answers out of ten: 0 to 5 bujige, 6 jige, 7 to 8 lianghao, 9 to 10
		// youxiu; score 8 passes 6 < 8 < 9 and gets lianghao.
		if (score < 6){
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "bujige.dll"));
		}else if (score == 6){
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "jige.dll"));
		}else if (score > 6 && score < 9){
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "lianghao.dll"));
		}else if (score > 8 && score < 11){
			jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "youxiu.dll"));
		}
		// The panel fades in over 2000 ms while the sunline image turns with the xuanzhuang
		// resource.
		result_dialog_layout.setVisibility(RelativeLayout.VISIBLE);

		AlphaAnimation animation_shine = new AlphaAnimation(0, 1);
		animation_shine.setInterpolator(new LinearInterpolator());
        animation_shine.setDuration(2000);
	    animation_shine.setRepeatCount(0);
	    result_dialog_layout.startAnimation(animation_shine);
        
	    Animation animation_rotation = AnimationUtils.loadAnimation(self, R.anim.xuanzhuang);
	    animation_rotation.setInterpolator(new LinearInterpolator());
	    result_dialog_sunline.startAnimation(animation_rotation); 
	}
    
	/**
	 * Reads the four cars aloud in turn and highlights each one. Yellow is done in the constructor
	 * and blue, green and red at tick counts 25, 50 and 75, with sound on or off; only the names
	 * are read aloud when sound is on. onFinish clears only the red highlight.
	 */
	class TimerManager extends AdvancedCountdownTimer{
		public TimerManager(long totalTime, long interval) {
	        super(totalTime, interval);
	        mtl_yellow_txt.setTextColor(Color.RED);
    		mtl_yellow_txt.setTextSize(22);
    		
    		String str = (String) mtl_yellow_touming.getTag();
    		if (app.isSound()){
    			Constant.playSound(self, soundPool, soundPoolMap, "mtl_" + str);
    		}
	    }

		@Override
		public void onFinish() {
			mtl_red_txt.setTextColor(Color.BLACK);
			mtl_red_txt.setTextSize(20);
		}

		@Override
		public void onTick(long millisUntilFinished, int onTickCount) {
				// Each step turns the previous car black and the next car red and larger, so one
				// car at a time is highlighted until onFinish.
				if (onTickCount == 25){
					mtl_yellow_txt.setTextColor(Color.BLACK);
					mtl_yellow_txt.setTextSize(20);
					mtl_blue_txt.setTextColor(Color.RED);
            		mtl_blue_txt.setTextSize(22);
            		
            		String str = (String) mtl_blue_touming.getTag();
            		if (app.isSound())
            			Constant.playSound(self, soundPool, soundPoolMap, "mtl_" + str);
				}else if (onTickCount == 50){
					mtl_blue_txt.setTextColor(Color.BLACK);
					mtl_blue_txt.setTextSize(20);
					mtl_green_txt.setTextColor(Color.RED);
            		mtl_green_txt.setTextSize(22);
            		
            		String str = (String) mtl_green_touming.getTag();
            		if (app.isSound())
            			Constant.playSound(self, soundPool, soundPoolMap, "mtl_" + str);
				}else if (onTickCount == 75){
					mtl_green_txt.setTextColor(Color.BLACK);
					mtl_green_txt.setTextSize(20);
					mtl_red_txt.setTextColor(Color.RED);
            		mtl_red_txt.setTextSize(22);
            		
            		String str = (String) mtl_red_touming.getTag();
            		if (app.isSound())
            			Constant.playSound(self, soundPool, soundPoolMap, "mtl_" + str);
				}
		}
    }
}
