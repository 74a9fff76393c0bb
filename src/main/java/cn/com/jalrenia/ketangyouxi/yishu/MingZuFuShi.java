/*
 * Runs a ten-round matching quiz: each round shows a faded target figure and four labelled figures
 * drawn from a pool of 56 ethnic groups, and the player taps the one that matches. A Handler
 * drives the game: message 0 sets up a round through initGame, message 2 plays the answer through
 * mingzuAni 1200 ms after checkPass, and message 1 shows the graded result panel through
 * showAlertDialog. Each option layout and its image carry the group's pinyin id as a tag, which is
 * compared with cur_mingzu and used to build sound keys and asset names. stepIndex counts rounds
 * and score counts correct answers, and the sound pool exists only between onResume and onPause.
 */
package cn.com.jalrenia.ketangyouxi.yishu;

import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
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
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MingZuFuShi extends BaseGameActivity {

    Typeface fontFace;

    RelativeLayout mzfs_rl;
    RelativeLayout mzfs_ren_rl_1;
    RelativeLayout mzfs_ren_rl_2;
    RelativeLayout mzfs_ren_rl_3;
    RelativeLayout mzfs_ren_rl_4;
    /**
     * The result views, progress bar, context, app and score are static, so they are shared by
     * every instance of this activity and keep the values of the last one created.
     */
    static RelativeLayout result_dialog_layout;

    ImageView mzfs_tip;
    ImageView mzfs_tiananmen_1;
    ImageView mzfs_tiananmen_2;
    ImageView mzfs_tiananmen_ren;
    ImageView mzfs_ren_1;
    ImageView mzfs_ren_2;
    ImageView mzfs_ren_3;
    ImageView mzfs_ren_4;

    static ImageView jige_result;
    static ImageView result_dialog_sunline;

    ImageView wcd;
    /**
     * Advanced once per round by initGame through setStep.
     */
    static ZDYProgress zdy_pg;

    TextView mzfs_ren_txt_1;
    TextView mzfs_ren_txt_2;
    TextView mzfs_ren_txt_3;
    TextView mzfs_ren_txt_4;

    /**
     * Assigned in onCreate and used as the Context for assets, fonts, sounds and animations.
     */
    static Context self;
    static Tuotuoapp app;
    /**
     * Stays null until onResume, which makes a new pool and map each time; onPause hands both to
     * Constant.destroySound.
     */
    SoundPool soundPool = null;

    Map<String, Integer> soundPoolMap = null;

    /**
     * allMingZuList is the full pool rebuilt each round, and mingzuList holds the four entries
     * chosen for the current round.
     */
    List<String> allMingZuList;
    List<String> mingzuList;

    /**
     * Pinyin id of the target figure for the current round; mingzuAni compares the tapped layout's
     * tag with it.
     */
    String cur_mingzu;

    /**
     * Current round, 1 to 10; it becomes 11 after the tenth answer, which ends the game.
     */
    int stepIndex;

    /**
     * Number of correct answers, 0 to 10, since it rises at most once per round.
     */
    static int score;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.mingzufushi);
        self = this;
        app = (Tuotuoapp) getApplication();
        initView();
        // Both counters are reset before the first round is queued, and because score is static
        // this clears any earlier game's result.
        stepIndex = 1;
        score = 0;

        // This sends message 0 to the handler after 1000 ms and shows the full-screen ad; message 0
        // starts round 1 with stepIndex 1.
        AD.genQQLockLevelRewardVideo(self, handler, 0, 1000L);
    }

    public void initView() {
        // The font is loaded before the four labels below are given it.
        fontFace = Typeface.createFromAsset(self.getAssets(), "fonts/hbt.ttf");
        wcd = (ImageView) findViewById(R.id.wcd);
        wcd.setBackgroundDrawable(T.getImageFromAssets(self,
                "wcd.dll"));

        zdy_pg = (ZDYProgress) findViewById(R.id.zdy_pg);

        result_dialog_layout = (RelativeLayout) findViewById(R.id.result_dialog_layout);

        jige_result = (ImageView) findViewById(R.id.jige_result);

        result_dialog_sunline = (ImageView) findViewById(R.id.result_dialog_sunline);


        mzfs_rl = (RelativeLayout) findViewById(R.id.mzfs_rl);
        mzfs_rl.setBackgroundDrawable(T.getImageFromAssets(self,
                "mzfs_bg.dll"));

        mzfs_ren_rl_1 = (RelativeLayout) findViewById(R.id.mzfs_ren_rl_1);
        mzfs_ren_rl_2 = (RelativeLayout) findViewById(R.id.mzfs_ren_rl_2);
        mzfs_ren_rl_3 = (RelativeLayout) findViewById(R.id.mzfs_ren_rl_3);
        mzfs_ren_rl_4 = (RelativeLayout) findViewById(R.id.mzfs_ren_rl_4);

        mzfs_tip = (ImageView) findViewById(R.id.mzfs_tip);
        mzfs_tip.setBackgroundDrawable(T.getImageFromAssets(self,
                "mzfs_tip.dll"));

        mzfs_tiananmen_1 = (ImageView) findViewById(R.id.mzfs_tiananmen_1);
        mzfs_tiananmen_1.setBackgroundDrawable(T
                .getImageFromAssets(self, "mzfs_tiananmen_1.dll"));

        mzfs_tiananmen_2 = (ImageView) findViewById(R.id.mzfs_tiananmen_2);
        mzfs_tiananmen_2.setBackgroundDrawable(T
                .getImageFromAssets(self, "mzfs_tiananmen_2.dll"));

        mzfs_tiananmen_ren = (ImageView) findViewById(R.id.mzfs_tiananmen_ren);

        mzfs_ren_1 = (ImageView) findViewById(R.id.mzfs_ren_1);
        mzfs_ren_2 = (ImageView) findViewById(R.id.mzfs_ren_2);
        mzfs_ren_3 = (ImageView) findViewById(R.id.mzfs_ren_3);
        mzfs_ren_4 = (ImageView) findViewById(R.id.mzfs_ren_4);

        mzfs_ren_txt_1 = (TextView) findViewById(R.id.mzfs_ren_txt_1);
        mzfs_ren_txt_2 = (TextView) findViewById(R.id.mzfs_ren_txt_2);
        mzfs_ren_txt_3 = (TextView) findViewById(R.id.mzfs_ren_txt_3);
        mzfs_ren_txt_4 = (TextView) findViewById(R.id.mzfs_ren_txt_4);

        mzfs_ren_txt_1.setTypeface(fontFace);
        mzfs_ren_txt_2.setTypeface(fontFace);
        mzfs_ren_txt_3.setTypeface(fontFace);
        mzfs_ren_txt_4.setTypeface(fontFace);

    }

    /**
     * Each entry is "id,name": the id before the comma is used in tags, the "mzfs_mz_" image asset
     * name and the "mzfs_" sound key, and the name after it is the label text. initGame calls this
     * at the start of every round, so the pool is a new list each time.
     */
    public void initData() {
        allMingZuList = new ArrayList<String>();
        allMingZuList.add("hanzu" + "," + "汉族");
        allMingZuList.add("zhuangzu" + "," + "壮族");
        allMingZuList.add("manzu" + "," + "满族");
        allMingZuList.add("huizu" + "," + "回族");
        allMingZuList.add("miaozu" + "," + "苗族");
        allMingZuList.add("weiwuerzu" + "," + "维吾尔族");
        allMingZuList.add("tujiazu" + "," + "土家族");
        allMingZuList.add("yizu" + "," + "彝族");
        allMingZuList.add("mengguzu" + "," + "蒙古族");
        allMingZuList.add("zangzu" + "," + "藏族");
        allMingZuList.add("buyizu" + "," + "布依族");
        allMingZuList.add("dongzu" + "," + "侗族");
        allMingZuList.add("yaozu" + "," + "瑶族");
        allMingZuList.add("chaoxianzu" + "," + "朝鲜族");
        allMingZuList.add("baizu" + "," + "白族");
        allMingZuList.add("hanizu" + "," + "哈尼族");
        allMingZuList.add("hasakezu" + "," + "哈萨克族");
        allMingZuList.add("lizu" + "," + "黎族");
        allMingZuList.add("daizu" + "," + "傣族");
        allMingZuList.add("achangzu" + "," + "阿昌族");
        allMingZuList.add("pumizu" + "," + "普米族");
        allMingZuList.add("ewenkezu" + "," + "鄂温克族");
        allMingZuList.add("nuzu" + "," + "怒族");
        allMingZuList.add("jingzu" + "," + "京族");
        allMingZuList.add("jinuozu" + "," + "基诺族");
        allMingZuList.add("deangzu" + "," + "德昂族");
        allMingZuList.add("baoanzu" + "," + "保安族");
        allMingZuList.add("eluosizu" + "," + "俄罗斯族");
        allMingZuList.add("yuguzu" + "," + "裕固族");
        allMingZuList.add("wuzibiekezu" + "," + "乌兹别克族");
        allMingZuList.add("menbazu" + "," + "门巴族");
        allMingZuList.add("elunchunzu" + "," + "鄂伦春族");
        allMingZuList.add("dulongzu" + "," + "独龙族");
        allMingZuList.add("tataerzu" + "," + "塔塔尔族");
        allMingZuList.add("hezhezu" + "," + "赫哲族");
        allMingZuList.add("gaoshanzu" + "," + "高山族");
        allMingZuList.add("luobazu" + "," + "珞巴族");
        allMingZuList.add("shezu" + "," + "畲族");
        allMingZuList.add("lisuzu" + "," + "傈僳族");
        allMingZuList.add("gelaozu" + "," + "仡佬族");
        allMingZuList.add("dongxiangzu" + "," + "东乡族");
        allMingZuList.add("lahuzu" + "," + "拉祜族");
        allMingZuList.add("shuizu" + "," + "水族");
        allMingZuList.add("wazu" + "," + "佤族");
        allMingZuList.add("naxizu" + "," + "纳西族");
        allMingZuList.add("qiangzu" + "," + "羌族");
        allMingZuList.add("tuzu" + "," + "土族");
        allMingZuList.add("mulaozu" + "," + "仫佬族");
        allMingZuList.add("xibozu" + "," + "锡伯族");
        allMingZuList.add("keerkezizu" + "," + "柯尔克孜族");
        allMingZuList.add("dawoerzu" + "," + "达斡尔族");
        allMingZuList.add("jingpozu" + "," + "景颇族");
        allMingZuList.add("maonanzu" + "," + "毛南族");
        allMingZuList.add("salazu" + "," + "撒拉族");
        allMingZuList.add("bulangzu" + "," + "布朗族");
        allMingZuList.add("tajikezu" + "," + "塔吉克族");

    }

    /**
     * Sets up one round: restores the four option layouts, fills them with four entries and picks
     * one of them as the target.
     */
    public void initGame(int stepIndex) {
        // Re-enabling undoes the disabling done by checkPass in the previous round.
        mzfs_ren_rl_1.setEnabled(true);
        mzfs_ren_rl_2.setEnabled(true);
        mzfs_ren_rl_3.setEnabled(true);
        mzfs_ren_rl_4.setEnabled(true);
        // Clearing the animations removes the fill-after slide that carried the last answer off
        // screen, so each layout shows at its own place again.
        mzfs_ren_rl_1.clearAnimation();
        mzfs_ren_rl_2.clearAnimation();
        mzfs_ren_rl_3.clearAnimation();
        mzfs_ren_rl_4.clearAnimation();

        // Drops the fill-after 15 px raise from the last answer.
        mzfs_tiananmen_ren.clearAnimation();

        zdy_pg.setStep();
        // The pass sound and the move of the target figure happen only from round 2 on; the
        // sound only when sound is on, the move always.
        if (app.isSound() && stepIndex > 1) {
            Constant.playSound(self, soundPool, soundPoolMap, "pass");
        }
        if (stepIndex > 1) {
            genTianAnMenRenPosition();
        }

        initData();

        // Entries 0 to 3 are read below, so this list must hold at least four entries; each one is
        // split on the comma into [id, name].
        mingzuList = T.randomListByCount(allMingZuList, 4);
        List<String> tempMingzuIds_1 = T.string2List(
                mingzuList.get(0), ",");
        List<String> tempMingzuIds_2 = T.string2List(
                mingzuList.get(1), ",");
        List<String> tempMingzuIds_3 = T.string2List(
                mingzuList.get(2), ",");
        List<String> tempMingzuIds_4 = T.string2List(
                mingzuList.get(3), ",");

        mzfs_ren_txt_1.setText(tempMingzuIds_1.get(1));
        mzfs_ren_txt_2.setText(tempMingzuIds_2.get(1));
        mzfs_ren_txt_3.setText(tempMingzuIds_3.get(1));
        mzfs_ren_txt_4.setText(tempMingzuIds_4.get(1));

        // The id goes on both the layout and its image; checkPass and mingzuAni read it from the
        // layout.
        mzfs_ren_rl_1.setTag(tempMingzuIds_1.get(0));
        mzfs_ren_rl_2.setTag(tempMingzuIds_2.get(0));
        mzfs_ren_rl_3.setTag(tempMingzuIds_3.get(0));
        mzfs_ren_rl_4.setTag(tempMingzuIds_4.get(0));

        mzfs_ren_1.setTag(tempMingzuIds_1.get(0));
        mzfs_ren_2.setTag(tempMingzuIds_2.get(0));
        mzfs_ren_3.setTag(tempMingzuIds_3.get(0));
        mzfs_ren_4.setTag(tempMingzuIds_4.get(0));

        // With four entries this is round(random × 3 + 1), so 1 to 4. Example: random 0.6 gives
        // 2.8, which rounds to 3 and picks mingzuList.get(2). The values 1 and 4 each cover
        // half-width ranges, so they come up about 1/6 of the time each, and 2 and 3 about 1/3
        // each.
        int cur_index = (int) Math.round(Math.random() * (mingzuList.size() - 1) + 1);
        cur_mingzu = (String) (T.string2List(mingzuList.get(cur_index - 1), ",")).get(0);
        mzfs_tiananmen_ren.setBackgroundDrawable(T
                .getImageFromAssets(self, "mzfs_mz_" + cur_mingzu + ".dll"));

        mzfs_ren_1.setBackgroundDrawable(T.getImageFromAssets(self,
                "mzfs_mz_" + tempMingzuIds_1.get(0) + ".dll"));
        mzfs_ren_2.setBackgroundDrawable(T.getImageFromAssets(self,
                "mzfs_mz_" + tempMingzuIds_2.get(0) + ".dll"));
        mzfs_ren_3.setBackgroundDrawable(T.getImageFromAssets(self,
                "mzfs_mz_" + tempMingzuIds_3.get(0) + ".dll"));
        mzfs_ren_4.setBackgroundDrawable(T.getImageFromAssets(self,
                "mzfs_mz_" + tempMingzuIds_4.get(0) + ".dll"));

        // The target stays faded until an answer is played; mingzuAni sets it back to full
        // opacity.
        mzfs_tiananmen_ren.setAlpha(0.3f);

        // The listeners are set again each round, and each one passes its own layout to checkPass.
        mzfs_ren_rl_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPass(mzfs_ren_rl_1);
            }
        });

        mzfs_ren_rl_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPass(mzfs_ren_rl_2);
            }
        });

        mzfs_ren_rl_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPass(mzfs_ren_rl_3);
            }
        });

        mzfs_ren_rl_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPass(mzfs_ren_rl_4);
            }
        });
    }

    /**
     * Created on the UI thread, so every round change and animation start runs there.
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
                    mingzuAni((RelativeLayout) msg.obj);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public void genTianAnMenRenPosition() {
        // The random left margin is kept between one figure width from the left edge and one
        // figure width from the right edge. Example: a 1080 px screen and a 200 px figure give a
        // range of 200 to 880.
        int left = mzfs_tiananmen_ren.getWidth();
        int right = T.getScreenWidth(self)
                - mzfs_tiananmen_ren.getWidth();

        // If the figure is wider than half the screen, right is below left, and the formula still
        // gives a value between the two.
        int random_left = (int) Math.round(Math.random() * (right - left) + left);

        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                mzfs_tiananmen_ren.getLayoutParams());

        // The top margin is the current getTop. It is zero until after layout, which is why this
        // runs only from round 2 on. No right or bottom margin, so the figure keeps its size.
        params.setMargins(random_left, mzfs_tiananmen_ren.getTop(), 0, 0);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                params);

        mzfs_tiananmen_ren.setLayoutParams(layoutParams);
    }

    // 验证提交
    public void checkPass(RelativeLayout rl) {

        // Disabling all four options at once means a second tap cannot queue another message 2 in
        // the same round.
        mzfs_ren_rl_1.setEnabled(false);
        mzfs_ren_rl_2.setEnabled(false);
        mzfs_ren_rl_3.setEnabled(false);
        mzfs_ren_rl_4.setEnabled(false);

        // The tag is the pinyin id, so the sound key is for example "mzfs_hanzu".
        String tag = (String) rl.getTag();
        if (app.isSound()) {
            Constant.playSound(self, soundPool, soundPoolMap, "mzfs_" + tag);
        }

        Animation animation = AnimationUtils.loadAnimation(self,
                R.anim.click);
        rl.startAnimation(animation);

        // The 1200 ms delay lets the click animation play before the answer is shown.
        handler.sendMessageDelayed(handler.obtainMessage(2, rl), 1200);
    }

    // 动画
    public void mingzuAni(RelativeLayout rl) {

        String tag = (String) rl.getTag();

        // The figure image is taken as the layout's first child.
        final ImageView iv = (ImageView) rl.getChildAt(0);
        if (app.isSound()) {
            Constant.playSound(self, soundPool, soundPoolMap, "usemagic");
        }

        mzfs_tiananmen_ren.setAlpha(1f);

        // Raises the target 15 px over 800 ms and keeps it there through fillAfter until initGame
        // clears it; the answer is only judged when this ends.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0,
                -15);
        translateAnimation.setDuration(800);// 设置动画持续时间
        translateAnimation.setRepeatCount(0);// 设置重复次数
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (tag.equals(cur_mingzu)) {
                    if (app.isSound()) {
                        Constant
                                .playSound(self, soundPool, soundPoolMap, "boy_yes");
                    }
                    // The score rises 800 ms after mingzuAni starts, well before message 1 reads
                    // it at 3000 ms.
                    score++;
                    // A correct figure spins once about its vertical axis over 800 ms, and only
                    // then slides left off screen.
                    ViewPropertyAnimator.animate(iv).rotationYBy(360)
                            .setDuration(800).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (app.isSound()) {
                                Constant.playSound(self, soundPool,
                                        soundPoolMap, "click");
                            }
                            int screenWidth = T
                                    .getScreenWidth(self);

                            // Moves the layout left by a full screen width over 400 ms and keeps
                            // it there until the next initGame.
                            TranslateAnimation translateAnimation = new TranslateAnimation(
                                    0, -screenWidth, 0, 0);
                            translateAnimation.setDuration(400);
                            translateAnimation.setRepeatCount(0);
                            translateAnimation.setFillAfter(true);
                            rl.startAnimation(translateAnimation);

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }
                    });

                } else {
                    // play nicuole/jump
                    if (app.isSound()) {
                        Constant.playSound(self, soundPool, soundPoolMap,
                                "nicuole");
                        Constant.playSound(self, soundPool, soundPoolMap,
                                "jump");
                    }
                    Animation error = AnimationUtils.loadAnimation(self,
                            R.anim.car_shake_x);
                    iv.startAnimation(error);
                    // The listener is attached right after startAnimation, before the animation's
                    // first frame, so its end is still reported.
                    error.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (app.isSound()) {
                                Constant.playSound(self, soundPool,
                                        soundPoolMap, "click");
                            }

                            // A wrong answer slides right instead, by the screen width plus 100
                            // px.
                            int screenWidth = T
                                    .getScreenWidth(self) + 100;

                            TranslateAnimation translateAnimation = new TranslateAnimation(
                                    0, screenWidth, 0, 0);
                            translateAnimation.setDuration(400);
                            translateAnimation.setRepeatCount(0);
                            translateAnimation.setFillAfter(true);
                            rl.startAnimation(translateAnimation);
                        }
                    });
                }
            }
        });
        mzfs_tiananmen_ren.startAnimation(translateAnimation);

        // The round counter moves on at once rather than after the answer animations. The next
        // message waits 3000 ms, which covers the 800 + 800 + 400 ms of the correct path. Example:
        // after the tenth answer stepIndex goes from 10 to 11, so message 1 shows the result
        // instead of starting round 11.
        stepIndex++;
        if (stepIndex >= 11) {
            mzfs_ren_rl_1.setEnabled(false);
            mzfs_ren_rl_2.setEnabled(false);
            mzfs_ren_rl_3.setEnabled(false);
            mzfs_ren_rl_4.setEnabled(false);
            handler.sendEmptyMessageDelayed(1, 3000);
        } else {
            handler.sendEmptyMessageDelayed(0, 3000);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Up to four sounds can play at the same time on the music stream.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        soundPoolMap = new HashMap<String, Integer>();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Constant.destroySound(soundPool, soundPoolMap);
    }

    // alert
    public void showAlertDialog(int score) {


        if (app.isSound()) {
            Constant.playSound(self, soundPool, soundPoolMap, "lizi");
        }
        result_dialog_sunline.setBackgroundDrawable(T.getImageFromAssets(self,
                "result_dialog_sunline.dll"));

        // Grades by score out of 10: below 6, exactly 6, 7 to 8 and 9 to 10 each set a different
        // image. Example: a score of 7 falls in the third branch.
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

        // The panel fades in over 2000 ms while the xuanzhuang animation plays on the sunline
        // image behind the grade.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setDuration(2000);
        alphaAnimation.setRepeatCount(0);
        result_dialog_layout.startAnimation(alphaAnimation);


        Animation animation = AnimationUtils.loadAnimation(self,
                R.anim.xuanzhuang);
        animation.setInterpolator(new LinearInterpolator());
        result_dialog_sunline.startAnimation(animation);

    }

}
