/*
 * Stand-in for the banner library com.lany.banner, which no registry here serves. Written from
 * this project's callers only: it shows the adapter's items one at a time, moves to the next
 * every delay ms while auto-play is on and the view is attached to a window (it stops on
 * detach), and reports a tap on the image through the adapter's onItemClicked.
 */
package com.lany.banner;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class BannerView extends FrameLayout {

    private final ImageView imageView;
    private final TextView titleView;
    private SimpleBannerAdapter<?> adapter;
    private int delayTime = 3000;
    private boolean autoPlay;
    private int position;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            position = (position + 1) % adapter.getCount();
            show();
            postDelayed(this, delayTime);
        }
    };

    public BannerView(Context context) {
        super(context);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.click(position);
            }
        });
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        restart();
    }

    // Style 0 shows the image only; any other style shows the title over its bottom edge.
    public void setStyle(int style) {
        titleView.setVisibility(style == 0 ? View.GONE : View.VISIBLE);
    }

    public <T> void setAdapter(SimpleBannerAdapter<T> adapter) {
        this.adapter = adapter;
        position = 0;
        show();
        restart();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    private void show() {
        adapter.bind(titleView, imageView, position);
    }

    private void restart() {
        removeCallbacks(next);
        if (autoPlay && adapter != null && isAttachedToWindow()) {
            postDelayed(next, delayTime);
        }
    }
}
