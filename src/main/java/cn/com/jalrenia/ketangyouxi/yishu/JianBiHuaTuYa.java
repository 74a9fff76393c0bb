/*
 * Runs a coloring screen. The user picks one of 20 sample drawings from a side list, and a drawing
 * board (ShouXieBan) is built over a fill bitmap sized to that drawing's line image. onCreate
 * binds the views and loads their images from assets, then waits one second before initGame fills
 * the list, shows the first drawing and wires up the color and eraser buttons. Shared state is the
 * current board, the eraser flag and the last chosen color: every color or eraser click and every
 * new board reads or writes these. A SoundPool is made in onResume and released in onPause, so
 * click sounds play only while the screen is in the foreground.
 */
package cn.com.jalrenia.ketangyouxi.yishu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.com.jalrenia.ketangyouxi.BaseGameActivity;
import cn.com.jalrenia.ketangyouxi.R;
import cn.com.jalrenia.ketangyouxi.Tuotuoapp;
import cn.com.jalrenia.ketangyouxi.adapter.JBHTYListAdapter;
import cn.com.jalrenia.ketangyouxi.util.Constant;
import cn.com.jalrenia.ketangyouxi.util.T;
import cn.com.jalrenia.ketangyouxi.widget.ShouXieBan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 简笔画涂鸦
 */
public class JianBiHuaTuYa extends BaseGameActivity {
	/**
	 * Application object, set in onCreate; the listeners ask its isSound() before playing any
	 * click or color sound.
	 */
	static Tuotuoapp app;  
	/**
	 * This activity as a Context, assigned in onCreate before initView runs; it is passed to every
	 * asset load, sound call, board and the list adapter.
	 */
	static Context self;
	
	/**
	 * Replaced with a new pool on every onResume and handed to Constant.destroySound on every
	 * onPause. Because it is static, the listeners always reach whichever pool is current when
	 * they fire.
	 */
	private static SoundPool soundPool ;
	
	/**
	 * Passed alongside soundPool to each Constant.playSound and Constant.destroySound call. A
	 * fresh empty map is made on every onResume, together with the new pool.
	 */
	private static Map<String, Integer> soundPoolMap ;
	
	RelativeLayout jbhty_bg;//背景图片
	/**
	 * Side panel holding the sample-drawing list. It is shown by jbhty_qiehuangtupian and set to
	 * GONE by jbhty_guangbitupian.
	 */
	RelativeLayout jbhty_chebianlan_rl;//车边栏
	RelativeLayout jbhty_chebianlan_bg;//车边栏背景
	/**
	 * Tapping this button shows the side panel.
	 */
	ImageView jbhty_qiehuangtupian;//切换图片
	/**
	 * Tapping this button hides the side panel.
	 */
	ImageView jbhty_guangbitupian;//关闭图片
	/**
	 * Shows the line image of the current drawing. Its measured width and height set the size of
	 * the board's bitmap in genJianBiHua.
	 */
	ImageView jbhty_xiantiao;//线条图片
	/**
	 * List of sample drawings, backed by jbhty_list through listAdapter.
	 */
	ListView jbhty_litu_lv;//例图
	/**
	 * Container whose only child is the current board; genJianBiHua clears it before adding a new
	 * one.
	 */
	RelativeLayout jbhty_huaban_rl;//画板

	//颜色按钮
	ImageView heise;//黑色
	/**
	 * Each color button shows its "_1" image when not chosen and its "_2" image when chosen. A
	 * color click sets its own button to "_2" and the other thirteen to "_1". At start all
	 * fourteen show "_1", even though lastColor begins as red.
	 */
	ImageView lvse;//绿色
	ImageView hongse;//红色
	ImageView chengse;//橙色
	ImageView fenghong;//粉红
	ImageView hese;//褐色
	ImageView huangse;//黄色
	ImageView huise;//灰色
	ImageView lanse;//蓝色
	ImageView qianhong;//浅红色
	ImageView qianlan;//浅蓝色
	ImageView shenglan;//深蓝色
	ImageView shengzhi;//深紫色
	ImageView zhise;//紫色

	/**
	 * Eraser button. It shows jbhty_xiangpicha_over while off and jbhty_xiangpicha_down while on,
	 * matching isClickDel.
	 */
	ImageView bijian_del;//橡皮
	
	//例图列表容器
	List<String> jbhty_list;
	
