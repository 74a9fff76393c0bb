/*
 * Shows a two-page flipping book for the school subject named by the "type" extra; its second page
 * holds icons that open other activities. onCreate sets the background and posts message 0 a
 * second later. The handler then runs initGame, which builds matching icon and tag lists, attaches
 * a KeBenAdapter that holds the handler, and posts message 1 to turn to the icon page and stop
 * flipping. Icon clicks come back as message 2 to clickBookIcon. The static sound pool and map are
 * rebuilt in onResume and released in onPause. The static bgSoundState decides whether onPause
 * stops MusicService: "close" stops it, while "open" keeps it running and is reset to "close".
 */
package cn.com.jalrenia.ketangyouxi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import cn.com.jalrenia.ketangyouxi.adapter.KeBenAdapter;
import cn.com.jalrenia.ketangyouxi.util.Constant;
import cn.com.jalrenia.ketangyouxi.util.T;
import cn.com.jalrenia.ketangyouxi.widget.flipview.FlipView;
import cn.com.jalrenia.ketangyouxi.widget.flipview.OverFlipMode;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeBen extends Activity implements FlipView.OnFlipListener,FlipView.OnOverFlipListener{
	/**
	 * Static pool and map used by every playSound call here; onResume replaces both and onPause
	 * passes them to Constant.destroySound, so sounds play from the pool made on the latest
	 * resume.
	 */
	public static SoundPool soundPool;
    public static Map<String, Integer> soundPoolMap;
	RelativeLayout keben_bg;	
	
	public static Tuotuoapp app;
	/**
	 * Holds either "close" or "open"; onPause stops MusicService only on "close", and otherwise
	 * leaves the music running and sets it back to "close", so each "open" covers one pause.
	 */
	public static String bgSoundState;
	/**
	 * Set to this activity in onCreate and used as the Context for assets, sounds, intents and the
	 * KeBenAdapter.
	 */
	static Context self;
	public FlipView mFlipView;
	public KeBenAdapter mAdapter;
	/**
	 * Subject key taken from the intent's "type" extra, such as "yuwen" or "kexue"; it picks the
	 * icon set, the intro sound and the cover image, and getStringExtra yields null when the extra
	 * is absent, in which case no subject branch matches.
	 */
	String cur_type="";
	/**
	 * Parallel lists in which icon i in menu_list goes with tag i in tag_list, so any removal must
	 * take the same index from both.
	 */
	public List<Drawable> menu_list;
	public List<String> tag_list;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.keben);
		self=this;
		app=(Tuotuoapp)getApplication();
		KeBen.bgSoundState="close";
		// The pool made here is released and replaced by a new one in onResume, which always runs
		// right after onCreate.
		KeBen.soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        KeBen.soundPoolMap = new HashMap<String, Integer>();
        
        Intent intent = getIntent();
        if(intent!=null)
        	cur_type=intent.getStringExtra("type");
	
	    initView();
	    // The book is built a second later by message 0, and initGame waits another second before
	    // posting message 1, so the icon page turns about two seconds after creation.
	    handler.sendEmptyMessageDelayed(0, 1000);
	}
	@Override
    protected void onResume(){
        super.onResume();
        // A fresh pool is made on each resume because onPause releases the previous one through
        // Constant.destroySound; the one onCreate made is released here.
        Constant.destroySound(KeBen.soundPool, KeBen.soundPoolMap);
        KeBen.soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        KeBen.soundPoolMap = new HashMap<String, Integer>();
        // When background sound is on, MusicService is started with bgmusic "home" on every
        // resume, including returns from activities this screen opened.
        if(app.isBgsound()){
        	Intent intent=new Intent(self,MusicService.class);
            intent.putExtra("bgmusic", "home");
        	startService(intent);
        }
        MobclickAgent.onResume(this);
    }
	@Override
	protected void onPause() {
		super.onPause();
		// Example: after tapping an in-package activity, bgSoundState is "open", so this pause
		// keeps the music and resets the state to "close"; after the browser or the tuotuo entry
		// it is "close", so the service is stopped.
		if(app.isBgsound()){
			if(KeBen.bgSoundState.equals("close")){
				Intent intent = new Intent(self, MusicService.class);
				stopService(intent);
			}else
				KeBen.bgSoundState="close";
		}
		// Runs on every pause whatever the music state; onResume builds the next pool and map.
		Constant.destroySound(KeBen.soundPool, KeBen.soundPoolMap);
		MobclickAgent.onPause(this);
	}
	public void initView(){
		keben_bg=(RelativeLayout)findViewById(R.id.keben_bg);
		keben_bg.setBackgroundDrawable(T.getImageFromAssets(self, "keben_bg.dll"));
	}
	/**
	 * Message 0 builds the book. Message 1 turns to the icon page. Message 2 carries the clicked
	 * tag in obj; it is sent from KeBenAdapter, which receives this handler.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				initGame();
				break;
			case 1:
				try {
					mFlipView.smoothFlipTo(1);
					// Runs after smoothFlipTo has been asked for page 1, and the field stays false
					// for the rest of this screen's life because no code here sets it back.
					mFlipView.mIsFlippingEnabled = false;
					if(app.isSound())
	            		Constant.playSound(self, KeBen.soundPool, KeBen.soundPoolMap, "fangshu");
				} catch (Exception e) {
					Log.i("TAG", e.getMessage());
				}
				break;
			case 2:
				clickBookIcon((String)msg.obj);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	public void initGame(){
		// Plays the subject's intro sound, named "keben_" plus cur_type, for example
		// "keben_shuxue".
		if(app.isSound())
    		Constant.playSound(self, KeBen.soundPool, KeBen.soundPoolMap, "keben_"+cur_type);
		
        // Both lists are made fresh on each call, and a type outside the six subjects leaves both
        // of them empty.
        menu_list =new ArrayList<Drawable>();
        tag_list=new ArrayList<String>();
        // Each branch adds drawables and tags in the same order, so the counts match: nine for
        // yuwen and shuxue, seven for yingyu and yishu, and ten for pingde and kexue.
        if("yuwen".equals(cur_type)){
        	menu_list.add(T.getImageFromAssets(self, "icon_chengyudaquan.dll"));
        	menu_list.add(T.getImageFromAssets(self, "icon_gushihuizong.dll"));
        	menu_list.add(T.getImageFromAssets(self, "icon_tongyingzhi.dll"));
        	menu_list.add(T.getImageFromAssets(self, "icon_guanglianci.dll"));
        	menu_list.add(T.getImageFromAssets(self, "icon_rest.dll"));
        	menu_list.add(T.getImageFromAssets(self, "icon_motianlun.dll"));
        	menu_list.add(T.getImageFromAssets(self, "icon_fangyici.dll"));
        	menu_list.add(T.getImageFromAssets(self, "icon_tuotuo.dll"));
        	menu_list.add(T.getImageFromAssets(self, "icon_more.dll"));
        	
        	tag_list.add("cn.com.jalrenia.ketangyouxi.yuwen.ChengYuDaQuan");
        	tag_list.add("cn.com.jalrenia.ketangyouxi.yuwen.GuShiHuiZong");
        	tag_list.add("cn.com.jalrenia.ketangyouxi.yuwen.TongYingZhi");
        	tag_list.add("cn.com.jalrenia.ketangyouxi.yuwen.GuangLianCi");
        	// The rest icon opens BrowserActivity, which clickBookIcon marks "close", so leaving
        	// for it stops the music.
        	tag_list.add("cn.com.jalrenia.ketangyouxi.BrowserActivity");
        	tag_list.add("cn.com.jalrenia.ketangyouxi.yuwen.MoTianLun");
        	tag_list.add("cn.com.jalrenia.ketangyouxi.yuwen.FangYiCi");
        	// This tag is not a class here; clickBookIcon passes it to T.installApp instead of
        	// launching a component.
        	tag_list.add("cn.com.jalrenia.tuotuo");
        	// "more" plays a sound and opens OtherApp.
        	tag_list.add("more");
        }else if("shuxue".equals(cur_type)){
        	menu_list.add(T.getImageFromAssets(self, "icon_jiajianchengchufaxingzhi.dll"));
        	menu_list.add(T.getImageFromAssets(self, "icon_tuxingzhouchang.dll"));
        	menu_list.add(T.getImageFromAssets(self, "icon_tuxingmianji.dll"));
        	menu_list.add(T.getImageFromAssets(self, "icon_dangweihuangsuan.dll"));
        	menu_list.add(T.getImageFromAssets(self, "icon_rest.dll"));
        	menu_list.add(T.getImageFromAssets(self, "icon_jidianhuahaoma.dll"));
        	menu_list.add(T.getImageFromAssets(self, "icon_kuaidi.dll"));
        	menu_list.add(T.getImageFromAssets(self, "icon_tuotuo.dll"));
        	menu_list.add(T.getImageFromAssets(self, "icon_more.dll"));
        	
        	tag_list.add("cn.com.jalrenia.ketangyouxi.shuxue.JiaJianChengChu");
        	tag_list.add("cn.com.jalrenia.ketangyouxi.shuxue.TuXingZhouChang");
        	tag_list.add("cn.com.jalrenia.ketangyouxi.shuxue.TuXingMianJi");
        	tag_list.add("cn.com.jalrenia.ketangyouxi.shuxue.DangWeiHuangSuan");
        	tag_list.add("cn.com.jalrenia.ketangyouxi.BrowserActivity");
        	tag_list.add("cn.com.jalrenia.ketangyouxi.shuxue.JiDianHuaHaoMa");
        	tag_list.add("cn.com.jalrenia.ketangyouxi.shuxue.KuaiDi");
        	tag_list.add("cn.com.jalrenia.tuotuo");
        	tag_list.add("more");
        }else if("yingyu".equals(cur_type)){
        	menu_list.add(T.getImageFromAssets(self, "icon_dongwuzhimu.dll"));
        	menu_list.add(T.getImageFromAssets(self, "icon_changzhimuge.dll"));
        	menu_list.add(T.getImageFromAssets(self, "icon_xuerendangci.dll"));
        	menu_list.add(T.getImageFromAssets(self, "icon_pingdangci.dll"));
        	menu_list.add(T.getImageFromAssets(self, "icon_rest.dll"));
        	menu_list.add(T.getImageFromAssets(self, "icon_tuotuo.dll"));
        	menu_list.add(T.getImageFromAssets(self, "icon_more.dll"));
        	
        	tag_list.add("cn.com.jalrenia.ketangyouxi.yingyu.DongWuZhiMu");
        	tag_list.add("cn.com.jalrenia.ketangyouxi.yingyu.ChangZhiMuGe");
        	tag_list.add("cn.com.jalrenia.ketangyouxi.yingyu.XueRenDangCi");
        	tag_list.add("cn.com.jalrenia.ketangyouxi.yingyu.PingDangCi");
        	tag_list.add("cn.com.jalrenia.ketangyouxi.BrowserActivity");
        	tag_list.add("cn.com.jalrenia.tuotuo");
        	tag_list.add("more");
        }else if("pingde".equals(cur_type)){
        	menu_list.add(T.getImageFromAssets(self, "icon_lajifenlei.dll"));
        	menu_list.add(T.getImageFromAssets(self, "icon_chenghubeifen.dll"));
        	menu_list.add(T.getImageFromAssets(self, "icon_zijizuo.dll"));
        	menu_list.add(T.getImageFromAssets(self, "icon_shengqishou.dll"));
        	menu_list.add(T.getImageFromAssets(self, "icon_rest.dll"));
        	menu_list.add(T.getImageFromAssets(self, "icon_woaishuaya.dll"));
        	menu_list.add(T.getImageFromAssets(self, "icon_jiazhiguang.dll"));
        	menu_list.add(T.getImageFromAssets(self, "icon_shaoheichue.dll"));
        	menu_list.add(T.getImageFromAssets(self, "icon_tuotuo.dll"));
        	menu_list.add(T.getImageFromAssets(self, "icon_more.dll"));
        	
        	tag_list.add("cn.com.jalrenia.ketangyouxi.pingde.LaJiFenLei");
        	tag_list.add("cn.com.jalrenia.ketangyouxi.pingde.ChengHuBeiFen");
        	tag_list.add("cn.com.jalrenia.ketangyouxi.pingde.ZiJiZuo");
        	tag_list.add("cn.com.jalrenia.ketangyouxi.pingde.ShengQiShou");
        	tag_list.add("cn.com.jalrenia.ketangyouxi.BrowserActivity");
        	tag_list.add("cn.com.jalrenia.ketangyouxi.pingde.ShuaYa");
        	tag_list.add("cn.com.jalrenia.ketangyouxi.pingde.JiaZhiGuang");
        	tag_list.add("cn.com.jalrenia.ketangyouxi.pingde.ShaoHeiChuE");
        	tag_list.add("cn.com.jalrenia.tuotuo");
        	tag_list.add("more");
        }else if("yishu".equals(cur_type)){
        	menu_list.add(T.getImageFromAssets(self, "icon_jianbihuatuya.dll"));
        	menu_list.add(T.getImageFromAssets(self, "icon_shengxiaojianzhi.dll"));
        	menu_list.add(T.getImageFromAssets(self, "icon_mingzufushi.dll"));
        	menu_list.add(T.getImageFromAssets(self, "icon_qianghua.dll"));
        	menu_list.add(T.getImageFromAssets(self, "icon_rest.dll"));
        	menu_list.add(T.getImageFromAssets(self, "icon_tuotuo.dll"));
        	menu_list.add(T.getImageFromAssets(self, "icon_more.dll"));
        	
        	tag_list.add("cn.com.jalrenia.ketangyouxi.yishu.JianBiHuaTuYa");
        	tag_list.add("cn.com.jalrenia.ketangyouxi.yishu.ShengXiaoJianZhi");
        	tag_list.add("cn.com.jalrenia.ketangyouxi.yishu.MingZuFuShi");
        	tag_list.add("cn.com.jalrenia.ketangyouxi.yishu.QiangHua");
        	tag_list.add("cn.com.jalrenia.ketangyouxi.BrowserActivity");
        	tag_list.add("cn.com.jalrenia.tuotuo");
        	tag_list.add("more");
        }else if("kexue".equals(cur_type)){
        	menu_list.add(T.getImageFromAssets(self, "icon_badaxingxing.dll"));
        	menu_list.add(T.getImageFromAssets(self, "icon_shiwulian.dll"));
        	menu_list.add(T.getImageFromAssets(self, "icon_jieqi.dll"));
        	menu_list.add(T.getImageFromAssets(self, "icon_shijiezhichuang.dll"));
        	menu_list.add(T.getImageFromAssets(self, "icon_rest.dll"));
        	menu_list.add(T.getImageFromAssets(self, "icon_qiguangjibing.dll"));
        	menu_list.add(T.getImageFromAssets(self, "icon_huaxueshiyanshi.dll"));
        	menu_list.add(T.getImageFromAssets(self, "icon_zhongguoditutong.dll"));
        	menu_list.add(T.getImageFromAssets(self, "icon_tuotuo.dll"));
        	menu_list.add(T.getImageFromAssets(self, "icon_more.dll"));
        	
        	tag_list.add("cn.com.jalrenia.ketangyouxi.kexue.BaDaXingXing");
        	tag_list.add("cn.com.jalrenia.ketangyouxi.kexue.ShiWuLian");
        	tag_list.add("cn.com.jalrenia.ketangyouxi.kexue.JieQi");
        	tag_list.add("cn.com.jalrenia.ketangyouxi.kexue.ShiJieZhiChuang");
        	tag_list.add("cn.com.jalrenia.ketangyouxi.BrowserActivity");
        	tag_list.add("cn.com.jalrenia.ketangyouxi.kexue.QiGuangJiBing");
        	tag_list.add("cn.com.jalrenia.ketangyouxi.kexue.HuaXueShiYanShi");
        	tag_list.add("cn.com.jalrenia.ketangyouxi.kexue.ZhongGuoDiTuTong");
        	tag_list.add("cn.com.jalrenia.tuotuo");
        	tag_list.add("more");
        
        }
        // When ad_flag equals "false", or T.isChannel returns true for "momoyu", up to three
        // entries are dropped: BrowserActivity, ShengQiShou and MingZuFuShi.
        String ad_flag=T.getSP(self, "AD", "ad", "true");
        if(ad_flag.equals("false") || T.isChannel(self, "momoyu")){
        	// indexOf is run again before each removal because removing an entry shifts later
        	// indexes. For pingde, BrowserActivity goes from index 4, then ShengQiShou from index
        	// 3, and MingZuFuShi gives -1 and is skipped, which leaves eight pairs.
        	int rm_index=tag_list.indexOf("cn.com.jalrenia.ketangyouxi.BrowserActivity");
        	if(rm_index>-1){
        		menu_list.remove(rm_index);
        		tag_list.remove(rm_index);
        	}
        	rm_index=tag_list.indexOf("cn.com.jalrenia.ketangyouxi.pingde.ShengQiShou");
        	if(rm_index>-1){
        		menu_list.remove(rm_index);
        		tag_list.remove(rm_index);
        	}
        	rm_index=tag_list.indexOf("cn.com.jalrenia.ketangyouxi.yishu.MingZuFuShi");
        	if(rm_index>-1){
        		menu_list.remove(rm_index);
        		tag_list.remove(rm_index);
        	}
        }
        
		 // These are two fixed book pages: the subject cover first, then the shared book
		 // background.
		 List<Drawable> cover_list=new ArrayList<Drawable>();
		 cover_list.add(T.getImageFromAssets(self, "keben_book_fengmian_"+cur_type+".dll"));
		 cover_list.add(T.getImageFromAssets(self, "keben_book_bg.dll"));
	     mFlipView = (FlipView) findViewById(R.id.flip_view);
	     // The adapter gets the handler, and clicks come back through it to clickBookIcon.
	     mAdapter = new KeBenAdapter(self,cover_list,menu_list,tag_list,handler);
	     mFlipView.setAdapter(mAdapter);
	     mFlipView.setOnFlipListener(this);
	     mFlipView.setEmptyView(findViewById(R.id.empty_view));
	     mFlipView.setOnOverFlipListener(this);
	    
        // The turn to the icon page waits a further second after the book is attached.
        handler.sendEmptyMessageDelayed(1, 1000);
	}
	
	/**
	 * item_str is a tag from tag_list: "more", the tuotuo name, or a full class name inside this
	 * app's package.
	 */
	public void clickBookIcon(String item_str){
		if("more".equals(item_str)){
			if(app.isSound())
        		Constant.playSound(self, KeBen.soundPool, KeBen.soundPoolMap, "moregame");
			self.startActivity(new Intent(self, OtherApp.class));
			return; 
		}
		if("cn.com.jalrenia.tuotuo".equals(item_str)){
			// "close" makes the next onPause stop MusicService.
			KeBen.bgSoundState="close";
			T.installApp(self, item_str);
		}else{
			if("cn.com.jalrenia.ketangyouxi.BrowserActivity".equals(item_str))
				KeBen.bgSoundState="close";
			else
				KeBen.bgSoundState="open";
			Intent i = new Intent();
        	// The component is this app's package name plus the tag as class name, for example
        	// "cn.com.jalrenia.ketangyouxi.shuxue.KuaiDi"; a tag naming no such activity makes
        	// startActivity throw ActivityNotFoundException.
        	i.setComponent(new ComponentName(self.getPackageName(),item_str));
        	i.setAction("android.intent.action.Main");
        	// FLAG_ACTIVITY_NO_USER_ACTION keeps onUserLeaveHint from being called on this
        	// activity for this launch.
        	i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
    		self.startActivity(i);
    		((Activity) self).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		}
	}
	/**********************************点击返回键，关闭当前页面***********************************/
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
        	// "open" makes the onPause that follows finish() leave the background music running
        	// for the screen underneath, and that onPause then resets the state to "close".
        	KeBen.bgSoundState="open";
        	// The book's pending build and flip do not run on the closed screen.
        	handler.removeCallbacksAndMessages(null);
    		finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
	
	@Override
	public void onFlippedToPage(FlipView v, int position, long id) {
	    // Only logs the page index; page changes drive nothing else here.
	    Log.i("pageflip", "Page: " + position);
	}

	@Override
	public void onOverFlip(FlipView v, OverFlipMode mode, boolean overFlippingPrevious, float overFlipDistance, float flipDistancePerPage) {
	    // Only logs the over-flip distance.
	    Log.i("overflip", "overFlipDistance = " + overFlipDistance);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){//横竖屏监测

		}else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
	
		}
	}
}
