/*
 * Shows one page of a ListAdapter at a time and animates changes as a page turning on a vertical
 * edge. setAdapter builds all pages at once and hides all but the first. smoothFlipTo turns the
 * current page edge-on over half of FLIP_DURATION, then turns the new page in over the other half.
 * Horizontal swipes longer than a tenth of the width flip to the neighbouring page, or report an
 * over-flip past either end.
 */
package cn.com.jalrenia.ketangyouxi.widget.flipview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

/**
 * 翻书控件：一次显示 adapter 的一页，smoothFlipTo 翻到指定页，允许翻页时左右滑动翻页
 */
public class FlipView extends FrameLayout {

    public interface OnFlipListener {
        void onFlippedToPage(FlipView v, int position, long id);
    }

    public interface OnOverFlipListener {
        void onOverFlip(FlipView v, OverFlipMode mode, boolean overFlippingPrevious, float overFlipDistance, float flipDistancePerPage);
    }

    private static final int FLIP_DURATION = 600;

    /**
     * When false, touches go straight to the children and swipes do nothing, but smoothFlipTo
     * still works.
     */
    public boolean mIsFlippingEnabled = true;

    private ListAdapter mAdapter;
    private View[] mPages = new View[0];
    /**
     * -1 while there are no pages. It moves to the target at the start of a flip, not at its end.
     */
    private int mCurrentPage = -1;
    private View mEmptyView;
    private OnFlipListener mOnFlipListener;
    private OnOverFlipListener mOnOverFlipListener;
    private float mDownX;

    public FlipView(Context context) {
        super(context);
    }

    public FlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        removeAllViews();
        mAdapter = adapter;
        // Each page is built with a null convertView and kept as a child. A null adapter leaves
        // zero pages and shows the empty view.
        mPages = new View[adapter == null ? 0 : adapter.getCount()];
        mCurrentPage = -1;
        for (int i = 0; i < mPages.length; i++) {
            mPages[i] = adapter.getView(i, null, this);
            // GONE, so hidden pages take no layout space and receive no touches.
            mPages[i].setVisibility(i == 0 ? View.VISIBLE : View.GONE);
            addView(mPages[i]);
        }
        if (mPages.length > 0) {
            mCurrentPage = 0;
        }
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(mPages.length == 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void setOnFlipListener(OnFlipListener listener) {
        mOnFlipListener = listener;
    }

    public void setOnOverFlipListener(OnOverFlipListener listener) {
        mOnOverFlipListener = listener;
    }

    /**
     * 翻到 page 页：当前页沿左边翻起，新页翻下
     */
    public void smoothFlipTo(final int page) {
        // Ignores out-of-range targets and the current page. This also covers having no pages,
        // since any target is then out of range.
        if (page < 0 || page >= mPages.length || page == mCurrentPage) {
            return;
        }
        final View from = mPages[mCurrentPage];
        final View to = mPages[page];
        final boolean forward = page > mCurrentPage;
        mCurrentPage = page;
        // Forward flips hinge the old page on its left edge and turn it to -90 degrees. Backward
        // flips hinge it on the right edge and turn it to 90.
        from.setPivotX(forward ? 0 : from.getWidth());
        from.animate().rotationY(forward ? -90 : 90).setDuration(FLIP_DURATION / 2).withEndAction(new Runnable() {
            @Override
            public void run() {
                // The hidden page's rotation is reset so it shows flat when next flipped to. The
                // new page starts edge-on at the opposite angle and turns to 0.
                from.setVisibility(View.GONE);
                from.setRotationY(0);
                to.setPivotX(forward ? 0 : to.getWidth());
                to.setRotationY(forward ? 90 : -90);
                to.setVisibility(View.VISIBLE);
                to.animate().rotationY(0).setDuration(FLIP_DURATION / 2).start();
            }
        }).start();
        // Fires when the flip starts, not when the animation ends.
        if (mOnFlipListener != null) {
            mOnFlipListener.onFlippedToPage(this, page, mAdapter.getItemId(page));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down position is recorded here because, once a child takes the gesture, onTouchEvent
        // never sees the ACTION_DOWN.
        if (mIsFlippingEnabled && ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        }
        // Steals the gesture only after moving more than a tenth of the width, for example 80 px
        // on an 800 px view.
        return mIsFlippingEnabled && ev.getAction() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - mDownX) > getWidth() / 10f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mIsFlippingEnabled) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            float distance = ev.getX() - mDownX;
            if (Math.abs(distance) > getWidth() / 10f) {
                // A leftward swipe (negative distance) goes to the next page, a rightward one to
                // the previous page.
                int target = mCurrentPage + (distance < 0 ? 1 : -1);
                if (target < 0 || target >= mPages.length) {
                    if (mOnOverFlipListener != null) {
                        // No flip happens. The listener learns which end was passed, the swipe
                        // length, and the width as the per-page distance.
                        mOnOverFlipListener.onOverFlip(this, OverFlipMode.RUBBER_BAND, target < 0, Math.abs(distance), getWidth());
                    }
                } else {
                    smoothFlipTo(target);
                }
            }
        }
        return true;
    }
}
