/*
 * Runs a menu screen that plays a timed opening animation with sounds on its images, then enables
 * six buttons that each open KeBen with a key such as "yuwen". A static Handler chains the scene.
 * Message 0 starts it, and each step either posts the next message after a delay or continues
 * through an animator listener. kemu finally sets isClick, after which the buttons respond. Views,
 * the sound pool, the context and the flags are static so the static handler and helper methods
 * can reach them, which ties them to the most recently created instance. onStart checks a server
 * on a background thread for settings and a newer version, and the back key leads to an exit
 * dialog or an immediate exit.
 */
package cn.com.jalrenia.ketangyouxi;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.carbs.android.library.MDDialog;
import cn.com.jalrenia.ketangyouxi.util.Constant;
import cn.com.jalrenia.ketangyouxi.util.FindYouHttpPost;
import cn.com.jalrenia.ketangyouxi.util.T;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Menu extends Activity {
	
	RelativeLayout menu_bg,menu_qiang;
	/**
	 * Static so the static Handler and scene methods can reach them; initView reassigns them on
	 * each onCreate, so they point at the most recently created screen.
	 */
	static ImageView menu_yuwen;
	static ImageView menu_shuxue;
	static ImageView menu_yingyu;
	static ImageView menu_pingde;
	static ImageView menu_yishu;
	static ImageView menu_kexue;
	static ImageView menu_laoshi;
	static ImageView menu_jiangtai;
	static ImageView menu_kezuo;
	static ImageView menu_tongxuemeng;
	static ImageView menu_keyi;
	static ImageView home_setting;
	
	/**
	 * The most recent instance, used as the Context for sounds, assets and starting activities
	 * from static code, and cast to Activity in keben.
	 */
	static Context self;
	
	/**
	 * Holds either "close" or "open". keben sets "open" just before leaving for KeBen so the next
	 * onPause keeps MusicService running and resets it to "close"; any other pause with background
	 * sound on stops the service.
	 */
	public static String bgSoundState;
	
	/**
	 * Recreated in onCreate and on every onResume with room for four simultaneous streams on the
	 * music stream; every playSound call goes through this pool and its name map.
	 */
	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;
	
	static Tuotuoapp app;
	/**
	 * False until kemu ends the opening scene; the six subject listeners ignore taps while it is
	 * false, and initGame resets it each time the scene starts.
	 */
	static boolean isClick;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);
		
		self = Menu.this;
		app = (Tuotuoapp)getApplication();
		bgSoundState = "close";
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0); 
        soundPoolMap = new HashMap<String, Integer>();  
        Log.i("TAG", "ONCREATE");
		initView();
		
		// Starts the opening scene one second after creation; the handler runs initGame for what
		// 0. initView has already run, so the scene methods find their views.
		handler.sendEmptyMessageDelayed(0, 1000);
	} 
	@Override
	protected void onResume() {
		super.onResume();
		
		// onPause releases the pool through Constant.destroySound, so every resume needs a fresh
		// pool and map, including the first one right after onCreate, whose pool is released here.
		Constant.destroySound(soundPool, soundPoolMap);
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0); 
        soundPoolMap = new HashMap<String, Integer>(); 
		// Background music is started with the "home" track on every resume when enabled, which
		// covers coming back from KeBen, where onPause left the service running.
		if (app.isBgsound()){
			Intent intent = new Intent(Menu.self, MusicService.class);
			intent.putExtra("bgmusic", "home");
			startService(intent);
		}
		MobclickAgent.onResume(this);
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		// With background sound enabled, the service is stopped unless keben has just marked this
		// pause as a move to KeBen; that mark is used once and then cleared.
		if (app.isBgsound()){
			if (bgSoundState.equals("close")){
				Intent intent = new Intent(self,MusicService.class);//创建Intent对象
				stopService(intent);//停止服务
			}else{
				bgSoundState = "close";
			}
		}
		Constant.destroySound(soundPool, soundPoolMap);
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Binds every view and passes each one the result of T.getImageFromAssets for its asset name
	 * as its background. It runs before the first handler message, which the scene methods need
	 * because they use these fields.
	 */
	public void initView(){
		menu_bg = (RelativeLayout) findViewById(R.id.menu_bg);
		menu_bg.setBackgroundDrawable(T.getImageFromAssets(self, "menu_bg.dll"));
		menu_qiang = (RelativeLayout) findViewById(R.id.menu_qiang);
		menu_qiang.setBackgroundDrawable(T.getImageFromAssets(self, "menu_qiang.dll"));
		menu_yuwen = (ImageView) findViewById(R.id.menu_yuwen);
		menu_yuwen.setBackgroundDrawable(T.getImageFromAssets(self, "menu_yuwen.dll"));
		menu_shuxue = (ImageView) findViewById(R.id.menu_shuxue);
		menu_shuxue.setBackgroundDrawable(T.getImageFromAssets(self, "menu_shuxue.dll"));
		menu_yingyu = (ImageView) findViewById(R.id.menu_yingyu);
		menu_yingyu.setBackgroundDrawable(T.getImageFromAssets(self, "menu_yingyu.dll"));
		menu_pingde = (ImageView) findViewById(R.id.menu_pingde);
		menu_pingde.setBackgroundDrawable(T.getImageFromAssets(self, "menu_pingde.dll"));
		menu_yishu = (ImageView) findViewById(R.id.menu_yishu);
		menu_yishu.setBackgroundDrawable(T.getImageFromAssets(self, "menu_yishu.dll"));
		menu_kexue = (ImageView) findViewById(R.id.menu_kexue);
		menu_kexue.setBackgroundDrawable(T.getImageFromAssets(self, "menu_kexue.dll"));
		menu_laoshi = (ImageView) findViewById(R.id.menu_laoshi);
		menu_laoshi.setBackgroundDrawable(T.getImageFromAssets(self, "menu_laoshi_shuohua2.dll"));
		menu_jiangtai = (ImageView) findViewById(R.id.menu_jiangtai);
		menu_jiangtai.setBackgroundDrawable(T.getImageFromAssets(self, "menu_jiangtai.dll"));
		menu_kezuo = (ImageView) findViewById(R.id.menu_kezuo);
		menu_kezuo.setBackgroundDrawable(T.getImageFromAssets(self, "menu_kezuo.dll"));
		menu_tongxuemeng = (ImageView) findViewById(R.id.menu_tongxuemeng);
		menu_tongxuemeng.setBackgroundDrawable(T.getImageFromAssets(self, "menu_tongxuemeng.dll"));
		menu_keyi = (ImageView) findViewById(R.id.menu_keyi);
		menu_keyi.setBackgroundDrawable(T.getImageFromAssets(self, "menu_keyi.dll"));
		
		home_setting = (ImageView)findViewById(R.id.home_setting);
		home_setting.setBackgroundDrawable(T.getImageFromAssets(self, "home_setting.dll"));
	}
	
	
	/**
	 * Drives the opening scene in this order: 0 initGame, 4 shangke, 1 qiliAni, 2 laoshihao, 3
	 * zuoxia. Each message is posted with a delay by the step before, except that qiliAni and
	 * zuoxia hand on through animator listeners. Built with the no-argument constructor, it binds
	 * to the Looper of the thread that loads the class.
	 */
	static Handler handler = new Handler() {  
        @Override
        public void handleMessage(Message msg) {  
            switch (msg.what) { 
	            case 0:
	            	initGame();
	            	break;
	            case 1:
	            	qiliAni();
		            break;
	            case 2:
	            	laoshihao();
		 	  		break;
	            case 3:
	            	zuoxia();
	            	break;
	            case 4:
	            	shangke();
	            	break;
                default:
                    break;  
            }  
            super.handleMessage(msg);  
        }  
  
    };
	
    /**
     * First step of the scene: locks the subject buttons, plays "ring", queues shangke 1.5 s
     * later, and attaches all click listeners. The listeners are attached now but only act once
     * isClick turns true.
     */
    public static void initGame(){
    	
    	isClick = false;
		
		if (app.isSound()){
			Constant.playSound(self, soundPool, soundPoolMap, "ring");
		}
		
		handler.sendEmptyMessageDelayed(4, 1500); //上课
  		
		// The six subject listeners differ only in the key they pass to keben.
		menu_yuwen.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(isClick){
	  				/*
	  	  			 * 进入课本
	  	  			 */
	  				keben(v,"yuwen");	
				}
  			}
  		});
  		menu_shuxue.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(isClick){
	  				/*
	  	  			 * 进入课本
	  	  			 */
	  				keben(v,"shuxue");	
				}
  			}
  		});
  		menu_yingyu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(isClick){
	  				/*
	  	  			 * 进入课本
	  	  			 */
	  				keben(v,"yingyu");	
				}
  			}
  		});
  		menu_pingde.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(isClick){
	  				/*
	  	  			 * 进入课本
	  	  			 */
	  				keben(v,"pingde");	
				}
  			}
  		});
  		menu_yishu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(isClick){
	  				/*
	  	  			 * 进入课本
	  	  			 */
	  				keben(v,"yishu");	
				}
  			}
  		});
  		menu_kexue.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(isClick){
	  				/*
	  	  			 * 进入课本
	  	  			 */
	  				keben(v,"kexue");	
				}
  			}
  		});
  		
  		// The settings button has no isClick guard, so it works during the opening scene;
  		// GameSetting opens when its click animation ends.
  		home_setting.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (app.isSound()){
					Constant.playSound(self, soundPool, soundPoolMap, "box_click");
				}
				//动画
				Animation anim = AnimationUtils.loadAnimation(self, R.anim.click);
				home_setting.startAnimation(anim);
    			anim.setAnimationListener(new Animation.AnimationListener(){
					public void onAnimationEnd(Animation animation) {
						Intent intent = new Intent();
						intent.setClass(self,GameSetting.class);
						self.startActivity(intent);
					}
					public void onAnimationRepeat(Animation animation) {}
					public void onAnimationStart(Animation animation) {}
    			});	
  			}
  		});
    }
    /**
     * Shared by the six subject buttons. It plays "click" and runs the click animation on the
     * tapped view, and only when that animation ends does it open KeBen with type as the "type"
     * extra.
     */
    public static void keben(final View view, final String type){
    	if (app.isSound()) {
			Constant.playSound(self,soundPool, soundPoolMap, "click");
		}
		Animation anim = AnimationUtils.loadAnimation(self, R.anim.click);
		view.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener(){
			public void onAnimationEnd(Animation animation) {
				// Set before startActivity so the onPause that follows keeps MusicService playing.
				bgSoundState = "open";
				Intent intent = new Intent();
				intent.setClass(self,KeBen.class);
				intent.putExtra("type", type);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				self.startActivity(intent);
				//淡出效果
				((Activity) self).overridePendingTransition(R.anim.fade_in,
						R.anim.fade_out);
			}
			public void onAnimationRepeat(Animation animation) {}
			public void onAnimationStart(Animation animation) {}
		});	
    }
    
    /**
     * Six one-shot frames totalling 500+250+250+250+500+500 = 2250 ms. qiliAni is queued after the
     * same 2250 ms, so it starts as the frames end.
     */
    public static void shangke(){
    	AnimationDrawable frameAnimation = new AnimationDrawable(); 
	   	 frameAnimation.addFrame(T.getImageFromAssets(self,"menu_laoshi_shuohua1.dll"), 500);
	   	 frameAnimation.addFrame(T.getImageFromAssets(self,"menu_laoshi_shuohua2.dll"), 250);
	   	 frameAnimation.addFrame(T.getImageFromAssets(self,"menu_laoshi_shuohua1.dll"), 250);
	   	 frameAnimation.addFrame(T.getImageFromAssets(self,"menu_laoshi_shuohua2.dll"), 250);
	   	 frameAnimation.addFrame(T.getImageFromAssets(self,"menu_laoshi_shuohua1.dll"), 500);
	   	 frameAnimation.addFrame(T.getImageFromAssets(self,"menu_laoshi_shuohua2.dll"), 500);
	   	 frameAnimation.setOneShot(true);
	
  	  	menu_laoshi.setBackgroundDrawable(frameAnimation);
  	  	
  	  	frameAnimation.start();
  	  	
  	  	// The sound plays only if the drawable reports running right after start.
  	  	if (app.isSound() && frameAnimation.isRunning()) {
  	  	   	Constant.playSound(self,soundPool, soundPoolMap, "menu_shangke");	
  	  	} 
  	  	
  	  	handler.sendEmptyMessageDelayed(1, 2250);

    }
    /**
     * After a 500 ms delay the pupils view moves 50 pixels up over 1200 ms, and its end listener
     * calls tongxuemenghao. The chain goes on only through onAnimationEnd, since the cancel
     * callback does nothing.
     */
    public static void qiliAni(){
    	if (app.isSound()) {
			Constant.playSound(self,soundPool, soundPoolMap, "menu_qili");
		}
    	ViewPropertyAnimator.animate(menu_tongxuemeng).setStartDelay(500);
    	ViewPropertyAnimator.animate(menu_tongxuemeng).translationY(-50);
    	ViewPropertyAnimator.animate(menu_tongxuemeng).setDuration(1200);
    	ViewPropertyAnimator.animate(menu_tongxuemeng).setListener(new Animator.AnimatorListener() {			
				@Override
				public void onAnimationStart(Animator animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animator animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animator animation) {
					tongxuemenghao();
				}
				
				@Override
				public void onAnimationCancel(Animator animation) {
					
				}
			});
    }
    /**
     * Four speaking frames of 250 ms each, 1000 ms in all, with their sound; laoshihao follows
     * 1200 ms later, 200 ms after the last frame.
     */
    public static void tongxuemenghao(){
    	AnimationDrawable frameAnimation = new AnimationDrawable(); 
	   	 frameAnimation.addFrame(T.getImageFromAssets(self,"menu_laoshi_shuohua1.dll"), 250);
	   	 frameAnimation.addFrame(T.getImageFromAssets(self,"menu_laoshi_shuohua2.dll"), 250);
	   	 frameAnimation.addFrame(T.getImageFromAssets(self,"menu_laoshi_shuohua1.dll"), 250);
	   	 frameAnimation.addFrame(T.getImageFromAssets(self,"menu_laoshi_shuohua2.dll"), 250);
	   	 frameAnimation.setOneShot(true);
	
  	  	menu_laoshi.setBackgroundDrawable(frameAnimation);
  	  	
  	  	frameAnimation.start();
  	  	
  	  	if (app.isSound() && frameAnimation.isRunning()) {
  	  	   	Constant.playSound(self,soundPool, soundPoolMap, "menu_tongxuemenghao");
  	  	} 
  	  	
  	  	handler.sendEmptyMessageDelayed(2, 1200); //老师好
    }
    /**
     * Plays two sounds back to back on the pool, then queues zuoxia 1.5 s later.
     */
    public static void laoshihao(){
    	if (app.isSound()) {
			Constant.playSound(self,soundPool, soundPoolMap, "menu_laoshihao");
			Constant.playSound(self,soundPool, soundPoolMap, "menu_laoshihao1");
		}
    	handler.sendEmptyMessageDelayed(3, 1500);
    }
    /**
     * The same 500 ms delay and 1200 ms duration bring the pupils view back to translation 0,
     * undoing qiliAni's -50. At the end the teacher view gets its still image and kemu runs.
     */
    public static void zuoxia(){
    	//快坐下
    	if (app.isSound()) {
			Constant.playSound(self,soundPool, soundPoolMap, "menu_zuoxia");
		}
    	ViewPropertyAnimator.animate(menu_tongxuemeng).setStartDelay(500);
    	ViewPropertyAnimator.animate(menu_tongxuemeng).translationY(0);
    	ViewPropertyAnimator.animate(menu_tongxuemeng).setDuration(1200);
    	ViewPropertyAnimator.animate(menu_tongxuemeng).setListener(new Animator.AnimatorListener() {			
				@Override
				public void onAnimationStart(Animator animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animator animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animator animation) {
					menu_laoshi.setBackgroundDrawable(T.getImageFromAssets(self,"menu_laoshi.dll"));
					kemu();
				}
				
				@Override
				public void onAnimationCancel(Animator animation) {
					
				}
			});

    }
    /**
     * Last step: ten one-shot frames, 500 + 9 × 250 = 2750 ms, with the "xzxxkm" sound. The
     * buttons are enabled right after start, while these frames are still playing, not when they
     * end.
     */
    public static void kemu(){
    	AnimationDrawable frameAnimation = new AnimationDrawable(); 
   	 	frameAnimation.addFrame(T.getImageFromAssets(self,"menu_laoshi.dll"), 500);
   	 	frameAnimation.addFrame(T.getImageFromAssets(self,"menu_laoshi_1.dll"), 250);
   	 	frameAnimation.addFrame(T.getImageFromAssets(self,"menu_laoshi.dll"), 250);
   	 	frameAnimation.addFrame(T.getImageFromAssets(self,"menu_laoshi_1.dll"), 250);
   	 	frameAnimation.addFrame(T.getImageFromAssets(self,"menu_laoshi.dll"), 250);
   	 	frameAnimation.addFrame(T.getImageFromAssets(self,"menu_laoshi_1.dll"), 250);
   	 	frameAnimation.addFrame(T.getImageFromAssets(self,"menu_laoshi.dll"), 250);
   	 	frameAnimation.addFrame(T.getImageFromAssets(self,"menu_laoshi_1.dll"), 250);
   	 	frameAnimation.addFrame(T.getImageFromAssets(self,"menu_laoshi.dll"), 250);
   	 	frameAnimation.addFrame(T.getImageFromAssets(self,"menu_laoshi_1.dll"), 250);
   	 	frameAnimation.setOneShot(true);

 	  	menu_laoshi.setBackgroundDrawable(frameAnimation);
 	  	
 	  	frameAnimation.start();
 	  	
 	  	if (app.isSound() && frameAnimation.isRunning()) {
 	  	   Constant.playSound(self,soundPool, soundPoolMap, "xzxxkm");	
 	  	} 
 	  	isClick = true;
    }
	/**
	 * Each onStart spawns a new thread that fetches a JSON object from Constant.APP_SERVER_URL; a
	 * null result skips every write and the version check. The keys read are channel, noadvalue,
	 * ad, cpu_url, value and versionName.
	 */
	@Override
	protected void onStart() {
		super.onStart();
			Thread thread = new Thread(){ 
         	public void run(){
         		try {
         			int versionCode = self.getPackageManager().getPackageInfo(self.getPackageName(), 0).versionCode;
					JSONObject obj = FindYouHttpPost.get(Constant.APP_SERVER_URL);
					if(null != obj){
						
						final String channel = obj.optString("channel");
						if(!T.isBlank(channel)){
							//更新市场连接
							T.putSP(self, "CHANNEL", "channel", channel);
						}
						
						//更新本地是否需要广告过滤配置
						int noAdVersionCode = T.intValue(obj.optString("noadvalue"), 0);
						// A blank ad leaves the stored value alone. "true" stores "true", except
						// when noadvalue equals the installed versionCode: for example,
						// versionCode 12 with noadvalue "12" stores "false". Any other non-blank
						// value stores "false".
						String ad = obj.optString("ad");
						if(!T.isBlank(ad)){
							if("true".equals(ad)){
								if(versionCode == noAdVersionCode){
									T.putSP(self, "AD", "ad", "false");
								}else{
									T.putSP(self, "AD", "ad", "true");
								}
							}else{
								T.putSP(self, "AD", "ad", "false");
							}
						}
						
				        String url = obj.optString("cpu_url");
				        if(!T.isBlank(url)){
				        	//更新本地CPU地址
							T.putSP(self, "CPU_URL", "cpu_url", url);
				        }
				        
				        
						//检查版本更新
						String version_code = obj.optString("value");
		        		String updateVersionName = obj.optString("versionName");
		        		
		        		// The dialog appears only when the server's number is strictly greater
		        		// than the installed one: value "13" against an installed 12 shows it, and
		        		// "12" does not.
		        		int new_version_code = T.intValue(version_code, 0);
		        		if(new_version_code > versionCode){
		        			// The dialog is built on this background thread, which needs its own
		        			// Looper. Looper.loop then blocks this thread so the dialog can keep
		        			// handling events, until the dialog closes and quits the Looper.
		        			Looper.prepare();
		        			//更新提示
		        			final String content = getString(R.string.dialog_msg_updateapp) + getString(R.string.dialog_msg_updateapp_version_name) + updateVersionName;
		                    // The plain button listeners are empty, and the MultiListeners do the
		                    // work. The negative one opens the channel address with ACTION_VIEW,
		                    // and the positive one opens a market chooser for this package.
		                    new MDDialog.Builder(self)
		                    .setContentView(R.layout.dialog_update)
		                    .setTitle("更新提示")
		                    .setIcon(R.mipmap.update)
		                    .setContentViewOperator(new MDDialog.ContentViewOperator() {
		                        @Override
		                        public void operate(Dialog dialog, View contentView) {
		                        	TextView temp = (TextView)contentView.findViewById(R.id.dialog_update_txt);
		                        	temp.setText(content);
		                        	// Closing the dialog from any button quits this thread's
		                        	// Looper, which makes Looper.loop return and lets the thread
		                        	// end.
		                        	dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
		                        		@Override
		                        		public void onDismiss(DialogInterface d) {
		                        			Looper.myLooper().quit();
		                        		}
		                        	});
		                        }
		                    })
		                    .setNegativeButton("网页更新", new View.OnClickListener() {
		                        @Override
		                        public void onClick(View v) {
		                        	
		                        }
		                    })
		                    .setPositiveButton("市场更新", new View.OnClickListener() {
		                        @Override
		                        public void onClick(View v) {
		                        	
		                        }
		                    })
		                    .setNegativeButtonMultiListener(new MDDialog.OnMultiClickListener() {
		                        @Override
		                        public void onClick(Dialog dialog, View clickedView, View contentView) {
		                           dialog.dismiss();
		                           // This opens the "channel" address saved above. It is reached
		                           // only when the server response was non-null, but the address
		                           // may be blank, and then nothing opens.
		                           Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(channel));
		                           try {
		                        	   self.startActivity(intent);
		                           } catch (ActivityNotFoundException e) {
		                        	   e.printStackTrace();
		                           }
		                        }
		                    })
		                    .setPositiveButtonMultiListener(new MDDialog.OnMultiClickListener() {
		                        @Override
		                        public void onClick(Dialog dialog, View clickedView, View contentView) {
		                        	dialog.dismiss();
		                        	try {
										Intent intent = new Intent();
										intent.setAction(Intent.ACTION_VIEW);
										intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
										intent.setData(Uri.parse("market://details?id="
												+ self.getPackageName()));
										Intent chooser = Intent.createChooser(intent, self.getString(R.string.dialog_msg_download_market));
										self.startActivity(chooser);
									} catch (Exception e) { 
										Toast.makeText(self, 
												self.getResources().getString(R.string.dialog_msg_installmarket), Toast.LENGTH_LONG).show();
									}
		                        }
		                    })
		                    .setPrimaryTextColor(0xFF3ED2C4)
		                    .setWidthMaxDp(400)
		                    .setShowTitle(true)
		                    .setShowButtons(true)
		                    .create().show();
		        			Looper.loop(); //程序挂起
		        		}
					}
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
         	}
         };
         thread.start();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Consumes the back key press and returns true, so the activity is not finished by
		// default; genGuessYouLike decides how to leave.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
        	genGuessYouLike();
        	return true;
        }
		return super.onKeyDown(keyCode, event);
	}
	
	public void genGuessYouLike(){
  		// Reads the same "AD"/"ad" keys that onStart passes to T.putSP, with "true" as the
  		// fallback argument. Only "false" exits at once: it stops MusicService, calls
  		// MobclickAgent.onKillProcess, and then System.exit(0) ends the whole process.
  		String ad = T.getSP(self, "AD", "ad", "true"); //是否需要过滤广告
  		if(ad.equals("false")){ //不显示广告
  			Intent intent = new Intent(self, MusicService.class);
			self.stopService(intent);
			//结束友盟所有统计进程
			MobclickAgent.onKillProcess(self);
			System.exit(0);
  		}else{
  			new MDDialog.Builder(self)
    		 .setContentView(R.layout.dialog_guessyoulike)
    		 .setContentViewOperator(new MDDialog.ContentViewOperator() {
    			 @Override
    			 public void operate(final Dialog dialog, View contentView) {
    				 // The dialog is non-cancelable, so back presses and outside taps do not close
    				 // it. Each of the three ways out stops MusicService, calls
    				 // MobclickAgent.onKillProcess and finishes this activity.
    				 dialog.setCancelable(false);
    				 RelativeLayout jld_rl = (RelativeLayout)contentView.findViewById(R.id.ad_jld_rl);
    				 // Tapping the ad area does the same as the positive button: it calls
    				 // T.installApp with the package id and then closes the screen.
    				 jld_rl.setOnClickListener(new View.OnClickListener() {
    					@Override
    					public void onClick(View v) {
    						dialog.dismiss();
    						T.installApp(self, "cn.com.jalrenia.xuexiyouxi");
    						Intent intent = new Intent(self, MusicService.class);
    	   	 				self.stopService(intent);
    	   	 				//结束友盟所有统计进程
    	   	 				MobclickAgent.onKillProcess(self);
    	   	 				finish();
    					}
    				});
    			}
    		 })
    		 .setTitle("佩奇玩的儿童学习游戏")
            .setNegativeButton("残忍拒绝", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            })
            .setPositiveButton("去应用市场下载", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	
                }
            })
            .setPositiveButtonMultiListener(new MDDialog.OnMultiClickListener() {
                @Override
                public void onClick(Dialog dialog, View clickedView, View contentView) {
                   dialog.dismiss();
                   T.installApp(self, "cn.com.jalrenia.xuexiyouxi");
                   Intent intent = new Intent(self, MusicService.class);
 	 				self.stopService(intent);
 	 				//结束友盟所有统计进程
 	 				MobclickAgent.onKillProcess(self);
 	 				finish();
                }
            })
            .setNegativeButtonMultiListener(new MDDialog.OnMultiClickListener() {
                @Override
                public void onClick(Dialog dialog, View clickedView, View contentView) {
	               	dialog.dismiss();
	               	String ad = T.getSP(self, "AD", "ad", "true"); //是否需要过滤广告
	               	String isFirstQuit = T.getSP(self, "IS_FIRST_QUIT", "is_first_quit", "true");
	               	// Refusing calls T.installApp only when ad is "true" and is_first_quit is
	               	// still at its "true" fallback; is_first_quit then becomes "false", so later
	               	// refusals just close.
	               	if("true".equals(ad) && isFirstQuit.equals("true")){ //第一次退出并且显示广告
	               		T.installApp(self, "cn.com.jalrenia.xuexiyouxi");
	               		T.putSP(self, "IS_FIRST_QUIT", "is_first_quit", "false");
	    			}
	               	Intent intent = new Intent(self, MusicService.class);
	 				self.stopService(intent);
	 				//结束友盟所有统计进程
	 				MobclickAgent.onKillProcess(self);
            	   	finish();
                }
            })
            .setWidthMaxDp(320)
            .setShowTitle(true)
            .setShowButtons(true)
            .setCancelable(false)
            .create().show();
  		}
	}
	
	/**
	 * Called only when the manifest declares that this activity handles the change itself; both
	 * branches just read the orientation and change nothing on screen.
	 */
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else {
        	int i = getResources().getConfiguration().orientation;
        }
    }
}
