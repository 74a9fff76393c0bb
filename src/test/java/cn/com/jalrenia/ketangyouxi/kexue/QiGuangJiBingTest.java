/*
 * Drives the QiGuangJiBing game under Robolectric on an 800x480dp landscape screen by tapping one
 * of four organ views on the report, then reads the static score, the qgjb_duicuo view's
 * visibility and the round counter. One test answers all ten patients correctly and expects the
 * result panel and a score of 10. The other test taps a wrong organ and then the right one in the
 * same round. It checks that only the first tap counts and that the next patient follows.
 */
package cn.com.jalrenia.ketangyouxi.kexue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.com.jalrenia.ketangyouxi.R;
import cn.com.jalrenia.ketangyouxi.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class QiGuangJiBingTest {

    /**
     * The tags of these views are compared with game.answer to find the right choice or a wrong
     * one.
     */
    static final int[] ORGANS = { R.id.qgjb_baogaoben_qg_1, R.id.qgjb_baogaoben_qg_2, R.id.qgjb_baogaoben_qg_3,
            R.id.qgjb_baogaoben_qg_4 };

    @Test
    public void tenPatientsDiagnosedRightEndExcellent() {
        // Started with the intent Screens.openFromBook builds for the kexue book, as a launch from
        // the book would be.
        QiGuangJiBing game = Play.start(QiGuangJiBing.class, Screens.openFromBook("kexue", QiGuangJiBing.class));
        // Lets the opening delay pass so that the first patient is on screen.
        Screens.idle(1000);
        for (int round = 1; round <= 10; round++) {
            assertTrue(((TextView) game.findViewById(R.id.qgjb_baogaoben_txt_zhengzhuang)).getText()
                    .toString().startsWith("症状："));
            Play.tap(game, Play.withTag(game, game.answer, ORGANS));
            Screens.idle(1500);
            // Each right round adds one, so the score equals the round number after each tap.
            assertEquals(round, QiGuangJiBing.score);
            // The view is still visible 1500 ms after the tap; the second wait carries the game
            // into the next round.
            assertEquals(View.VISIBLE, game.findViewById(R.id.qgjb_duicuo).getVisibility());
            Screens.idle(1500);
        }
        assertTrue(Play.resultShown(game));
        assertEquals(10, QiGuangJiBing.score);
    }

    @Test
    public void aWrongOrganCostsTheRoundAndTheNextPatientComes() {
        // A bare Intent starts the game without the book's extras.
        QiGuangJiBing game = Play.start(QiGuangJiBing.class, new Intent());
        Screens.idle(1000);
        String first = game.answer;
        View wrong = null;
        // Keeps the last organ whose tag differs from the answer; any such organ is a wrong
        // choice.
        for (int id : ORGANS) {
            if (!first.equals(game.findViewById(id).getTag())) {
                wrong = game.findViewById(id);
            }
        }
        Play.tap(game, wrong);
        // A second tap in the same round is not taken.
        Play.tap(game, Play.withTag(game, first, ORGANS));
        Screens.idle(1500);
        // The wrong tap took the round, so the right tap after it scored nothing.
        assertEquals(0, QiGuangJiBing.score);
        assertEquals(View.VISIBLE, game.findViewById(R.id.qgjb_duicuo).getVisibility());
        Screens.idle(1500);
        // After another 1500 ms, round two has begun with a new answer and the view hidden again.
        assertEquals(2, game.stepIndex);
        assertNotEquals(first, game.answer);
        assertEquals(View.INVISIBLE, game.findViewById(R.id.qgjb_duicuo).getVisibility());
    }
}
