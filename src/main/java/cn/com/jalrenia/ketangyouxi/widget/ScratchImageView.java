/*
 * Draws the image, then a private cover bitmap over it; touches erase the cover with a CLEAR-mode
 * stroke, letting the image show through. After each down and move, checkReveal compares the
 * sampled opaque cover pixels with the count taken at construction. It reports progress, and the
 * one-time reveal, to the listener. handler and revealListener are used without null checks, so
 * set both before the first touch.
 */
package cn.com.jalrenia.ketangyouxi.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * 刮刮图：手指擦掉遮盖层，露出下面的图片。
 * The view takes the size of the image; the cover is stretched over it. Touches go to the
 * handler as what 1 (down), 2 (move) and 3 (up/cancel), each with a copy of the MotionEvent in
 * the view's own coordinates. onRevealed is called once, when 70% of the cover's opaque pixels
 * are cleared.
 */
public class ScratchImageView extends View {

    /**
     * 擦除进度监听
     */
    public interface IRevealListener {
        void onRevealed(ScratchImageView iv);

        void onRevealPercentChangedListener(ScratchImageView iv, float percent);
    }

    static final float REVEAL_PERCENT = 0.7f;// 擦掉70%算完成
    static final int SAMPLE = 4;// 统计像素时的采样间隔

    Bitmap imageBitmap;// 下面的图片
    Bitmap coverBitmap;// 遮盖层
    Canvas coverCanvas;
    Paint erasePaint = new Paint();
    int coverPixels;// 遮盖层原有的不透明像素数(采样)

    Handler handler;
    IRevealListener revealListener;

    float lastX, lastY;
    float revealPercent;
    boolean isRevealed;

    public ScratchImageView(Context context, BitmapDrawable cover, BitmapDrawable image) {
        super(context);
        imageBitmap = image.getBitmap();
        int w = imageBitmap.getWidth();
        int h = imageBitmap.getHeight();
        // The cover is stretched onto a new ARGB_8888 bitmap of the image's size, so erasing
        // leaves the caller's cover alone and the pixel grid matches the image.
        coverBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        coverCanvas = new Canvas(coverBitmap);
        coverCanvas.drawBitmap(cover.getBitmap(), null, new Rect(0, 0, w, h), null);

        erasePaint.setAntiAlias(true);
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        // The brush is a sixth of the shorter side wide, for example 50 px on a 600 x 300 image.
        erasePaint.setStrokeWidth(Math.min(w, h) / 6f);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // This starting count is the 100% mark that checkReveal measures against.
        coverPixels = countCoverPixels();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setRevealListener(IRevealListener revealListener) {
        this.revealListener = revealListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(imageBitmap.getWidth(), imageBitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(imageBitmap, 0, 0, null);
        canvas.drawBitmap(coverBitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            coverCanvas.drawPoint(x, y, erasePaint);
            lastX = x;
            lastY = y;
            invalidate();
            // The event is copied with MotionEvent.obtain because the framework reuses the
            // original after dispatch.
            handler.obtainMessage(1, MotionEvent.obtain(event)).sendToTarget();
            checkReveal();
            break;
        case MotionEvent.ACTION_MOVE:
            coverCanvas.drawLine(lastX, lastY, x, y, erasePaint);
            lastX = x;
            lastY = y;
            invalidate();
            handler.obtainMessage(2, MotionEvent.obtain(event)).sendToTarget();
            checkReveal();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            handler.obtainMessage(3, MotionEvent.obtain(event)).sendToTarget();
            break;
        }
        return true;
    }

    /**
     * 计算擦除比例，达到70%时通知一次
     */
    void checkReveal() {
        float percent = 1f;
        // A cover with no opaque samples counts as fully revealed, so the first touch reports it.
        if (coverPixels > 0) {
            percent = 1f - (float) countCoverPixels() / coverPixels;
        }
        // revealPercent starts at 0, so a touch that clears nothing reports no change.
        if (percent != revealPercent) {
            revealPercent = percent;
            revealListener.onRevealPercentChangedListener(this, percent);
        }
        // Example: with 11250 starting samples and 3000 left, 1 - 3000/11250 = 0.733, past 0.7, so
        // onRevealed fires; later progress is still reported.
        if (!isRevealed && percent >= REVEAL_PERCENT) {
            isRevealed = true;
            revealListener.onRevealed(this);
        }
    }

    /**
     * 遮盖层上不透明的像素数，每隔 SAMPLE 个像素取一个
     */
    int countCoverPixels() {
        int w = coverBitmap.getWidth();
        int h = coverBitmap.getHeight();
        int[] row = new int[w];
        int count = 0;
        // Stepping by 4 in both directions reads about one pixel in 16. A 600 x 300 cover gives
        // 150 x 75 = 11250 samples, and every down and move rescans them.
        for (int y = 0; y < h; y += SAMPLE) {
            coverBitmap.getPixels(row, 0, w, 0, y, w, 1);
            for (int x = 0; x < w; x += SAMPLE) {
                if (Color.alpha(row[x]) != 0) {
                    count++;
                }
            }
        }
        return count;
    }
}
