/*
 * Runs a ten-round quiz in which each round shows a scrolling building strip and a figure for one
 * randomly chosen country, and the player taps one of four signposts labelled with country names.
 * The first window-focus callback hands the handler and message code 0 to
 * AD.genQQLockLevelRewardVideo, and message 0 runs initGame to build a round. A tap goes through
 * checkPass, which after a delay posts message 2 to guojiaAni. guojiaAni scores the answer, may
 * schedule fireworks (messages 3 to 5), and then posts either the next round (message 0) or the
 * result screen (message 1). The counters stepIndex and score carry the game state between rounds,
 * and the sound pool lives only between onResume and onPause.
 */
package cn.com.jalrenia.ketangyouxi.kexue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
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
import cn.com.jalrenia.ketangyouxi.widget.ScrollingImageView;
import cn.com.jalrenia.ketangyouxi.widget.ZDYProgress;

import com.plattysoft.leonids.ParticleSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShiJieZhiChuang extends BaseGameActivity {
    /**
     * Both sound fields are static so the static showAlertDialog can play sounds. onResume
     * replaces them with new objects each time the activity resumes, and onPause releases them.
     */
    private static Map<String, Integer> soundPoolMap; 
    private static SoundPool soundPool;
    static Tuotuoapp app;
    static Context self;
    List<String> allGuoJiaList, guojiaList;
    Typeface fontFace;
    RelativeLayout sjzc_lupai_1, sjzc_lupai_2, sjzc_lupai_3, sjzc_lupai_4,
            sjzc_building, sjzc_guojia;
    ImageView sjzc_sky, sjzc_tip, sjzc_ren, wcd, sjzc_lupai_zhuzhi,
            sjzc_lizhi_1, sjzc_lizhi_2, sjzc_lizhi_3, sjzc_lizhi_4, sjzc_lizhi_5,
            sjzc_lizhi_6;
    TextView sjzc_lupai_txt_1, sjzc_lupai_txt_2, sjzc_lupai_txt_3,
            sjzc_lupai_txt_4;
    String cur_guojia;
    int stepIndex;
    /**
     * Static so showAlertDialog can receive it through message 1. It counts correct answers and is
     * reset only in onCreate, so its highest value is 10.
     */
    static int score;
    static ImageView jige_result, result_dialog_sunline;
    static ZDYProgress zdy_pg;
    boolean isInitGame;
    static RelativeLayout result_dialog_layout;

    /**
     * All timed steps pass through this handler: 0 builds a round, 1 shows the result, 2 judges
     * the tapped signpost carried in msg.obj, and 3 to 5 launch one firework each from a pair of
     * views.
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
                guojiaAni((RelativeLayout) msg.obj);
                break;
            case 3:
                yanhua(sjzc_lizhi_2, sjzc_lizhi_1);
                break;
            case 4:
                yanhua(sjzc_lizhi_4, sjzc_lizhi_3);
                break;
            case 5:
                yanhua(sjzc_lizhi_6, sjzc_lizhi_5);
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
        setContentView(R.layout.shijiezhichuang);
        // self is static, so the static showAlertDialog uses whichever activity instance was
        // created last.
        self = this;
        app = (Tuotuoapp)getApplication();
        // Must stay false until the first round starts, because onWindowFocusChanged uses it to
        // decide whether to start the game.
        isInitGame = false;
        initView();
        // stepIndex counts rounds starting from 1. guojiaAni ends the game once it reaches 11,
        // which gives exactly ten answered rounds.
        stepIndex = 1;
        score = 0;
    }

    public void initView() {



        // The font is loaded once and applied to all four signpost labels.
        fontFace = Typeface.createFromAsset(self.getAssets(), "fonts/hbt.ttf");
        sjzc_lupai_1 = (RelativeLayout) findViewById(R.id.sjzc_lupai_1);
        sjzc_lupai_1.setBackgroundDrawable(T.getImageFromAssets(self, "sjzc_lupai_1.dll"));
        sjzc_lupai_2 = (RelativeLayout) findViewById(R.id.sjzc_lupai_2);
        sjzc_lupai_2.setBackgroundDrawable(T.getImageFromAssets(self, "sjzc_lupai_2.dll"));
        sjzc_lupai_3 = (RelativeLayout) findViewById(R.id.sjzc_lupai_3);
        sjzc_lupai_3.setBackgroundDrawable(T.getImageFromAssets(self, "sjzc_lupai_3.dll"));
        sjzc_lupai_4 = (RelativeLayout) findViewById(R.id.sjzc_lupai_4);
        sjzc_lupai_4.setBackgroundDrawable(T.getImageFromAssets(self, "sjzc_lupai_4.dll"));
        sjzc_sky = (ImageView) findViewById(R.id.sjzc_sky);
        sjzc_sky.setBackgroundDrawable(T.getImageFromAssets(self, "sjzc_sky.dll"));
        sjzc_lupai_zhuzhi = (ImageView) findViewById(R.id.sjzc_lupai_zhuzhi);
        sjzc_lupai_zhuzhi.setBackgroundDrawable(T.getImageFromAssets(self, "sjzc_lupai_zhuzhi.dll"));
        sjzc_tip = (ImageView) findViewById(R.id.sjzc_tip);
        sjzc_tip.setBackgroundDrawable(T.getImageFromAssets(self, "sjzc_tip.dll"));
        sjzc_building = (RelativeLayout) findViewById(R.id.sjzc_building);
        sjzc_guojia = (RelativeLayout) findViewById(R.id.sjzc_guojia);
        sjzc_ren = (ImageView) findViewById(R.id.sjzc_ren);

        sjzc_lupai_txt_1 = (TextView) findViewById(R.id.sjzc_lupai_txt_1);
        sjzc_lupai_txt_2 = (TextView) findViewById(R.id.sjzc_lupai_txt_2);
        sjzc_lupai_txt_3 = (TextView) findViewById(R.id.sjzc_lupai_txt_3);
        sjzc_lupai_txt_4 = (TextView) findViewById(R.id.sjzc_lupai_txt_4);

        sjzc_lupai_txt_1.setTypeface(fontFace);
        sjzc_lupai_txt_2.setTypeface(fontFace);
        sjzc_lupai_txt_3.setTypeface(fontFace);
        sjzc_lupai_txt_4.setTypeface(fontFace);

        wcd = (ImageView) findViewById(R.id.wcd);
        wcd.setBackgroundDrawable(T.getImageFromAssets(self, "wcd.dll"));

        zdy_pg = (ZDYProgress) findViewById(R.id.zdy_pg);

        result_dialog_layout = (RelativeLayout) findViewById(R.id.result_dialog_layout);
        jige_result = (ImageView) findViewById(R.id.jige_result);
        result_dialog_sunline = (ImageView) findViewById(R.id.result_dialog_sunline);

        sjzc_lizhi_1 = (ImageView) findViewById(R.id.sjzc_lizhi_1);
        sjzc_lizhi_2 = (ImageView) findViewById(R.id.sjzc_lizhi_2);
        sjzc_lizhi_3 = (ImageView) findViewById(R.id.sjzc_lizhi_3);
        sjzc_lizhi_4 = (ImageView) findViewById(R.id.sjzc_lizhi_4);
        sjzc_lizhi_5 = (ImageView) findViewById(R.id.sjzc_lizhi_5);
        sjzc_lizhi_6 = (ImageView) findViewById(R.id.sjzc_lizhi_6);

    }

    /**
     * Each entry is "key,label". The key becomes the signpost tag and is part of the image and
     * sound asset names. The label is the text shown on the signpost. initGame calls this every
     * round, so the list is rebuilt each time.
     */
    public void initData() {
        allGuoJiaList = new ArrayList<String>();
        allGuoJiaList.add("faguo,法国");
        allGuoJiaList.add("hanguo,韩国");
        allGuoJiaList.add("jianada,加拿大");
        allGuoJiaList.add("meiguo,美国");
        allGuoJiaList.add("riben,日本");
        allGuoJiaList.add("ruishi,瑞士");
        allGuoJiaList.add("taiguo,泰国");
        allGuoJiaList.add("xila,希腊");
        allGuoJiaList.add("xinxilan,新西兰");
        allGuoJiaList.add("yidali,意大利");
        allGuoJiaList.add("yindu,印度");
        allGuoJiaList.add("yingguo,英国");
        allGuoJiaList.add("zhongguo,中国");
    }

    /**
     * The text colour and enabled state undo what checkPass changed in the previous round, so each
     * round starts with four tappable signposts in the normal colour.
     */
    public void initGame(int step) {
        isInitGame = true;
        sjzc_lupai_txt_1.setTextColor(0xff996f53);
        sjzc_lupai_txt_2.setTextColor(0xff996f53);
        sjzc_lupai_txt_3.setTextColor(0xff996f53);
        sjzc_lupai_txt_4.setTextColor(0xff996f53);
        sjzc_lupai_1.setEnabled(true);
        sjzc_lupai_2.setEnabled(true);
        sjzc_lupai_3.setEnabled(true);
        sjzc_lupai_4.setEnabled(true);
        zdy_pg.setStep();
        // 第一个不播音效
        if (app.isSound() && step > 1) {
            Constant.playSound(self, soundPool, soundPoolMap, "pass");
        }
        initData();
        // The four picked entries fill signposts 1 to 4 in order. Index 1 of each split entry is
        // shown as text, and index 0 becomes the tag that guojiaAni compares.
        guojiaList = T.randomListByCount(allGuoJiaList, 4);
        List<String> lu1 = T.string2List(guojiaList.get(0), ",");
        List<String> lu2 = T.string2List(guojiaList.get(1), ",");
        List<String> lu3 = T.string2List(guojiaList.get(2), ",");
        List<String> lu4 = T.string2List(guojiaList.get(3), ",");
        sjzc_lupai_txt_1.setText(lu1.get(1));
        sjzc_lupai_txt_2.setText(lu2.get(1));
        sjzc_lupai_txt_3.setText(lu3.get(1));
        sjzc_lupai_txt_4.setText(lu4.get(1));
        sjzc_lupai_1.setTag(lu1.get(0));
        sjzc_lupai_2.setTag(lu2.get(0));
        sjzc_lupai_3.setTag(lu3.get(0));
        sjzc_lupai_4.setTag(lu4.get(0));
        // 获得哪个国家
        int temp = (int) (Math.random() * guojiaList.size() + 1);
        cur_guojia = (String) T.string2List(guojiaList.get(temp - 1), ",").get(0);
        // Both containers are emptied first so scrolling views from earlier rounds do not pile up.
        sjzc_building.removeAllViews();
        sjzc_guojia.removeAllViews();
        // The bitmap is scaled to the container's current size. Views report zero width and height
        // until they have been laid out, so this depends on initGame running after layout, which
        // starting it from the focus callback ensures.
        Bitmap kuang_bitmap = T.drawableToBitmap(
                T.getImageFromAssets(this, "sjzc_building.dll"), sjzc_building.getWidth(), sjzc_building.getHeight());
        ScrollingImageView sbi = new ScrollingImageView(self, kuang_bitmap, 1);
        sjzc_building.addView(sbi);

        Bitmap shu_bitmap = T.drawableToBitmap(
                T.getImageFromAssets(this, "sjzc_" + cur_guojia + ".dll"), sjzc_guojia.getWidth(), sjzc_guojia.getHeight());
        ScrollingImageView sbi2 = new ScrollingImageView(self, shu_bitmap, 2);
        sjzc_guojia.addView(sbi2);
        sjzc_ren.setBackgroundDrawable(T.getImageFromAssets(self, "sjzc_" + cur_guojia + "_ren.dll"));

        // The click listeners are replaced every round. Each one passes its own signpost and label
        // to checkPass.
        sjzc_lupai_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checkPass(sjzc_lupai_1, sjzc_lupai_txt_1);
            }
        });
        sjzc_lupai_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checkPass(sjzc_lupai_2, sjzc_lupai_txt_2);
            }
        });
        sjzc_lupai_3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checkPass(sjzc_lupai_3, sjzc_lupai_txt_3);
            }
        });
        sjzc_lupai_4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checkPass(sjzc_lupai_4, sjzc_lupai_txt_4);
            }
        });
    }

    /**
     * All four signposts are disabled at once, so only one answer counts per round. initGame
     * enables them again for the next round.
     */
    public void checkPass(RelativeLayout temp, TextView text) {
        sjzc_lupai_1.setEnabled(false);
        sjzc_lupai_2.setEnabled(false);
        sjzc_lupai_3.setEnabled(false);
        sjzc_lupai_4.setEnabled(false);
        text.setTextColor(0xffff0000);
        String tag = (String) temp.getTag();
        if (app.isSound())
        {
            // Plays the sound named after the tapped signpost's key, whether or not the answer is
            // correct.
            Constant.playSound(self, soundPool, soundPoolMap, "sjzc_" + tag);
        }
        // The 800 ms delay lets the name sound play before guojiaAni judges the answer and plays
        // the right or wrong sound.
        handler.sendMessageDelayed(handler.obtainMessage(2, temp), 800);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 创建SoundPool
        soundPool = new SoundPool(4,
                AudioManager.STREAM_MUSIC, 0);
        soundPoolMap = new HashMap<String, Integer>();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 释放资源
        Constant.destroySound(soundPool, soundPoolMap);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // initGame sets isInitGame to true, so after the first round starts, later focus changes
        // do not call AD again.
        if (!isInitGame)
        {
            AD.genQQLockLevelRewardVideo(self, handler, 0, 0l);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    public void guojiaAni(final RelativeLayout layout) {
        // The tag holds the key set in initGame. Comparing it with cur_guojia decides whether the
        // answer is correct.
        if(((String) layout.getTag()).equals(cur_guojia))
        {
            if (app.isSound())
            {
                Constant.playSound(self, soundPool, soundPoolMap, "boy_yes");
            }
            score++;
            // Correct answers launch three fireworks 200 ms apart, at 600, 800 and 1000 ms.
            handler.sendEmptyMessageDelayed(3, 600);
            handler.sendEmptyMessageDelayed(4, 800);
            handler.sendEmptyMessageDelayed(5, 1000);
        }else
        {
            if (app.isSound())
            {
                Constant.playSound(self, soundPool, soundPoolMap, "boy_wrong");
            }
        }
        // Example: answering the tenth round raises stepIndex from 10 to 11. That disables the
        // signposts and shows the result after 1800 ms. Any earlier answer schedules the next
        // round after 2200 ms instead, which leaves time for the fireworks to finish.
        stepIndex++;
        // 完成10个
        if (stepIndex >= 11) {
            sjzc_lupai_1.setEnabled(false);
            sjzc_lupai_2.setEnabled(false);
            sjzc_lupai_3.setEnabled(false);
            sjzc_lupai_4.setEnabled(false);
            handler.sendEmptyMessageDelayed(1, 1800);
        } else {
            handler.sendEmptyMessageDelayed(0, 2200);
        }
    }

    /**
     * Moves the launch view straight up or down for 500 ms, then bursts particles at the
     * destination view.
     */
    public void yanhua(final View init, final View destination) {
        // Clearing any running animation first lets the same pair restart cleanly in a later
        // round.
        init.clearAnimation();
        // The offset lines up the bottom edges of the two views. For example, a destination bottom
        // of 300 and a launch bottom of 800 give toY = -500, a 500-pixel rise.
        int toY = destination.getBottom() - init.getBottom();
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, toY);
        anim.setDuration(500);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // The launch view is shown only while it is moving and hidden again in
                // onAnimationEnd.
                init.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 隐藏原点
                init.setVisibility(View.INVISIBLE);
                if (app.isSound())
                {
                    Constant.playSound(self, soundPool, soundPoolMap, "baozha");
                }
                // 粒子爆炸效果
                new ParticleSystem((Activity) self, 100,
                        R.drawable.lizhi_star_2, 800).setScaleRange(0.2f, 0.8f)
                        .setSpeedRange(0.02f, 0.05f)
                        .setAcceleration(0.0001f, 90).setRotationSpeedRange(90, 180)
                        .setFadeOut(200, new AccelerateInterpolator())
                        .oneShot(destination, 100);

                new ParticleSystem((Activity) self, 100,
                        R.drawable.lizhi_star_1, 800).setScaleRange(0.2f, 0.7f)
                        .setSpeedRange(0.02f, 0.06f)
                        .setAcceleration(0.0001f, 90).setRotationSpeedRange(90, 180)
                        .setFadeOut(200, new AccelerateInterpolator())
                        .oneShot(destination, 100);

                new ParticleSystem((Activity) self, 100,
                        R.drawable.lizhi_star_5, 800).setScaleRange(0.2f, 0.9f)
                        .setSpeedRange(0.02f, 0.03f)
                        .setAcceleration(0.0001f, 90).setRotationSpeedRange(90, 180)
                        .setFadeOut(200, new AccelerateInterpolator())
                        .oneShot(destination, 100);
            }
        });
        init.startAnimation(anim);
    }

    // 显示提示
    public static void showAlertDialog(int points) {
        if (app.isSound())
        {
            Constant.playSound(self, soundPool, soundPoolMap, "lizi");
        }
        result_dialog_sunline
                .setBackgroundDrawable(T.getImageFromAssets(self, "result_dialog_sunline.dll"));

        // 不及格
        if (points < 6) {
            jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "bujige.dll"));
        }
        // 及格
        else if (points == 6) {
            jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "jige.dll"));
        }
        // 良好
        else if (points > 6 && points < 9) {
            jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "lianghao.dll"));
        }
        // 优秀
        else if (points > 8 && points < 11) {
            jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "youxiu.dll"));
        }
        result_dialog_layout.setVisibility(View.VISIBLE);

        // Fades the whole result panel from transparent to opaque over 2 seconds, without
        // repeating.
        AlphaAnimation beginAnim = new AlphaAnimation(0, 1);
        beginAnim.setInterpolator(new LinearInterpolator());
        beginAnim.setDuration(2000);
        beginAnim.setRepeatCount(0);

        result_dialog_layout.startAnimation(beginAnim);

        // Runs a separate animation from R.anim.xuanzhuang on the sun-ray image, with linear
        // timing, while the panel fades in.
        Animation sun = AnimationUtils.loadAnimation(self,
                R.anim.xuanzhuang);
        sun.setInterpolator(new LinearInterpolator());
        result_dialog_sunline.startAnimation(sun);
    }

}
