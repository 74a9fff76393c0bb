/*
 * Plays ChengHuBeiFen, where the question text names a family member and each of the eight person
 * views carries a name as its tag. member returns the first view whose tag equals the question
 * text, or the first one whose tag does not. One test taps the named member in all ten rounds and
 * expects the result panel with 10. The other test checks that a wrong tap takes the round, so
 * that a right tap straight after it scores nothing.
 */
package cn.com.jalrenia.ketangyouxi.pingde;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.com.jalrenia.ketangyouxi.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ChengHuBeiFenTest {

    private static View[] family(ChengHuBeiFen g) {
        return new View[] {g.chbf_ren_1, g.chbf_ren_2, g.chbf_ren_3, g.chbf_ren_4,
                g.chbf_ren_5, g.chbf_ren_6, g.chbf_ren_7, g.chbf_ren_8};
    }

    /** The family member the question names, or one it does not name. */
    private static View member(ChengHuBeiFen g, boolean named) {
        String asked = g.chbf_question_chenghu.getText().toString();
        for (View v : family(g)) {
            // Comparing the match with named picks either the matching member or the first member
            // that does not match.
            if (asked.equals(v.getTag()) == named) {
                return v;
            }
        }
        // Null when no member fits the request.
        return null;
    }

    @Test
    public void tenQuestionsAnsweredRightEndOnTheTopGrade() {
        ChengHuBeiFen g = Play.start(ChengHuBeiFen.class, 1100);
        for (int round = 1; round <= 10; round++) {
            assertFalse(Play.resultShown(g));
            Play.tap(g, member(g, true));
            // 1600 ms lets the next question appear.
            Screens.idle(1600);
        }
        Play.assertResult(g, 10, ChengHuBeiFen.score);
    }

    @Test
    public void aWrongMemberScoresNothingAndTheRoundTakesOneAnswer() {
        ChengHuBeiFen g = Play.start(ChengHuBeiFen.class, 1100);
        View wrong = member(g, false);
        View right = member(g, true);
        // The wrong tap ends round one, and the right tap after it is ignored.
        Play.tap(g, wrong);
        Play.tap(g, right);
        assertEquals(0, ChengHuBeiFen.score);
        // stepIndex is already 2 without any wait, so the round moves on at the tap.
        assertEquals(2, g.stepIndex);
        Screens.idle(1600);
        // The next round still counts a right answer.
        Play.tap(g, member(g, true));
        assertEquals(1, ChengHuBeiFen.score);
    }
}
