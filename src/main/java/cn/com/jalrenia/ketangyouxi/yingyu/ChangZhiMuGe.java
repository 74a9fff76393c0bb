/*
 * Plays an alphabet song from a raw resource and reveals the 26 letter images in step with it. A
 * daemon Timer fires every 100 ms, and each tick posts message 1 to the Handler, so zhimuAni runs
 * on the UI thread. zhimuAni counts the ticks into a minutes:seconds:tenths key and shows the
 * letter that timeMap lists for that key. The play/pause button, the completion and error
 * listeners and onPause all share status, isFinish, mp, timer, task and mlCount, and each of them
 * starts or stops the timer and the player together. Tapping a visible letter plays its animation
 * and its sound.
 */
package cn.com.jalrenia.ketangyouxi.yingyu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.jalrenia.ketangyouxi.BaseGameActivity;
import cn.com.jalrenia.ketangyouxi.MusicService;
import cn.com.jalrenia.ketangyouxi.R;
import cn.com.jalrenia.ketangyouxi.Tuotuoapp;
import cn.com.jalrenia.ketangyouxi.util.Constant;
import cn.com.jalrenia.ketangyouxi.util.T;

import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.modifiers.ScaleModifier;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

//唱字母歌
public class ChangZhiMuGe extends BaseGameActivity{
	/**
	 * Static copy of the current activity, set in onCreate and used as the Context for asset
	 * loading, animations and sounds.
	 */
	static Context self;
	ImageView czmg_btn;
	RelativeLayout czmg_rl;
	/**
	 * True while the song is meant to be playing; the button handler reads it to choose between
	 * the pause and the resume path.
	 */
	public static boolean status;
	/**
	 * Set when playback completes, so that the next button press hides every letter before the
	 * song starts again.
	 */
	public static boolean isFinish;
	/**
	 * Null until playMusic creates a player, and set back to null by onPause and by the error
	 * listener; the button then calls playMusic instead of start.
	 */
	MediaPlayer mp;

	/**
	 * Number of timer ticks since the song started; one tick is mlTimerUnit ms, so 80 ticks is 8.0
	 * seconds. Pausing with the button keeps the count, so the letter schedule carries on from the
	 * same point.
	 */
	private long mlCount = 0;
	/**
	 * Milliseconds used both as the first delay and as the period of the repeating timer.
	 */
	private long mlTimerUnit = 100;
	private Timer timer = null;
	private TimerTask task = null;
	/**
	 * Message reused between ticks; the pause path reads its what field to remove pending tick
	 * messages.
	 */
	private Message msg = null;
	/**
	 * Created when the activity is built on the main thread, so handleMessage runs on the UI
	 * thread even though the TimerTask posts from the Timer's own thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Posted once from onCreate, so initGame runs after initView has found every view.
			case 0:
				initGame();
				break;
			// Posted by the TimerTask on each tick.
			case 1:
				zhimuAni();
				break;
			}
			super.handleMessage(msg);
		};
	};
	/**
	 * Created again on every onResume together with an empty soundPoolMap; both are passed to
	 * Constant.playSound with a key string.
	 */
	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;
	static Tuotuoapp app;
	ImageView	czmg_a;ImageView czmg_b;ImageView czmg_c;ImageView 	czmg_d;ImageView czmg_e;ImageView czmg_f;ImageView czmg_g;ImageView	czmg_h;ImageView czmg_i;
	ImageView	czmg_j;ImageView czmg_k;ImageView czmg_l;ImageView 	czmg_m;ImageView czmg_n;ImageView czmg_o;ImageView czmg_p;ImageView	czmg_q;ImageView czmg_r;
	ImageView	czmg_s;ImageView czmg_t;ImageView czmg_u;ImageView 	czmg_v;ImageView czmg_w;ImageView czmg_x;ImageView czmg_y;ImageView	czmg_z;
  
