/*
 * Drives three ad surfaces for an Activity from static state: a feed ad placed in the
 * adview_layout area, a full-screen video that is loaded ahead and shown on demand, and a small
 * rotating banner in the jalrenia_ad_rl area. Each entry point first reads the "AD"/"ad" value
 * through T.getSP and stops when it is "false". The full-screen video passes between
 * loadFullVideoAd and showFullVideoAd through two shared fields: the manager and a loaded flag
 * that load callbacks set and that a show, a failure or a not-ready check clears. Feed loading
 * keeps one native ad and builds either a template view or a hand-bound small-picture view for it.
 * The Context passed in is cast to Activity on the paths that build views or managers, so callers
 * must pass an Activity.
 */
package cn.com.jalrenia.ketangyouxi.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalrenia.ketangyouxi.R;

import com.bumptech.glide.Glide;
import com.bytedance.ad.sdk.mediation.manager.AdFeedManager;
import com.bytedance.ad.sdk.mediation.manager.AdFullVideoManager;
import com.bytedance.ad.sdk.mediation.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.nativeAd.TTNativeAdAppInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.lany.banner.BannerView;
import com.lany.banner.SimpleBannerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All members are static, so one set of ad state is shared by every Activity that calls in.
 */
public class AD {
    /**
     * Shared by loadFullVideoAd and showFullVideoAd; set to null when a show cannot go ahead, so
     * the next load builds a fresh manager.
     */
    public static AdFullVideoManager fullVideoAd_mAdFullVideoManager=null; //全屏视频对象
    /**
     * Set true by onFullVideoAdLoad or onFullVideoCached. Cleared on load failure, on the show
     * callback, and whenever showFullVideoAd falls back to reloading. loadFullVideoAd skips a new
     * request only while this is true and the manager is non-null.
     */
    public static boolean fullVideoAd_mLoadSuccess = false;  //全屏视频是否加载完成

    /**
     * Holds the first ad from the latest feed load; genAdDestroy clears it.
     */
    public static GMNativeAd mGMNativeAd;//穿山甲原生信息流广告对象

    //**Feed广告** 和 模板信息流
    public static AdFeedManager mAdFeedManager;

    //加载全部广告：全屏视频、feed广告、自定义banner
    public static void genAD(Context context){
        // The video load starts first and the banner last. Taps on the banner call
        // showFullVideoAd, which depends on the state this load sets.
        loadFullVideoAd(context);
        genFeed(context);
        genJalreNiaBanner(context);
    }

