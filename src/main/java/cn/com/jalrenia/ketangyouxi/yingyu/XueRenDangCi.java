/*
 * Runs a ten-round English–Chinese matching game. Each round takes three pairs from a fixed word
 * list and shows their Chinese words next to their shuffled English words. onCreate sets up the
 * views and the word list, then schedules the first round and a particle effect through the static
 * handler, which every later step also goes through: what 0 builds a round, 2 scores a finished
 * round, 1 shows the result panel and 3 starts the particles. Each round hands its six numbered
 * words, the handler and the sound pool to a new LianXianViewXRDC. State is kept in static fields
 * so the static handler and static methods can reach the activity, the current view and the score.
 * The sound pool is created in onResume and released in onPause.
 */
package cn.com.jalrenia.ketangyouxi.yingyu;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.jalrenia.ketangyouxi.BaseGameActivity;
import cn.com.jalrenia.ketangyouxi.R;
import cn.com.jalrenia.ketangyouxi.Tuotuoapp;
import cn.com.jalrenia.ketangyouxi.util.Constant;
import cn.com.jalrenia.ketangyouxi.util.T;
import cn.com.jalrenia.ketangyouxi.widget.LianXianViewXRDC;
import cn.com.jalrenia.ketangyouxi.widget.ZDYProgress;

import com.plattysoft.leonids.ParticleSystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学认单词
 */
public class XueRenDangCi extends BaseGameActivity {

