/*
 * Runs a ten-round spelling game. Each round shows the Chinese meaning of a random word from
 * allDCList and releases one swimming fish per character of its lowercased English form. Tapping a
 * fish makes it leap, and at the top of the leap its letter is appended to the answer line; once
 * every fish of the round is tapped, the spelled text is compared with the word and score grows on
 * a match. The handler sequences play: message 0 runs initGame for stepIndex, and message 1 shows
 * the result panel, which zhimuBig sends once stepIndex reaches 11. Each fish's swim animator
 * rides in its view tag, so fishDisappear and onDestroy can stop it.
 */
package cn.com.jalrenia.ketangyouxi.yingyu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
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
import cn.com.jalrenia.ketangyouxi.util.AD;
import cn.com.jalrenia.ketangyouxi.util.Constant;
import cn.com.jalrenia.ketangyouxi.util.T;
import cn.com.jalrenia.ketangyouxi.widget.ZDYProgress;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.modifiers.ScaleModifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PingDangCi extends BaseGameActivity {
	/**
	 * These are static so the static showAlertDialog can reach the context, app, sound pool and
	 * result views; onCreate and initView fill them from the activity instance created last.
	 */
	static Context self;
	static Tuotuoapp app;
	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;
	/** 当前步 */
	int stepIndex;

	ImageView pingdangci_dengta_1;
	ImageView pingdangci_dengta_2;
	TextView pingdangci_question_cn;
	TextView pingdangci_question_en;
	RelativeLayout pingdangci_rl;
	ImageView pingdangci_sky_bg;
	ImageView pingdangci_tip;
	RelativeLayout pingdangci_ship;
	RelativeLayout pingdangci_ocean_bg;
	ImageView wcd;
	static ZDYProgress zdy_pg;
	Map<Integer, Integer> fishTimeMap;
	/** 当前单词还未收集的字母数 */
	int zhimu_count;

	/**
	 * The meaning shown to the player and the English form, which initGame lowercases; zhimuBig
	 * compares the spelled text against the English one exactly.
	 */
	String cur_dangci_cn;
	String cur_dangci_en;
	/**
	 * Fish speeds in pixels per second; initGame divides a travel distance in pixels by one of
	 * them to get a duration in milliseconds.
	 */
	static List<Integer> suduList;
	/**
	 * Each entry is split on its comma by T.string2List; initGame takes part 0 as the word and
	 * part 1 as the meaning.
	 */
	static List<String> allDCList;

	/** 字体 */
	Typeface fontFace;
	/**
	 * Count of correctly spelled rounds, reset in onCreate; it can reach at most 10, since a game
	 * has 10 rounds.
	 */
	static int score = 0;
	static RelativeLayout result_dialog_layout;
	static ImageView jige_result;
	static ImageView result_dialog_sunline;
	/**
	 * Created on the activity's thread, so initGame and showAlertDialog run where the views live.
	 * Message 0 starts a round for the current stepIndex and message 1 shows results; other codes
	 * only reach the superclass.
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
			default:
				break;
			}

			super.handleMessage(msg);
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.pingdangci);
		self = this;
		app = (Tuotuoapp) this.getApplication();
		initView();
		initData();
		// 当前是第一步
		stepIndex = 1;
		score = 0;
		// In the shown code, round one is begun only by handler message 0, and this call hands the
		// handler and the code 0, along with 1000L, to the AD helper.
		AD.genQQLockLevelRewardVideo(self, handler, 0, 1000L);
		// Starts the bubble particle effect once for this screen.
		lizhi();
	}

	/**
	 * Looks up the views and gives each image view an asset background through
	 * T.getImageFromAssets; both pingdangci_dengta views share one asset. It must run before
	 * initGame and showAlertDialog, which use the views it stores.
	 */
	public void initView() {
		// 字体
		fontFace = Typeface.createFromAsset(self.getAssets(),
				"fonts/hbt.ttf");
		pingdangci_rl = (RelativeLayout) this.findViewById(R.id.pingdangci_rl);
		pingdangci_ship = (RelativeLayout) this
				.findViewById(R.id.pingdangci_ship);
		pingdangci_ship.setBackgroundDrawable(T.getImageFromAssets(
				self, "pingdangci_ship.dll"));
		pingdangci_ocean_bg = (RelativeLayout) this
				.findViewById(R.id.pingdangci_ocean_bg);
		pingdangci_ocean_bg.setBackgroundDrawable(T
				.getImageFromAssets(self, "pingdangci_ocean_bg.dll"));
		pingdangci_sky_bg = (ImageView) this.findViewById(R.id.pingdangci_sky_bg);
		pingdangci_sky_bg.setBackgroundDrawable(T.getImageFromAssets(
				self, "pingdangci_sky_bg.dll"));
		pingdangci_dengta_1 = (ImageView) this
				.findViewById(R.id.pingdangci_dengta_1);
		pingdangci_dengta_1.setBackgroundDrawable(T
				.getImageFromAssets(self, "pingdangci_dengta.dll"));
		pingdangci_dengta_2 = (ImageView) this
				.findViewById(R.id.pingdangci_dengta_2);
		pingdangci_dengta_2.setBackgroundDrawable(T
				.getImageFromAssets(self, "pingdangci_dengta.dll"));
		pingdangci_tip = (ImageView) this.findViewById(R.id.pingdangci_tip);
		pingdangci_tip.setBackgroundDrawable(T.getImageFromAssets(
				self, "pingdangci_tip.dll"));

		pingdangci_question_en = (TextView) this
				.findViewById(R.id.pingdangci_question_en);
		pingdangci_question_cn = (TextView) this
				.findViewById(R.id.pingdangci_question_cn);
		pingdangci_question_cn.setTypeface(fontFace);
		wcd = (ImageView) this.findViewById(R.id.wcd);
		wcd.setBackgroundDrawable(T.getImageFromAssets(self,
				"wcd.dll"));
		zdy_pg = (ZDYProgress) this.findViewById(R.id.zdy_pg);
		result_dialog_layout = (RelativeLayout) this
				.findViewById(R.id.result_dialog_layout);
		jige_result = (ImageView) this.findViewById(R.id.jige_result);
		result_dialog_sunline = (ImageView) this
				.findViewById(R.id.result_dialog_sunline);
	}

	/**
	 * Builds the speed table and word list anew on each call; since both lists are static, a newer
	 * activity replaces an older one's lists.
	 */
	public void initData() {
		// For example, at 80 px/s a fish crossing 800 px takes 10000 ms.
		suduList = new ArrayList<Integer>();
		suduList.add(80);
		suduList.add(100);
		suduList.add(120);
		suduList.add(140);
		suduList.add(160);
		suduList.add(180);
		// 单词格式: 英文,中文
		allDCList = new ArrayList<String>();
		allDCList.add("Pen,钢笔");
		allDCList.add("Pencil,铅笔");
		allDCList.add("Pencilcase,铅笔盒");
		allDCList.add("Ruler,尺子");

		allDCList.add("Book,书");
		allDCList.add("Bag,包");
		allDCList.add("Newspaper,报纸");
		allDCList.add("Schoolbag,书包");
		allDCList.add("Eraser,橡皮");
		allDCList.add("Crayon,蜡笔");
		allDCList.add("Sharpener,卷笔刀");
		allDCList.add("Notebook,笔记本");
		allDCList.add("Mathbook,数学书");
		allDCList.add("Magazine,杂志");
		allDCList.add("Dictionary,词典");

		allDCList.add("Foot,脚");
		allDCList.add("Head,头");
		allDCList.add("Face,脸");
		allDCList.add("Hair,头发");
		allDCList.add("Nose,鼻子");
		allDCList.add("Mouth,嘴");
		allDCList.add("Eye,眼睛");
		allDCList.add("Ear,耳朵");
		allDCList.add("Arm,手臂");
		allDCList.add("Hand,手");
		allDCList.add("Finger,手指");
		allDCList.add("Leg,腿");
		allDCList.add("Tail,尾巴");

		allDCList.add("Red,红");
		allDCList.add("Blue,蓝");
		allDCList.add("Yellow,黄");
		allDCList.add("Green,绿");
		allDCList.add("White,白");
		allDCList.add("Black,黑");
		allDCList.add("Pink,粉红");
		allDCList.add("Purple,紫");
		allDCList.add("Orange,橙");
		allDCList.add("Brown,棕");

		allDCList.add("Cat,猫");
		allDCList.add("Dog,狗");
		allDCList.add("Pig,猪");
		allDCList.add("Duck,鸭");
		allDCList.add("Rabbit,兔子");
		allDCList.add("Horse,马");
		allDCList.add("Elephant,大象");
		allDCList.add("Ant,蚂蚁");
		allDCList.add("Fish,鱼");
		allDCList.add("Bird,鸟");
		allDCList.add("Eagle,鹰");
		allDCList.add("Beaver,海狸");
		allDCList.add("Snake,蛇");
		allDCList.add("Mouse,鼠");
		allDCList.add("Squirrel,松鼠");
		allDCList.add("Kangaroo,袋鼠");
		allDCList.add("Monkey,猴子");
		allDCList.add("Panda,熊猫");
		allDCList.add("Bear,熊");
		allDCList.add("Lion,狮");
		allDCList.add("Tiger,老虎");
		allDCList.add("Fox,狐狸");
		allDCList.add("Zebra,斑马");
		allDCList.add("Deer,鹿");
		allDCList.add("Giraffe,长颈鹿");
		allDCList.add("Goose,鹅");
		allDCList.add("Hen,母鸡");
		allDCList.add("Turkey,火鸡");
		allDCList.add("Lamb,小羊");
		allDCList.add("Sheep,绵羊");
		allDCList.add("Goat,山羊");
		allDCList.add("Cow,奶牛");
		allDCList.add("Squid,鱿鱼");
		allDCList.add("Lobster,龙虾");
		allDCList.add("Shark,鲨鱼");
		allDCList.add("Seal,海豹");

		allDCList.add("Friend,朋友");
		allDCList.add("Boy,男孩");
		allDCList.add("Girl,女孩");
		allDCList.add("Mother,母亲");
		allDCList.add("Father,父亲");
		allDCList.add("Sister,姐妹");
		allDCList.add("Brother,兄弟");
		allDCList.add("Uncle,叔叔");
		allDCList.add("Man,男人");
		allDCList.add("Woman,女人");
		allDCList.add("Mr,先生");
		allDCList.add("Miss,小姐");
		allDCList.add("Lady,女士");
		allDCList.add("Mom,妈妈");
		allDCList.add("Dad,爸爸");
		allDCList.add("Parents,父母");
		allDCList.add("Grandma,祖母");
		allDCList.add("Grandpa,祖父");
		allDCList.add("Aunt,阿姨");
		allDCList.add("Cousin,表兄弟");
		allDCList.add("Son,儿子");
		allDCList.add("Baby,婴儿");
		allDCList.add("Kid,小孩");
		allDCList.add("Classmate,同学");
		allDCList.add("Queen,女王");
		allDCList.add("Visitor,参观者");
		allDCList.add("Neighbour,邻居");
		allDCList.add("Principal,校长");
		allDCList.add("Tourist,游客");
		allDCList.add("People,人物");

		allDCList.add("Robot,机器人");
		allDCList.add("Teacher,教师");
		allDCList.add("Student,学生");
		allDCList.add("Doctor,医生");
		allDCList.add("Nurse,护士");
		allDCList.add("Driver,司机");
		allDCList.add("Farmer,农民");
		allDCList.add("Singer,歌唱家");
		allDCList.add("Writer,作家");
		allDCList.add("Actor,男演员");
		allDCList.add("Actress,女演员");
		allDCList.add("Artist,画家");
		allDCList.add("Reporter,记者");
		allDCList.add("Engineer,工程师");
		allDCList.add("Accountant,会计");
		allDCList.add("Policeman,（男）警察");
		allDCList.add("Salesperson,销售员");
		allDCList.add("Cleaner,清洁工");
		allDCList.add("Player,运动员");
		allDCList.add("Assistant,售货员");
		allDCList.add("Policeman,警察");

		allDCList.add("Rice,米饭");
		allDCList.add("Bread,面包");
		allDCList.add("Beef,牛肉");
		allDCList.add("Milk,牛奶");
		allDCList.add("Water,水");
		allDCList.add("Egg,蛋");
		allDCList.add("Fish,鱼");
		allDCList.add("Tofu,豆腐");
		allDCList.add("Cake,蛋糕");
		// A space stays part of the word, so this entry becomes "hot dog" and yields seven fish,
		// one of which carries a space.
		allDCList.add("Hot dog,热狗");
		allDCList.add("Hamburger,汉堡包");
		allDCList.add("Biscuit,饼干");

		allDCList.add("Jam,果酱");
		allDCList.add("Noodles,面条");
		allDCList.add("Meat,肉");
		allDCList.add("Chicken,鸡肉");
		allDCList.add("Pork,猪肉");
		allDCList.add("Mutton,羊肉");
		allDCList.add("Vegetable,蔬菜");
		allDCList.add("Salad,沙拉");
		allDCList.add("Soup,汤");
		allDCList.add("Ice,冰");
		allDCList.add("Coke,可乐");
		allDCList.add("Juice,果汁");
		allDCList.add("Tea,茶");
		allDCList.add("Coffee,咖啡");
		allDCList.add("Breakfast,早餐");
		allDCList.add("Lunch,午餐");
		allDCList.add("Dinner,晚餐");

		allDCList.add("Apple,苹果");
		allDCList.add("Banana,香蕉");
		allDCList.add("Pear,梨");
		allDCList.add("Orange,橙");
		allDCList.add("Watermelon,西瓜");
		allDCList.add("Grape,葡萄");
		allDCList.add("Eggplant,茄子");
		allDCList.add("Tomato,西红柿");
		allDCList.add("Potato,土豆");
		allDCList.add("Peach,桃子");
		allDCList.add("Strawberry,草莓");
		allDCList.add("Cucumber,黄瓜");
		allDCList.add("Onion,洋葱");
		allDCList.add("Carrot,胡萝卜");
		allDCList.add("Cabbage,卷心菜");

		allDCList.add("Bike,自行车");
		allDCList.add("Bus,公共汽车");
		allDCList.add("Train,火车");
		allDCList.add("Boat,小船");
		allDCList.add("Ship,轮船");
		allDCList.add("Yacht,快艇");
		allDCList.add("Car,小汽车");
		allDCList.add("Taxi,出租车");
		allDCList.add("Jeep,吉普车");
		allDCList.add("Van,小货车");
		allDCList.add("Plane,飞机");
		allDCList.add("Subway,地铁");
		allDCList.add("Home,家");
		allDCList.add("Room,房间");
		allDCList.add("Bedroom,卧室");
		allDCList.add("Bathroom,卫生间");
		allDCList.add("Kitchen,厨房");
		allDCList.add("Classroom,教室");
		allDCList.add("School,学校");
		allDCList.add("Park,公园");
		allDCList.add("Library,图书馆");
		allDCList.add("Hospital,医院");
		allDCList.add("Cinema,电影院");
		allDCList.add("Bookstore,书店");
		allDCList.add("Farm,农场");
		allDCList.add("Zoo,动物园");
		allDCList.add("Garden,花园");

		allDCList.add("Study,书房");
		allDCList.add("Playground,操场");
		allDCList.add("Canteen,餐厅");
		allDCList.add("Gym,体育馆\u00a0");
		allDCList.add("Washroom,盥洗室");
		allDCList.add("Company,公司");
		allDCList.add("Factory,工厂");
		allDCList.add("Museum,博物馆");
		allDCList.add("Supermarket,超市\u00a0");
		allDCList.add("Bank,银行");
		allDCList.add("Country,乡村");
		allDCList.add("Village,村庄");
		allDCList.add("City,城市");

		allDCList.add("China,中国");
		allDCList.add("America,美国");
		allDCList.add("UK,英国");
		allDCList.add("England,英格兰");
		allDCList.add("Canada,加拿大");
		allDCList.add("Australia,澳大利亚");
		allDCList.add("NewYork,纽约");
		allDCList.add("London,伦敦");
		allDCList.add("Sydney,悉尼");
		allDCList.add("Moscow,莫斯科");
		allDCList.add("Cairo,开罗");
		allDCList.add("Cold,冷的");
		allDCList.add("Warm,温暖的");
		allDCList.add("Cool,凉爽的");
		allDCList.add("Snowy,下雪的");
		allDCList.add("Sunny,晴朗的");
		allDCList.add("Hot,热的");
		allDCList.add("Rainy,下雨的");
		allDCList.add("Windy,刮风的");
		allDCList.add("Cloudy,多云的");

		allDCList.add("River,河流");
		allDCList.add("Lake,湖泊");
		allDCList.add("Stream,小溪");
		allDCList.add("Forest,森林");
		allDCList.add("Path,小路");
		allDCList.add("Road,马路");
		allDCList.add("House,房子");
		allDCList.add("Bridge,桥");
		allDCList.add("Building,建筑物");
		allDCList.add("Rain,雨");
		allDCList.add("Cloud,云");
		allDCList.add("Sun,太阳");
		allDCList.add("Mountain,大山");
		allDCList.add("Sky,天空");
		allDCList.add("Rainbow,彩虹");
		allDCList.add("Wind,风");
		allDCList.add("Air,空气");
		allDCList.add("Flower,花");
		allDCList.add("Grass,草");
		allDCList.add("Tree,树");
		allDCList.add("Seed,种子");
		allDCList.add("Sprout,芽");
		allDCList.add("Plant,植物");
		allDCList.add("Rose,玫瑰");
		allDCList.add("Leaf,树叶");

		allDCList.add("South,南");
		allDCList.add("North,北");
		allDCList.add("East,东");
		allDCList.add("West,西");
		allDCList.add("Left,左");
		allDCList.add("Right,右");

	}

	/**
	 * Sets up one round: picks a word, shows its meaning, clears the answer line and adds one
	 * clickable fish per character to pingdangci_rl. It reads the ocean view's width and height,
	 * so it must run after layout.
	 */
	public void initGame(int stepInd) {
		zdy_pg.setStep();
		fishTimeMap = new HashMap<Integer, Integer>();
		// 播放音乐
		if (app.isSound() && stepInd > 1) {
			Constant.playSound(self, soundPool, soundPoolMap, "pass");
		}
		// 取出单词
		int randomDC = (int) Math.round(Math.random() * (allDCList.size() - 1)
				+ 1);
		// randomDC ranges over 1..size and is shifted back to an index here; with 3 entries,
		// random*2+1 lies in [1, 3), rounds to 1, 2 or 3, and picks index 0, 1 or 2.
		String curDC = allDCList.get(randomDC - 1);
		/** 拆分该分组的字符串 */
		List<String> list = T.string2List(curDC, ",");

		// The entry must have both parts; an entry without a comma would make get(1) throw.
		cur_dangci_cn = list.get(1);// 当前单词的中文
		cur_dangci_en = list.get(0);// 当前单词的英文
		cur_dangci_en = cur_dangci_en.toLowerCase();// 当前单词的英文全小写
		// One fish per character, so the round ends after exactly this many taps.
		zhimu_count = cur_dangci_en.length();
		// The answer line must start empty because zhimuBig appends to whatever text is already
		// there.
		pingdangci_question_en.setText("");
		pingdangci_question_cn.setText(cur_dangci_cn);
		// i runs from 1 to the word length; i chooses the fish picture and i - 1 chooses the
		// letter.
		for (int i = 1; i < cur_dangci_en.length() + 1; i++) {
			final RelativeLayout rl = new RelativeLayout(self);
			if (i > 8) {
				// 只有8中形态的鱼,超过8次以上的都一样的图片
				rl.setBackgroundDrawable(T.getImageFromAssets(self,
						"pingdangci_fish_" + 8 + "_r.dll"));
			} else {
				rl.setBackgroundDrawable(T.getImageFromAssets(self,
						"pingdangci_fish_" + i + "_r.dll"));
			}
			// Each fish is a fixed box of 100 by 100 pixels.
			final RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
					100, 100);
			// The margins keep a fish one box clear of the ocean view's edges: in an 800 by 600
			// ocean, x falls in 100..700 and y in 100..500.
			int fishXMin = rllp.width;
			int fishXMax = pingdangci_ocean_bg.getWidth() - rllp.width;
			int fishYMin = rllp.height;
			int fishYMax = pingdangci_ocean_bg.getHeight() - rllp.height;
			int fishX = (int) Math.round(Math.random() * (fishXMax - fishXMin)
					+ fishXMin);
			final int fishY = (int) Math.round(Math.random() * (fishYMax - fishYMin)
					+ fishYMin);
			// fishY is measured within the ocean, so the ocean's top offset is added; fishJump
			// later uses fishY alone to size the leap.
			rllp.topMargin = pingdangci_ocean_bg.getTop() + fishY;
			rllp.leftMargin = fishX;
			pingdangci_rl.addView(rl, rllp);
			final TextView tv = new TextView(self);
			// The letter goes both into the text and into the tag; zhimuBig reads the tag.
			tv.setText(String.valueOf(cur_dangci_en.charAt(i - 1)));
			tv.setTag(String.valueOf(cur_dangci_en.charAt(i - 1)));
			tv.setTextColor(Color.RED);
			tv.setTextSize(16);
			tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			RelativeLayout.LayoutParams tvlp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			tvlp.addRule(RelativeLayout.CENTER_IN_PARENT);
			rl.addView(tv, tvlp);

			// 设置鱼的移动
			final int screenWidth = T.getScreenWidth(self);
			// randomSpeed runs 1..6 and is shifted by one to index suduList.
			int randomSpeed = (int) Math.round(Math.random()
					* (suduList.size() - 1) + 1);
			// 随机的速度
			final int sudu = suduList.get(randomSpeed - 1); // 鱼的移动速度;
			// The first pass runs from the fish's start until its left edge reaches the screen's
			// right edge. For fishX 280 on a 1080 px screen that is 800 px, which at 100 px/s
			// lasts 8000 ms.
			int TranslateXWid = screenWidth - fishX;
			ObjectAnimator oa = ObjectAnimator.ofFloat(rl, "translationX", 0,
					TranslateXWid);
			oa.setInterpolator(new LinearInterpolator());// 插值器
			oa.setRepeatCount(0); // 0代表不重复,-1代表重复
			oa.setDuration(TranslateXWid * 1000 / sudu);
			oa.start();
			// The fish keeps its swim in its tag, so the swim can be stopped when the fish goes.
			rl.setTag(oa);
			// 设置动画监听器,当动画结束后,从屏幕左侧外循环游动
			oa.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {

					// After the first pass, the fish loops, until it is removed or the screen closes,
					// from just past the left screen edge (minus its right side) to the right edge.
					// The values are in translationX offsets relative to the view's laid-out position.
					final int rb = 0 - rl.getRight();
					// getLeft and getRight are layout positions that translationX leaves alone.
					// With left 280 and right 380 on a 1080 px screen, a lap runs from -380 to
					// 800, which is 1180 px, or 11800 ms per lap at 100 px/s.
					final int rl_left = screenWidth - rl.getLeft();
					ObjectAnimator oa = ObjectAnimator.ofFloat(rl,
							"translationX", rb, rl_left);
					int TranslateXWid = Math.abs(rl_left - rb);
					oa.setDuration(TranslateXWid * 1000 / sudu);
					oa.setInterpolator(new LinearInterpolator());// 插值器
					oa.setRepeatCount(ObjectAnimator.INFINITE); // 一直重复
					oa.addListener(new Animator.AnimatorListener() {
						@Override
						public void onAnimationStart(Animator animation) {
						}

						@Override
						public void onAnimationRepeat(Animator animation) {
						}

						@Override
						public void onAnimationEnd(Animator animation) {
						}

						@Override
						public void onAnimationCancel(Animator animation) {
						}
					});
					oa.start();
					// The tag is replaced so that later cancels reach the running loop rather than
					// the finished first pass.
					rl.setTag(oa);
				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}
			});

			// A click plays the hit sound and then calls fishJump, which adds its own splash sound
			// and disables the fish, so each fish is counted once.
			rl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 播放音乐
					if (app.isSound()) {
						Constant.playSound(self, soundPool, soundPoolMap, "hit");
					}
					fishJump(rl, tv, fishY);
				}
			});
		}

	}

	/**
	 * Leaps the fish up by fishY + 130 pixels over 500 ms and back down over another 500 ms. This
	 * is a view animation layered on top of the translationX swim. Its letter is collected at the
	 * peak, and the fish fades out once it lands.
	 */
	public void fishJump(final RelativeLayout rl, final TextView tv,
			final int fishY) {
		if (app.isSound()) {
			Constant.playSound(self, soundPool, soundPoolMap, "water_fish");
		}
		// clearAnimation drops only view animations, so the swimming ObjectAnimator keeps running
		// while the fish leaps.
		rl.clearAnimation();
		// Brought to the front so the leaping fish is drawn above the other fish.
		rl.bringToFront();
		rl.setEnabled(false);// 禁止连续点击
		TranslateAnimation ta = new TranslateAnimation(0, 0, 0,
				-(fishY + 130));
		ta.setInterpolator(new AccelerateDecelerateInterpolator());
		ta.setDuration(500);
		// One reverse repeat makes the up-and-down motion, so onAnimationRepeat fires exactly
		// once, at the peak.
		ta.setRepeatCount(1);
		ta.setRepeatMode(Animation.REVERSE);
		ta.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				zhimuBig(tv);// 开启字母变大放大效果
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				fishDisappear(rl, tv);
			}
		});
		rl.startAnimation(ta);
	}

	/**
	 * Fades the fish from opaque to clear in 500 ms, then removes it from pingdangci_rl and stops
	 * its swim.
	 */
	public void fishDisappear(final RelativeLayout rl, TextView tv) {
		// 设置渐变效果
		AlphaAnimation aa = new AlphaAnimation(1, 0);
		aa.setInterpolator(new AccelerateDecelerateInterpolator());
		aa.setDuration(500);
		aa.setRepeatCount(0);
		// fillAfter keeps the fish invisible between the end of the fade and its removal.
		aa.setFillAfter(true);
		aa.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				rl.setVisibility(View.GONE);
				pingdangci_rl.removeView(rl);
				// Its swim stops too (without starting the endless loop), so it no longer holds the
				// fish.
				((Animator) rl.getTag()).removeAllListeners();
				((Animator) rl.getTag()).cancel();

			}
		});
		rl.startAnimation(aa);
	}

	/** 字母变大效果 */
	public void zhimuBig(final TextView tv) {
		tv.setTextSize(25);
		String tv_word = (String) tv.getTag();
		// Letters join in tap order, so a round scores only if the fish are tapped in spelling
		// order: for cat, tapping t, a, c spells tac and plays the wrong sound.
		String new_word = pingdangci_question_en.getText() + tv_word;
		pingdangci_question_en.setText(new_word);
		zhimu_count--;
		// Reached once per round, since each fish counts once and zhimu_count started at the word
		// length.
		if (zhimu_count == 0) {
			if (String.valueOf(pingdangci_question_en.getText()).equals(
					cur_dangci_en)) {
				score++;
				// 播放音乐
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "boy_yes");
				}

			} else {
				// 播放音乐
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "boy_wrong");
				}

			}

			// stepIndex starts at 1, so the tenth finished round makes it 11 and shows results
			// after 500 ms. Earlier rounds start the next one after 1500 ms, by which time the
			// remaining leap and fade of each tapped fish (at most 1000 ms) are over.
			stepIndex++;
			if (stepIndex >= 11) {
				handler.sendEmptyMessageDelayed(1, 500);
			} else {
				handler.sendEmptyMessageDelayed(0, 1500);
			}
		}
	}

	/**
	 * Each resume makes a fresh four-stream SoundPool and an empty name map, and onPause hands
	 * both to Constant.destroySound; playSound calls use whichever pair is current.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String, Integer>();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Constant.destroySound(soundPool, soundPoolMap);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The fish still in the sea stop swimming with the screen, so their endless swims don't
		// hold it.
		for (int i = 0; i < pingdangci_rl.getChildCount(); i++) {
			Object swim = pingdangci_rl.getChildAt(i).getTag();
			// The instanceof check passes over children whose tag holds no swim animator.
			if (swim instanceof Animator) {
				((Animator) swim).removeAllListeners();
				((Animator) swim).cancel();
			}
		}
	}

	/**
	 * Shows the result panel: it picks a grade picture by score, fades the panel in over 2000 ms
	 * and runs the xuanzhuang animation on the sunline view. It is static and relies on initView
	 * having stored the views.
	 */
	public static void showAlertDialog(int score) {
		if (app.isSound()) {
			Constant.playSound(self, soundPool, soundPoolMap, "lizi");
		}

		result_dialog_sunline.setBackgroundDrawable(T
				.getImageFromAssets(self, "result_dialog_sunline.dll"));
		// Scores below 6, exactly 6, 7 to 8, and 9 to 10 each pick their own asset; a score above
		// 10 would leave the previous picture in place.
		if (score < 6) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(
					self, "bujige.dll"));
		} else if (score == 6) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(
					self, "jige.dll"));
		} else if (score > 6 && score < 9) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(
					self, "lianghao.dll"));

		} else if (score > 8 && score < 11) {
			jige_result.setBackgroundDrawable(T.getImageFromAssets(
					self, "youxiu.dll"));
		}
		result_dialog_layout.setVisibility(View.VISIBLE);
		AlphaAnimation alphaA = new AlphaAnimation(0, 1);
		alphaA.setInterpolator(new LinearInterpolator());
		alphaA.setDuration(2000);
		alphaA.setRepeatCount(0);
		result_dialog_layout.startAnimation(alphaA);

		Animation am = AnimationUtils.loadAnimation(self, R.anim.xuanzhuang);
		am.setInterpolator(new LinearInterpolator());
		result_dialog_sunline.startAnimation(am);

	}

	/**
	 * Emits bubbles from two points on the bottom screen edge, 50 px in from each side, at 15 per
	 * second each, with at most 10 alive per system. Each bubble lives 3000 ms and turns and grows
	 * from 0.5 to 0.9 scale as it fades. Both systems move bubbles upward; the first system's x
	 * speed range leans right and the second's leans left.
	 */
	public void lizhi() {
		final int screenWidth = T.getScreenWidth(self);
		final int screenHeight = T.getScreenHeight(self);
		ParticleSystem ps1 = new ParticleSystem((Activity) self, 10,
				R.drawable.lizhi_paopao, 3000L);
		ps1.setSpeedByComponentsRange(-0.05F, 0.15F, -0.01F, -0.05F)
				.setAcceleration(0.000003F, 90).setInitialRotationRange(0, 360)
				.setRotationSpeed(120.0F).setFadeOut(3000L)
				.addModifier(new ScaleModifier(0.5F, 0.9F, 0L, 3000L));
		ps1.emit(50, screenHeight, 15);
		ParticleSystem ps2 = new ParticleSystem((Activity) self, 10,
				R.drawable.lizhi_paopao, 3000L);
		ps2.setSpeedByComponentsRange(-0.15F, 0.05F, -0.01F, -0.06F)
				.setAcceleration(0.000003F, 90).setInitialRotationRange(0, 360)
				.setRotationSpeed(120.0F).setFadeOut(3000L)
				.addModifier(new ScaleModifier(0.5F, 0.9F, 0L, 3000L));
		ps2.emit(screenWidth - 50, screenHeight, 15);

	}

}
