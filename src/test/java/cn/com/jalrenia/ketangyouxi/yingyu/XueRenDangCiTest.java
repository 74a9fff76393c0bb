/*
 * Plays the snowman word-linking game by sending touch events straight to the static linking view:
 * a finger goes down on a snowman cell, moves to a sign cell and lifts. Each of the round's six
 * entries in the static curDCList starts with an index and a comma. A snowman and a sign match
 * when these prefixes agree, which is how sign() finds the right answer. Each test waits 1700 ms
 * after a round's links before it reads stepIndex and score.
 */
package cn.com.jalrenia.ketangyouxi.yingyu;

import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.com.jalrenia.ketangyouxi.Screens;
import cn.com.jalrenia.ketangyouxi.Tuotuoapp;
import cn.com.jalrenia.ketangyouxi.widget.LianXianViewXRDC;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class XueRenDangCiTest {

    ActivityController<XueRenDangCi> controller;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(XueRenDangCi.class).setup();
        Screens.idle(1200); // round 1 is built after a second
    }

    /** A cell's centre in the linking view: snowmen 0..2 on top, signs 3..5 below. */
    static int x(int cell) {
        // Three columns 240 px apart, starting at 125: cells 0 and 3 give 125, cells 1 and 4 give
        // 365, and cells 2 and 5 give 605.
        return 125 + 240 * (cell % 3);
    }

    static int y(int cell) {
        // The snowmen's top row sits at y 115 and the signs' bottom row at y 435, so y 275 falls
        // between them.
        return cell < 3 ? 115 : 435;
    }

    static void touch(int action, int cell) {
        // Down time, event time and meta state are all 0; the event is recycled after dispatch
        // because obtain() draws it from a pool.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x(cell), y(cell), 0);
        XueRenDangCi.lxv.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger drawn from snowman top onto sign bottom. */
    static void link(int top, int bottom) {
        touch(MotionEvent.ACTION_DOWN, top);
        touch(MotionEvent.ACTION_MOVE, bottom);
        touch(MotionEvent.ACTION_UP, bottom);
    }

    /** The sign whose English word means snowman i's Chinese. */
    static int sign(int i) {
        for (int j = 3; j < 6; j++) {
            // Entries 0..2 belong to the snowmen and 3..5 to the signs; a sign matches snowman i
            // when its entry begins with i and a comma, e.g. "1,Dog" for snowman 1.
            if (XueRenDangCi.curDCList.get(j).startsWith(i + ",")) {
                return j;
            }
        }
        throw new AssertionError(XueRenDangCi.curDCList);
    }

    @Test
    public void tenRoundsOfThreeRightLinksEndOnTheGrade() {
        for (int round = 1; round <= 10; round++) {
            assertEquals(round, XueRenDangCi.stepIndex);
            for (int i = 0; i < 3; i++) {
                link(i, sign(i));
            }
            Screens.idle(1700);
            assertEquals(round, XueRenDangCi.score);
        }
        assertEquals(View.VISIBLE, XueRenDangCi.result_dialog_layout.getVisibility());
    }

    @Test
    public void aWrongLinkCostsTheRoundAndALinkLetGoBetweenTheRowsCountsForNothing() {
        // Snowman 0 let go between the rows: nothing is linked, it can be drawn again.
        touch(MotionEvent.ACTION_DOWN, 0);
        // Lifted at (125, 275), in column 0 but halfway between the rows, so the finger ends on no
        // sign.
        MotionEvent between = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 125, 275, 0);
        XueRenDangCi.lxv.dispatchTouchEvent(between);
        between.recycle();
        // Two links, swapped: no verdict before the third.
        link(0, sign(1));
        link(1, sign(0));
        Screens.idle(1700);
        assertEquals(1, XueRenDangCi.stepIndex);
        link(2, sign(2));
        Screens.idle(1700);
        assertEquals(2, XueRenDangCi.stepIndex);
        // Score stays 0: one swapped pair out of three loses the whole round, even though snowman
        // 2 was linked right.
        assertEquals(0, XueRenDangCi.score);
        // The next round, all right, scores.
        for (int i = 0; i < 3; i++) {
            link(i, sign(i));
        }
        Screens.idle(1700);
        assertEquals(1, XueRenDangCi.score);
    }

    @Test
    public void theLinkingViewGivenANewRoundAfterAFinishedOneJudgesItAfresh() {
        final List<Object> verdicts = new ArrayList<>();
        // Collects, in order, the obj of every message the linking view sends, so the verdicts can
        // be compared at the end.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                verdicts.add(msg.obj);
            }
        };
        // This round, swapped: wrong.
        XueRenDangCi.lxv.setContent(handler, XueRenDangCi.curDCList);
        link(0, sign(1));
        link(1, sign(0));
        link(2, sign(2));
        // A new round on the same view, all right.
        XueRenDangCi.lxv.setContent(handler, Arrays.asList("0,猫", "1,狗", "2,鸟", "1,Dog", "2,Bird", "0,Cat"));
        link(0, 5);
        link(1, 3);
        link(2, 4);
        Screens.idle(100);
        // Exactly one false for the swapped round and one true for the right one: the second round
        // is judged on its own, with nothing carried over from the first.
        assertEquals(Arrays.asList(false, true), verdicts);
    }

    @Test
    public void linkClicksKeepToTheSoundSwitchAndToTheNewPoolAfterAPause() {
        SoundPool before = LianXianViewXRDC.soundPool;
        // Pausing and resuming puts a new SoundPool in the linking view's static field; the clicks
        // must go to this new pool.
        controller.pause().resume();
        SoundPool pool = LianXianViewXRDC.soundPool;
        assertNotSame(before, pool);
        // The click sound is loaded into the new pool and stored under the key level_click, so the
        // pool's shadow can record a link's click by its path.
        LianXianViewXRDC.soundPoolMap.put("level_click", pool.load("/sound/level_click.ogg", 1));

        Tuotuoapp app = (Tuotuoapp) controller.get().getApplication();
        // With the app's sound switch off, a link plays nothing; switched back on, the next link
        // plays the click from the new pool.
        app.setSound(false);
        link(0, sign(0));
        assertFalse(shadowOf(pool).wasPathPlayed("/sound/level_click.ogg"));
        app.setSound(true);
        link(1, sign(1));
        assertTrue(shadowOf(pool).wasPathPlayed("/sound/level_click.ogg"));
    }
}
