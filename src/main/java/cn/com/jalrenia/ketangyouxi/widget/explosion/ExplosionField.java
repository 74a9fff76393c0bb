/*
 * Draws exploding snapshots of other views on a full-window overlay. attach2Window adds the
 * overlay to an activity's content layer. explode captures a view into a bitmap, records where it
 * sits in the overlay and starts a ValueAnimator that moves that explosion's fraction from 0 to 1.
 * On every frame onDraw asks each explosion in the shared list to draw its pieces. When the
 * animator ends, it removes that explosion from the list.
 */
package cn.com.jalrenia.ketangyouxi.widget.explosion;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

/**
 * 爆炸效果层：盖在整个界面上的透明 View，不接收点击。
 * explode(view) cuts a snapshot of the view into a 4x4 grid of pieces that fly outward and fade
 * over one second, while the view itself shrinks and fades to nothing. The view stays VISIBLE,
 * so a caller that reuses it sets alpha and scale back to 1.
 */
public class ExplosionField extends View {

    /**
     * Pieces are the bitmap size divided by GRID with integer division. A 103 px wide snapshot
     * therefore gives pieces 25 px wide, covering 100 px.
     */
    static final int GRID = 4;// 碎片行列数
    static final long DURATION = 1000;// 爆炸时长(毫秒)

    /**
     * Explosions still running. Several can overlap, and each is added by explode and removed when
     * its own animator ends.
     */
    List<Explosion> explosions = new ArrayList<Explosion>();
    Paint paint = new Paint();

    public ExplosionField(Context context) {
        super(context);
    }

    /**
     * 在 Activity 的内容层上加一个全屏的爆炸层
     */
    public static ExplosionField attach2Window(Activity activity) {
        // Window.ID_ANDROID_CONTENT is the container holding the activity's layout. Adding the
        // overlay last places it above those views.
        ViewGroup rootView = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
        ExplosionField explosionField = new ExplosionField(activity);
        rootView.addView(explosionField, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return explosionField;
    }

    /**
     * 让 view 炸开
     */
    public void explode(View view) {
        // 截图
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        // The snapshot is the view as it looks now, at its own size. createBitmap throws
        // IllegalArgumentException for a zero width or height, so the view must already be laid
        // out.
        view.draw(new Canvas(bitmap));
        // view 在本层中的位置
        int[] viewLocation = new int[2];
        int[] fieldLocation = new int[2];
        // Both window positions are subtracted so the snapshot lands over the view inside the
        // overlay. A view at (300, 500) with the overlay at (0, 75) gives left 300 and top 425.
        view.getLocationInWindow(viewLocation);
        getLocationInWindow(fieldLocation);
        final Explosion explosion = new Explosion(bitmap,
                viewLocation[0] - fieldLocation[0], viewLocation[1] - fieldLocation[1]);
        explosions.add(explosion);

        // One animator per explosion. Its value over DURATION becomes the fraction, which sets
        // both how far the pieces have flown and how faded they are.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                explosion.fraction = (Float) animation.getAnimatedValue();
                // The whole overlay is redrawn each frame, so onDraw repaints every running
                // explosion, not just this one.
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the explosion stops it being drawn, and the last invalidate clears its
                // final frame from the screen.
                explosions.remove(explosion);
                invalidate();
            }
        });
        animator.start();

        // 原 view 缩小淡出
        view.animate().alpha(0f).scaleX(0f).scaleY(0f).setDuration(150).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Explosion explosion : explosions) {
            explosion.draw(canvas, paint);
        }
    }

    /**
     * 一次爆炸：截图切成碎片，从中心向外飞散
     */
    static class Explosion {
        Bitmap bitmap;
        int left, top;
        float fraction;
        /**
         * Random factors in [0.5, 1.5), fixed for the life of the explosion, so pieces spread
         * unevenly instead of moving as a rigid ring.
         */
        float[] speeds = new float[GRID * GRID];// 每块碎片的快慢
        Rect src = new Rect();
        RectF dst = new RectF();

        Explosion(Bitmap bitmap, int left, int top) {
            this.bitmap = bitmap;
            this.left = left;
            this.top = top;
            for (int i = 0; i < speeds.length; i++) {
                speeds[i] = 0.5f + (float) Math.random();
            }
        }

        void draw(Canvas canvas, Paint paint) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int pw = w / GRID;
            int ph = h / GRID;
            // Grows linearly up to the longer side. At fraction 0.5 on a 200x100 snapshot it is
            // 100.
            float distance = Math.max(w, h) * fraction;
            // Alpha goes from 255 to 0. The shared Paint is reset for each explosion before its
            // pieces are drawn.
            paint.setAlpha((int) (255 * (1 - fraction)));
            for (int row = 0; row < GRID; row++) {
                for (int col = 0; col < GRID; col++) {
                    src.set(col * pw, row * ph, col * pw + pw, row * ph + ph);
                    // 碎片中心相对截图中心的方向
                    float dx = (col + 0.5f) / GRID - 0.5f;
                    float dy = (row + 0.5f) / GRID - 0.5f;
                    float speed = speeds[row * GRID + col];
                    // Column 3 with distance 100 and speed 1 moves 0.375 * 2 * 100 = 75 px right
                    // of where it began.
                    float x = left + src.left + dx * 2 * distance * speed;
                    float y = top + src.top + dy * 2 * distance * speed;
                    // dst keeps the piece's own size, so pieces move apart without shrinking.
                    dst.set(x, y, x + pw, y + ph);
                    canvas.drawBitmap(bitmap, src, dst, paint);
                }
            }
        }
    }
}