	/**
	 * Created in initLiTuLayout over jbhty_list. It is told the tapped position so it can draw the
	 * chosen row differently.
	 */
	JBHTYListAdapter listAdapter;
	/**
	 * Replaced each time genJianBiHua runs. The click listeners read this field when they fire, so
	 * color changes always reach the board currently on screen. initGame builds the first board
	 * before it installs those listeners, so the field is set by the time a listener can use it.
	 */
	ShouXieBan huaban;//手写板
	
	/**
	 * Set to true by the eraser and back to false by a second eraser tap or by any color button.
	 * genJianBiHua reads it to choose the starting paint of a new board.
	 */
	boolean isClickDel=false;//是否点击了橡皮，默认当前未点击
	/**
	 * Color restored when the eraser is switched off and given to each new board. Every color
	 * button overwrites it with the exact value it sends to setPaintColor.
	 */
	int lastColor=Color.RED;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before initView, otherwise every findViewById there returns
		// null.
		setContentView(R.layout.jianbihuatuya);  
		// self has to be set before initView, which loads every image through it.
		self = this; 
		app = (Tuotuoapp) this.getApplication();
		// Only binds views and sets their images here; listeners and the board come later, in
		// initGame.
		initView();
		/*延迟一秒初始化游戏*/
		handler.sendEmptyMessageDelayed(0, 1000);
	}
	/**
	 * Created on the UI thread while the activity is constructed, so handleMessage also runs on
	 * the UI thread and may touch views. Only message 0 is handled; any other what value just
	 * falls through to super.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			// Message 0 is the delayed start posted in onCreate. By the time it arrives the layout
			// has been measured, so jbhty_xiantiao reports real sizes to genJianBiHua.
			if (msg.what==0) {	
				initGame();
			}
			super.handleMessage(msg);
		};
	}; 
	/**
	 * onResume follows onCreate, so the pool exists before the one-second start message builds any
	 * listener that plays a sound.
	 */
	protected void onResume() {
		super.onResume();
	    // At most 4 sounds play at once, on the music stream; 0 is the sample-rate quality
	    // argument.
	    soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	    soundPoolMap = new HashMap<String, Integer>();  
	}   
	protected void onPause() {
		super.onPause();
		// Releases the pool and map through the project helper. onResume builds new ones when the
		// screen comes back.
		Constant.destroySound(soundPool, soundPoolMap);  
	}
	/**
	 * Looks up every view and sets the static images loaded from assets. It sets no listeners and
	 * reads no sizes, so it can run before layout.
	 */
	public void initView() {
		
		jbhty_bg = (RelativeLayout) findViewById(R.id.jbhty_bg);
		// setBackgroundDrawable takes the Drawable that T.getImageFromAssets returns for the named
		// asset. The same pattern is used for every image on this screen.
		jbhty_bg.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_bg.dll"));
		
		jbhty_chebianlan_rl = (RelativeLayout) findViewById(R.id.jbhty_chebianlan_rl);
		
		jbhty_chebianlan_bg=(RelativeLayout) findViewById(R.id.jbhty_chebianlan_bg);
		jbhty_chebianlan_bg.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_chebianlan_bg.dll"));
		
		jbhty_qiehuangtupian = (ImageView) findViewById(R.id.jbhty_qiehuangtupian);
		jbhty_qiehuangtupian.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_qiehuangtupian.dll"));
		
		jbhty_guangbitupian = (ImageView) findViewById(R.id.jbhty_guangbitupian);
		jbhty_guangbitupian.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_guangbitupian.dll"));
		
		// The list gets no adapter here; initLiTuLayout attaches one after jbhty_list exists.
		jbhty_litu_lv = (ListView) findViewById(R.id.jbhty_litu_lv);
		
		
		jbhty_huaban_rl = (RelativeLayout) findViewById(R.id.jbhty_huaban_rl);
		
		
		
		heise =(ImageView) findViewById(R.id.jbhty_heise);
		heise.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_heise_1.dll"));
		
		lvse =(ImageView) findViewById(R.id.jbhty_lvse);
		lvse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_lvse_1.dll"));
		
		hongse =(ImageView) findViewById(R.id.jbhty_hongse);
		hongse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_hongse_1.dll"));
		
		chengse =(ImageView) findViewById(R.id.jbhty_chengse);
		chengse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_chengse_1.dll"));
		
		fenghong =(ImageView) findViewById(R.id.jbhty_fenghong);
		fenghong.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_fenghong_1.dll"));
		
		hese =(ImageView) findViewById(R.id.jbhty_hese);
		hese.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_hese_1.dll"));
		
		huangse =(ImageView) findViewById(R.id.jbhty_huangse);
		huangse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_huangse_1.dll"));
		
		huise =(ImageView) findViewById(R.id.jbhty_huise);
		huise.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_huise_1.dll"));
		
		lanse =(ImageView) findViewById(R.id.jbhty_lanse);
		lanse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_lanse_1.dll"));
		
		qianhong =(ImageView) findViewById(R.id.jbhty_qianhong);
		qianhong.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_qianhong_1.dll"));
		
		qianlan =(ImageView) findViewById(R.id.jbhty_qianlan);
		qianlan.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_qianlan_1.dll"));
		
		shenglan =(ImageView) findViewById(R.id.jbhty_shenglan);
		shenglan.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_shenglan_1.dll"));
		
		shengzhi =(ImageView) findViewById(R.id.jbhty_shengzhi);
		shengzhi.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_shengzhi_1.dll"));
		
		zhise =(ImageView) findViewById(R.id.jbhty_zhise);
		zhise.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_zhise_1.dll"));
		
		// No image is set yet. genJianBiHua sets one per drawing and then reads the view's size.
		jbhty_xiantiao=(ImageView) findViewById(R.id.jbhty_xiantiao);//线条
		
		bijian_del=(ImageView) findViewById(R.id.jbhty_bijian_del);
		// Starts in the eraser-off image, matching the initial isClickDel of false.
		bijian_del.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_xiangpicha_over.dll"));
	}
	/**
	 * 初始化游戏
	 */
	public void initGame() {
		// Holds the 20 drawing names in list order. Each name is both the list item and the key
		// inside asset names: for "maozhi", genJianBiHua loads "jbhty_xiantiao_maozhi.dll" for the
		// lines and "jbhty_tianse_maozhi.dll" for the fill. Adding a name requires both assets to
		// exist.
		jbhty_list = new ArrayList<String>();
		jbhty_list.add("maozhi");
		jbhty_list.add("xiangji");
		jbhty_list.add("pingguo");
		jbhty_list.add("taozhi");
		jbhty_list.add("qiezhi");
		jbhty_list.add("baicai");
		jbhty_list.add("huluobo");
		jbhty_list.add("mogu");
		jbhty_list.add("xigua");
		jbhty_list.add("fangzhi");
		jbhty_list.add("fengshang");
		jbhty_list.add("shubao");
		jbhty_list.add("zhishengfeiji");
		jbhty_list.add("qianshuiting");
		jbhty_list.add("pangxie");
		jbhty_list.add("qingting");
		jbhty_list.add("jingyu");
		jbhty_list.add("hudie");
		jbhty_list.add("nanhai");
		jbhty_list.add("nvhai");
		
		
		// Runs before genJianBiHua because it creates the adapter and list listeners that use
		// jbhty_list.
		initLiTuLayout();//初始化例图布局
		// Builds the first board, so huaban is non-null before setHuaBiClick installs the
		// listeners that call huaban.setPaintColor.
		genJianBiHua("maozhi");//默认为maozhi
		
		// Must come after genJianBiHua: these listeners call methods on huaban without checking
		// it.
		setHuaBiClick();//橡皮和颜色按钮的点击事件
	}
	/**
	 * 初始化例图布局
	 */
	public void initLiTuLayout() {
		//切换图片
		jbhty_qiehuangtupian.setOnClickListener(new OnClickListener() {
			// Shows the side panel; tapping again while it is visible changes nothing.
			@Override
			public void onClick(View v) {
				// The click sound plays only when the app-wide sound setting is on. Every listener
				// here checks the same setting.
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "level_click");
				}
				jbhty_chebianlan_rl.setVisibility(View.VISIBLE);
			}
		});
		//关闭图片
		jbhty_guangbitupian.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "level_click");
				} 
				// GONE also frees the panel's space in the layout, not only its pixels.
				jbhty_chebianlan_rl.setVisibility(View.GONE);
			}
		});

		//例图列表
		listAdapter=new JBHTYListAdapter(self,jbhty_list);
		// The adapter receives the same list object, so the rows follow jbhty_list's order,
		// starting with "maozhi" at position 0.
		jbhty_litu_lv.setAdapter(listAdapter);
		
		//例图的按钮 点击相应的例图 生成简笔画
		jbhty_litu_lv.setOnItemClickListener(new OnItemClickListener() {
			// Handles a tap on a sample row: plays the click sound, marks the row as chosen, then
			// rebuilds the board for that drawing.
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "level_click");
				}
				// Records the tapped row in the adapter before the redraw below, so the redraw
				// shows the new choice.
				listAdapter.setSelectedPosition(position);
				// Invalidates the list's data so every row is rebuilt and the chosen-row look
				// moves to the tapped position.
				listAdapter.notifyDataSetInvalidated();
				
				
				// Looks up the image inside the tapped row view, not through the activity, because
				// each row has its own image with this id.
				ImageView jbhty_listview_item_image=(ImageView)view.findViewById(R.id.jbhty_listview_item_image);
				
				/**
				 * 点击相应例图，生成相应的简笔画
				 * 列表每一项图片的tag保存的是例图名称，如maozhi
				 */
				String bijian_name=(String)jbhty_listview_item_image.getTag();//例图名称
				
				// Replaces the board with a new one, so anything drawn on the previous drawing is
				// dropped.
				genJianBiHua(bijian_name);//根据相应的简笔画名称，生成简笔画
			}
		});
		
	}
	/**
	 * 得到简笔画
	 * 
	 * @param bijian_name 得到相应简笔画的名称
	 */
	public void genJianBiHua(String bijian_name) {
		
		//线条图片
		jbhty_xiantiao.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_xiantiao_"+bijian_name+".dll"));
		/*getWidth&getHeight要在layout完成后调用，这样才有尺寸*/
		int w=jbhty_xiantiao.getWidth();
		// Together with w, this is the line view's current size. Right after the new line image is
		// set these are still the sizes from the last layout pass; with a 600×400 view, for
		// example, the fill bitmap is requested at 600×400.
		int h=jbhty_xiantiao.getHeight();
		
		//按线条图片的尺寸生成填色底图，作为手写板的画布
		Bitmap b=T.drawableToBitmap(T.getImageFromAssets(self, "jbhty_tianse_"+bijian_name+".dll"), w, h);
		// isClickDel and lastColor are left as they were, and the new board takes the color the
		// buttons show as selected (white while the eraser is on).
		huaban =new ShouXieBan(self,b);
		// If the eraser is on, the new board paints white; otherwise, for example after the orange
		// button was tapped, it paints 0xffff803f.
		huaban.setPaintColor(isClickDel ? Color.WHITE : lastColor);
		
		// Clears the old board so the container never holds more than one.
		jbhty_huaban_rl.removeAllViews();//移除所有的子view
		// Adds the board with no layout params passed here; the container decides its placement.
		jbhty_huaban_rl.addView(huaban);//加入一个手写板
	}
	/**
	 * 设置橡皮和各颜色按钮的点击事件
	 */
	public void setHuaBiClick() {
		//橡皮点击事件
		bijian_del.setOnClickListener(new OnClickListener() {
			
			// Toggles the eraser. When switched on the paint becomes white; when switched off it
			// returns to lastColor. The chosen color button keeps its "_2" image either way.
			@Override
			public void onClick(View v) {
				if (app.isSound()) {
					// Plays the "del" sound on every eraser tap, whether it is turning on or off.
					Constant.playSound(self, soundPool, soundPoolMap, "del");
				}
				
				
				//如果当前未点击橡皮
				if (!isClickDel) {
					// Pressed image first, then the flag, then the paint, so the button,
					// isClickDel and the board all agree once the handler returns.
					bijian_del.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_xiangpicha_down.dll"));
					isClickDel=true;
					// Erasing is done by painting white. lastColor is left unchanged so the next
					// eraser tap can restore it.
					huaban.setPaintColor(Color.WHITE);
				}else {
					bijian_del.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_xiangpicha_over.dll"));
					isClickDel=false;
					// Restores the color held before the eraser was switched on. That is red if no
					// color button has been tapped yet.
					huaban.setPaintColor(lastColor);
				}
				
			}
		});
		
		//黑色
		heise.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Black is chosen: its button gets "_2" and the other thirteen get "_1" below.
				// Every color listener repeats this full set, so adding a color means adding a
				// line to each of them.
				heise.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_heise_2.dll"));
				
				lvse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_lvse_1.dll"));
				
				hongse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_hongse_1.dll"));
				
				chengse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_chengse_1.dll"));
				
				fenghong.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_fenghong_1.dll"));
				
				hese.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_hese_1.dll"));
				
				huangse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_huangse_1.dll"));
				
				huise.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_huise_1.dll"));
				
				lanse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_lanse_1.dll"));
				
				qianhong.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_qianhong_1.dll"));
				
				qianlan.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_qianlan_1.dll"));
				
				shenglan.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_shenglan_1.dll"));
				
				shengzhi.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_shengzhi_1.dll"));
				
				zhise.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_zhise_1.dll"));
				
				//0xff000000
				huaban.setPaintColor(Color.BLACK);
				// Choosing a color also turns the eraser off: the image goes back to "over" and
				// the flag is cleared below.
				bijian_del.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_xiangpicha_over.dll"));
				isClickDel=false;
				// Stores the value just given to the board, so the eraser restores it and the next
				// drawing starts with it.
				lastColor=Color.BLACK;
				if (app.isSound()) { 
					// Each color plays a sound keyed by its own name, here "jbhty_heise". The
					// sound comes after the state changes, so the color still takes effect when
					// sound is off.
					Constant.playSound(self, soundPool, soundPoolMap, "jbhty_heise");
				} 
			}
		});
		//绿色
	    lvse.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				heise.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_heise_1.dll"));
				
				lvse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_lvse_2.dll"));
				
				hongse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_hongse_1.dll"));
				
				chengse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_chengse_1.dll"));
				
				fenghong.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_fenghong_1.dll"));
				
				hese.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_hese_1.dll"));
				
				huangse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_huangse_1.dll"));
				
				huise.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_huise_1.dll"));
				
				lanse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_lanse_1.dll"));
				
				qianhong.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_qianhong_1.dll"));
				
				qianlan.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_qianlan_1.dll"));
				
				shenglan.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_shenglan_1.dll"));
				
				shengzhi.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_shengzhi_1.dll"));
				
				zhise.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_zhise_1.dll"));

				// ARGB literal with alpha ff, so the stroke is opaque. The same value is written
				// to lastColor so the eraser and later boards reuse it.
				huaban.setPaintColor(0xff01ff02);
				bijian_del.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_xiangpicha_over.dll"));
				isClickDel=false;
				lastColor=0xff01ff02;
				if (app.isSound()) { 
					// Sound key "jbhty_lvse", following the jbhty_<button name> pattern that the
					// other colors use.
					Constant.playSound(self, soundPool, soundPoolMap, "jbhty_lvse");
				}
			}
		});
		//红色
	    hongse.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				heise.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_heise_1.dll"));
				
				lvse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_lvse_1.dll"));
				
				hongse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_hongse_2.dll"));
				
				chengse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_chengse_1.dll"));
				
				fenghong.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_fenghong_1.dll"));
				
				hese.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_hese_1.dll"));
				
				huangse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_huangse_1.dll"));
				
				huise.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_huise_1.dll"));
				
				lanse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_lanse_1.dll"));
				
				qianhong.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_qianhong_1.dll"));
				
				qianlan.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_qianlan_1.dll"));
				
				shenglan.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_shenglan_1.dll"));
				
				shengzhi.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_shengzhi_1.dll"));
				
				zhise.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_zhise_1.dll"));

				// Same value as lastColor's initial red, so after this tap the eraser restores the
				// same color it would have restored before any choice.
				huaban.setPaintColor(Color.RED);
				bijian_del.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_xiangpicha_over.dll"));
				isClickDel=false;
				lastColor=Color.RED;
				if (app.isSound()) { 
					Constant.playSound(self, soundPool, soundPoolMap, "jbhty_hongse");
				}
			}
		});
		//橙色
	    chengse.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				heise.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_heise_1.dll"));
				
				lvse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_lvse_1.dll"));
				
				hongse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_hongse_1.dll"));
				
				// Orange's own button is the only one switched to "_2" in this listener.
				chengse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_chengse_2.dll"));
				
				fenghong.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_fenghong_1.dll"));
				
				hese.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_hese_1.dll"));
				
				huangse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_huangse_1.dll"));
				
				huise.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_huise_1.dll"));
				
				lanse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_lanse_1.dll"));
				
				qianhong.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_qianhong_1.dll"));
				
				qianlan.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_qianlan_1.dll"));
				
				shenglan.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_shenglan_1.dll"));
				
				shengzhi.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_shengzhi_1.dll"));
				
				zhise.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_zhise_1.dll"));

				// Opaque orange stroke; the literal is repeated in lastColor just below and must
				// be kept equal to it.
				huaban.setPaintColor(0xffff803f);
				bijian_del.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_xiangpicha_over.dll"));
				isClickDel=false;
				lastColor=0xffff803f;
				if (app.isSound()) { 
					Constant.playSound(self, soundPool, soundPoolMap, "jbhty_chengse");
				}
			}
		});
	    //粉红
	    fenghong.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				heise.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_heise_1.dll"));
				
				lvse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_lvse_1.dll"));
				
				hongse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_hongse_1.dll"));
				
				chengse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_chengse_1.dll"));
				
				// Only the pink button gets "_2" in this handler.
				fenghong.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_fenghong_2.dll"));
				
				hese.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_hese_1.dll"));
				
				huangse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_huangse_1.dll"));
				
				huise.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_huise_1.dll"));
				
				lanse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_lanse_1.dll"));
				
				qianhong.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_qianhong_1.dll"));
				
				qianlan.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_qianlan_1.dll"));
				
				shenglan.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_shenglan_1.dll"));
				
				shengzhi.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_shengzhi_1.dll"));
				
				zhise.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_zhise_1.dll"));

				// Pink stroke value. Its leading ff byte is the alpha, as in every color literal
				// here.
				huaban.setPaintColor(0xffffbfe1);
				bijian_del.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_xiangpicha_over.dll"));
				isClickDel=false;
				lastColor=0xffffbfe1;
				if (app.isSound()) { 
					Constant.playSound(self, soundPool, soundPoolMap, "jbhty_fenghong");
				}
			}
		});
	    //褐色
	    hese.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				heise.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_heise_1.dll"));
				
				lvse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_lvse_1.dll"));
				
				hongse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_hongse_1.dll"));
				
				chengse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_chengse_1.dll"));
				
				fenghong.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_fenghong_1.dll"));
				
				// Only the brown button gets "_2" in this handler.
				hese.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_hese_2.dll"));
				
				huangse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_huangse_1.dll"));
				
				huise.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_huise_1.dll"));
				
				lanse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_lanse_1.dll"));
				
				qianhong.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_qianhong_1.dll"));
				
				qianlan.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_qianlan_1.dll"));
				
				shenglan.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_shenglan_1.dll"));
				
				shengzhi.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_shengzhi_1.dll"));
				
				zhise.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_zhise_1.dll"));

				// Brown value, applied to the current board at once and stored as lastColor for
				// the eraser and for future boards.
				huaban.setPaintColor(0xff8a4502);
				bijian_del.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_xiangpicha_over.dll"));
				isClickDel=false;
				lastColor=0xff8a4502;
				if (app.isSound()) { 
					Constant.playSound(self, soundPool, soundPoolMap, "jbhty_hese");
				}
			}
		});
	  //黄色
	    huangse.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				heise.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_heise_1.dll"));
				
				lvse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_lvse_1.dll"));
				
				hongse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_hongse_1.dll"));
				
				chengse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_chengse_1.dll"));
				
				fenghong.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_fenghong_1.dll"));
				
				hese.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_hese_1.dll"));
				
				// Only the yellow button gets "_2" in this handler.
				huangse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_huangse_2.dll"));
				
				huise.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_huise_1.dll"));
				
				lanse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_lanse_1.dll"));
				
				qianhong.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_qianhong_1.dll"));
				
				qianlan.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_qianlan_1.dll"));
				
				shenglan.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_shenglan_1.dll"));
				
				shengzhi.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_shengzhi_1.dll"));
				
				zhise.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_zhise_1.dll"));

				// Yellow value. As in every color handler, the paint changes before the eraser
				// image and flag are reset.
				huaban.setPaintColor(0xfffbef8c);
				bijian_del.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_xiangpicha_over.dll"));
				isClickDel=false;
				lastColor=0xfffbef8c;
				if (app.isSound()) { 
					Constant.playSound(self, soundPool, soundPoolMap, "jbhty_huangse");
				}
			}
		});
	    //灰色
	    huise.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				heise.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_heise_1.dll"));
				
				lvse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_lvse_1.dll"));
				
				hongse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_hongse_1.dll"));
				
				chengse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_chengse_1.dll"));
				
				fenghong.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_fenghong_1.dll"));
				
				hese.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_hese_1.dll"));
				
				huangse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_huangse_1.dll"));
				
				// Only the gray button gets "_2" in this handler.
				huise.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_huise_2.dll"));
				
				lanse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_lanse_1.dll"));
				
				qianhong.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_qianhong_1.dll"));
				
				qianlan.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_qianlan_1.dll"));
				
				shenglan.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_shenglan_1.dll"));
				
				shengzhi.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_shengzhi_1.dll"));
				
				zhise.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_zhise_1.dll"));

				// Gray stroke; 0xc0 in each color channel, with full alpha.
				huaban.setPaintColor(0xffc0c0c0);
				bijian_del.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_xiangpicha_over.dll"));
				isClickDel=false;
				lastColor=0xffc0c0c0;
				if (app.isSound()) { 
					Constant.playSound(self, soundPool, soundPoolMap, "jbhty_huise");
				}
			}
		});
	    //蓝色
	    lanse.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				heise.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_heise_1.dll"));
				
				lvse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_lvse_1.dll"));
				
				hongse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_hongse_1.dll"));
				
				chengse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_chengse_1.dll"));
				
				fenghong.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_fenghong_1.dll"));
				
				hese.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_hese_1.dll"));
				
				huangse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_huangse_1.dll"));
				
				huise.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_huise_1.dll"));
				
				// Only the blue button gets "_2" in this handler.
				lanse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_lanse_2.dll"));
				
				qianhong.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_qianhong_1.dll"));
				
				qianlan.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_qianlan_1.dll"));
				
				shenglan.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_shenglan_1.dll"));
				
				shengzhi.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_shengzhi_1.dll"));
				
				zhise.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_zhise_1.dll"));

				// Blue value, used for the board now and kept in lastColor.
				huaban.setPaintColor(0xff014cff);
				bijian_del.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_xiangpicha_over.dll"));
				isClickDel=false;
				lastColor=0xff014cff;
				if (app.isSound()) { 
					Constant.playSound(self, soundPool, soundPoolMap, "jbhty_lanse");
				}
			}
		});
	  //浅红色
	    qianhong.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				heise.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_heise_1.dll"));
				
				lvse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_lvse_1.dll"));
				
				hongse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_hongse_1.dll"));
				
				chengse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_chengse_1.dll"));
				
				fenghong.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_fenghong_1.dll"));
				
				hese.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_hese_1.dll"));
				
				huangse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_huangse_1.dll"));
				
				huise.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_huise_1.dll"));
				
				lanse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_lanse_1.dll"));
				
				// Only the light-red button gets "_2" in this handler.
				qianhong.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_qianhong_2.dll"));
				
				qianlan.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_qianlan_1.dll"));
				
				shenglan.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_shenglan_1.dll"));
				
				shengzhi.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_shengzhi_1.dll"));
				
				zhise.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_zhise_1.dll"));

				// Light-red value; lastColor takes the same literal two lines later.
				huaban.setPaintColor(0xffff0080);
				bijian_del.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_xiangpicha_over.dll"));
				isClickDel=false;
				lastColor=0xffff0080;
				if (app.isSound()) { 
					Constant.playSound(self, soundPool, soundPoolMap, "jbhty_qianhong");
				}
			}
		});
	  //浅蓝色
	    qianlan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				heise.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_heise_1.dll"));
				
				lvse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_lvse_1.dll"));
				
				hongse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_hongse_1.dll"));
				
				chengse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_chengse_1.dll"));
				
				fenghong.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_fenghong_1.dll"));
				
				hese.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_hese_1.dll"));
				
				huangse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_huangse_1.dll"));
				
				huise.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_huise_1.dll"));
				
				lanse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_lanse_1.dll"));
				
				qianhong.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_qianhong_1.dll"));
				
				// Only the light-blue button gets "_2" in this handler.
				qianlan.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_qianlan_2.dll"));
				
				shenglan.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_shenglan_1.dll"));
				
				shengzhi.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_shengzhi_1.dll"));
				
				zhise.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_zhise_1.dll"));

				// Light-blue value, applied and stored the same way as the other colors.
				huaban.setPaintColor(0xff00fefe);
				bijian_del.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_xiangpicha_over.dll"));
				isClickDel=false;
				lastColor=0xff00fefe;
				if (app.isSound()) { 
					Constant.playSound(self, soundPool, soundPoolMap, "jbhty_qianlan");
				}
			}
		});
	    //深蓝色
	    shenglan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				heise.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_heise_1.dll"));
				
				lvse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_lvse_1.dll"));
				
				hongse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_hongse_1.dll"));
				
				chengse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_chengse_1.dll"));
				
				fenghong.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_fenghong_1.dll"));
				
				hese.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_hese_1.dll"));
				
				huangse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_huangse_1.dll"));
				
				huise.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_huise_1.dll"));
				
				lanse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_lanse_1.dll"));
				
				qianhong.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_qianhong_1.dll"));
				
				qianlan.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_qianlan_1.dll"));
				
				// Only the dark-blue button gets "_2" in this handler.
				shenglan.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_shenglan_2.dll"));
				
				shengzhi.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_shengzhi_1.dll"));
				
				zhise.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_zhise_1.dll"));

				// Dark-blue value; sound key "jbhty_shenglan" follows below.
				huaban.setPaintColor(0xff004276);
				bijian_del.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_xiangpicha_over.dll"));
				isClickDel=false;
				lastColor=0xff004276;
				if (app.isSound()) { 
					Constant.playSound(self, soundPool, soundPoolMap, "jbhty_shenglan");
				}
			}
		});
	    //深紫色
	    shengzhi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				heise.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_heise_1.dll"));
				
				lvse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_lvse_1.dll"));
				
				hongse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_hongse_1.dll"));
				
				chengse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_chengse_1.dll"));
				
				fenghong.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_fenghong_1.dll"));
				
				hese.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_hese_1.dll"));
				
				huangse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_huangse_1.dll"));
				
				huise.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_huise_1.dll"));
				
				lanse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_lanse_1.dll"));
				
				qianhong.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_qianhong_1.dll"));
				
				qianlan.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_qianlan_1.dll"));
				
				shenglan.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_shenglan_1.dll"));
				
				// Only the dark-purple button gets "_2" in this handler.
				shengzhi.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_shengzhi_2.dll"));
				
				zhise.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_zhise_1.dll"));

				// Dark-purple value, applied to the current board and saved in lastColor.
				huaban.setPaintColor(0xff930192);
				bijian_del.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_xiangpicha_over.dll"));
				isClickDel=false;
				lastColor=0xff930192;
				if (app.isSound()) { 
					Constant.playSound(self, soundPool, soundPoolMap, "jbhty_shengzhi");
				}
			}
		});
	    
	    //紫色
	    zhise.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				heise.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_heise_1.dll"));
				
				lvse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_lvse_1.dll"));
				
				hongse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_hongse_1.dll"));
				
				chengse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_chengse_1.dll"));
				
				fenghong.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_fenghong_1.dll"));
				
				hese.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_hese_1.dll"));
				
				huangse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_huangse_1.dll"));
				
				huise.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_huise_1.dll"));
				
				lanse.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_lanse_1.dll"));
				
				qianhong.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_qianhong_1.dll"));
				
				qianlan.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_qianlan_1.dll"));
				
				shenglan.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_shenglan_1.dll"));
				
				shengzhi.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_shengzhi_1.dll"));
				
				// Purple's button is set to "_2" last among the fourteen, which matches its
				// position in the field list.
				zhise.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_zhise_2.dll"));

				// Purple value. It is the last color handler, so all fourteen buttons are wired
				// once setHuaBiClick returns.
				huaban.setPaintColor(0xff7f00ff);
				bijian_del.setBackgroundDrawable(T.getImageFromAssets(self, "jbhty_xiangpicha_over.dll"));
				isClickDel=false;
				lastColor=0xff7f00ff;
				if (app.isSound()) { 
					Constant.playSound(self, soundPool, soundPoolMap, "jbhty_zhise");
				}
			}
		});
	}

	/**
	 * Back is handled on key down by closing the screen at once and consuming the event; every
	 * other key goes to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// finish() leads to onPause, which releases the sound pool. The drawing on the board
			// is not kept.
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
