package cn.com.jalrenia.ketangyouxi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自定义进度条：游戏的关卡进度。
 * Each round calls setStep() once at its start, round 1 included. The number of steps is read
 * from android:max in the layout (10 when it is absent); calls past that total change nothing.
 */
public class ZDYProgress extends View {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    int total;// 总步数
    int step;// 当前步数

    Paint trackPaint = new Paint();// 底色
    Paint fillPaint = new Paint();// 已完成部分
    RectF rect = new RectF();

    public ZDYProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With total 0 or less, setStep never advances step, so onDraw never reaches the division
        // by total.
        total = attrs.getAttributeIntValue(ANDROID_NS, "max", 10);
        step = 0;
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(0xFFE0E0E0);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(0xFF4CAF50);
    }

    /**
     * 进度条步骤+1
     */
    public void setStep() {
        if (step < total) {
            step++;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // A radius of half the height gives the track and the fill fully rounded ends.
        float r = h / 2;
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, trackPaint);
        if (step > 0) {
            // The fill width is w * step / total: a 300 px wide bar with total 10 at step 3 fills
            // 90 px.
            rect.set(0, 0, w * step / total, h);
            canvas.drawRoundRect(rect, r, r, fillPaint);
        }
    }
}