    //显示feed广告
    public static void genFeed(final Context context){
        //如果参数设置
        String ad = T.getSP(context,"AD","ad","true");//参数广告
        // Any value other than the exact string "false", including the default "true", lets
        // loading go on.
        if(ad.equals("false")) return;

        //取得上下文
        Activity act = (Activity) context;
        //取得显示广告区域
        RelativeLayout adview_layout = act.findViewById(R.id.adview_layout);
        // The feed needs this area in the Activity's current layout; screens without it get no
        // feed ad, and no request is made.
        if(adview_layout==null) return;

        //获取显示信息
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager WM = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WM.getDefaultDisplay().getMetrics(dm);
        // Using the smaller screen dimension keeps the slot size the same in portrait and
        // landscape.
        int minWH = Math.min(dm.widthPixels,dm.heightPixels);
        int heightAD = (int) T.div(minWH,7.5,2);
        // The width is derived from the height, so both scale together with minWH.
        int widthAD = (int) (T.div(20.0,3.0,2)*heightAD);

        mAdFeedManager = new AdFeedManager(act, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                // Load details are logged before the empty check, so this runs even when no ad
                // came back.
                mAdFeedManager.printLoadAdInfo();

                mAdFeedManager.printLoadFailAdnInfo();

                //取出第一个广告
                if(ads!=null && !ads.isEmpty()) {
                    // Only the first ad is displayed; the loop below just logs every ad in the
                    // list.
                    mGMNativeAd = ads.get(0);
                    //打印广告信息
                    for (GMNativeAd item : ads) {
                        mAdFeedManager.printShowAdInfo(item);
                    }
                }
                else{
                    Log.e("TAG1", "on FeedAdLoaded: ad is null!");
                    return;
                }

                View expressView;
                //获取模板广告实例
                if (mGMNativeAd.isExpressAd()) {
                    //展示原生模板广告
                    expressView = getExpressAdView(context,adview_layout, mGMNativeAd);
                } else {
                    //展示原生普通广告
                    expressView = getSmallAdView(context,adview_layout, mGMNativeAd);
                }
                //添加广告视图
                if(expressView!=null) {
                    // Clearing first keeps a single ad view when genFeed runs again. Setting
                    // VISIBLE undoes an earlier INVISIBLE from a dislike choice.
                    adview_layout.removeAllViews();
                    adview_layout.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(widthAD, heightAD);
                    adview_layout.addView(expressView, adLayoutParams);
                }
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                // 加载失败原因
                Log.e("TAG1", "load feed ad error : " + adError.code + ", " + adError.message);
                mAdFeedManager.printLoadFailAdnInfo();
            }
        });
        //信息流广告请求参数
        mAdFeedManager.loadAdWithCallback(Constant.TT_GM_FEED_UNITID,1,1);
    }
    //销毁广告
    public static void genAdDestroy(){

        //feed ad
        if (mAdFeedManager != null) {
            // Releases the manager's ads. The field keeps pointing at the destroyed manager until
            // the next genFeed replaces it.
            mAdFeedManager.destroy();
        }
        mGMNativeAd=null;

    }
    //原生广告互动监听
    static GMNativeAdListener mTTNativeAdListener = new GMNativeAdListener() {
        @Override
        public void onAdShow() {
            //广告已展示
        }

        @Override
        public void onAdClick() {
            //广告被点击
        }
    };
    /**
     * Holds the container that the rendered template view is put into once rendering succeeds.
     */
    private static class ExpressAdViewHolder {
        private FrameLayout mAdContainerView;
    }
    /**
     * Inflates a container layout, hooks the dislike and render listeners, then starts render().
     * The returned view is empty at first and is filled asynchronously in onRenderSuccess. Any
     * exception is printed and swallowed: if inflation fails the result is null, which genFeed
     * checks; if a later step fails, the bare container is still returned.
     */
    private static View getExpressAdView(Context mContext, ViewGroup parent, GMNativeAd ad) {
        View view = null;
        try {
            //inflate ListItem的布局
            view = LayoutInflater.from(mContext).inflate(R.layout.gm_listitem_ad_native_express, parent, false);
            final ExpressAdViewHolder adViewHolder = new ExpressAdViewHolder();
            adViewHolder.mAdContainerView = view.findViewById(R.id.iv_listitem_express);
            view.setTag(adViewHolder);

            //设置dislike弹窗
            if (ad.hasDislike()) {
                // Choosing a dislike reason hides the whole feed area (parent), not just this
                // view; INVISIBLE keeps its space in the layout.
                ad.setDislikeCallback((Activity) mContext, new GMDislikeCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        //用户选择不喜欢原因后，隐藏广告
                        if(parent!=null)
                            parent.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onRefuse() {

                    }
                });
            }

            //设置广告互动监听回调
            ad.setNativeAdListener(new GMNativeExpressAdListener() {
                @Override
                public void onAdShow() {
                    //广告已展示
                }

                @Override
                public void onAdClick() {
                    //广告被点击
                }

                @Override
                public void onRenderSuccess(float width, float height) {
                    //广告渲染成功,此时再获取View并添加
                    if (adViewHolder.mAdContainerView != null) {
                        View expressView = ad.getExpressView();
                        int exWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                        int exHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                        // -1 and -2 equal MATCH_PARENT and WRAP_CONTENT. When the SDK reports
                        // exactly that pair, those defaults stay. Otherwise the view is stretched
                        // to screen width and keeps the reported aspect ratio: a 600x300 render on
                        // a 1080-px-wide screen gives 1080 x 540.
                        if (!(width == -1 && height == -2)) {
                            exWidth = UIUtils.getScreenWidth(mContext);
                            exHeight = (int) (exWidth * height / width);
                        }
                        if (expressView != null) {
                            // A view can have only one parent, so it is detached from any earlier
                            // one first; addView would throw otherwise.
                            UIUtils.removeFromParent(expressView);
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(exWidth, exHeight);
                            // Clearing keeps a single rendered view if render success fires more
                            // than once.
                            adViewHolder.mAdContainerView.removeAllViews();
                            adViewHolder.mAdContainerView.addView(expressView, params);
                        }
                    }
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    //模板渲染失败
                    Log.d("TAG1", "模板广告渲染失败code=" + code + ",msg=" + msg);
                }
            });
            //调用render
            ad.render();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
    /**
     * Fields for the small-picture layout; the app_info group and the text views after it are
     * filled by setDownLoadAppInfo.
     */
    private static class AdViewHolder {
        TextView mTitle;
        TextView mDescription;
        TextView mSource;

        Button mCreativeButton;
        ImageView mIcon;

        private RelativeLayout mLogo;
        ImageView mDislike;
        LinearLayout app_info;
        TextView app_name;
        TextView author_name;
        TextView package_size;
        TextView permissions_url;
        TextView permissions_content;
        TextView privacy_agreement;
        TextView version_name;
        public GMViewBinder viewBinder;
    }
    /**
     * bindData casts its holder to this subclass to reach mSmallImage, so it must only receive
     * SmallAdViewHolder instances.
     */
    private static class SmallAdViewHolder extends AdViewHolder{
        ImageView mSmallImage;
    }
    /**
     * Looks up each view in the inflated small-picture layout. The binder then tells the SDK which
     * ids hold the title, source, description, main image, logo, button and icon. bindData
     * registers and fills them, and the main image is loaded last with Glide when the ad has an
     * image URL.
     */
    private static View getSmallAdView(Context context, ViewGroup parent, GMNativeAd ad) {
        View view = LayoutInflater.from(context).inflate(R.layout.gm_listitem_ad_small_pic, parent, false);
        SmallAdViewHolder adHolder = new SmallAdViewHolder();
        adHolder.mTitle = view.findViewById(R.id.tv_listitem_ad_title);
        adHolder.mSource = view.findViewById(R.id.tv_listitem_ad_source);
        adHolder.mDescription = view.findViewById(R.id.tv_listitem_ad_desc);
        adHolder.mSmallImage = view.findViewById(R.id.iv_listitem_image);
        adHolder.mIcon = view.findViewById(R.id.iv_listitem_icon);
        adHolder.mDislike = view.findViewById(R.id.iv_listitem_dislike);
        adHolder.mCreativeButton = view.findViewById(R.id.btn_listitem_creative);
        //app下载信息初始化
        adHolder.app_info = view.findViewById(R.id.app_info);
        adHolder.app_name=view.findViewById(R.id.app_name);
        adHolder.author_name=view.findViewById(R.id.author_name);
        adHolder.package_size=view.findViewById(R.id.package_size);
        adHolder.permissions_url=view.findViewById(R.id.permissions_url);
        adHolder.permissions_content=view.findViewById(R.id.permissions_content);
        adHolder.privacy_agreement=view.findViewById(R.id.privacy_agreement);
        adHolder.version_name=view.findViewById(R.id.version_name);

        // The layout id given to the builder is the same one inflated above, and each id listed
        // here must exist in that layout.
        GMViewBinder viewBinder = new GMViewBinder.Builder(R.layout.gm_listitem_ad_small_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .sourceId(R.id.tv_listitem_ad_source)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .mainImageId(R.id.iv_listitem_image)
                .logoLayoutId(R.id.tt_ad_logo)
                .callToActionId(R.id.btn_listitem_creative)
                .iconImageId(R.id.iv_listitem_icon)
                .build();
        adHolder.viewBinder = viewBinder;
        bindData(context, parent, view, adHolder, ad, viewBinder);
        String imageUrl = ad.getImageUrl();
        if (imageUrl != null) {
            Glide.with(context).load(imageUrl).into(adHolder.mSmallImage);
        }
        return view;
    }
    /**
     * Wires dislike, download info, listeners, click registration and texts for one small-picture
     * ad. parent is the feed area, and it is what gets hidden on dislike.
     */
    private static void bindData(Context mContext, ViewGroup parent, View convertView, final AdViewHolder viewHolder,final GMNativeAd ad, GMViewBinder viewBinder) {
        //设置dislike弹窗
        if (ad.hasDislike()) {
            // The dislike icon turns visible only when the SDK returns a dialog. On tap the dialog
            // is shown, and its callback is set right after.
            final GMAdDislike ttAdDislike = ad.getDislikeDialog((Activity) mContext);
            if (ttAdDislike != null) {
                viewHolder.mDislike.setVisibility(View.VISIBLE);
                viewHolder.mDislike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ttAdDislike.showDislikeDialog();
                        ttAdDislike.setDislikeCallback(new GMDislikeCallback() {
                            @Override
                            public void onSelected(int position, String value) {
                                //用户选择不喜欢原因后，隐藏广告
                                if(parent!=null)
                                    parent.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onRefuse() {

                            }

                            @Override
                            public void onShow() {

                            }
                        });
                    }
                });
            }
        } else {
            // Without SDK dislike support the icon still appears and simply hides the feed area on
            // tap.
            if (viewHolder.mDislike != null) {
                viewHolder.mDislike.setVisibility(View.VISIBLE);
                viewHolder.mDislike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //点击后隐藏广告
                        if(parent!=null)
                            parent.setVisibility(View.INVISIBLE);
                    }
                });
            }

        }

        setDownLoadAppInfo(ad,viewHolder);


        // Replaces any listener set earlier on this ad with the shared empty one.
        ad.setNativeAdListener(mTTNativeAdListener);

        // Taps on these views count as ad clicks, while the button goes in the separate
        // call-to-action list.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(convertView);
        clickViews.add(viewHolder.mSource);
        clickViews.add(viewHolder.mTitle);//标题
        clickViews.add(viewHolder.mDescription);
        clickViews.add(viewHolder.mIcon);
        // This cast throws ClassCastException for any holder that is not a SmallAdViewHolder.
        clickViews.add(((SmallAdViewHolder) viewHolder).mSmallImage);
        List<View> CTAViews = new ArrayList<>();
        CTAViews.add(viewHolder.mCreativeButton);

        // convertView is cast to ViewGroup, so the inflated layout root must be a ViewGroup.
        ad.registerView((ViewGroup) convertView, clickViews, CTAViews, viewBinder);

        //reset ad view
        viewHolder.mTitle.setText(ad.getTitle());
        viewHolder.mDescription.setText(ad.getDescription());
        String source = ad.getSource();
        // A null or empty source is shown as an empty string.
        viewHolder.mSource.setText(TextUtils.isEmpty(source)?"":source);

        String iconUrl = ad.getIconUrl();
        if (iconUrl != null) {
            Glide.with(mContext).load(iconUrl).into(viewHolder.mIcon);
        }

        Button button = viewHolder.mCreativeButton;
        //设置交互类型
        final int interactionType = ad.getInteractionType();
        // Type 5 gets a fixed label. Type 4, and types 2 and 3, use the ad's own action text when
        // it is non-empty and a fixed label otherwise. Any other type hides the button. For
        // example, type 4 with empty action text shows "立即下载".
        switch (interactionType) {
            case 5://拨打电话
                button.setText("立即拨打");
                break;
            case 4://下载
                button.setText(TextUtils.isEmpty(ad.getActionText()) ? "立即下载" : ad.getActionText());
                break;
            case 2:
            case 3:
                button.setText(TextUtils.isEmpty(ad.getActionText()) ? "查看详情" : ad.getActionText());
                break;
            default:
                button.setVisibility(View.GONE);
        }
    }
    /**
     * Returns at once on a null holder. Otherwise each text comes from the ad's app info with a
     * label in front, and the permissions text comes from getPermissionsContent.
     */
    private static void setDownLoadAppInfo(GMNativeAd ad, AdViewHolder viewHolder) {
        if(viewHolder==null)return;
        if (ad != null && ad.getNativeAdAppInfo() != null) {
            // The app_info group is set GONE in both branches, so the texts filled below stay out
            // of sight unless other code shows the group.
            viewHolder.app_info.setVisibility(View.GONE);
            String app_Name;
            String authorName;
            String packageSize;
            String permissionsUrl;
            String privacyAgreement;
            String versionName;
            String permissionsContent;
            TTNativeAdAppInfo appInfo = ad.getNativeAdAppInfo();
            String appName = appInfo.getAppName();
            app_Name="应用名称："+appName;
            viewHolder.app_name.setText(app_Name);

            authorName = appInfo.getAuthorName();
            authorName="开发者："+authorName;
            viewHolder.author_name.setText(authorName);

            // The size is the raw byte count turned into text with no unit conversion; 10485760
            // stays "包大小：10485760".
            packageSize = appInfo.getPackageSizeBytes()+"";
            packageSize="包大小："+packageSize;
            viewHolder.package_size.setText(packageSize);

            permissionsUrl = appInfo.getPermissionsUrl();
            permissionsUrl="权限url:"+permissionsUrl;
            viewHolder.permissions_url.setText(permissionsUrl);

            privacyAgreement = appInfo.getPrivacyAgreement();
            privacyAgreement="隐私url："+privacyAgreement;
            viewHolder.privacy_agreement.setText(privacyAgreement);
            versionName = appInfo.getVersionName();
            versionName="版本号："+versionName;
            viewHolder.version_name.setText(versionName);
            permissionsContent = getPermissionsContent(appInfo.getPermissionsMap());
            permissionsContent="权限内容:"+permissionsContent;
            viewHolder.permissions_content.setText(permissionsContent);
        } else {
            viewHolder.app_info.setVisibility(View.GONE);
        }
    }
    /**
     * Returns "" for a null or empty map. Otherwise it builds one "key : value \n" line per entry,
     * in the map's key order; {"CAMERA"="拍照"} gives "CAMERA : 拍照 \n".
     */
    private static String getPermissionsContent(Map<String, String> permissionsMap) {
        if(permissionsMap == null){
            return "";
        }
        StringBuffer sb = new StringBuffer();
        Set<String> keySet = permissionsMap.keySet();
        for (String key : keySet) {
            sb.append(key+ " : "+ permissionsMap.get(key)+" \n");
        }
        return sb.toString();
    }

    //**全屏视频**
    public static void loadFullVideoAd(final Context context){
        //如果参数设置
        String ad = T.getSP(context,"AD","ad","true");//参数广告
        if(ad.equals("false")) return;
        //全屏视频加载器，加载后不立即播放。
        if (fullVideoAd_mAdFullVideoManager == null || !fullVideoAd_mLoadSuccess) {
            Log.i("TAG1", "加载全屏视频");
            // Each request gets a new manager stored in the shared field, replacing any that was
            // still loading.
            fullVideoAd_mAdFullVideoManager = new AdFullVideoManager((Activity) context, new GMFullVideoAdLoadCallback() {
                @Override
                public void onFullVideoLoadFail(AdError adError) {
                    fullVideoAd_mLoadSuccess = false;
                    fullVideoAd_mAdFullVideoManager.printLoadFailAdnInfo();
                }

                @Override
                public void onFullVideoAdLoad() {
                    //全屏视频广告加载成功
                    fullVideoAd_mLoadSuccess = true;
                    fullVideoAd_mAdFullVideoManager.printLoadAdInfo();
                    fullVideoAd_mAdFullVideoManager.printLoadFailAdnInfo();
                }

                @Override
                public void onFullVideoCached() {
                    //全屏视频广告缓存成功
                    fullVideoAd_mLoadSuccess = true;
                }
            });

            //全屏视频广告请求参数
            if (fullVideoAd_mAdFullVideoManager != null) {
                fullVideoAd_mAdFullVideoManager.laodAdWithCallback(Constant.TT_GM_FULLVIDEO_UNITID,2);
            }
        }
    }
    /**
     * Shows the preloaded video only when the flag is set and the SDK reports the ad ready. Every
     * other case drops the manager and calls loadFullVideoAd. So a call made before loading
     * finishes discards the pending request, starts a new one, and shows nothing that time.
     */
    public static void showFullVideoAd(final Context context) {
        //如果参数设置
        String ad = T.getSP(context,"AD","ad","true");//参数广告
        if(ad.equals("false")) return;
        //设置全屏视频回调后，展示
        if (fullVideoAd_mLoadSuccess && fullVideoAd_mAdFullVideoManager!=null) { //加载完成
            if(fullVideoAd_mAdFullVideoManager.getFullVideoAd()!=null && fullVideoAd_mAdFullVideoManager.getFullVideoAd().isReady()) {//如果准备好了。
                //全屏视频广告的互动监听回调
                fullVideoAd_mAdFullVideoManager.getFullVideoAd().setFullVideoAdListener(new GMFullVideoAdListener() {
                    // Clearing the flag once the video starts means the next loadFullVideoAd call
                    // requests a fresh video, even though the manager stays set.
                    @Override
                    public void onFullVideoAdShow() {
                        //全屏视频广告启动回调
                        fullVideoAd_mLoadSuccess = false;
                    }

                    @Override
                    public void onFullVideoAdClick() {
                        //全屏视频广告点击回调
                    }

                    @Override
                    public void onFullVideoAdClosed() {
                        //全屏视频广告关闭回调
                    }

                    @Override
                    public void onVideoComplete() {
                        //视频播放完成回调
                    }

                    @Override
                    public void onSkippedVideo() {
                        //视频跳过回调
                    }

                    @Override
                    public void onVideoError() {
                        //播放错误回调
                    }

                    @Override
                    public void onRewardVerify(RewardItem rewardItem) {
                        //奖励校验回调
                    }

                    @Override
                    public void onFullVideoAdShowFail(AdError adError) {
                        //全屏视频广告启动失败回调
                        //加载下一个全屏视频广告对象
                        fullVideoAd_mAdFullVideoManager = null;
                        // A failed start resets the state and loads a replacement right away,
                        // using the context captured when the show was attempted.
                        fullVideoAd_mLoadSuccess=false;
                        loadFullVideoAd(context);//加载下一张全屏视频
                    }
                });
                //展示广告
                fullVideoAd_mAdFullVideoManager.getFullVideoAd().showFullAd((Activity) context);
                fullVideoAd_mAdFullVideoManager.printSHowAdInfo();
            }
            else{
                //加载下一个全屏视频广告对象
                fullVideoAd_mAdFullVideoManager = null;
                fullVideoAd_mLoadSuccess = false;
                loadFullVideoAd(context);//加载下一张全屏视频
            }

        } else {
            //加载下一个全屏视频广告对象
            fullVideoAd_mAdFullVideoManager = null;
            fullVideoAd_mLoadSuccess = false;
            loadFullVideoAd(context);//加载下一张全屏视频
        }

    }

    //加载内嵌式自定义banner
    public static void genJalreNiaBanner(final Context context){

        //取得上下文
        Activity act = (Activity) context;
        //取得显示广告区域
        final RelativeLayout JalreNiaRL = act.findViewById(R.id.jalrenia_ad_rl);
        // The banner needs this area in the current layout; without it nothing happens, not even
        // the setting check.
        if(JalreNiaRL==null) return;

        //如果参数设置
        String ad = T.getSP(context,"AD","ad","true");//参数广告
        // Turning ads off hides the area entirely (GONE) rather than leaving empty space.
        if (ad.equals("false")) {
            JalreNiaRL.setVisibility(View.GONE);
            return;
        }
        JalreNiaRL.setVisibility(View.VISIBLE);
        // Removing old children lets this method run again without stacking banners.
        JalreNiaRL.removeAllViews();//删除所有视图

        //获取显示信息
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager WM = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WM.getDefaultDisplay().getMetrics(dm);
        int widthPX = dm.widthPixels;
        int heightPX = dm.heightPixels;

        // A 1080-px-wide screen gives a 108 x 108 banner, since the same value is used for both
        // sides below.
        int widthAD = widthPX/10; //图标宽度，屏幕宽度的十分之一

        //加载图片
        List<String> imageList = new ArrayList<>();
        // Each name is read from the ad/ asset folder in bindImage, so a new entry here needs a
        // matching asset.
        imageList.add("banner_1.dll");
        imageList.add("banner_2.dll");
        imageList.add("banner_3.dll");
        imageList.add("banner_4.dll");
        imageList.add("banner_5.dll");
        imageList.add("banner_6.dll");
        imageList.add("banner_7.dll");
        imageList.add("banner_8.dll");
        imageList.add("banner_9.dll");
        imageList.add("banner_10.dll");
        imageList.add("banner_11.dll");
        imageList.add("banner_12.dll");
        imageList.add("banner_13.dll");
        imageList.add("banner_14.dll");
        imageList.add("banner_15.dll");
        imageList.add("banner_16.dll");
        imageList.add("banner_17.dll");
        imageList.add("banner_18.dll");
        imageList.add("banner_19.dll");
        imageList.add("banner_20.dll");
        imageList.add("banner_21.dll");
        imageList.add("banner_22.dll");
        imageList.add("banner_23.dll");
        imageList.add("banner_24.dll");
        imageList.add("banner_25.dll");
        imageList.add("banner_26.dll");
        imageList.add("banner_27.dll");
        imageList.add("banner_28.dll");
        imageList.add("banner_29.dll");
        imageList.add("banner_30.dll");
        imageList.add("banner_31.dll");
        imageList.add("banner_32.dll");
        imageList.add("banner_33.dll");
        imageList.add("banner_34.dll");
        imageList.add("banner_35.dll");
        imageList.add("banner_36.dll");
        imageList.add("banner_37.dll");
        imageList.add("banner_38.dll");
        // Shuffling gives a new slide order on each call.
        Collections.shuffle(imageList); //打乱，随机

        //第三方库，显示循环banner
        BannerView banner = new BannerView(context);
        // 5000 ms between slides.
        banner.setDelayTime(5000);
        banner.isAutoPlay(true);
        banner.setStyle(0);
        SimpleBannerAdapter<String> bba = new SimpleBannerAdapter<String>(imageList) {
            @Override
            public void bindTitle(TextView itemTitleView, String item) {}
            @Override
            public void bindImage(ImageView itemImageView, String item) {
                // Each slide sets the asset as the image view's background.
                itemImageView.setBackgroundDrawable(T.getImageFromAssets(context,"ad/"+item));
            }
            @Override
            public void onItemClicked(int position, String item) {
                //点击后显示全屏视频
                showFullVideoAd(context);

            }
        };
        banner.setAdapter(bba);
        RelativeLayout.LayoutParams bannerLP = new RelativeLayout.LayoutParams(widthAD,widthAD);
        bannerLP.leftMargin=10;
        bannerLP.bottomMargin=5;
        banner.setLayoutParams(bannerLP);
        JalreNiaRL.addView(banner); //添加到上面。这个就是一个小图标

        //显示一个关闭图标
        ImageView cancelIV = new ImageView(context);
        cancelIV.setBackgroundDrawable(T.getImageFromAssets(context,"ad/banner_close.dll"));
        // The close icon is a fifth of the banner side, by integer division: 108 gives 21.
        RelativeLayout.LayoutParams cancelLP = new RelativeLayout.LayoutParams(widthAD/5,widthAD/5);//百分之20的大小
        cancelLP.topMargin=5;
        // Offsetting by the banner width puts the close icon just right of the banner, 108 px from
        // the left in the example above.
        cancelLP.leftMargin=bannerLP.width;
        cancelIV.setLayoutParams(cancelLP);
        JalreNiaRL.addView(cancelIV);
        //点击关闭图标，整个控件都隐藏
        cancelIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE hides both the banner and the close icon but keeps their space.
                // genJalreNiaBanner makes the area visible again.
                JalreNiaRL.setVisibility(View.INVISIBLE);
            }
        });
    }

    //延时发送消息，同时弹出全屏视频
    public static void genQQLockLevelRewardVideo(final Context context, Handler hd, final int tip, long wait){

        // The handler receives an empty message with tip as its what value after wait
        // milliseconds, whatever happens to the video. The video show is attempted at once.
        hd.sendEmptyMessageDelayed(tip,wait);
        AD.showFullVideoAd(context);
    }
}
