/*
 * Holds the app's fixed strings and numbers, plus two helpers for a SoundPool whose
 * name-to-sample-id map the caller keeps. playSound loads a sound on its first request and plays
 * it once loaded, and later requests play the cached id. destroySound releases the pool and
 * empties the map.
 */
package cn.com.jalrenia.ketangyouxi.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import java.util.Map;

/**
 * 常量与音效
 */
public class Constant {

    /**
     * 配置服务器地址：指向本机的配置服务（README 中的启动命令）
     */
    public static final String APP_SERVER_URL = "http://127.0.0.1:8765/ketangyouxi.json";

    /**
     * 用户协议和隐私政策，随应用放在 assets 中
     */
    public static final String yonghuxieyi = "file:///android_asset/yonghuxieyi.html";
    public static final String yingsi = "file:///android_asset/yingsi.html";

    /**
     * 正式签名的 SHA1 不在本源码中：任何本地构建都不会通过签名检测
     */
    public static final String APP_SHA1 = "";
    public static final String APP_DEBUG_SHA1 = "";

    /**
     * 图片资源每隔 KMDSize 个字节交换一次（T.getImageFromAssets）
     */
    public static final int KMDSize = 8;

    /**
     * 广告位 id
     */
    public static final String TT_GM_SPLASH_UNITID = "887000001";
    public static final String TT_GM_FEED_UNITID = "946000001";
    public static final String TT_GM_FULLVIDEO_UNITID = "946000002";

    /**
     * 成语大全的成语：四字成语，英文逗号分隔
     */
    public static final String chengyu = "一心一意,三心二意,五颜六色,七上八下,九牛一毛,十全十美,百发百中,千军万马,万紫千红,画蛇添足,守株待兔,亡羊补牢,井底之蛙,对牛弹琴,狐假虎威,掩耳盗铃,刻舟求剑,拔苗助长,自相矛盾,杯弓蛇影,鸟语花香,春暖花开,风和日丽,山清水秀,兴高采烈,专心致志,津津有味,自言自语,东张西望,四面八方,半途而废,胸有成竹,一帆风顺,马到成功";

    /**
     * 播放音效：第一次使用时从 assets 的 sound/<name>.ogg 载入，载入完成后播放
     */
    public static void playSound(Context context, SoundPool soundPool, Map<String, Integer> soundPoolMap, String name) {
        try {
            // A cached id means the sample was already sent to load, so it plays at once at full
            // volume on both channels, with no loop and at normal rate.
            Integer soundId = soundPoolMap.get(name);
            if (soundId != null) {
                soundPool.play(soundId, 1, 1, 0, 0, 1);
                return;
            }
            // Setting this listener replaces any earlier one on the pool. It plays whichever
            // sample finishes loading with status 0.
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                    if (status == 0) {
                        pool.play(sampleId, 1, 1, 0, 0, 1);
                    }
                }
            });
            AssetFileDescriptor afd = context.getAssets().openFd("sound/" + name + ".ogg");
            // The id is stored only after load returns. If openFd throws for a missing file,
            // nothing is cached and the next call tries again.
            soundPoolMap.put(name, soundPool.load(afd, 1));
            afd.close();
        } catch (Exception e) {
            // 没有这个音效，或音效池已释放
        }
    }

    /**
     * 释放音效池
     */
    public static void destroySound(SoundPool soundPool, Map<String, Integer> soundPoolMap) {
        if (soundPool != null) {
            soundPool.release();
        }
        // Clearing the map drops ids that belonged to the released pool.
        if (soundPoolMap != null) {
            soundPoolMap.clear();
        }
    }
}
