/*
 * Runs a ten-round classical-poem fill-in game on one screen. Each round picks a random entry from
 * gushiList, blanks one character in each of the first four or six lines, and puts the removed
 * characters, shuffled, on tappable envelope views. A tap flies an envelope to the next unfilled
 * line in top-to-bottom order and writes that envelope's character into the blank. When every
 * blank is filled, checkPass compares the lines against rightMap, the score may go up, and the
 * handler either starts the next round or shows the result overlay. The fields isClick,
 * noFinishCount and hongbaoTextList carry the round's state between initGame and the click
 * listeners.
 */
package cn.com.jalrenia.ketangyouxi.yuwen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;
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
import cn.com.jalrenia.ketangyouxi.widget.ZDYProgress;

import com.plattysoft.leonids.ParticleSystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity for the poem game; rounds are driven by handler messages and by animation callbacks,
 * not by a loop.
 */
public class GuShiHuiZong extends BaseGameActivity {
    /**
     * Static so that the static showAlertDialog can play a cue; a new pool and map are made in
     * onResume and handed to Constant.destroySound in onPause.
     */
    private static SoundPool soundPool;
    private static Map<String, Integer> soundPoolMap;
    /**
     * Maps each original line of the current poem to itself, so a lookup by a view's text finds an
     * entry only when that text equals an original line exactly.
     */
    Map<String, String> rightMap;
    /**
     * Static and set in onCreate, because the static showAlertDialog reads them and cannot reach
     * instance fields.
     */
    static Context self;
    static Tuotuoapp app;
    //总步骤数
    int stepIndex ;
    //古诗正确次数
    static int score;
    /**
     * Loaded once from the assets in initView and applied to every envelope label and poem text
     * view.
     */
    Typeface fontFace ;

    //句子数量
    int juzhiCount;
    RelativeLayout gshz_rl;
    RelativeLayout gshz_shu;
    TextView gshz_hongbao_text_1;
    TextView gshz_hongbao_text_2;
    TextView gshz_hongbao_text_3;
    TextView gshz_hongbao_text_4;
    TextView gshz_hongbao_text_5;
    TextView gshz_hongbao_text_6;
    ImageView gshz_meng;
    ImageView gshz_qiang;
    ImageView gshz_wa;
    ImageView gshz_shizhi_1;
    ImageView gshz_shizhi_2;
    ImageView wcd;
    TextView gshz_gushi_title;
    TextView gshz_gushi_zuozhe;
    TextView gshz_gushi_content_1,gshz_gushi_content_2,gshz_gushi_content_3,gshz_gushi_content_4,
            gshz_gushi_content_5,gshz_gushi_content_6,gshz_gushi_content_7,gshz_gushi_content_8;
    RelativeLayout gshz_hongbao_1,gshz_hongbao_2,gshz_hongbao_3,
            gshz_hongbao_4,gshz_hongbao_5,gshz_hongbao_6,gshz_gushi_rl,gshz_gushi_rl2;
    ImageView gshz_tip,gshz_denglong;

    //剩余未完成数量
    int noFinishCount;
    //是否点击事件是否执行
    boolean isClick;

    //字符
    List<String> hongbaoTextList;

    //古诗列表
    List<String> gushiList;
    //句子列表
    List<String> shijuList;

    /**
     * Result-overlay views kept static for the static showAlertDialog; they are assigned in
     * initView, so they hold the views of the most recently created instance.
     */
    static ZDYProgress zdy_pg;
    static ImageView jige_result;
    static RelativeLayout result_dialog_layout;
    static ImageView result_dialog_sunline;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView, since every findViewById call there depends on
        // it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gushihuizong);
        // self must be assigned before initView, which loads the font and images through self.
        self = this;
        app = (Tuotuoapp) this.getApplication();
        // initData has to run before the first round, because initGame draws its poem from
        // gushiList.
        initView();
        initData();
        // stepIndex starts at 1, so the first round plays no "pass" cue and ten rounds fit before
        // it reaches 11; handler is passed to the AD call below, and message 0 on it is what
        // starts a round.
        stepIndex = 1;
        score = 0;

