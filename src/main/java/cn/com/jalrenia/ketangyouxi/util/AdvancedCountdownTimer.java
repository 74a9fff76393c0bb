/*
 * A main-looper Handler drives the countdown: start resets the remaining time and queues one
 * message, and each message takes one interval off. It then either finishes, or queues the next
 * message and reports progress. Because every callback arrives through the main looper, onTick and
 * onFinish run on the main thread whichever thread called start.
 */
package cn.com.jalrenia.ketangyouxi.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 倒计时：每隔 interval 毫秒在主线程回调一次 onTick（剩余毫秒数，已过去时间的百分比），
 * 时间到回调 onFinish。cancel 之后不再回调。
 */
public abstract class AdvancedCountdownTimer {

    private static final int MSG_RUN = 1;

    private final long mTotalTime;// 总时长
    private final long mCountdownInterval;// 回调间隔
    private long mRemainTime;// 剩余时长

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // With total 2500 and interval 1000, ticks report 1500 (40%) and 500 (80%), then the
            // third message reaches -500 and finishes at 3 s. onTick never reports 100.
            mRemainTime -= mCountdownInterval;
            if (mRemainTime <= 0) {
                onFinish();
                return;
            }
            // 先排好下一次，onTick 里 cancel 也能取消它
            sendEmptyMessageDelayed(MSG_RUN, mCountdownInterval);
            onTick(mRemainTime, (int) ((mTotalTime - mRemainTime) * 100 / mTotalTime));
        }
    };

    public AdvancedCountdownTimer(long totalTime, long countdownInterval) {
        mTotalTime = totalTime;
        mCountdownInterval = countdownInterval;
    }

    /**
     * 开始倒计时
     */
    public void start() {
        // Clearing pending messages first lets start restart a running timer without two message
        // chains.
        mHandler.removeMessages(MSG_RUN);
        mRemainTime = mTotalTime;
        mHandler.sendEmptyMessageDelayed(MSG_RUN, mCountdownInterval);
    }

    /**
     * 取消倒计时
     */
    public void cancel() {
        mHandler.removeMessages(MSG_RUN);
    }

    /**
     * @param millisUntilFinished 剩余毫秒数
     * @param percent 已过去时间的百分比（0-100）
     */
    public abstract void onTick(long millisUntilFinished, int percent);

    public abstract void onFinish();
}