	/**
	 * Created anew in each onResume and released in onPause; static so the static round, scoring
	 * and result methods can play through it.
	 */
	private static SoundPool soundPool;
	/**
	 * Name-to-id map used together with soundPool; onResume replaces it with a new empty map each
	 * time.
	 */
	private static Map<String, Integer> soundPoolMap;
	RelativeLayout xrdc_rl;
	ImageView wcd;
	ImageView xrdc_tip;
	/**
	 * Application object whose isSound setting is checked before every sound this activity plays.
	 */
	static Tuotuoapp app;
	/**
	 * Linking view of the current round; initGame replaces it each round and checkPass turns its
	 * clicking off.
	 */
	static LianXianViewXRDC lxv;
	static ZDYProgress zdy_pg;
	static List<String> allDCList;// 所有单词
	static List<String> curDCList;// 当前单词,3个中文+3个英文,用","分开,每个","前面的数字是连接标示
	/**
	 * The running activity, set first in onCreate; static methods use it as their context and cast
	 * it to Activity for the particle effect.
	 */
	static Context self;
	static int stepIndex;// 当前第几关
	/**
	 * Count of correctly answered rounds, from 0 up to 10 over the ten rounds, read by
	 * showAlertDialog.
	 */
	static int score;
	static RelativeLayout xrdc_lianxianview_rl;
	static RelativeLayout result_dialog_layout;
	static ImageView result_dialog_sunline;
	static ImageView jige_result;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xuerendangci);
		// Must be set before initView, which loads its background images through self.
		self = this;
		app = (Tuotuoapp) getApplication();
		initView();
		// initData has to run before the delayed round message is handled, because initGame copies
		// allDCList.
		initData();
		stepIndex = 1;// 当前关数
		score = 0;// 初始成绩
		// Both steps are posted with delays, so they run on the main thread after onCreate
		// returns: the first round (what 0) comes at one second, and the particles (what 3) half a
		// second later.
		handler.sendEmptyMessageDelayed(0, 1000);// 初始化数据
		handler.sendEmptyMessageDelayed(3, 1500);// 粒子礼花

	}

	/**
	 * 获取页面上的一些组件
	 */
	public void initView() {
		xrdc_rl = (RelativeLayout) findViewById(R.id.xrdc_rl);
		xrdc_rl.setBackgroundDrawable(T.getImageFromAssets(self,
				"xrdc_bg.dll"));

		xrdc_lianxianview_rl = (RelativeLayout) this
				.findViewById(R.id.xrdc_lianxianview_rl);

		wcd = (ImageView) findViewById(R.id.wcd);
		wcd.setBackgroundDrawable(T.getImageFromAssets(self,
				"wcd.dll"));

		xrdc_tip = (ImageView) findViewById(R.id.xrdc_tip);
		xrdc_tip.setBackgroundDrawable(T.getImageFromAssets(self,
				"xrdc_tip.dll"));

		zdy_pg = (ZDYProgress) findViewById(R.id.zdy_pg);

		result_dialog_layout = (RelativeLayout) findViewById(R.id.result_dialog_layout);
		jige_result = (ImageView) findViewById(R.id.jige_result);
		result_dialog_sunline = (ImageView) findViewById(R.id.result_dialog_sunline);
	}

	/**
	 * 礼花
	 */
	public static void lizhi() {
		// Two emitters, each with up to 40 particles that live 6000 ms. The top-right one shoots
		// leftward at angle 180 and the top-left one rightward at angle 0, both at speeds from 0
		// to 0.1. Each particle spins 144 degrees per second and is pulled by a small acceleration
		// at 90 degrees, and each emitter releases 8 particles per second.
		new ParticleSystem(((Activity) self), 40, R.drawable.lizhi_snow, 6000)
				.setSpeedModuleAndAngleRange(0f, 0.1f, 180, 180)
				.setRotationSpeed(144).setAcceleration(0.000017f, 90)
				.emit(((Activity) self).findViewById(R.id.emiter_top_right), 8);
		new ParticleSystem(((Activity) self), 40, R.drawable.lizhi_snow, 6000)
				.setSpeedModuleAndAngleRange(0f, 0.1f, 0, 0)
				.setRotationSpeed(144).setAcceleration(0.000017f, 90)
				.emit(((Activity) self).findViewById(R.id.emiter_top_left), 8);
	}

	/**
	 * 获取数据
	 */
	public void initData() {
		// Each entry is an English word and its Chinese meaning joined by a single comma. initGame
		// relies on that comma to take the English at index 0 and the Chinese at index 1, so
		// neither side may contain a comma.
		allDCList = new ArrayList<String>();// 初始化所有单词

		allDCList.add("Pen" + "," + "钢笔");
		allDCList.add("Pencil" + "," + "铅笔");

		allDCList.add("Pencilcase" + "," + "铅笔盒");

		allDCList.add("Ruler" + "," + "尺子");
		allDCList.add("Book" + "," + "书");
		allDCList.add("Bag" + "," + "包");

		allDCList.add("Comic book" + "," + "漫画书");

		allDCList.add("Post card" + "," + "明信片");

		allDCList.add("Newspaper" + "," + "报纸");

		allDCList.add("Schoolbag" + "," + "书包");
		allDCList.add("Eraser" + "," + "橡皮");
		allDCList.add("Crayon" + "," + "蜡笔");
		allDCList.add("Sharpener" + "," + "卷笔刀");

		allDCList.add("Story book" + "," + "故事书");
		allDCList.add("Notebook" + "," + "笔记本");
		allDCList.add("Math book" + "," + "数学书");
		allDCList.add("Magazine" + "," + "杂志");
		allDCList.add("Dictionary" + "," + "词典");

		allDCList.add("Foot" + "," + "脚");
		allDCList.add("Head" + "," + "头");
		allDCList.add("Face" + "," + "脸");
		allDCList.add("Hair" + "," + "头发");
		allDCList.add("Nose" + "," + "鼻子");
		allDCList.add("Mouth" + "," + "嘴");
		allDCList.add("Eye" + "," + "眼睛");
		allDCList.add("Ear" + "," + "耳朵");
		allDCList.add("Arm" + "," + "手臂");
		allDCList.add("Hand" + "," + "手");
		allDCList.add("Finger" + "," + "手指");
		allDCList.add("Leg" + "," + "腿");
		allDCList.add("Tail" + "," + "尾巴");

		allDCList.add("Red" + "," + "红");
		allDCList.add("Blue" + "," + "蓝");
		allDCList.add("Yellow" + "," + "黄");
		allDCList.add("Green" + "," + "绿");
		allDCList.add("White" + "," + "白");
		allDCList.add("Black" + "," + "黑");
		allDCList.add("Pink" + "," + "粉红");
		allDCList.add("Purple" + "," + "紫");
		allDCList.add("Orange" + "," + "橙");
		allDCList.add("Brown" + "," + "棕");

		allDCList.add("Cat" + "," + "猫");
		allDCList.add("Dog" + "," + "狗");
		allDCList.add("Pig" + "," + "猪");
		allDCList.add("Duck" + "," + "鸭");
		allDCList.add("Rabbit" + "," + "兔子");
		allDCList.add("Horse" + "," + "马");
		allDCList.add("Elephant" + "," + "大象");
		allDCList.add("Ant" + "," + "蚂蚁");
		allDCList.add("Fish" + "," + "鱼");
		allDCList.add("Bird" + "," + "鸟");
		allDCList.add("Eagle" + "," + "鹰");
		allDCList.add("Beaver" + "," + "海狸");
		allDCList.add("Snake" + "," + "蛇");
		allDCList.add("Mouse" + "," + "鼠");
		allDCList.add("Squirrel" + "," + "松鼠");
		allDCList.add("Kangaroo" + "," + "袋鼠");
		allDCList.add("Monkey" + "," + "猴子");
		allDCList.add("Panda" + "," + "熊猫");
		allDCList.add("Bear" + "," + "熊");
		allDCList.add("Lion" + "," + "狮");
		allDCList.add("Tiger" + "," + "老虎");
		allDCList.add("Fox" + "," + "狐狸");
		allDCList.add("Zebra" + "," + "斑马");
		allDCList.add("Deer" + "," + "鹿");
		allDCList.add("Giraffe" + "," + "长颈鹿");
		allDCList.add("Goose" + "," + "鹅");
		allDCList.add("Hen" + "," + "母鸡");
		allDCList.add("Turkey" + "," + "火鸡");

		allDCList.add("Lamb" + "," + "小羊");
		allDCList.add("Sheep" + "," + "绵羊");
		allDCList.add("Goat" + "," + "山羊");
		allDCList.add("Cow" + "," + "奶牛");
		allDCList.add("Squid" + "," + "鱿鱼");
		allDCList.add("Lobster" + "," + "龙虾");
		allDCList.add("Shark" + "," + "鲨鱼");
		allDCList.add("Seal" + "," + "海豹");
		allDCList.add("Sperm whale" + "," + "抹香鲸");
		allDCList.add("Killer whale" + "," + "虎鲸");

		allDCList.add("Friend" + "," + "朋友");
		allDCList.add("Boy" + "," + "男孩");
		allDCList.add("Girl" + "," + "女孩");
		allDCList.add("Mother" + "," + "母亲");
		allDCList.add("Father" + "," + "父亲");
		allDCList.add("Sister" + "," + "姐妹");
		allDCList.add("Brother" + "," + "兄弟");

		allDCList.add("Uncle" + "," + "叔叔");
		allDCList.add("Man" + "," + "男人");
		allDCList.add("Woman" + "," + "女人");
		allDCList.add("Mr" + "," + "先生");
		allDCList.add("Miss" + "," + "小姐");
		allDCList.add("Lady" + "," + "女士");
		allDCList.add("Mom" + "," + "妈妈");
		allDCList.add("Dad" + "," + "爸爸");
		allDCList.add("Parents" + "," + "父母");
		allDCList.add("Grandma" + "," + "祖母");
		allDCList.add("Grandpa" + "," + "祖父");

		allDCList.add("Aunt" + "," + "阿姨");
		allDCList.add("Cousin" + "," + "表兄弟");
		allDCList.add("Son" + "," + "儿子");
		allDCList.add("Baby" + "," + "婴儿");
		allDCList.add("Kid" + "," + "小孩");
		allDCList.add("Classmate" + "," + "同学");
		allDCList.add("Queen" + "," + "女王");
		allDCList.add("Visitor" + "," + "参观者");
		allDCList.add("Neighbour" + "," + "邻居");
		allDCList.add("Principal" + "," + "校长");
		allDCList.add("Tourist" + "," + "游客");

		allDCList.add("People" + "," + "人物");
		allDCList.add("Robot" + "," + "机器人");
		allDCList.add("Teacher" + "," + "教师");
		allDCList.add("Student" + "," + "学生");
		allDCList.add("Doctor" + "," + "医生");
		allDCList.add("Nurse" + "," + "护士");
		allDCList.add("Driver" + "," + "司机");
		allDCList.add("Farmer" + "," + "农民");
		allDCList.add("Singer" + "," + "歌唱家");
		allDCList.add("Writer" + "," + "作家");
		allDCList.add("Actor" + "," + "男演员");
		allDCList.add("Actress" + "," + "女演员");
		allDCList.add("Artist" + "," + "画家");
		allDCList.add("Reporter" + "," + "记者");
		allDCList.add("Engineer" + "," + "工程师");
		allDCList.add("Accountant" + "," + "会计");
		allDCList.add("Policeman" + "," + "（男）警察");
		allDCList.add("Salesperson" + "," + "销售员");
		allDCList.add("Cleaner" + "," + "清洁工");
		allDCList.add("Player" + "," + "运动员");
		allDCList.add("Assistant" + "," + "售货员");
		allDCList.add("Policeman" + "," + "警察");

		allDCList.add("Rice" + "," + "米饭");
		allDCList.add("Bread" + "," + "面包");
		allDCList.add("Beef" + "," + "牛肉");
		allDCList.add("Milk" + "," + "牛奶");
		allDCList.add("Water" + "," + "水");
		allDCList.add("Egg" + "," + "蛋");
		allDCList.add("Fish" + "," + "鱼");
		allDCList.add("Tofu" + "," + "豆腐");
		allDCList.add("Cake" + "," + "蛋糕");
		allDCList.add("Hot dog" + "," + "热狗");
		allDCList.add("Hamburger" + "," + "汉堡包");
		allDCList.add("Biscuit" + "," + "饼干");
		allDCList.add("Jam" + "," + "果酱");
		allDCList.add("Noodles" + "," + "面条");
		allDCList.add("Meat" + "," + "肉");
		allDCList.add("Chicken" + "," + "鸡肉");
		allDCList.add("Pork" + "," + "猪肉");
		allDCList.add("Mutton" + "," + "羊肉");
		allDCList.add("Vegetable" + "," + "蔬菜");
		allDCList.add("Salad" + "," + "沙拉");
		allDCList.add("Soup" + "," + "汤");
		allDCList.add("Ice" + "," + "冰");
		allDCList.add("Ice cream" + "," + "冰淇淋");
		allDCList.add("Coke" + "," + "可乐");
		allDCList.add("Juice" + "," + "果汁");
		allDCList.add("Tea" + "," + "茶");
		allDCList.add("Coffee" + "," + "咖啡");
		allDCList.add("Breakfast" + "," + "早餐");
		allDCList.add("Lunch" + "," + "午餐");
		allDCList.add("Dinner" + "," + "晚餐");

		allDCList.add("Apple" + "," + "苹果");
		allDCList.add("Banana" + "," + "香蕉");
		allDCList.add("Pear" + "," + "梨");
		allDCList.add("Orange" + "," + "橙");
		allDCList.add("Watermelon" + "," + "西瓜");

		allDCList.add("Grape" + "," + "葡萄");
		allDCList.add("Eggplant" + "," + "茄子");
		allDCList.add("Tomato" + "," + "西红柿");
		allDCList.add("Potato" + "," + "土豆");
		allDCList.add("Peach" + "," + "桃子");
		allDCList.add("Strawberry" + "," + "草莓");
		allDCList.add("Cucumber" + "," + "黄瓜");
		allDCList.add("Onion" + "," + "洋葱");
		allDCList.add("Carrot" + "," + "胡萝卜");

		allDCList.add("Cabbage" + "," + "卷心菜");
		allDCList.add("Bike" + "," + "自行车");
		allDCList.add("Bus" + "," + "公共汽车");
		allDCList.add("Train" + "," + "火车");
		allDCList.add("Boat" + "," + "小船");
		allDCList.add("Ship" + "," + "轮船");
		allDCList.add("Yacht" + "," + "快艇");
		allDCList.add("Car" + "," + "小汽车");

		allDCList.add("Taxi" + "," + "出租车");
		allDCList.add("Jeep" + "," + "吉普车");
		allDCList.add("Van" + "," + "小货车");
		allDCList.add("Plane" + "," + "飞机");
		allDCList.add("Subway" + "," + "地铁");
		allDCList.add("Motor cycle" + "," + "摩托车");
		allDCList.add("Home" + "," + "家");

		allDCList.add("Room" + "," + "房间");
		allDCList.add("Bedroom" + "," + "卧室");
		allDCList.add("Bathroom" + "," + "卫生间");
		allDCList.add("Living room" + "," + "起居室");
		allDCList.add("Kitchen" + "," + "厨房");

		allDCList.add("Classroom" + "," + "教室");

		allDCList.add("School" + "," + "学校");
		allDCList.add("Park" + "," + "公园");
		allDCList.add("Library" + "," + "图书馆");
		allDCList.add("Post office" + "," + "邮政局");
		allDCList.add("Hospital" + "," + "医院");
		allDCList.add("Cinema" + "," + "电影院");
		allDCList.add("Bookstore" + "," + "书店");
		allDCList.add("Farm" + "," + "农场");
		allDCList.add("Zoo" + "," + "动物园");
		allDCList.add("Garden" + "," + "花园");
		allDCList.add("Study" + "," + "书房");
		allDCList.add("Playground" + "," + "操场");

		allDCList.add("Canteen" + "," + "餐厅");
		allDCList.add("Gym" + "," + "体育馆\u00a0");
		allDCList.add("Washroom" + "," + "盥洗室");
		allDCList.add("Art room" + "," + "美术室");
		allDCList.add("TV room" + "," + "电视房");
		allDCList.add("Company" + "," + "公司");
		allDCList.add("Factory" + "," + "工厂");
		allDCList.add("Pet shop" + "," + "宠物店");
		allDCList.add("Nature park" + "," + "自然公园");
		allDCList.add("Theme park" + "," + "主题公园");
		allDCList.add("Museum" + "," + "博物馆");
		allDCList.add("Supermarket" + "," + "超市\u00a0");
		allDCList.add("Bank" + "," + "银行");
		allDCList.add("Country" + "," + "乡村");
		allDCList.add("Village" + "," + "村庄");
		allDCList.add("City" + "," + "城市");

		allDCList.add("China" + "," + "中国");

		allDCList.add("America" + "," + "美国");

		allDCList.add("UK" + "," + "英国");

		allDCList.add("England" + "," + "英格兰");

		allDCList.add("Canada" + "," + "加拿大");

		allDCList.add("Australia" + "," + "澳大利亚");
		allDCList.add("New York" + "," + "纽约");
		allDCList.add("London" + "," + "伦敦");
		allDCList.add("Sydney" + "," + "悉尼");
		allDCList.add("Moscow" + "," + "莫斯科");
		allDCList.add("Cairo" + "," + "开罗");
		allDCList.add("Cold" + "," + "冷的");

		allDCList.add("Warm" + "," + "温暖的");

		allDCList.add("Cool" + "," + "凉爽的");
		allDCList.add("Snowy" + "," + "下雪的");
		allDCList.add("Sunny" + "," + "晴朗的");
		allDCList.add("Hot" + "," + "热的");
		allDCList.add("Rainy" + "," + "下雨的");
		allDCList.add("Windy" + "," + "刮风的");
		allDCList.add("Cloudy" + "," + "多云的");
		allDCList.add("River" + "," + "河流");
		allDCList.add("Lake" + "," + "湖泊");

		allDCList.add("Stream" + "," + "小溪");
		allDCList.add("Forest" + "," + "森林");
		allDCList.add("Path" + "," + "小路");
		allDCList.add("Road" + "," + "马路");

		allDCList.add("House" + "," + "房子");
		allDCList.add("Bridge" + "," + "桥");

		allDCList.add("Building" + "," + "建筑物");
		allDCList.add("Rain" + "," + "雨");
		allDCList.add("Cloud" + "," + "云");
		allDCList.add("Sun" + "," + "太阳");
		allDCList.add("Mountain" + "," + "大山");
		allDCList.add("Sky" + "," + "天空");
		allDCList.add("Rainbow" + "," + "彩虹");
		allDCList.add("Wind" + "," + "风");
		allDCList.add("Air" + "," + "空气");
		allDCList.add("Flower" + "," + "花");
		allDCList.add("Grass" + "," + "草");
		allDCList.add("Tree " + "," + "树");
		allDCList.add("Seed" + "," + "种子");
		allDCList.add("Sprout" + "," + "芽");
		allDCList.add("Plant" + "," + "植物");
		allDCList.add("Rose" + "," + "玫瑰");
		allDCList.add("Leaf" + "," + "树叶");
		allDCList.add("South" + "," + "南");
		allDCList.add("North" + "," + "北");
		allDCList.add("East" + "," + "东");
		allDCList.add("West" + "," + "西");
		allDCList.add("Left" + "," + "左");
		allDCList.add("Right" + "," + "右");
	}

	/**
	 * Static so the static methods can post to it; it is also passed to each LianXianViewXRDC. A
	 * message with what 2 must carry a Boolean in obj telling whether the round was answered
	 * correctly.
	 */
	static Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				XueRenDangCi.initGame(stepIndex);// 初始化关卡数据
				break;
			case 1:
				showAlertDialog(score);
				break;
			case 2:
				// Unboxing obj means a what-2 message with a null obj throws a
				// NullPointerException here, and one with a non-Boolean obj throws a
				// ClassCastException.
				XueRenDangCi.checkPass((Boolean) msg.obj);
				break;
			case 3:
				XueRenDangCi.lizhi();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 初始化关卡数据
	 * 
	 * @param step_index
	 */
	public static void initGame(int step_index) {
		zdy_pg.setStep();// 进度条步骤+1
		// The pass sound marks moving on to a new round, so the first round, step 1, stays silent.
		if (app.isSound() && step_index > 1) {
			Constant.playSound(self, soundPool, soundPoolMap, "pass");
		}
		curDCList = new ArrayList<String>();// 当前关数的单词[3中文,3英文]
		List<String> rsList = new ArrayList<String>();// 临时存放随机生成单词的集合
		// The random pick is made on this copy, and allDCList itself is never passed along, so
		// this method leaves the full word list untouched.
		rsList.addAll(allDCList);
		rsList = T.randomListByCount(rsList, 3);// 随机生成单词
		for (int i = 0; i < rsList.size(); i++) {
			// Each word is prefixed with its index in rsList, so the Chinese and English of one
			// pair share a number. For example, the picks Cat,猫 / Bus,公共汽车 / Rain,雨 give 0,猫 then
			// 1,公共汽车 then 2,雨.
			String cnStr = i
					+ ","
					+ T.string2List(rsList.get(i), ",").get(1);// "数字"+","+"中文"
			curDCList.add(cnStr);// 添加中文进curDCList
		}
		List<String> tempList = new ArrayList<String>();
		for (int i = 0; i < rsList.size(); i++) {
			String enStr = i
					+ ","
					+ T.string2List(rsList.get(i), ",").get(0);
			tempList.add(enStr);// 添加英文进tempList
		}
		// Only the English half is shuffled, so the English can come out as, say, 2,Rain 0,Cat
		// 1,Bus. curDCList then holds the three Chinese in index order followed by the three
		// English in random order.
		Collections.shuffle(tempList);// list乱序
		curDCList.addAll(tempList);
		// The view is built with the pool and map in use at this moment; onResume later points the
		// view class's static fields at newer ones.
		lxv = new LianXianViewXRDC(self, curDCList, handler, soundPool,
				soundPoolMap, "xrdc_select_bg");// 初始化连线视图
		// Removing the previous round's view first keeps exactly one linking view in the
		// container.
		xrdc_lianxianview_rl.removeAllViews();
		xrdc_lianxianview_rl.addView(lxv);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Allows four simultaneous streams on the music stream; this fresh pool replaces the one
		// released in onPause.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String, Integer>();
		// The linking view on screen plays through the new pool too.
		LianXianViewXRDC.soundPool = soundPool;
		LianXianViewXRDC.soundPoolMap = soundPoolMap;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releases the pool and map that the last onResume created.
		Constant.destroySound(soundPool, soundPoolMap);
	}

	/**
	 * 分析答案 true 正确 false 不正确
	 * 
	 * @param stepAnswer
	 */
	public static void checkPass(boolean stepAnswer) {
		// Turns off clicking on the finished round's view before scoring it, and it stays off
		// during the delay until the next round replaces the view.
		lxv.setIsClick(false);
		if (stepAnswer) {
			// Only correct rounds add to score, but a wrong round still uses up one of the ten
			// steps below.
			score++;// 记录得分
			if (app.isSound()) {
				Constant.playSound(self, soundPool, soundPoolMap, "boy_yes");
			}
		} else {
			if (app.isSound()) {
				Constant.playSound(self, soundPool, soundPoolMap, "boy_wrong");
			}
		}
		stepIndex++;// 关数+1
		// stepIndex starts at 1 and rises once per answered round, so it reaches 11 after the
		// tenth round. At that point the result panel follows after 500 ms, instead of a new round
		// after 1500 ms.
		if (stepIndex >= 11) {// 本关结束
			lxv.setIsClick(false);
			handler.sendEmptyMessageDelayed(1, 500);
		} else {
			handler.sendEmptyMessageDelayed(0, 1500);
		}

	}

	/**
	 * Picks the grade image from four score bands: 0 to 5, exactly 6, 7 to 8 and 9 to 10. For
	 * example, 7 correct rounds show lianghao, while a score above 10 matches no band and leaves
	 * the image as it was. The panel then fades in while the sunline runs the xuanzhuang
	 * animation.
	 */
	public static void showAlertDialog(int score) { // show result dialog
		if (app.isSound()) {
			Constant.playSound(self, soundPool, soundPoolMap, "lizi");
		}
		result_dialog_sunline.setBackgroundDrawable(T
				.getImageFromAssets(self, "result_dialog_sunline.dll"));
		if (score < 6) {
			// 一般一般果然应该多加练习！
			jige_result.setBackgroundDrawable(T.getImageFromAssets(
					self, "bujige.dll"));
		} else if (score == 6) {
			// 勉强及格！
			jige_result.setBackgroundDrawable(T.getImageFromAssets(
					self, "jige.dll"));
		} else if (score > 6 && score < 9) {
			// 良好，要加油进步啊！
			jige_result.setBackgroundDrawable(T.getImageFromAssets(
					self, "lianghao.dll"));
		} else if (score > 8 && score < 11) {
			// 太优秀了，宝贝！
			jige_result.setBackgroundDrawable(T.getImageFromAssets(
					self, "youxiu.dll"));
		}
		result_dialog_layout.setVisibility(View.VISIBLE);
		// Alpha goes from 0 to 1 over 2000 ms and plays once, fading in the result panel that was
		// just made visible.
		AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
		aa.setInterpolator(new LinearInterpolator());
		aa.setDuration(2000);
		aa.setRepeatCount(0);
		result_dialog_layout.startAnimation(aa);
		// The loaded animation's interpolator is swapped for a linear one, so the sunline moves at
		// a constant rate.
		Animation am = AnimationUtils.loadAnimation(self, R.anim.xuanzhuang);
		am.setInterpolator(new LinearInterpolator());
		result_dialog_sunline.startAnimation(am);
	}
}
