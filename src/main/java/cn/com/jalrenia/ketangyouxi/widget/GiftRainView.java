/*
 * Runs a falling-gift game on the UI thread. startRain builds gifts from the image list and posts
 * the fall runnable. About every 30 ms that runnable moves every gift by the elapsed time,
 * recycles or drops those past the bottom, and redraws. onDraw paints the gifts list in order, and
 * onTouchEvent hit-tests it in reverse. setAnswer must come before startRain, because a gift
 * decides whether it is an answer once, when it is built.
 */
package cn.com.jalrenia.ketangyouxi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.com.jalrenia.ketangyouxi.util.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物雨：礼物从上往下落，点中一个礼物时向 handler 发送 what=handlerIndex、obj=Gift 的消息。
 * startRain() adds count gifts, made from the images in turn (so each image falls at least once),
 * to the gifts already in the sky; init() empties the sky. Gifts that fall out at the bottom come
 * back at the top until stopRainDelay(), so an answer gift leaves only when deleteOneGift is called
 * for it. stopRainNow() stops every gift where it is. A gift is of the answer kind when the second
 * "_"-separated part of its image name equals the answer ("hxsys_huaxue_shaobei" -> "huaxue").
 */
public class GiftRainView extends View {

    /**
     * 礼物
     */
    public class Gift {
        String tag;// 图片名(不带 .dll)
        Drawable image;
        float x, y;// 左上角
        float speed;// 每秒下落的像素
        boolean isAnswer;
        boolean isSent;// 答案礼物已报告过一次

        Gift(String tag) {
            this.tag = tag;
            this.image = T.getImageFromAssets(getContext(), tag + ".dll");
            String[] parts = tag.split("_");
            this.isAnswer = parts.length > 1 && parts[1].equals(answer);
        }

        public String getTag() {
            return tag;
        }
    }

    Handler handler;
    int handlerIndex;
    String answer;
    boolean canClick;
    int count;
    List<String> images = new ArrayList<String>();
    List<Gift> gifts;

    boolean isRaining;// 礼物在动
    boolean isStopping;// 落出的礼物不再回到顶上
    long lastTime;
    /**
     * Side of each square gift in pixels: 70 dp, so 140 px at density 2.
     */
    int giftSize;

    /**
     * 每一帧：按经过的时间下落
     */
    Runnable fall = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            // Moving by elapsed seconds keeps the speed independent of how late each 30 ms frame
            // runs.
            float seconds = (now - lastTime) / 1000f;
            lastTime = now;
            // Walking backwards lets remove(i) drop a gift without skipping the next one.
            for (int i = gifts.size() - 1; i >= 0; i--) {
                Gift gift = gifts.get(i);
                gift.y += gift.speed * seconds;
                // The gift's top edge has passed the bottom, so it is fully out of view.
                if (gift.y > getHeight()) {
                    if (isStopping) {
                        gifts.remove(i);
                    } else {
                        place(gift, 0);
                    }
                }
            }
            invalidate();
            // Once stopping has emptied the sky, the runnable is not posted again.
            if (isStopping && gifts.isEmpty()) {
                isRaining = false;
            }
            if (isRaining) {
                postDelayed(this, 30);
            }
        }
    };

    public GiftRainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        giftSize = (int) (70 * getResources().getDisplayMetrics().density);
        init();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setHandlerIndex(int handlerIndex) {
        this.handlerIndex = handlerIndex;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    /**
     * 清空天空：去掉所有礼物
     */
    public void init() {
        gifts = new ArrayList<Gift>();
        invalidate();
    }

    /**
     * 开始下礼物雨：加入 count 个礼物，排队从顶上落下
     */
    public void startRain() {
        // The isEmpty check guards the modulo; count 5 over 3 images gives images 0, 1, 2, 0, 1.
        for (int i = 0; i < count && !images.isEmpty(); i++) {
            Gift gift = new Gift(images.get(i % images.size()));
            place(gift, i);
            gifts.add(gift);
        }
        isStopping = false;
        // Posting only when idle keeps a single frame loop, and resetting lastTime avoids a jump
        // for the time spent stopped.
        if (!isRaining) {
            isRaining = true;
            lastTime = SystemClock.uptimeMillis();
            post(fall);
        }
    }

    /**
     * 立即停下：礼物停在原处
     */
    public void stopRainNow() {
        isRaining = false;
        removeCallbacks(fall);
    }

    /**
     * 落出的礼物不再回来，全部落完后停下
     */
    public void stopRainDelay() {
        isStopping = true;
    }

    /**
     * 天空中答案礼物的个数
     */
    public int getAnswerGiftCount() {
        int n = 0;
        for (Gift gift : gifts) {
            if (gift.isAnswer) {
                n++;
            }
        }
        return n;
    }

    public void deleteOneGift(Gift gift) {
        gifts.remove(gift);
        invalidate();
    }

    /**
     * 放到顶上：随机横向位置，第 index 个排在更高处
     */
    void place(Gift gift, int index) {
        // Math.max keeps the random range positive when the view is narrower than a gift or not
        // yet laid out.
        gift.x = (float) (Math.random() * Math.max(1, getWidth() - giftSize));
        // Index 0 starts between 1 and 2 gift sizes above the top, and index 2 between 2.6 and
        // 3.6, so gifts added together enter one after another.
        gift.y = -giftSize * (1 + index * 0.8f) - (float) (Math.random() * giftSize);
        // Speed is 1.2 to 2.2 gift sizes per second, for example 168 to 308 px/s at 140 px.
        gift.speed = giftSize * (1.2f + (float) Math.random());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Gift gift : gifts) {
            gift.image.setBounds((int) gift.x, (int) gift.y, (int) gift.x + giftSize, (int) gift.y + giftSize);
            gift.image.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed even when ignored; only a press starts a hit test.
        if (event.getAction() != MotionEvent.ACTION_DOWN || !canClick || handler == null) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        // 最上面(最后画的)的礼物先被点中
        for (int i = gifts.size() - 1; i >= 0; i--) {
            Gift gift = gifts.get(i);
            if (x >= gift.x && x < gift.x + giftSize && y >= gift.y && y < gift.y + giftSize) {
                // An answer gift is reported once. Other gifts keep isSent false and are reported
                // on every tap.
                if (gift.isAnswer && gift.isSent) {
                    return true;
                }
                gift.isSent = gift.isAnswer;
                handler.sendMessage(handler.obtainMessage(handlerIndex, gift));
                return true;
            }
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the frame loop when the view leaves the window.
        removeCallbacks(fall);
    }
}
