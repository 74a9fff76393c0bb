/*
 * Runs a 3 x 3 swap puzzle. initBitmap cuts the picture and builds a shuffled order, and initItem
 * lays out one ImageView per cell showing the piece that order names. Two taps swap the tapped
 * pieces through an animation on a separate layer. The tags hold the shared state: each tag is the
 * index of the piece a cell shows, and success is read back from the tags in cell order. Taps are
 * ignored while a swap animates and after success.
 */
package cn.com.jalrenia.ketangyouxi.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.jalrenia.ketangyouxi.util.T;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 拼图：图片切成 COLUMN x COLUMN 块并打乱，依次点两块就交换它们。
 * Call setHandler, setBitmap, initBitmap (cut and shuffle), then initItem (lay the pieces over
 * the view's own size). Each tap on a piece posts what 4 to the handler; when every piece is back
 * in its place what 2 is posted, once, and further taps are ignored. Each piece carries its
 * place in the picture as its tag. The swap is animated on mAnimLayout, a layer made on first use:
 * after removeAllViews set it to null so it is made again.
 */
public class PingTuView extends RelativeLayout implements View.OnClickListener {

    static final int COLUMN = 3;// 每行每列的块数
    static final int ANIM_TIME = 300;// 交换动画时长

    public RelativeLayout mAnimLayout;// 交换动画层

    Handler handler;
    Bitmap bitmap;
    List<Bitmap> pieces;// 按原图顺序切好的小图
    List<Integer> order;// 第 i 格放的是第几块
    List<ImageView> items = new ArrayList<ImageView>();

    ImageView first;// 第一次点中的块
    boolean isAniming;
    boolean isSuccess;

    public PingTuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * 切图并打乱顺序（不会正好是原图顺序）
     */
    public void initBitmap() {
        pieces = T.splitPic(bitmap, COLUMN, COLUMN);
        order = new ArrayList<Integer>();
        for (int i = 0; i < pieces.size(); i++) {
            order.add(i);
        }
        // Reshuffles until at least one piece is out of place; with 9 pieces, a shuffle comes out
        // in order only once in 362,880.
        do {
            Collections.shuffle(order);
        } while (isInOrder(order));
        first = null;
        isAniming = false;
        isSuccess = false;
    }

    /**
     * 按当前宽高摆放各块
     */
    public void initItem() {
        // Uses the laid-out size, so call it after layout. A width of 1000 gives cells 333 wide,
        // at 0, 333 and 666.
        int itemW = getWidth() / COLUMN;
        int itemH = getHeight() / COLUMN;
        items.clear();
        for (int i = 0; i < order.size(); i++) {
            ImageView item = new ImageView(getContext());
            item.setScaleType(ImageView.ScaleType.FIT_XY);
            item.setImageBitmap(pieces.get(order.get(i)));
            item.setTag(order.get(i));
            item.setOnClickListener(this);
            LayoutParams lp = new LayoutParams(itemW, itemH);
            // Cell i sits at column i % COLUMN and row i / COLUMN, so cell 5 is column 2, row 1.
            lp.leftMargin = (i % COLUMN) * itemW;
            lp.topMargin = (i / COLUMN) * itemH;
            addView(item, lp);
            items.add(item);
        }
    }

    @Override
    public void onClick(View v) {
        if (isAniming || isSuccess) {
            return;
        }
        // Sent on every accepted tap before the selection logic runs, including a tap that only
        // deselects.
        handler.sendEmptyMessage(4);
        if (first == null) {
            first = (ImageView) v;
            first.setAlpha(0.6f);
            return;
        }
        first.setAlpha(1f);
        // Tapping the selected piece again just deselects it.
        if (first != v) {
            exchange(first, (ImageView) v);
        }
        first = null;
    }

    /**
     * 两块互换：在动画层上移动两块的副本，结束后交换图片和编号
     */
    void exchange(final ImageView a, final ImageView b) {
        isAniming = true;
        // The layer is added after the pieces, so it draws above them.
        if (mAnimLayout == null) {
            mAnimLayout = new RelativeLayout(getContext());
            addView(mAnimLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // The bitmaps are taken from the tags before the swap changes them.
        Bitmap bitmapA = pieces.get((Integer) a.getTag());
        Bitmap bitmapB = pieces.get((Integer) b.getTag());
        moveCopy(a, b, bitmapA);
        // Both animations share one duration and start together, so the listener on the second one
        // is enough to end the swap.
        moveCopy(b, a, bitmapB).setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 不在绘制过程中移除动画层的子 view
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Swapping the tags first, then setting images from the new tags, keeps
                        // each cell's picture matching its tag.
                        Object tag = a.getTag();
                        a.setTag(b.getTag());
                        b.setTag(tag);
                        a.setImageBitmap(pieces.get((Integer) a.getTag()));
                        b.setImageBitmap(pieces.get((Integer) b.getTag()));
                        a.setVisibility(View.VISIBLE);
                        b.setVisibility(View.VISIBLE);
                        mAnimLayout.removeAllViews();
                        isAniming = false;
                        checkSuccess();
                    }
                });
            }
        });
        // The real pieces are hidden so only the moving copies show. fillAfter keeps the copies at
        // their end spot until the layer is cleared.
        a.setVisibility(View.INVISIBLE);
        b.setVisibility(View.INVISIBLE);
    }

    Animation moveCopy(ImageView from, ImageView to, Bitmap bmp) {
        ImageView copy = new ImageView(getContext());
        copy.setScaleType(ImageView.ScaleType.FIT_XY);
        copy.setImageBitmap(bmp);
        LayoutParams lp = new LayoutParams(from.getWidth(), from.getHeight());
        lp.leftMargin = from.getLeft();
        lp.topMargin = from.getTop();
        mAnimLayout.addView(copy, lp);
        // The deltas are in pixels from the start spot, so the copy ends exactly over the target
        // piece.
        TranslateAnimation anim = new TranslateAnimation(0, to.getLeft() - from.getLeft(), 0,
                to.getTop() - from.getTop());
        anim.setDuration(ANIM_TIME);
        anim.setFillAfter(true);
        copy.startAnimation(anim);
        return anim;
    }

    void checkSuccess() {
        List<Integer> now = new ArrayList<Integer>();
        // items holds the cells in order, so position i in now is cell i.
        for (ImageView item : items) {
            now.add((Integer) item.getTag());
        }
        if (isInOrder(now)) {
            isSuccess = true;
            handler.sendEmptyMessage(2);
        }
    }

    static boolean isInOrder(List<Integer> list) {
        for (int i = 0; i < list.size(); i++) {
            // For example, [0,1,2,3,4,5,6,8,7] fails at index 7.
            if (list.get(i) != i) {
                return false;
            }
        }
        return true;
    }
}