	/**
	 * Maps a "MM:SS:t" playback key to the letter to reveal at that moment; the same view appears
	 * under two keys, one for each time the song runs through the alphabet.
	 */
	Map<String, ImageView> timeMap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.changzhimuge);

		self = this;
		app = (Tuotuoapp) this.getApplication();
	
		// Views must be found before message 0 runs initGame, which hides them and attaches
		// listeners.
		initView();
		handler.sendEmptyMessageDelayed(0, 0);

	}

	/**
	 * Finds the background, the button and the 26 letter views, and gives each one an image loaded
	 * from assets by its file name. The button starts with the pause image because initGame starts
	 * playback right away.
	 */
	public void initView() {
		
		czmg_rl = (RelativeLayout) this.findViewById(R.id.czmg_rl);
		czmg_rl.setBackgroundDrawable(T.getImageFromAssets(self, "czmg_bg.dll"));

		czmg_btn = (ImageView) this.findViewById(R.id.czmg_btn);
		czmg_btn.setBackgroundDrawable(T.getImageFromAssets(self, "czmg_pause_btn.dll"));
		
		czmg_a =	(ImageView) this.findViewById(R.id.czmg_a);	czmg_b =  (ImageView) this.findViewById(R.id.czmg_b);czmg_c =  (ImageView) this.findViewById(R.id.czmg_c);czmg_d =  (ImageView) this.findViewById(R.id.czmg_d);czmg_e =  (ImageView) this.findViewById(R.id.czmg_e);czmg_f =  (ImageView) this.findViewById(R.id.czmg_f);czmg_g =  (ImageView) this.findViewById(R.id.czmg_g);czmg_h =  (ImageView) this.findViewById(R.id.czmg_h);czmg_i =  (ImageView) this.findViewById(R.id.czmg_i);	
		czmg_j = (ImageView) this.findViewById(R.id.czmg_j);czmg_k =  (ImageView) this.findViewById(R.id.czmg_k);czmg_l =  (ImageView) this.findViewById(R.id.czmg_l);czmg_m =  (ImageView) this.findViewById(R.id.czmg_m);czmg_n =  (ImageView) this.findViewById(R.id.czmg_n);czmg_o =  (ImageView) this.findViewById(R.id.czmg_o);czmg_p =  (ImageView) this.findViewById(R.id.czmg_p);czmg_q =  (ImageView) this.findViewById(R.id.czmg_q);czmg_r =  (ImageView) this.findViewById(R.id.czmg_r);	
		
		czmg_s =  (ImageView) this.findViewById(R.id.czmg_s);czmg_t = (ImageView) this.findViewById(R.id.czmg_t);czmg_u = (ImageView) this.findViewById(R.id.czmg_u);czmg_v =  (ImageView) this.findViewById(R.id.czmg_v);czmg_w =  (ImageView) this.findViewById(R.id.czmg_w);czmg_x =  (ImageView) this.findViewById(R.id.czmg_x);czmg_y =  (ImageView) this.findViewById(R.id.czmg_y);czmg_z =  (ImageView) this.findViewById(R.id.czmg_z);	
        
		czmg_a.setBackgroundDrawable(T.getImageFromAssets(self, "letter_a.dll"));	czmg_b.setBackgroundDrawable(T.getImageFromAssets(self, "letter_b.dll"));czmg_c.setBackgroundDrawable(T.getImageFromAssets(self, "letter_c.dll"));czmg_d.setBackgroundDrawable(T.getImageFromAssets(self, "letter_d.dll"));czmg_e.setBackgroundDrawable(T.getImageFromAssets(self, "letter_e.dll"));czmg_f.setBackgroundDrawable(T.getImageFromAssets(self, "letter_f.dll"));czmg_g.setBackgroundDrawable(T.getImageFromAssets(self, "letter_g.dll"));czmg_h.setBackgroundDrawable(T.getImageFromAssets(self, "letter_h.dll"));czmg_i.setBackgroundDrawable(T.getImageFromAssets(self, "letter_i.dll"));
		czmg_j.setBackgroundDrawable(T.getImageFromAssets(self, "letter_j.dll"));czmg_k.setBackgroundDrawable(T.getImageFromAssets(self, "letter_k.dll"));czmg_l.setBackgroundDrawable(T.getImageFromAssets(self, "letter_l.dll"));czmg_m.setBackgroundDrawable(T.getImageFromAssets(self, "letter_m.dll"));czmg_n.setBackgroundDrawable(T.getImageFromAssets(self, "letter_n.dll"));czmg_o.setBackgroundDrawable(T.getImageFromAssets(self, "letter_o.dll"));czmg_p.setBackgroundDrawable(T.getImageFromAssets(self, "letter_p.dll"));czmg_q.setBackgroundDrawable(T.getImageFromAssets(self, "letter_q.dll"));czmg_r.setBackgroundDrawable(T.getImageFromAssets(self, "letter_r.dll"));
		czmg_s.setBackgroundDrawable(T.getImageFromAssets(self, "letter_s.dll"));czmg_t.setBackgroundDrawable(T.getImageFromAssets(self, "letter_t.dll"));czmg_u.setBackgroundDrawable(T.getImageFromAssets(self, "letter_u.dll"));czmg_v.setBackgroundDrawable(T.getImageFromAssets(self, "letter_v.dll"));czmg_w.setBackgroundDrawable(T.getImageFromAssets(self, "letter_w.dll"));czmg_x.setBackgroundDrawable(T.getImageFromAssets(self, "letter_x.dll"));czmg_y.setBackgroundDrawable(T.getImageFromAssets(self, "letter_y.dll"));czmg_z.setBackgroundDrawable(T.getImageFromAssets(self, "letter_z.dll"));
		
	}

	/**
	 * Hides every letter, builds the timeline, starts the particle effects and the song, and wires
	 * the letter and button listeners.
	 */
	public void initGame() {
		
		this.czmg_a.setVisibility(View.INVISIBLE);
		
		this.czmg_b.setVisibility(View.INVISIBLE);
		this.czmg_c.setVisibility(View.INVISIBLE);
		this.czmg_d.setVisibility(View.INVISIBLE);
		this.czmg_e.setVisibility(View.INVISIBLE);
		this.czmg_f.setVisibility(View.INVISIBLE);
		this.czmg_g.setVisibility(View.INVISIBLE);
		this.czmg_h.setVisibility(View.INVISIBLE);
		this.czmg_i.setVisibility(View.INVISIBLE);
		this.czmg_j.setVisibility(View.INVISIBLE);
		this.czmg_k.setVisibility(View.INVISIBLE);
		this.czmg_l.setVisibility(View.INVISIBLE);
		this.czmg_m.setVisibility(View.INVISIBLE);
		this.czmg_n.setVisibility(View.INVISIBLE);
		this.czmg_o.setVisibility(View.INVISIBLE);
		this.czmg_p.setVisibility(View.INVISIBLE);
		this.czmg_q.setVisibility(View.INVISIBLE);
		this.czmg_r.setVisibility(View.INVISIBLE);
		this.czmg_s.setVisibility(View.INVISIBLE);
		this.czmg_t.setVisibility(View.INVISIBLE);
		this.czmg_u.setVisibility(View.INVISIBLE);
		this.czmg_v.setVisibility(View.INVISIBLE);
		this.czmg_w.setVisibility(View.INVISIBLE);
		this.czmg_x.setVisibility(View.INVISIBLE);
		this.czmg_y.setVisibility(View.INVISIBLE);
		this.czmg_z.setVisibility(View.INVISIBLE);
		
		
		//歌曲播放到对应时间(分:秒:十分之一秒)时显示字母
		timeMap= new HashMap<String, ImageView>();
		// First pass through the alphabet, from 8.0 s to 20.9 s. Keys must match the exact string
		// that zhimuAni builds: two-digit minutes and seconds, then a single tenths digit.
		timeMap.put("00:08:0",  czmg_a);
		timeMap.put("00:08:5",  czmg_b);
		timeMap.put("00:09:0",  czmg_c);
		timeMap.put("00:09:5",  czmg_d);
		timeMap.put("00:10:0",  czmg_e);
		timeMap.put("00:10:5",  czmg_f);
		timeMap.put("00:10:9",  czmg_g);
		timeMap.put("00:11:6",  czmg_h);
		timeMap.put("00:12:1",  czmg_i);
		timeMap.put("00:12:5",  czmg_j);
		timeMap.put("00:12:9",  czmg_k);
		timeMap.put("00:13:3",  czmg_l);
		timeMap.put("00:13:7",  czmg_m);
		timeMap.put("00:14:1",  czmg_n);
		timeMap.put("00:15:0",  czmg_o);
		timeMap.put("00:15:5",  czmg_p);
		timeMap.put("00:16:0",  czmg_q);
		timeMap.put("00:16:6",  czmg_r);
		timeMap.put("00:17:1",  czmg_s);
		timeMap.put("00:17:6",  czmg_t);
		timeMap.put("00:18:4",  czmg_u);
		timeMap.put("00:18:9",  czmg_v);
		timeMap.put("00:19:4",  czmg_w);
		timeMap.put("00:20:1",  czmg_x);
		timeMap.put("00:20:5",  czmg_y);
		timeMap.put("00:20:9",  czmg_z);
		
		// Second pass, from 35.4 s to 48.2 s, using the same views; zhimuAni picks a different
		// animation for this pass because its seconds are above 30.
		timeMap.put("00:35:4",  czmg_a);
		timeMap.put("00:35:9",  czmg_b);
		timeMap.put("00:36:4",  czmg_c);
		timeMap.put("00:36:9",  czmg_d);
		timeMap.put("00:37:4",  czmg_e);
		timeMap.put("00:37:9",  czmg_f);
		timeMap.put("00:38:3",  czmg_g);
		timeMap.put("00:38:8",  czmg_h);
		timeMap.put("00:39:3",  czmg_i);
		timeMap.put("00:39:7",  czmg_j);
		timeMap.put("00:40:1",  czmg_k);
		timeMap.put("00:40:5",  czmg_l);
		timeMap.put("00:40:9",  czmg_m);
		timeMap.put("00:41:3",  czmg_n);
		timeMap.put("00:42:2",  czmg_o);
		timeMap.put("00:42:7",  czmg_p);
		timeMap.put("00:43:2",  czmg_q);
		timeMap.put("00:43:8",  czmg_r);
		timeMap.put("00:44:3",  czmg_s);
		timeMap.put("00:44:8",  czmg_t);
		timeMap.put("00:45:6",  czmg_u);
		timeMap.put("00:46:1",  czmg_v);
		timeMap.put("00:46:6",  czmg_w);
		timeMap.put("00:47:3",  czmg_x);
		timeMap.put("00:47:7",  czmg_y);
		timeMap.put("00:48:2",  czmg_z);
		

		// status starts true because playMusic below starts playback at once.
		status = true;
		isFinish = false;
		genpaopao();
		playMusic();
		
		initZhiMuClick();

		// One press toggles between pause and resume. If isFinish is set, the letters are hidden
		// first. When no timer exists, one is created. The pause path then cancels it again, so
		// every pause leaves no timer and every resume leaves one running.
		czmg_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (app.isSound()) {// 开启声音
					Constant.playSound(self, soundPool, soundPoolMap, "box_click");
				}

				if (isFinish) {
					czmg_a.setVisibility(View.INVISIBLE);
					czmg_b.setVisibility(View.INVISIBLE);
					czmg_c.setVisibility(View.INVISIBLE);
					czmg_d.setVisibility(View.INVISIBLE);
					czmg_e.setVisibility(View.INVISIBLE);
					czmg_f.setVisibility(View.INVISIBLE);
					czmg_g.setVisibility(View.INVISIBLE);
					czmg_h.setVisibility(View.INVISIBLE);
					czmg_i.setVisibility(View.INVISIBLE);
					czmg_j.setVisibility(View.INVISIBLE);
					czmg_k.setVisibility(View.INVISIBLE);
					czmg_l.setVisibility(View.INVISIBLE);
					czmg_m.setVisibility(View.INVISIBLE);
					czmg_n.setVisibility(View.INVISIBLE);
					czmg_o.setVisibility(View.INVISIBLE);
					czmg_p.setVisibility(View.INVISIBLE);
					czmg_q.setVisibility(View.INVISIBLE);
					czmg_r.setVisibility(View.INVISIBLE);
					czmg_s.setVisibility(View.INVISIBLE);
					czmg_t.setVisibility(View.INVISIBLE);
					czmg_u.setVisibility(View.INVISIBLE);
					czmg_v.setVisibility(View.INVISIBLE);
					czmg_w.setVisibility(View.INVISIBLE);
					czmg_x.setVisibility(View.INVISIBLE);
					czmg_y.setVisibility(View.INVISIBLE);
					czmg_z.setVisibility(View.INVISIBLE);
					isFinish = false;
				}
				
		 
				// Only one timer may exist at a time; a second schedule would double the tick rate
				// and run the letter schedule twice as fast.
				if(timer==null){
					if(task==null){
						task=new TimerTask() {  
							@Override  
							public void run() {
								// Runs on the Timer thread. A new Message is created on every
								// tick, because a message already handed to sendMessage can't be
								// sent again.
								if(msg==null){
									msg = new Message();
								}else{
									msg = Message.obtain();
								}
								msg.what=1;
								handler.sendMessage(msg);
							}  
						};
					}
					timer = new Timer(true);
					timer.schedule(task,mlTimerUnit, mlTimerUnit);
				}
				
				
				
				// Pause path. The player is paused, not released, so a later resume continues from
				// the same position while mlCount still holds the matching tick count.
				if (status) {
					status = false;
					if(mp!=null){
						mp.pause();
					}
					czmg_btn.setBackgroundDrawable(T.getImageFromAssets(self, "czmg_play_btn.dll"));
				  
			  
					// The steps run in order inside the try, so an exception from a later step,
					// such as msg still being null before any tick, is only printed after the
					// timer has been cancelled.
					try{
						task.cancel();
						task=null;
						timer.cancel();  
						timer.purge();
						timer = null;
						// Removes tick messages already queued, so no letter appears after the
						// pause.
						handler.removeMessages(msg.what); 	
					}catch (Exception e) {
						e.printStackTrace();
					}
				
					
				} else {
					// Resume path. After completion, mp is still set, and start plays the song
					// again from the beginning while mlCount has been reset to 0. After onPause or
					// an error, mp is null and a new player is created instead.
					status = true;
					if(mp!=null){
						mp.start();
					}else{
						playMusic();
					}
					czmg_btn.setBackgroundDrawable(T.getImageFromAssets(self, "czmg_pause_btn.dll"));
				}
				Log.i("TAG", "onclick:"+status);
			}
		});

	}
	

	/**
	 * Each letter plays its own sound on tap. The key "zhimu_" plus the lowercase letter is passed
	 * to Constant.playSound; for example, tapping czmg_c gives "zhimu_c".
	 */
	public void initZhiMuClick(){
		
		czmg_a.setOnClickListener(new OnClickListener() {@Override public void onClick(View v) {zhimuSound(czmg_a,"a");}});
		czmg_b.setOnClickListener(new OnClickListener() {@Override public void onClick(View v) {zhimuSound(czmg_b,"b");}});
		czmg_c.setOnClickListener(new OnClickListener() {@Override public void onClick(View v) {zhimuSound(czmg_c,"c");}});
		czmg_d.setOnClickListener(new OnClickListener() {@Override public void onClick(View v) {zhimuSound(czmg_d,"d");}});
		czmg_e.setOnClickListener(new OnClickListener() {@Override public void onClick(View v) {zhimuSound(czmg_e,"e");}});
		czmg_f.setOnClickListener(new OnClickListener() {@Override public void onClick(View v) {zhimuSound(czmg_f,"f");}});
		czmg_g.setOnClickListener(new OnClickListener() {@Override public void onClick(View v) {zhimuSound(czmg_g,"g");}});
		czmg_h.setOnClickListener(new OnClickListener() {@Override public void onClick(View v) {zhimuSound(czmg_h,"h");}});
		czmg_i.setOnClickListener(new OnClickListener() {@Override public void onClick(View v) {zhimuSound(czmg_i,"i");}});
		czmg_j.setOnClickListener(new OnClickListener() {@Override public void onClick(View v) {zhimuSound(czmg_j,"j");}});
		czmg_k.setOnClickListener(new OnClickListener() {@Override public void onClick(View v) {zhimuSound(czmg_k,"k");}});
		czmg_l.setOnClickListener(new OnClickListener() {@Override public void onClick(View v) {zhimuSound(czmg_l,"l");}});
		czmg_m.setOnClickListener(new OnClickListener() {@Override public void onClick(View v) {zhimuSound(czmg_m,"m");}});
		czmg_n.setOnClickListener(new OnClickListener() {@Override public void onClick(View v) {zhimuSound(czmg_n,"n");}});
		czmg_o.setOnClickListener(new OnClickListener() {@Override public void onClick(View v) {zhimuSound(czmg_o,"o");}});
		czmg_p.setOnClickListener(new OnClickListener() {@Override public void onClick(View v) {zhimuSound(czmg_p,"p");}});
		czmg_q.setOnClickListener(new OnClickListener() {@Override public void onClick(View v) {zhimuSound(czmg_q,"q");}});
		czmg_r.setOnClickListener(new OnClickListener() {@Override public void onClick(View v) {zhimuSound(czmg_r,"r");}});
		czmg_s.setOnClickListener(new OnClickListener() {@Override public void onClick(View v) {zhimuSound(czmg_s,"s");}});
		czmg_t.setOnClickListener(new OnClickListener() {@Override public void onClick(View v) {zhimuSound(czmg_t,"t");}});
		czmg_u.setOnClickListener(new OnClickListener() {@Override public void onClick(View v) {zhimuSound(czmg_u,"u");}});
		czmg_v.setOnClickListener(new OnClickListener() {@Override public void onClick(View v) {zhimuSound(czmg_v,"v");}});
		czmg_w.setOnClickListener(new OnClickListener() {@Override public void onClick(View v) {zhimuSound(czmg_w,"w");}});
		czmg_x.setOnClickListener(new OnClickListener() {@Override public void onClick(View v) {zhimuSound(czmg_x,"x");}});
		czmg_y.setOnClickListener(new OnClickListener() {@Override public void onClick(View v) {zhimuSound(czmg_y,"y");}});
		czmg_z.setOnClickListener(new OnClickListener() {@Override public void onClick(View v) {zhimuSound(czmg_z,"z");}});
		
	}
	
	/**
	 * Runs the song_abc_ani2 animation on the tapped view, and plays the letter's sound only when
	 * the app's sound setting is on.
	 */
	public void zhimuSound(final ImageView iv,String zimu){
		iv.startAnimation(AnimationUtils.loadAnimation(self, R.anim.song_abc_ani2));
		if (app.isSound()) {// 开启声音
			Constant.playSound(self, soundPool, soundPoolMap, "zhimu_"+zimu);
		}  
	}

	/**
	 * Starts three particle emitters, at the bottom right, the bottom left and the bottom centre
	 * of the screen. The negative vertical speed range sends the particles upward from there.
	 */
	public void genpaopao() {
		int width = T.getScreenWidth(self);
		int height = T.getScreenHeight(self);
 
		// Up to 10 particles, each lasting 6000 ms, emitted at 10 per second from 50 px inside the
		// right edge at the bottom.
		new ParticleSystem((Activity) self, 10, R.drawable.lizhi_music_2, 6000)
				.setSpeedByComponentsRange(-0.15f, 0.15f, -0.1f, -0.2f)
				.setAcceleration(0.000003f, 90)
				.setInitialRotationRange(0, 360)
				.setRotationSpeed(120)
				.setFadeOut(6000)
				.addModifier(new ScaleModifier(0.5f, 0.9f, 0, 6000))
				.emit(width - 50, height, 10);
		// Up to 15 particles, each lasting 5000 ms, emitted at 15 per second from 50 px inside the
		// left edge.
		new ParticleSystem((Activity) self, 15, R.drawable.lizhi_music_3, 5000)
				.setSpeedByComponentsRange(-0.15f, 0.15f, -0.1f, -0.2f)
				.setAcceleration(0.000003f, 90)
				.setInitialRotationRange(0, 360)
				.setRotationSpeed(120)
				.setFadeOut(5000)
				.addModifier(new ScaleModifier(0.5f, 0.9f, 0, 6000))
				.emit(50, height, 15);
		// Up to 10 particles, each lasting 7000 ms, emitted from the horizontal centre, 30 px
		// above the bottom.
		new ParticleSystem((Activity) self, 10, R.drawable.lizhi_music_4, 7000)
				.setSpeedByComponentsRange(-0.15f, 0.15f, -0.1f, -0.2f)
				.setAcceleration(0.000003f, 90)
				.setInitialRotationRange(0, 360)
				.setRotationSpeed(120)
				.setFadeOut(7000)
				.addModifier(new ScaleModifier(0.5f, 0.9f, 0, 6000))
				.emit(width / 2, height - 30, 10);
	}

	/**
	 * Creates and starts a player for the song, then attaches the listeners that drive the timer
	 * and the finish state. The player starts from the beginning, and the tick count is expected
	 * to be 0 at that point.
	 */
	public void playMusic() {
		try {
			mp = new MediaPlayer();
			// MediaPlayer.create returns null when it can't create the player, so each step below
			// checks mp before using it.
			mp = MediaPlayer.create(self, R.raw.song_abc);
			if(mp!=null){
				mp.prepare();
			}
			 
		} catch (Exception e) {
			Log.i("TAG1", e.toString());
		}
		// Exceptions from the block above are only logged; playback is still started whenever a
		// player exists.
		if (mp != null) {
			mp.setVolume(1.0f, 1.0f);
			mp.start();
			// Starts the tick timer only if none exists, using the same guard as the button
			// handler.
			mp.setOnPreparedListener(new OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					if(timer==null){
						 
							if(task==null){
								task=new TimerTask() {  
									@Override  
									public void run() {
										if(msg==null){
											msg = new Message();
										}else{
											msg = Message.obtain();
										}
										msg.what=1;
										handler.sendMessage(msg);
									}  
								};
							}
							timer = new Timer(true);
							timer.schedule(task,mlTimerUnit, mlTimerUnit);
						 
						}
				}
			});
			
			// At the end of the song the button shows the play image and the timer stops. mlCount
			// goes back to 0, so the next play matches the timeline from 00:00:0.
			mp.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					isFinish = true;
					czmg_btn.setBackgroundDrawable(T.getImageFromAssets(self, "czmg_play_btn.dll"));
					status = false;
					// The timer and the task are set and cleared together, so a non-null timer
					// means task is non-null too.
					if (timer != null) {
						task.cancel();
						task=null;
						timer.cancel();
						timer.purge();
						timer = null;
						handler.removeMessages(1); 
					}
					mlCount = 0;
				}
			});
			
			// Releases the failed player and clears the field, so the next resume press builds a
			// new one through playMusic. Returning false means Android will also call the
			// completion listener.
			mp.setOnErrorListener(new OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					try {
						mp.release();
						ChangZhiMuGe.this.mp = null;
					} catch (Exception e) {
						e.printStackTrace();
					}
					return false;
				}
			});
		}
	}
	
	
	/**
	 * A fresh SoundPool with up to 4 streams is created on each resume. The background music
	 * service starts only when that setting is on.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		//初始化音
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<String, Integer>();

		if (app.isBgsound()) {// 播放背景音乐
			Intent intent = new Intent(self, MusicService.class);
			intent.putExtra("bgmusic", "null");
			startService(intent);
		}
	}
 

	/**
	 * Leaving the screen fully stops and releases the player and stops the timer. mlCount is
	 * reset, so a later resume press starts a new player and timeline from the beginning.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		status = false;
		if (mp != null) {
			mp.stop();
			mp.release();
			mp = null;
		}
			
		if (timer != null) {
			task.cancel();
			task=null;
			timer.cancel();
			timer.purge();
			timer = null;
			handler.removeMessages(1); 
		}
		mlCount = 0;
	}

  /**
   * Runs on each tick: it advances mlCount and turns it into a time key. For example, 354 ticks
   * gives m = 35 and n = 4, so M = 0, N = 35 and the key is "00:35:4", which reveals czmg_a. Time
   * comes from the tick count, not from the player's position.
   */
  public void zhimuAni(){
	  mlCount++;
		// m is whole seconds and n is the tenths digit, because each tick is 100 ms.
		int m = (int)(mlCount/10);
		int n = (int)(mlCount%10);
		 
		int M = (m)/60;
		int N = (m)%60;
		// Zero-padded minutes and seconds with an unpadded tenths digit, matching the keys in
		// timeMap.
		String time = String.format("%1$02d:%2$02d:%3$d", M, N,n);
		Log.i("TAG", time);
		// Most ticks have no entry, so get returns null and nothing happens.
		final ImageView iv =timeMap.get(time);
		    if(iv!=null){
		    	Animation animation = null;
		    	// Keys of the second pass have seconds above 30 (35 to 48), so they get
		    	// song_abc_ani2; the first pass, from 8 to 20 seconds, gets song_abc_ani.
		    	if(N>30)
		    		animation= AnimationUtils.loadAnimation(self, R.anim.song_abc_ani2);
		    		else
		    			animation= AnimationUtils.loadAnimation(self, R.anim.song_abc_ani);
		    		iv.startAnimation(animation);
		    		animation.setAnimationListener(new AnimationListener() {
						// The letter becomes VISIBLE when its animation starts and stays visible
						// afterwards, until initGame or a button press after completion hides it
						// again.
						@Override public void onAnimationStart(Animation animation) {iv.setVisibility(View.VISIBLE); }
						@Override public void onAnimationRepeat(Animation animation) {}
						@Override public void onAnimationEnd(Animation animation) { }});
		    		
		     }
		 
	}	

}
