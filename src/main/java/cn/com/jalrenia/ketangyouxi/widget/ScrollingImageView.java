package cn.com.jalrenia.ketangyouxi.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;

/**
 * 横向循环滚动的图片：位图向左移动，移出的部分接在右边。
 * speed is in pixels per frame at 60 frames a second; the view measures to the bitmap's size and
 * keeps scrolling while it is attached to a window.
 */
public class ScrollingImageView extends View {

    Bitmap bitmap;
    int speed;// 每帧移动的像素
    long startTime;

    public ScrollingImageView(Context context, Bitmap bitmap, int speed) {
        super(context);
        this.bitmap = bitmap;
        this.speed = speed;
        startTime = SystemClock.uptimeMillis();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = bitmap.getWidth();
        // The offset is based on time, so speed 2 moves 120 px each second whatever the real frame
        // rate; modulo w wraps it.
        float offset = (SystemClock.uptimeMillis() - startTime) * speed * 60f / 1000f % w;
        canvas.drawBitmap(bitmap, -offset, 0, null);
        // The second copy starts where the first ends and fills the gap it leaves.
        canvas.drawBitmap(bitmap, w - offset, 0, null);
        // Redrawing stops once the view is detached.
        if (isAttachedToWindow()) {
            postInvalidateOnAnimation();
        }
    }
}
