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
     * 播放音效：第一次使用时从 assets 的 sound/<name>.ogg 载入，载入完成后播放
     */
    public static void playSound(Context context, SoundPool soundPool, Map<String, Integer> soundPoolMap, String name) {
        try {
            Integer soundId = soundPoolMap.get(name);
            if (soundId != null) {
                soundPool.play(soundId, 1, 1, 0, 0, 1);
                return;
            }
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                    if (status == 0) {
                        pool.play(sampleId, 1, 1, 0, 0, 1);
                    }
                }
            });
            AssetFileDescriptor afd = context.getAssets().openFd("sound/" + name + ".ogg");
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
        if (soundPoolMap != null) {
            soundPoolMap.clear();
        }
    }
}