        //生成广告
        AD.genQQLockLevelRewardVideo(self,handler,0,0);
    }
    /**
     * Message 0 starts the round numbered stepIndex, and message 1 shows the result overlay for
     * score; the click listener sends both with a 1500 ms delay so the last animation and sound
     * can finish first.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    initGame(stepIndex);
                    break;
                case 1:
                    showAlertDialog(score);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Binds every view and applies backgrounds and the custom font; it needs the content view to
     * be set and self to be assigned.
     */
    public void initView() {
        fontFace = Typeface.createFromAsset(self.getAssets(), "fonts/hbt.ttf");
        gshz_rl = (RelativeLayout)findViewById(R.id.gshz_rl);
        gshz_rl.setBackgroundDrawable(T.getImageFromAssets(self,"gshz_bg.dll"));
        gshz_shu = (RelativeLayout)findViewById(R.id.gshz_shu);
        gshz_shu.setBackgroundDrawable(T.getImageFromAssets(self,"gshz_shu.dll"));
        gshz_hongbao_1 = (RelativeLayout)findViewById(R.id.gshz_hongbao_1);
        gshz_hongbao_1.setBackgroundDrawable(T.getImageFromAssets(self,"gshz_hongbao.dll"));
        gshz_hongbao_2 = (RelativeLayout)findViewById(R.id.gshz_hongbao_2);
        gshz_hongbao_2.setBackgroundDrawable(T.getImageFromAssets(self,"gshz_hongbao.dll"));
        gshz_hongbao_3 = (RelativeLayout)findViewById(R.id.gshz_hongbao_3);
        gshz_hongbao_3.setBackgroundDrawable(T.getImageFromAssets(self,"gshz_hongbao.dll"));
        gshz_hongbao_4 = (RelativeLayout)findViewById(R.id.gshz_hongbao_4);
        gshz_hongbao_4.setBackgroundDrawable(T.getImageFromAssets(self,"gshz_hongbao.dll"));
        gshz_hongbao_5 = (RelativeLayout)findViewById(R.id.gshz_hongbao_5);
        gshz_hongbao_5.setBackgroundDrawable(T.getImageFromAssets(self,"gshz_hongbao.dll"));
        gshz_hongbao_6 = (RelativeLayout)findViewById(R.id.gshz_hongbao_6);
        gshz_hongbao_6.setBackgroundDrawable(T.getImageFromAssets(self,"gshz_hongbao.dll"));
        gshz_gushi_rl = (RelativeLayout)findViewById(R.id.gshz_gushi_rl);
        gshz_gushi_rl2 = (RelativeLayout)findViewById(R.id.gshz_gushi_rl2);
        gshz_tip = (ImageView)findViewById(R.id.gshz_tip);
        gshz_tip.setBackgroundDrawable(T.getImageFromAssets(self,"gshz_tip.dll"));
        gshz_qiang = (ImageView)findViewById(R.id.gshz_qiang);
        gshz_qiang.setBackgroundDrawable(T.getImageFromAssets(self,"gshz_qiang.dll"));
        gshz_denglong = (ImageView)findViewById(R.id.gshz_denglong);
        gshz_denglong.setBackgroundDrawable(T.getImageFromAssets(self,"gshz_denglong.dll"));
        gshz_wa = (ImageView)findViewById(R.id.gshz_wa);
        gshz_wa.setBackgroundDrawable(T.getImageFromAssets(self,"gshz_wa.dll"));
        gshz_meng = (ImageView)findViewById(R.id.gshz_meng);
        gshz_meng.setBackgroundDrawable(T.getImageFromAssets(self,"gshz_meng.dll"));
        gshz_shizhi_1 = (ImageView)findViewById(R.id.gshz_shizhi_1);
        gshz_shizhi_1.setBackgroundDrawable(T.getImageFromAssets(self,"gshz_shizhi_1.dll"));
        gshz_shizhi_2 = (ImageView)findViewById(R.id.gshz_shizhi_2);
        gshz_shizhi_2.setBackgroundDrawable(T.getImageFromAssets(self,"gshz_shizhi_2.dll"));

        // Six envelope labels; each label's text is the character its envelope carries in the
        // current round.
        gshz_hongbao_text_1 = (TextView)findViewById(R.id.gshz_hongbao_text_1);
        gshz_hongbao_text_2 = (TextView)findViewById(R.id.gshz_hongbao_text_2);
        gshz_hongbao_text_3 = (TextView)findViewById(R.id.gshz_hongbao_text_3);
        gshz_hongbao_text_4 = (TextView)findViewById(R.id.gshz_hongbao_text_4);
        gshz_hongbao_text_5 = (TextView)findViewById(R.id.gshz_hongbao_text_5);
        gshz_hongbao_text_6 = (TextView)findViewById(R.id.gshz_hongbao_text_6);
        gshz_hongbao_text_1.setTypeface(fontFace);
        gshz_hongbao_text_2.setTypeface(fontFace);
        gshz_hongbao_text_3.setTypeface(fontFace);
        gshz_hongbao_text_4.setTypeface(fontFace);
        gshz_hongbao_text_5.setTypeface(fontFace);
        gshz_hongbao_text_6.setTypeface(fontFace);
        gshz_gushi_title = (TextView)findViewById(R.id.gshz_gushi_title);
        gshz_gushi_zuozhe = (TextView)findViewById(R.id.gshz_gushi_zuozhe);
        gshz_gushi_content_1 = (TextView)findViewById(R.id.gshz_gushi_content_1);
        gshz_gushi_content_2 = (TextView)findViewById(R.id.gshz_gushi_content_2);
        gshz_gushi_content_3 = (TextView)findViewById(R.id.gshz_gushi_content_3);
        gshz_gushi_content_4 = (TextView)findViewById(R.id.gshz_gushi_content_4);
        gshz_gushi_content_5 = (TextView)findViewById(R.id.gshz_gushi_content_5);
        gshz_gushi_content_6 = (TextView)findViewById(R.id.gshz_gushi_content_6);
        gshz_gushi_content_7 = (TextView)findViewById(R.id.gshz_gushi_content_7);
        gshz_gushi_content_8 = (TextView)findViewById(R.id.gshz_gushi_content_8);

        gshz_gushi_title.setTypeface(fontFace);
        gshz_gushi_zuozhe.setTypeface(fontFace);
        gshz_gushi_content_1.setTypeface(fontFace);
        gshz_gushi_content_2.setTypeface(fontFace);
        gshz_gushi_content_3.setTypeface(fontFace);
        gshz_gushi_content_4.setTypeface(fontFace);
        gshz_gushi_content_5.setTypeface(fontFace);
        gshz_gushi_content_6.setTypeface(fontFace);
        gshz_gushi_content_7.setTypeface(fontFace);
        gshz_gushi_content_8.setTypeface(fontFace);
        wcd = (ImageView)findViewById(R.id.wcd);
        wcd.setBackgroundDrawable(T.getImageFromAssets(self,"wcd.dll"));

        // The four result-overlay views are assigned into static fields here so that
        // showAlertDialog can use them later.
        zdy_pg = (ZDYProgress)findViewById(R.id.zdy_pg);
        result_dialog_layout = (RelativeLayout) findViewById(R.id.result_dialog_layout);
        jige_result = (ImageView) findViewById(R.id.jige_result);
        result_dialog_sunline = (ImageView) findViewById(R.id.result_dialog_sunline);
    }

    /**
     * Each entry holds four '|'-separated fields, and the fourth holds the poem's lines separated
     * by commas; initGame branches on how many lines that fourth field yields: four, six or any
     * other count.
     */
    public void initData(){
        gushiList = new ArrayList<>();
        gushiList.add("\u9759\u591c\u601d|\u5510|\u674e\u767d|\u5e8a\u524d\u660e\u6708\u5149,\u7591\u662f\u5730\u4e0a\u971c,\u4e3e\u5934\u671b\u660e\u6708,\u4f4e\u5934\u601d\u6545\u4e61");
        gushiList.add("\u6625\u6653|\u5510|\u5b5f\u6d69\u7136|\u6625\u7720\u4e0d\u89c9\u6653,\u5904\u5904\u95fb\u557c\u9e1f,\u591c\u6765\u98ce\u96e8\u58f0,\u82b1\u843d\u77e5\u591a\u5c11");
        gushiList.add("\u6751\u5c45|\u6e05|\u9ad8\u9f0e|\u8349\u957f\u83ba\u98de\u4e8c\u6708\u5929,\u62c2\u5824\u626c\u67f3\u9189\u9752\u70df,\u513f\u7ae5\u653e\u5b66\u5f52\u6765\u65e9,\u5fd9\u8d81\u4e1c\u98ce\u653e\u7eb8\u9e22");
        gushiList.add("\u6240\u89c1|\u6e05|\u8881\u679a|\u7267\u7ae5\u9a91\u9ec4\u725b,\u6b4c\u58f0\u632f\u6797\u6a3e,\u610f\u6b32\u6355\u9e23\u8749,\u5ffd\u7136\u95ed\u53e3\u7acb");
        gushiList.add("\u5c0f\u6c60|\u5b8b|\u6768\u4e07\u91cc|\u6cc9\u773c\u65e0\u58f0\u60dc\u7ec6\u6d41,\u6811\u9634\u7167\u6c34\u7231\u6674\u67d4,\u5c0f\u8377\u624d\u9732\u5c16\u5c16\u89d2,\u65e9\u6709\u873b\u8713\u7acb\u4e0a\u5934");
        gushiList.add("\u8d60\u5218\u666f\u6587|\u5b8b|\u82cf\u8f7c|\u8377\u5c3d\u5df2\u65e0\u64ce\u96e8\u76d6,\u83ca\u6b8b\u72b9\u6709\u50b2\u971c\u679d,\u4e00\u5e74\u597d\u666f\u541b\u987b\u8bb0,\u6700\u662f\u6a59\u9ec4\u6a58\u7eff\u65f6");
        gushiList.add("\u5c71\u884c|\u5510|\u675c\u7267|\u8fdc\u4e0a\u5bd2\u5c71\u77f3\u5f84\u659c,\u767d\u4e91\u751f\u5904\u6709\u4eba\u5bb6,\u505c\u8f66\u5750\u7231\u67ab\u6797\u665a,\u971c\u53f6\u7ea2\u4e8e\u4e8c\u6708\u82b1");
        gushiList.add("\u56de\u4e61\u5076\u4e66|\u5510|\u8d3a\u77e5\u7ae0|\u79bb\u522b\u5bb6\u4e61\u5c81\u6708\u591a,\u8fd1\u6765\u4eba\u4e8b\u534a\u6d88\u78e8,\u552f\u6709\u95e8\u524d\u955c\u6e56\u6c34,\u6625\u98ce\u4e0d\u6539\u65e7\u65f6\u6ce2");
        gushiList.add("\u996e\u6e56\u4e0a\u521d\u6674\u540e\u96e8|\u5b8b|\u82cf\u8f7c|\u6c34\u5149\u6f4b\u6edf\u6674\u65b9\u597d,\u5c71\u8272\u7a7a\u8499\u96e8\u4ea6\u5947,\u6b32\u628a\u897f\u6e56\u6bd4\u897f\u5b50,\u6de1\u5986\u6d53\u62b9\u603b\u76f8\u5b9c");
        gushiList.add("\u548f\u67f3|\u5510|\u8d3a\u77e5\u7ae0|\u78a7\u7389\u5986\u6210\u4e00\u6811\u9ad8,\u4e07\u6761\u5782\u4e0b\u7eff\u4e1d\u7ee6,\u4e0d\u77e5\u7ec6\u53f6\u8c01\u88c1\u51fa,\u4e8c\u6708\u6625\u98ce\u4f3c\u526a\u5200");
        gushiList.add("\u6625\u65e5|\u5b8b|\u6731\u71b9|\u80dc\u65e5\u5bfb\u82b3\u6cd7\u6c34\u6ee8,\u65e0\u8fb9\u5149\u666f\u4e00\u65f6\u65b0,\u7b49\u95f2\u8bc6\u5f97\u4e1c\u98ce\u9762,\u4e07\u7d2b\u5343\u7ea2\u603b\u662f\u6625");
        gushiList.add("\u4e5e\u5de7|\u5510|\u6797\u6770|\u4e03\u5915\u4eca\u5bb5\u770b\u78a7\u9704,\u7275\u725b\u7ec7\u5973\u6e21\u6cb3\u6865,\u5bb6\u5bb6\u4e5e\u5de7\u671b\u79cb\u6708,\u7a7f\u5c3d\u7ea2\u4e1d\u51e0\u4e07\u6761");
        gushiList.add("\u5ae6\u5a25|\u5510|\u674e\u5546\u9690|\u4e91\u6bcd\u5c4f\u98ce\u70db\u5f71\u6df1,\u957f\u6cb3\u6e10\u843d\u6653\u661f\u6c89,\u5ae6\u5a25\u5e94\u6094\u5077\u7075\u836f,\u78a7\u6d77\u9752\u5929\u591c\u591c\u5fc3");
        gushiList.add("\u9898\u897f\u6797\u58c1|\u5b8b|\u82cf\u8f7c|\u6a2a\u770b\u6210\u5cad\u4fa7\u6210\u5cf0,\u8fdc\u8fd1\u9ad8\u4f4e\u5404\u4e0d\u540c,\u4e0d\u8bc6\u5e90\u5c71\u771f\u9762\u76ee,\u53ea\u7f18\u8eab\u5728\u6b64\u5c71\u4e2d");
        gushiList.add("\u6e38\u5c71\u897f\u6751|\u5b8b|\u9646\u6e38|\u83ab\u7b11\u519c\u5bb6\u814a\u9152\u6d51,\u4e30\u5e74\u7559\u5ba2\u8db3\u9e21\u8c5a,\u5c71\u91cd\u6c34\u590d\u7591\u65e0\u8def,\u67f3\u6697\u82b1\u660e\u53c8\u4e00\u6751,\u7bab\u9f13\u8ffd\u968f\u6625\u793e\u8fd1,\u8863\u51a0\u7b80\u6734\u53e4\u98ce\u5b58,\u4ece\u4eca\u82e5\u8bb8\u95f2\u4e58\u6708,\u62c4\u6756\u65e0\u65f6\u591c\u53e9\u95e8");
        gushiList.add("\u9ec4\u9e64\u697c\u9001\u5b5f\u6d69\u7136\u4e4b\u5e7f\u9675|\u5510|\u674e\u767d|\u6545\u4eba\u897f\u8f9e\u9ec4\u9e64\u697c,\u70df\u82b1\u4e09\u6708\u4e0b\u626c\u5dde,\u5b64\u5e06\u8fdc\u5f71\u78a7\u7a7a\u5c3d,\u552f\u89c1\u957f\u6c5f\u5929\u9645\u6d41");
        gushiList.add("\u79cb\u601d|\u5510|\u5f20\u7c4d|\u6d1b\u9633\u57ce\u91cc\u89c1\u79cb\u98ce,\u6b32\u4f5c\u5bb6\u4e66\u610f\u4e07\u91cd,\u590d\u6050\u5306\u5306\u8bf4\u4e0d\u5c3d,\u884c\u4eba\u4e34\u53d1\u53c8\u5f00\u5c01");
        gushiList.add("\u7267\u7ae5|\u5510|\u5415\u5ca9|\u8349\u94fa\u6a2a\u91ce\u516d\u4e03\u91cc,\u7b1b\u5f04\u665a\u98ce\u4e09\u56db\u58f0,\u5f52\u6765\u9971\u996d\u9ec4\u660f\u540e,\u4e0d\u8131\u84d1\u8863\u5367\u6708\u660e");
        gushiList.add("\u821f\u8fc7\u5b89\u4ec1|\u5b8b|\u6768\u4e07\u91cc|\u4e00\u53f6\u6e14\u8239\u4e24\u5c0f\u7ae5,\u6536\u7bd9\u505c\u68f9\u5750\u8239\u4e2d,\u602a\u751f\u65e0\u96e8\u90fd\u5f20\u4f1e,\u4e0d\u662f\u906e\u5934\u662f\u4f7f\u98ce");
        gushiList.add("\u8d60\u6c6a\u4f26|\u5510|\u674e\u767d|\u674e\u767d\u4e58\u821f\u5c06\u6b32\u884c,\u5ffd\u95fb\u5cb8\u4e0a\u8e0f\u6b4c\u58f0,\u6843\u82b1\u6f6d\u6c34\u6df1\u5343\u5c3a,\u4e0d\u53ca\u6c6a\u4f26\u9001\u6211\u60c5");
        gushiList.add("\u8d4b\u5f97\u53e4\u539f\u8349\u9001\u522b|\u5510|\u767d\u5c45\u6613|\u79bb\u79bb\u539f\u4e0a\u8349,\u4e00\u5c81\u4e00\u67af\u8363,\u91ce\u706b\u70e7\u4e0d\u5c3d,\u6625\u98ce\u5439\u53c8\u751f,\u8fdc\u82b3\u4fb5\u53e4\u9053,\u6674\u7fe0\u63a5\u8352\u57ce,\u53c8\u9001\u738b\u5b59\u53bb,\u840b\u840b\u6ee1\u522b\u60c5");
        gushiList.add("\u5bbf\u65b0\u5e02\u5f90\u516c\u5e97|\u5b8b|\u6768\u4e07\u91cc|\u7bf1\u843d\u758f\u758f\u4e00\u5f84\u6df1,\u6811\u5934\u82b1\u843d\u672a\u6210\u9634,\u513f\u7ae5\u6025\u8d70\u8ffd\u9ec4\u8776,\u98de\u5165\u83dc\u82b1\u65e0\u5904\u5bfb");
        gushiList.add("\u671b\u5e90\u5c71\u7011\u5e03|\u5510|\u674e\u767d|\u65e5\u7167\u9999\u7089\u751f\u7d2b\u70df,\u9065\u770b\u7011\u5e03\u6302\u524d\u5ddd,\u98de\u6d41\u76f4\u4e0b\u4e09\u5343\u5c3a,\u7591\u662f\u94f6\u6cb3\u843d\u4e5d\u5929");
        gushiList.add("\u7edd\u53e5|\u5510|\u675c\u752b|\u4e24\u4e2a\u9ec4\u9e42\u9e23\u7fe0\u67f3,\u4e00\u884c\u767d\u9e6d\u4e0a\u9752\u5929,\u7a97\u542b\u897f\u5cad\u5343\u79cb\u96ea,\u95e8\u6cca\u4e1c\u5434\u4e07\u91cc\u8239");
        gushiList.add("\u591c\u4e66\u6240\u89c1|\u5b8b|\u53f6\u7ecd\u7fc1|\u8427\u8427\u68a7\u53f6\u9001\u5bd2\u58f0,\u6c5f\u4e0a\u79cb\u98ce\u52a8\u5ba2\u60c5,\u77e5\u6709\u513f\u7ae5\u6311\u4fc3\u7ec7,\u591c\u6df1\u7bf1\u843d\u4e00\u706f\u660e");
        gushiList.add("\u4e5d\u6708\u4e5d\u65e5\u5fc6\u5c71\u4e1c\u5144\u5f1f|\u5510|\u738b\u7ef4|\u72ec\u5728\u5f02\u4e61\u4e3a\u5f02\u5ba2,\u6bcf\u9022\u4f73\u8282\u500d\u601d\u4eb2,\u9065\u77e5\u5144\u5f1f\u767b\u9ad8\u5904,\u904d\u63d2\u8331\u8438\u5c11\u4e00\u4eba");
        gushiList.add("\u671b\u5929\u95e8\u5c71|\u5510|\u674e\u767d|\u5929\u95e8\u4e2d\u65ad\u695a\u6c5f\u5f00,\u78a7\u6c34\u4e1c\u6d41\u81f3\u6b64\u56de,\u4e24\u5cb8\u9752\u5c71\u76f8\u5bf9\u51fa,\u5b64\u5e06\u4e00\u7247\u65e5\u8fb9\u6765");
        gushiList.add("\u9001\u5143\u4e8c\u4f7f\u5b89\u897f|\u5510|\u738b\u7ef4|\u6e2d\u57ce\u671d\u96e8\u6d65\u8f7b\u5c18,\u5ba2\u820d\u9752\u9752\u67f3\u8272\u65b0,\u529d\u541b\u66f4\u8fdb\u4e00\u676f\u9152,\u897f\u51fa\u9633\u5173\u65e0\u6545\u4eba");
        gushiList.add("\u72ec\u5750\u656c\u4ead\u5c71|\u5510|\u674e\u767d|\u4f17\u9e1f\u9ad8\u98de\u5c3d,\u5b64\u4e91\u72ec\u53bb\u95f2,\u76f8\u770b\u4e24\u4e0d\u538c,\u53ea\u6709\u656c\u4ead\u5c71");
        gushiList.add("\u671b\u6d1e\u5ead|\u5510|\u5218\u79b9\u9521|\u6e56\u5149\u79cb\u6708\u4e24\u76f8\u548c,\u6f6d\u9762\u65e0\u98ce\u955c\u672a\u78e8,\u9065\u671b\u6d1e\u5ead\u5c71\u65e0\u7fe0,\u767d\u94f6\u76d8\u91cc\u4e00\u9752\u87ba");
        gushiList.add("\u4e61\u6751\u56db\u6708|\u5b8b|\u7fc1\u5377|\u7eff\u904d\u5c71\u539f\u767d\u6ee1\u5ddd,\u5b50\u89c4\u58f0\u91cc\u96e8\u5982\u70df,\u4e61\u6751\u56db\u6708\u95f2\u4eba\u5c11,\u624d\u4e86\u8695\u6851\u53c8\u63d2\u7530");
        gushiList.add("\u56db\u65f6\u7530\u56ed\u6742\u5174 \u590f\u65e5|\u5b8b|\u8303\u6210\u5927|\u663c\u51fa\u8018\u7530\u591c\u7ee9\u9ebb,\u6751\u5e84\u513f\u5973\u5404\u5f53\u5bb6,\u7ae5\u5b59\u672a\u89e3\u4f9b\u8015\u7ec7,\u4e5f\u508d\u6851\u9634\u5b66\u79cd\u74dc");
        gushiList.add("\u6cca\u8239\u74dc\u6d32|\u5b8b|\u738b\u5b89\u77f3|\u4eac\u53e3\u74dc\u6d32\u4e00\u6c34\u95f4,\u949f\u5c71\u53ea\u9694\u6570\u91cd\u5c71,\u6625\u98ce\u53c8\u7eff\u6c5f\u5357\u5cb8,\u660e\u6708\u4f55\u65f6\u7167\u6211\u8fd8");
        gushiList.add("\u793a\u513f|\u5b8b|\u9646\u6e38|\u6b7b\u53bb\u5143\u77e5\u4e07\u4e8b\u7a7a,\u4f46\u60b2\u4e0d\u89c1\u4e5d\u5dde\u540c,\u738b\u5e08\u5317\u5b9a\u4e2d\u539f\u65e5, \u5bb6\u796d\u65e0\u5fd8\u544a\u4e43\u7fc1");
        gushiList.add("\u95fb\u5b98\u519b\u6536\u6cb3\u5357\u6cb3\u5317|\u5510|\u675c\u752b|\u5251\u5916\u5ffd\u4f20\u6536\u84df\u5317,\u521d\u95fb\u6d95\u6cea\u6ee1\u8863\u88f3,\u5374\u770b\u59bb\u5b50\u6101\u4f55\u5728,\u6f2b\u5377\u8bd7\u4e66\u559c\u6b32\u72c2,\u767d\u65e5\u653e\u6b4c\u987b\u7eb5\u9152,\u9752\u6625\u4f5c\u4f34\u597d\u8fd8\u4e61,\u5373\u4ece\u5df4\u5ce1\u7a7f\u5deb\u5ce1,\u4fbf\u4e0b\u8944\u9633\u5411\u6d1b\u9633");
        gushiList.add("\u51fa\u585e|\u5510|\u738b\u660c\u9f84|\u79e6\u65f6\u660e\u6708\u6c49\u65f6\u5173,\u4e07\u91cc\u957f\u5f81\u4eba\u672a\u8fd8,\u4f46\u4f7f\u9f99\u57ce\u98de\u5c06\u5728,\u4e0d\u6559\u80e1\u9a6c\u5ea6\u9634\u5c71");
        gushiList.add("\u4e03\u6b65\u8bd7|\u6c49|\u66f9\u690d|\u716e\u8c46\u6301\u4f5c\u7fb9,\u6f09\u8c49\u4ee5\u4e3a\u6c41,\u8401\u5728\u91dc\u4e0b\u7136,\u8c46\u5728\u91dc\u4e2d\u6ce3,\u672c\u662f\u540c\u6839\u751f,\u76f8\u714e\u4f55\u592a\u6025");
    }

    /**
     * Sets up one round: picks a poem, fills the title and author views, blanks characters, labels
     * and shuffles the envelopes, wires their taps and highlights the first line to fill.
     */
    public void initGame(int step){
        // Envelopes 1 to 4 must be made visible again because the previous round's animation end
        // set each tapped envelope to GONE.
        gshz_hongbao_1.setVisibility(View.VISIBLE);
        gshz_hongbao_2.setVisibility(View.VISIBLE);
        gshz_hongbao_3.setVisibility(View.VISIBLE);
        gshz_hongbao_4.setVisibility(View.VISIBLE);
        zdy_pg.setStep();
        // Reopens taps for the new round.
        isClick = true;
        // The "pass" cue marks the move to a later round, so it is skipped when step is 1.
        if (app.isSound() && step > 1) {
            Constant.playSound(self, soundPool, soundPoolMap, "pass");

        }
        // genJuZhi appends to this list, so it must be replaced before any genJuZhi call, or the
        // previous round's characters would stay in it and inflate noFinishCount.
        hongbaoTextList = new ArrayList<>();

        int length = gushiList.size()-1;
        // Math.round over [0, length] gives a 1-based pick in 1..size, read back at index-1. For
        // example, with 37 entries, length is 36 and index runs 1..37, which maps to indexes 0..36.
        int index = 1+(int)Math.round(Math.random() * length);
        String gush = gushiList.get(index-1);
        // Fields are read by position: index 0 goes to the title view, indexes 1 and 2 make up the
        // author line, and index 3 holds the lines; an entry with fewer than four fields would
        // throw here.
        List<String> gsList = T.string2List(gush,"\\|");
        String gsTitle = gsList.get(0);
        String gsChaodai = gsList.get(1);
        String gsAuthor = gsList.get(2);
        String gsShiju = gsList.get(3);

        //古诗诗名
        gshz_gushi_title.setText(gsTitle);
        // For fields X and Y the author view reads "（X）  Y", with X in full-width parentheses
        // followed by two spaces.
        gshz_gushi_zuozhe.setText("（"+gsChaodai+"）  "+gsAuthor);
        shijuList = T.string2List(gsShiju,",");
        juzhiCount = shijuList.size();

        // A fresh map each round keeps the previous poem's lines from matching in checkPass.
        rightMap = new HashMap<>();
        //四句
        if(juzhiCount == 4){
            rightMap.put(shijuList.get(0),shijuList.get(0));
            rightMap.put(shijuList.get(1),shijuList.get(1));
            rightMap.put(shijuList.get(2),shijuList.get(2));
            rightMap.put(shijuList.get(3),shijuList.get(3));
            // Each genJuZhi call appends its removed character to hongbaoTextList, so these calls
            // must come before noFinishCount is read and before the shuffle.
            String shiju_1 = genJuZhi(shijuList.get(0));
            String shiju_2 = genJuZhi(shijuList.get(1));
            String shiju_3 = genJuZhi(shijuList.get(2));
            String shiju_4 = genJuZhi(shijuList.get(3));

            gshz_gushi_content_1.setText(shiju_1);
            gshz_gushi_content_2.setText(shiju_2);
            gshz_gushi_content_3.setText(shiju_3);
            gshz_gushi_content_4.setText(shiju_4);

            gshz_gushi_content_5.setVisibility(View.GONE);
            gshz_gushi_content_6.setVisibility(View.GONE);
            gshz_gushi_content_7.setVisibility(View.GONE);
            gshz_gushi_content_8.setVisibility(View.GONE);

            gshz_hongbao_5.setVisibility(View.GONE);
            gshz_hongbao_6.setVisibility(View.GONE);

            // Equals the number of blanks, four here; the click listener counts it down to zero to
            // detect the end of the round.
            noFinishCount = hongbaoTextList.size();
            // The shuffle keeps the envelope order from revealing the line order; labels are read
            // from the shuffled list.
            Collections.shuffle(hongbaoTextList);
            gshz_hongbao_text_1.setText(hongbaoTextList.get(0));
            gshz_hongbao_text_2.setText(hongbaoTextList.get(1));
            gshz_hongbao_text_3.setText(hongbaoTextList.get(2));
            gshz_hongbao_text_4.setText(hongbaoTextList.get(3));
            // Registering again each round replaces the previous round's listener, and binds each
            // envelope to its own label view.
            setClickListener(gshz_hongbao_1,gshz_hongbao_text_1);
            setClickListener(gshz_hongbao_2,gshz_hongbao_text_2);
            setClickListener(gshz_hongbao_3,gshz_hongbao_text_3);
            setClickListener(gshz_hongbao_4,gshz_hongbao_text_4);

        }else if(juzhiCount == 6){
            rightMap.put(shijuList.get(0),shijuList.get(0));
            rightMap.put(shijuList.get(1),shijuList.get(1));
            rightMap.put(shijuList.get(2),shijuList.get(2));
            rightMap.put(shijuList.get(3),shijuList.get(3));
            rightMap.put(shijuList.get(4),shijuList.get(4));
            rightMap.put(shijuList.get(5),shijuList.get(5));
            String shiju_1 = genJuZhi(shijuList.get(0));
            String shiju_2 = genJuZhi(shijuList.get(1));
            String shiju_3 = genJuZhi(shijuList.get(2));
            String shiju_4 = genJuZhi(shijuList.get(3));
            String shiju_5 = genJuZhi(shijuList.get(4));
            String shiju_6 = genJuZhi(shijuList.get(5));

            gshz_gushi_content_1.setText(shiju_1);
            gshz_gushi_content_2.setText(shiju_2);
            gshz_gushi_content_3.setText(shiju_3);
            gshz_gushi_content_4.setText(shiju_4);
            gshz_gushi_content_5.setText(shiju_5);
            gshz_gushi_content_6.setText(shiju_6);

            gshz_gushi_content_5.setVisibility(View.VISIBLE);
            gshz_gushi_content_6.setVisibility(View.VISIBLE);
            gshz_gushi_content_7.setVisibility(View.GONE);
            gshz_gushi_content_8.setVisibility(View.GONE);
            gshz_hongbao_5.setVisibility(View.VISIBLE);
            gshz_hongbao_6.setVisibility(View.VISIBLE);

            noFinishCount = hongbaoTextList.size();
            Collections.shuffle(hongbaoTextList);
            gshz_hongbao_text_1.setText(hongbaoTextList.get(0));
            gshz_hongbao_text_2.setText(hongbaoTextList.get(1));
            gshz_hongbao_text_3.setText(hongbaoTextList.get(2));
            gshz_hongbao_text_4.setText(hongbaoTextList.get(3));
            gshz_hongbao_text_5.setText(hongbaoTextList.get(4));
            gshz_hongbao_text_6.setText(hongbaoTextList.get(5));
            setClickListener(gshz_hongbao_1,gshz_hongbao_text_1);
            setClickListener(gshz_hongbao_2,gshz_hongbao_text_2);
            setClickListener(gshz_hongbao_3,gshz_hongbao_text_3);
            setClickListener(gshz_hongbao_4,gshz_hongbao_text_4);
            setClickListener(gshz_hongbao_5,gshz_hongbao_text_5);
            setClickListener(gshz_hongbao_6,gshz_hongbao_text_6);



        }else{
            rightMap.put(shijuList.get(0),shijuList.get(0));
            rightMap.put(shijuList.get(1),shijuList.get(1));
            rightMap.put(shijuList.get(2),shijuList.get(2));
            rightMap.put(shijuList.get(3),shijuList.get(3));
            rightMap.put(shijuList.get(4),shijuList.get(4));
            rightMap.put(shijuList.get(5),shijuList.get(5));

            String shiju_1 = genJuZhi(shijuList.get(0));
            String shiju_2 = genJuZhi(shijuList.get(1));
            String shiju_3 = genJuZhi(shijuList.get(2));
            String shiju_4 = genJuZhi(shijuList.get(3));
            String shiju_5 = genJuZhi(shijuList.get(4));
            String shiju_6 = genJuZhi(shijuList.get(5));
            String shiju_7 = shijuList.get(6);
            String shiju_8 = shijuList.get(7);

            gshz_gushi_content_1.setText(shiju_1);
            gshz_gushi_content_2.setText(shiju_2);
            gshz_gushi_content_3.setText(shiju_3);
            gshz_gushi_content_4.setText(shiju_4);
            gshz_gushi_content_5.setText(shiju_5);
            gshz_gushi_content_6.setText(shiju_6);
            gshz_gushi_content_7.setText(shiju_7);
            gshz_gushi_content_8.setText(shiju_8);

            gshz_gushi_content_5.setVisibility(View.VISIBLE);
            gshz_gushi_content_6.setVisibility(View.VISIBLE);
            gshz_gushi_content_7.setVisibility(View.VISIBLE);
            gshz_gushi_content_8.setVisibility(View.VISIBLE);
            gshz_hongbao_5.setVisibility(View.VISIBLE);
            gshz_hongbao_6.setVisibility(View.VISIBLE);

            // Six blanks here as well, so rounds on six-line and eight-line poems both end after
            // six taps.
            noFinishCount = hongbaoTextList.size();
            Collections.shuffle(hongbaoTextList);
            gshz_hongbao_text_1.setText(hongbaoTextList.get(0));
            gshz_hongbao_text_2.setText(hongbaoTextList.get(1));
            gshz_hongbao_text_3.setText(hongbaoTextList.get(2));
            gshz_hongbao_text_4.setText(hongbaoTextList.get(3));
            gshz_hongbao_text_5.setText(hongbaoTextList.get(4));
            gshz_hongbao_text_6.setText(hongbaoTextList.get(5));
            setClickListener(gshz_hongbao_1,gshz_hongbao_text_1);
            setClickListener(gshz_hongbao_2,gshz_hongbao_text_2);
            setClickListener(gshz_hongbao_3,gshz_hongbao_text_3);
            setClickListener(gshz_hongbao_4,gshz_hongbao_text_4);
            setClickListener(gshz_hongbao_5,gshz_hongbao_text_5);
            setClickListener(gshz_hongbao_6,gshz_hongbao_text_6);
        }

        // Lines are filled in order from index 0, so the first line is highlighted as the first
        // target.
        genTextColorAndAnimation(gshz_gushi_content_1);
    }

    /**
     * 生成句子，并替换
     * @param Juzhi 原句子
     * @return 随机一个字被替换为"__"后的句子
     */
    public String genJuZhi(String Juzhi){
        // A character position is picked at random; the chosen character is recorded in
        // hongbaoTextList in line order before the shuffle, and the blank is placed with
        // replaceFirst, which takes that character as a regular expression and replaces its first
        // occurrence. For a line "abca" where the last 'a' is picked, the result is "__bca".
        int length = Juzhi.length();
        // The same 1-based pick as above, over the line's characters. For a 7-character line,
        // randomIndex is 1..7, so charAt reads indexes 0..6.
        int randomIndex = 1+(int)Math.round(Math.random() * (length-1));
        String rightZi = String.valueOf(Juzhi.charAt(randomIndex-1));
        hongbaoTextList.add(rightZi);
        return Juzhi.replaceFirst(rightZi,"__");

    }


    /**
     * 生成文字颜色
     */
    public void genTextColorAndAnimation(TextView tv){
        // The whole line turns orange first; then the span from the first '_' to two characters
        // later, which covers the "__" blank, is passed to T.setColorSomeTextView with red.
        tv.setTextColor(Color.rgb(255,105,5));
        String gushi = tv.getText().toString();
        int start = gushi.indexOf("_");
        SpannableStringBuilder style = T.setColorSomeTextView(gushi, start, start + 2, Color.RED);
        tv.setText(style);
        //生成动画
        Animation animation = AnimationUtils.loadAnimation(self, R.anim.big_anim);
        animation.setInterpolator(new LinearInterpolator());// 匀速
        tv.startAnimation(animation); // 开始动画
    }

    /**
     * Wires one envelope so that a tap flies it to the next line to fill and writes its label's
     * character into that line's blank.
     */
    public void setClickListener(RelativeLayout gshz_hongbao , final TextView tv){
        gshz_hongbao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Only one envelope may be in flight: the flag is cleared here and set again when
                // the flight animation ends.
                if(!isClick){
                    return;
                }else{
                    isClick = false;
                }
                if(app.isSound()){
                    Constant.playSound(self, soundPool, soundPoolMap, "box_click");
                }
                // The target is set by fill order, not by which envelope was tapped. With 6
                // blanks, 6 left gives currentId 0 (first line) and 2 left gives 4 (fifth line).
                int length = hongbaoTextList.size();
                int currentId = length-noFinishCount;
                final TextView target = getShiJuById(currentId );
                //目标位置
                final int endX = gshz_gushi_rl.getLeft()+target.getLeft()+target.getWidth()/2;
                final int endY = gshz_gushi_rl.getTop()+gshz_gushi_rl2.getTop()+target.getTop()+target.getHeight()/2;

                // The envelope's centre taken from its own position; the travel is the difference
                // between the two centres. For example, endX 540 with nowX 200 moves the envelope
                // 340 px to the right.
                final int nowX = gshz_hongbao.getLeft()+gshz_hongbao.getWidth()/2;
                final int nowY = gshz_hongbao.getTop()+gshz_hongbao.getHeight()/2;
                int secondX = endX - nowX;
                int secondY = endY - nowY;
                // A TranslateAnimation from 0 to the difference moves the view relative to where
                // it is drawn, at a steady speed, once, over 1000 ms.
                TranslateAnimation animation = new TranslateAnimation(0,secondX,0,secondY);
                animation.setInterpolator(new LinearInterpolator());// 匀速
                animation.setDuration(1000);
                animation.setRepeatCount(0);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        if(app.isSound()){
                            Constant.playSound(self, soundPool, soundPoolMap, "usemagic");
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The animation is cleared before hiding the envelope, so it does not
                        // reappear at the end of the translation.
                        gshz_hongbao.clearAnimation();
                        gshz_hongbao.setVisibility(View.GONE);
                        if(app.isSound()){
                            Constant.playSound(self, soundPool, soundPoolMap, "gaizhang");
                        }
                        target.clearAnimation();
                        //设置颜色
                        String rightZi = tv.getText().toString();
                        String gushi = target.getText().toString();
                        gushi = gushi.replace("__",rightZi);
                        target.setText(gushi);
                        // The whole line turns grey, then the single character at the first
                        // occurrence of rightZi is coloured red, which may come before the filled
                        // blank if that character repeats.
                        target.setTextColor(Color.rgb(82,74,75));
                        //替换颜色
                        int position = gushi.indexOf(rightZi);
                        SpannableStringBuilder style = T.setColorSomeTextView(gushi, position, position + 1, Color.RED);
                        target.setText(style);
                        // Taps are re-enabled only after the text is written, so the next tap
                        // reads a settled noFinishCount.
                        isClick = true;
                        // The counter drops before nextId is computed, so nextId points at the
                        // next line to fill. For example, with 4 blanks and 3 left, the next line
                        // is index 1.
                        noFinishCount --;
                        int nextId = hongbaoTextList.size()-noFinishCount;


                        // While blanks remain, the next line in order gets the highlight and
                        // pulse.
                        if(noFinishCount>0){
                            TextView domTv = getShiJuById(nextId);
                            if(domTv != null){
                                genTextColorAndAnimation(domTv);
                            }
                        }

                        // The last blank of the round has been filled.
                        if(noFinishCount == 0){
                            // stepIndex is raised before the message choice below, so after the
                            // tenth round it is 11 and the result overlay is shown.
                            stepIndex++;
                            if(checkPass()){
                                if(app.isSound()){
                                    Constant.playSound(self, soundPool, soundPoolMap, "boy_yes");
                                }
                                // Counts a round only when every blanked line matches its
                                // original.
                                score ++;
                                int w = T.getScreenWidth(self);
                                // A burst of up to 100 particles, each living 1000 ms, is emitted
                                // from the horizontal centre 50 px above the top edge, at 100 per
                                // second for 500 ms, with angles from 0 to 180 degrees and
                                // acceleration pointing downward.
                                final ParticleSystem ps = new ParticleSystem((Activity)self, 100, R.drawable.lizhi_yuanbao, 1000);
                                ps.setScaleRange(0.5f,0.8f);
                                ps.setSpeedModuleAndAngleRange(0.07f, 0.26f, 0, 180);
                                ps.setRotationSpeedRange(90, 180);
                                ps.setAcceleration(0.00013f, 90);
                                ps.setFadeOut(200, new AccelerateInterpolator());
                                ps.emit(w/2,-50, 100, 500);
                            }else{
                                if(app.isSound()){
                                    Constant.playSound(self, soundPool, soundPoolMap, "boy_wrong");
                                }
                            }

                            // From a start of 1, rounds 1 to 9 lead to the next round and round 10
                            // leads to the result, so a game has ten rounds.
                            if(stepIndex<11){
                                handler.sendEmptyMessageDelayed(0, 1500);
                            }else{
                                handler.sendEmptyMessageDelayed(1,1500);
                            }

                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                gshz_hongbao.startAnimation(animation);
            }
        });

    }

    /**
     * Maps fill order 0 to 7 onto line views 1 to 8; any other value returns null.
     */
    public TextView getShiJuById(int currentId){
        TextView target = null;
        if(currentId == 0){
            target = gshz_gushi_content_1;
        }
        if(currentId == 1){
            target = gshz_gushi_content_2;
        }
        if(currentId == 2){
            target = gshz_gushi_content_3;
        }
        if(currentId == 3){
            target = gshz_gushi_content_4;
        }
        if(currentId == 4){
            target = gshz_gushi_content_5;
        }
        if(currentId == 5){
            target = gshz_gushi_content_6;
        }
        if(currentId == 6){
            target = gshz_gushi_content_7;
        }
        if(currentId == 7){
            target = gshz_gushi_content_8;
        }
        return target;
    }

    /**
     * Reads back the blanked line views and passes only when each one's text is a key in rightMap.
     */
    public boolean checkPass(){
        //校验正确条数
        String gushi_content_1 = gshz_gushi_content_1.getText().toString();
        String gushi_content_2 = gshz_gushi_content_2.getText().toString();
        String gushi_content_3 = gshz_gushi_content_3.getText().toString();
        String gushi_content_4 = gshz_gushi_content_4.getText().toString();
        String gushi_content_5 = "";
        String gushi_content_6 = "";
        if(hongbaoTextList.size() == 6){
            gushi_content_5 = gshz_gushi_content_5.getText().toString();
            gushi_content_6 = gshz_gushi_content_6.getText().toString();
        }

        int num = 0;
        // A view counts only when its lookup finds an entry that T.isBlank does not flag; a text
        // with a wrong character is not a key, so the lookup returns null.
        if(T.isBlank(rightMap.get(gushi_content_1))){
            num = 0;
        }else{
            num ++;
        }

        if(T.isBlank(rightMap.get(gushi_content_2))){

        }else{
            num ++;
        }

        if(T.isBlank(rightMap.get(gushi_content_3))){

        }else{
            num ++;
        }

        if(T.isBlank(rightMap.get(gushi_content_4))){

        }else{
            num ++;
        }

        if(hongbaoTextList.size() == 6){
            if(T.isBlank(rightMap.get(gushi_content_5))){

            }else{
                num ++;
            }

            if(T.isBlank(rightMap.get(gushi_content_6))){

            }else{
                num ++;
            }

        }

        // Passing needs every blanked line to match: 4 of 4, or 6 of 6.
        if(hongbaoTextList.size() == 4){
            if(num == 4){
                return true;
            }
        }else{
            if(num == 6){
                return true;
            }
        }
        return false;
    }
    @Override
    protected void onResume(){
        super.onResume();
        // Up to four streams on the music stream; the pool and the map are rebuilt on each resume
        // to pair with the Constant.destroySound call in onPause.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        soundPoolMap = new HashMap<String, Integer>();
    }
    @Override
    protected void onPause(){
        super.onPause();
        Constant.destroySound(soundPool, soundPoolMap);

    }
    /**
     * Plays a cue, picks a grade image from score and fades in the result overlay with its
     * rotating background.
     */
    public static  void showAlertDialog(int score){
        if(app.isSound()){
            Constant.playSound(self, soundPool, soundPoolMap, "lizi");
        }
        result_dialog_sunline.setBackgroundDrawable(T.getImageFromAssets(self,"result_dialog_sunline.dll"));
        //展示积分
        if(score<6){
            jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "bujige.dll"));
        }else if(score == 6){
            jige_result.setBackgroundDrawable(T.getImageFromAssets(self,"jige.dll"));
        }else if(score>6&& score<9){
            jige_result.setBackgroundDrawable(T.getImageFromAssets(self,"lianghao.dll"));
        }else if(score>8&&score<11){
            jige_result.setBackgroundDrawable(T.getImageFromAssets(self, "youxiu.dll"));
        }

        // The overlay fades from transparent to opaque over 2000 ms, and the sunline view rotates
        // using the xuanzhuang animation resource.
        result_dialog_layout.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0,1);
        alphaAnimation.setInterpolator(new LinearInterpolator());// 匀速
        alphaAnimation.setDuration(2000);
        alphaAnimation.setRepeatCount(0);
        result_dialog_layout.startAnimation(alphaAnimation);

        Animation anim = AnimationUtils.loadAnimation(self, R.anim.xuanzhuang);
        anim.setInterpolator(new LinearInterpolator());// 匀速旋转
        result_dialog_sunline.startAnimation(anim);

    }


}
