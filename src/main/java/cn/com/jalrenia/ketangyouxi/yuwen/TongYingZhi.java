/*
 * Runs a ten-board homophone matching game: each board deals six random four-field entries from a
 * built-in list as twelve shuffled tiles in a grid, and the player taps two tiles at a time to
 * pair them. Taps are handled in the grid's click listener, which only records state and posts a
 * message; the Handler then clears a matched pair, marks a mismatched one, deals the next board or
 * shows the result panel. Board number, pairs left, the current tap pair and the score live in
 * fields shared by the listener and the Handler, and the result panel and sound pool sit in static
 * fields so the static showAlertDialog can reach them.
 */
package cn.com.jalrenia.ketangyouxi.yuwen;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.jalrenia.ketangyouxi.BaseGameActivity;
import cn.com.jalrenia.ketangyouxi.R;
import cn.com.jalrenia.ketangyouxi.Tuotuoapp;
import cn.com.jalrenia.ketangyouxi.adapter.TYZAdapter;
import cn.com.jalrenia.ketangyouxi.util.Constant;
import cn.com.jalrenia.ketangyouxi.util.T;
import cn.com.jalrenia.ketangyouxi.widget.ZDYProgress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TongYingZhi extends BaseGameActivity {
	RelativeLayout tyz_rl;
	ImageView tyz_tip, wcd;
	GridView tyz_gv;
	/**
	 * Tag of the most recently tapped tile, read from the tile's tyz_item_rl layout; it is kept
	 * across pairs, but only the comparison made on a pair's second tap decides anything.
	 */
	String preTag = "";
	int stepIndex;
	List<String> tyzList;
	static TYZAdapter tyz_adapter;
	/**
	 * Grid position of the first tap of the current pair, or -1 when no pair is started; it makes
	 * a second tap on the same tile be ignored.
	 */
	int prePosition = -1;
	/**
	 * Pairs still on the board: set to 6 per board and decremented once per matched pair, so zero
	 * means the board is cleared.
	 */
	int tyz_count;
	boolean isRight;// 本关没有配错过
	/**
	 * Tile views tapped in the current pair, holding zero to two entries; both Handler branches
	 * clear it.
	 */
	List<View> viewList = new ArrayList<View>();
	static ZDYProgress zdy_pg;
	/**
	 * Static so the static showAlertDialog can use them; they are filled by initView, so the
	 * dialog needs onCreate to have run first.
	 */
	static RelativeLayout result_dialog_layout;
	static ImageView jige_result, result_dialog_sunline;

	static Context self;
	/**
	 * Number of boards cleared with no mismatch, from 0 to 10 over one game.
	 */
	static int score;

	// 音效池，播放音效使用
	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;
	static Tuotuoapp app;

	/**
	 * Message 0 deals a board, 1 shows the result panel, 2 removes a matched pair and 3 resets a
	 * mismatched pair; 2 and 3 come from the click listener 200 ms after a pair's second tap.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// 做动画
				initGame(stepIndex);
				break;
			case 1:
				showAlertDialog(score);
				break;
			case 2:
				// 做消失动画
				if (app.isSound())
					Constant.playSound(self, soundPool, soundPoolMap,
							"box_click");

				for (View v : viewList) {
					v.setVisibility(View.INVISIBLE);
				}
				// Tiles are only hidden, not removed from the adapter, so the grid keeps its
				// layout.
				tyz_count--;
				// Resetting prePosition and viewList here lets the next tap start a new pair; the
				// grid was disabled after the second tap and is re-enabled below.
				prePosition = -1;
				viewList.clear();
				tyz_gv.setEnabled(true);

				// Board cleared: for example, after the sixth match on board 10, stepIndex becomes
				// 11 and the result panel is shown instead of a new board.
				if (tyz_count == 0) {
					stepIndex++;
					// A board scores only if it was cleared without a mismatched pair.
					if (isRight)
						score++;
					// Boards run from step 1 to 10, so reaching 11 ends the game; the grid stays
					// disabled so no more taps arrive during the 500 ms before the panel.
					if (stepIndex >= 11) {
						// 做计分盘动画
						tyz_gv.setEnabled(false);
						handler.sendEmptyMessageDelayed(1, 500);
					} else {
						handler.sendEmptyMessageDelayed(0, 0);
					}
				}
				break;
			// Mismatch: the board is now lost for scoring, and both tiles get the tyz_btn_over
			// image so the player can retry them.
			case 3:
				if (app.isSound())
					Constant.playSound(self, soundPool, soundPoolMap, "invalid");
				isRight = false;
				for (View v : viewList) {
					RelativeLayout rl = (RelativeLayout) v
							.findViewById(R.id.tyz_item_rl);
					rl.setBackgroundDrawable(T.getImageFromAssets(
							self, "tyz_btn_over.dll"));
				}
				prePosition = -1;
				viewList.clear();
				tyz_gv.setEnabled(true);
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tongyingzhi);
		self = this;
		app = (Tuotuoapp) getApplication();
		initView();
		initData();
		// Set after initView and initData but before message 0 is handled, so the first board is
		// dealt as step 1 with a zero score.
		stepIndex = 1;
		score = 0;
		// Posted instead of calling initGame directly, so the first board is dealt on a later
		// message-loop turn, after onCreate has returned.
		handler.sendEmptyMessageDelayed(0, 0);
	}

	public void initView() {
		tyz_rl = (RelativeLayout) findViewById(R.id.tyz_rl);
		tyz_rl.setBackgroundDrawable(T.getImageFromAssets(self,
				"tyz_bg.dll"));
		tyz_tip = (ImageView) findViewById(R.id.tyz_tip);
		tyz_tip.setBackgroundDrawable(T.getImageFromAssets(self,
				"tyz_tip.dll"));
		tyz_gv = (GridView) findViewById(R.id.tyz_gv);
		tyz_gv.setSelector(new ColorDrawable(Color.TRANSPARENT));

		wcd = (ImageView) findViewById(R.id.wcd);
		wcd.setBackgroundDrawable(T.getImageFromAssets(self,
				"wcd.dll"));

		zdy_pg = (ZDYProgress) findViewById(R.id.zdy_pg);
		result_dialog_layout = (RelativeLayout) findViewById(R.id.result_dialog_layout);
		jige_result = (ImageView) findViewById(R.id.jige_result);
		result_dialog_sunline = (ImageView) findViewById(R.id.result_dialog_sunline);

	}

	/**
	 * Each entry holds four comma-separated fields; initGame reads fields 0 and 2 as one tile pair
	 * or fields 1 and 3 as the other, and ignores any trailing empty field.
	 */
	public void initData() {
		tyzList = new ArrayList<String>();
		tyzList.add("哥,哥哥,歌,歌曲");
		tyzList.add("弟,弟弟,递,邮递");
		tyzList.add("个,个位,各,各位");
		tyzList.add("鸡,公鸡,机,飞机");
		tyzList.add("做,做事,作,作业");
		tyzList.add("在,现在,再,再见");
		tyzList.add("里,里面,理,道理");
		tyzList.add("静,安静,净,干净");
		tyzList.add("场,广场,厂,工厂");
		tyzList.add("教,教书,交,交通");
		tyzList.add("午,中午,舞,舞蹈");
		tyzList.add("像,好像,象,大象");
		tyzList.add("脱,脱下,托,托起");
		tyzList.add("意,意义,义,义务");
		tyzList.add("级,年级,集,集体");
		tyzList.add("往,来往,网,网吧");
		tyzList.add("部,部队,步,散步");
		tyzList.add("首,首都,手,手指");
		tyzList.add("纱,纱布,沙,沙发");
		tyzList.add("吊,吊车,掉,丢掉");
		tyzList.add("艰,艰苦,坚,坚定");
		tyzList.add("纪,纪念,记,记者");
		tyzList.add("燥,干燥,躁,急躁");
		tyzList.add("粼,粼粼,鳞,鱼鳞");
		tyzList.add("嘲,嘲笑,潮,潮湿");
		tyzList.add("世,世界,逝,逝世");
		tyzList.add("玩,玩耍,顽,顽皮");
		tyzList.add("雕,雕刻,碉,碉堡");
		tyzList.add("凌,凌晨,陵,丘陵");
		tyzList.add("峭,陡峭,俏,俏丽");
		tyzList.add("皇,皇帝,黄,黄金");
		tyzList.add("杖,拐杖,仗,打仗");
		tyzList.add("飞,飞翔,非,非常");
		tyzList.add("对,对错,队,军队");
		tyzList.add("只,只有,指,手指");
		tyzList.add("巾,毛巾,今,今天");
		tyzList.add("刚,刚才,钢,钢铁");
		tyzList.add("代,代表,带,带领");
		tyzList.add("圆,圆形,园,公园");
		tyzList.add("顾,照顾,故,故乡");
		tyzList.add("蜂,蜜蜂,峰,山峰");
		tyzList.add("和,和平,合,合并");
		tyzList.add("溪,溪水,西,东西");
		tyzList.add("练,练习,炼,锻炼");
		tyzList.add("扬,发扬,杨,杨树");
		tyzList.add("祥,吉祥,详,详略");
		tyzList.add("需,需要,须,必须");
		tyzList.add("确,确定,却,却步");
		tyzList.add("具,具体,俱,俱全");
		tyzList.add("伸,伸展,呻,呻吟");
		tyzList.add("恬,恬静,甜,香甜");
		tyzList.add("构,构造,购,购买");
		tyzList.add("诡,诡计,鬼,鬼话");
		tyzList.add("汛,防汛,讯,审讯");
		tyzList.add("暴,暴雨,爆,爆炸");
		tyzList.add("管,管理,馆,旅馆");
		tyzList.add("竖,竖琴,树,树立");
		tyzList.add("宏,宏伟,洪,洪亮");
		tyzList.add("梁,桥梁,粱,高粱,");
		tyzList.add("儿,儿子,而,而已");
		tyzList.add("冬,冬瓜,东,东西");
		tyzList.add("支,分支,枝,树枝");
		tyzList.add("业,工业,叶,树叶");
		tyzList.add("张,姓张,章,文章");
		tyzList.add("访,访问,纺,纺织");
		tyzList.add("升,升起,声,声音");
		tyzList.add("值,值日,植,植树");
		tyzList.add("幔,幔子,慢,快慢");
		tyzList.add("捡,捡拾,检,检查");
		tyzList.add("艘,一艘,搜,搜寻");
		tyzList.add("番,一番,翻,翻身");
		tyzList.add("另,另外,令,命令");
		tyzList.add("培,培养,陪,陪伴");
		tyzList.add("凶,凶恶,汹,汹涌");
		tyzList.add("希,希望,稀,稀少");
		tyzList.add("式,公式,势,形势");
		tyzList.add("律,规律,绿,绿化");
		tyzList.add("度,欢度,渡,渡江,");
		tyzList.add("筋,脑筋,禁,禁受");
		tyzList.add("皮,皮肤,脾,脾气");
		tyzList.add("尉,上尉,蔚,蔚蓝");
		tyzList.add("迷,迷人,谜,谜语");
		tyzList.add("距,距离,拒,拒绝,");
		tyzList.add("搏,搏斗,博,博士");
		tyzList.add("矛,矛盾,茅,茅屋");
		tyzList.add("判,判断,叛,背叛,");
		tyzList.add("有,没有,友,朋友");
		tyzList.add("座,座位,坐,坐下");
		tyzList.add("进,前进,近,远近");
		tyzList.add("道,知道,到,来到");
		tyzList.add("唤,呼唤,换,交换");
		tyzList.add("成,成功,诚,诚实");
		tyzList.add("画,画画,化,变化");
		tyzList.add("蝶,蝴蝶,碟,碟子");
		tyzList.add("脑,头脑,恼,烦恼");
		tyzList.add("密,秘密,蜜,蜜蜂");
		tyzList.add("刻,刻苦,克,克服");
		tyzList.add("架,架子,驾,驾驶");
		tyzList.add("简,简单,减,减法");
		tyzList.add("使,使用,始,开始");
		tyzList.add("毫,毫米,豪,豪迈");
		tyzList.add("旷,旷工,矿,煤矿");
		tyzList.add("壁,墙壁,璧,璧还");
		tyzList.add("晰,清晰,淅,淅沥");
		tyzList.add("莹,晶莹,萤,萤烛");
		tyzList.add("奋,奋斗,愤,发愤");
		tyzList.add("汇,汇合,会,开会");
		tyzList.add("箭,弓箭,舰,军舰");
		tyzList.add("弛,松弛,驰,奔驰");
		tyzList.add("欠,欠条,歉,道歉");
		tyzList.add("荒,荒山,慌,慌忙");
		tyzList.add("范,范围,犯,犯罪");
		tyzList.add("蔽,隐蔽,避,躲避");
		tyzList.add("风,大风,丰,丰收");
		tyzList.add("青,青草,清,清澈");
		tyzList.add("公,公共,工,工厂");
		tyzList.add("棵,一棵,颗,颗粒");
		tyzList.add("气,生气,汽,汽车");
		tyzList.add("蓝,蓝天,篮,篮子");
		tyzList.add("它,它们,他,他们");
		tyzList.add("投,投奔,头,头脑");
		tyzList.add("忘,忘记,妄,妄想");
		tyzList.add("辨,辨别,辩,争辩");
		tyzList.add("站,站立,战,战士");
		tyzList.add("燕,燕子,雁,大雁");
		tyzList.add("栏,栏杆,拦,阻拦");
		tyzList.add("梨,梨树,犁,犁田");
		tyzList.add("贯,一贯,惯,习惯");
		tyzList.add("股,股份,古,古代");
		tyzList.add("厉,厉害,历,历史");
		tyzList.add("僵,僵硬,疆,新疆");
		tyzList.add("瑕,瑕玷,暇,无暇");
		tyzList.add("震,地震,振,振作");
		tyzList.add("熔,熔化,融,融化");
		tyzList.add("竣,竣工,峻,峻峭");
		tyzList.add("剧,剧本,锯,电锯");
		tyzList.add("佛,仿佛,拂,拂晓");
		tyzList.add("帮,帮助,邦,邦交");
		tyzList.add("泻,泻药,泄,发泄");
	}

	/**
	 * Deals board number step: draws tyz_count entries, builds two tiles per entry prefixed with
	 * the entry's draw index, shuffles them into a new TYZAdapter and installs the click listener
	 * that drives pairing.
	 */
	public void initGame(int step) {
		zdy_pg.setStep();
		tyz_count = 6;
		isRight = true;
		// The pass sound marks a finished board, so it is skipped on the first board.
		if (app.isSound() && step > 1)
			Constant.playSound(self, soundPool, soundPoolMap, "pass");

		List<String> resultList = T.randomListByCount(tyzList,
				tyz_count);// 随机取出列表中的几项

		List<String> dataList = new ArrayList<String>();
		for (int i = 0; i < resultList.size(); i++) {
			List<String> dList = T.string2List(resultList.get(i), ",");
			// Boards 1 to 4 show single characters and boards 5 to 10 show words: the entry
			// "哥,哥哥,歌,歌曲" drawn at index 0 yields "0-哥" and "0-歌" on step 3, and "0-哥哥" and "0-歌曲"
			// on step 5.
			if (step > 4) {
				dataList.add(i + "-" + dList.get(1));
				dataList.add(i + "-" + dList.get(3));
			} else {
				dataList.add(i + "-" + dList.get(0));
				dataList.add(i + "-" + dList.get(2));
			}
		}

		// Without the shuffle, the two tiles of each pair would sit next to each other.
		if (dataList.size() > 0)
			Collections.shuffle(dataList);
		tyz_adapter = new TYZAdapter(self, dataList, step);
		tyz_gv.setAdapter(tyz_adapter);

		Animation anim = AnimationUtils.loadAnimation(this, R.anim.list_anim);
		LayoutAnimationController controller = new LayoutAnimationController(
				anim);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		// Each tile starts its entrance animation half an animation length after the previous one,
		// in grid order.
		controller.setDelay(0.5f);
		tyz_gv.setLayoutAnimation(controller);
		tyz_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A repeated tap on the pair's first tile is ignored, so it cannot be matched with
				// itself.
				if (prePosition != position) {
					viewList.add(view);
					RelativeLayout rl = (RelativeLayout) view
							.findViewById(R.id.tyz_item_rl);
					rl.setBackgroundDrawable(T.getImageFromAssets(
							self, "tyz_btn_down.dll"));
					String boxValue = (String) rl.getTag();
					if (app.isSound())
						Constant.playSound(self, soundPool, soundPoolMap, "hit");

					// The grid is disabled as soon as a pair is complete, so no third tap can
					// arrive during the 200 ms before the Handler settles the pair and re-enables
					// it.
					if (viewList.size() == 2) {
						tyz_gv.setEnabled(false);
					}

					// A pair matches when both tiles carry equal tags, as set by TYZAdapter; on a
					// first tap only prePosition is recorded, whichever branch is taken.
					if (preTag.equals(boxValue)) {
						if (viewList.size() == 2) {
							handler.sendEmptyMessageDelayed(2, 200);
						} else {
							prePosition = position;
						}
					} else {
						if (viewList.size() == 2) {
							handler.sendEmptyMessageDelayed(3, 200);
						} else {
							prePosition = position;
						}
					}
					preTag = boxValue;
				}
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// 初始化音效
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String, Integer>();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releases the sound pool while the screen is in the background; sounds played after this
		// need onResume to have run again.
		Constant.destroySound(soundPool, soundPoolMap);
	}

	/**
	 * Picks a rating image from the board score and fades in the result panel while the sunline
	 * image runs the xuanzhuang animation.
	 */
	public static void showAlertDialog(int result) {
		if (app.isSound())
			Constant.playSound(self, soundPool, soundPoolMap, "lizi");
		result_dialog_sunline.setBackgroundDrawable(T
				.getImageFromAssets(self, "result_dialog_sunline.dll"));
		// Score bands: 0 to 5 use bujige, 6 uses jige, 7 or 8 use lianghao and 9 or 10 use youxiu;
		// a value above 10 would leave the previous image in place.
		if (result < 6) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(
					self, "bujige.dll"));
		} else if (result == 6) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(
					self, "jige.dll"));
		} else if (result > 6 && result < 9) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(
					self, "lianghao.dll"));
		} else if (result > 8 && result < 11) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(
					self, "youxiu.dll"));
		}

		result_dialog_layout.setVisibility(View.VISIBLE);
		// A two-second linear fade from transparent to opaque, played once.
		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation
				.setInterpolator(new android.view.animation.LinearInterpolator());
		alphaAnimation.setDuration(2000);
		alphaAnimation.setRepeatCount(0);
		result_dialog_layout.startAnimation(alphaAnimation);
		Animation animation = AnimationUtils.loadAnimation(self,
				R.anim.xuanzhuang);
		animation.setInterpolator(new android.view.animation.LinearInterpolator());
		result_dialog_sunline.startAnimation(animation);
	}

}
