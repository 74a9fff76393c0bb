/*
 * Lets the user draw on a bitmap the caller supplies. Each down draws a dot and each move draws a
 * line from the last point, straight into the bitmap through bitmapCanvas, and the view then
 * redraws by copying that bitmap. The strokes change the caller's bitmap for good, so it must be
 * mutable for the Canvas.
 */
package cn.com.jalrenia.ketangyouxi.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * 手写板：手指在给定的位图上画线。
 * The view takes the size of the bitmap. Each stroke is drawn into the bitmap itself in the
 * current paint colour (red until setPaintColor is called); the eraser is the colour white.
 */
public class ShouXieBan extends View {

    Bitmap bitmap;// 画布位图
    Canvas bitmapCanvas;
    Paint paint = new Paint();

    float lastX, lastY;

    public ShouXieBan(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        bitmapCanvas = new Canvas(bitmap);
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // The width is a thirtieth of the shorter side but at least 8 px: 600 x 900 gives 20, and
        // 150 x 150 gives 8.
        paint.setStrokeWidth(Math.max(8f, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 30f));
    }

    /**
     * 设置画笔颜色
     */
    public void setPaintColor(int color) {
        paint.setColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            bitmapCanvas.drawPoint(x, y, paint);
            break;
        case MotionEvent.ACTION_MOVE:
            bitmapCanvas.drawLine(lastX, lastY, x, y, paint);
            break;
        default:
            // Up and other actions end the stroke without drawing or redrawing.
            return true;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }
}
