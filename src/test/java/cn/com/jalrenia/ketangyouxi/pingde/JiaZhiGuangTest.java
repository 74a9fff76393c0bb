/*
 * Plays JiaZhiGuang, a fill-in-the-blank game with four options, and judges the options by the
 * game's own allJzgList. option puts each option's word into the question's blank. It counts the
 * option as right when some list entry ends with that whole sentence and also holds the word
 * between bars. One test answers twelve questions correctly for 12. The other test taps a wrong
 * option and then the right one, and checks that the wrong word fills the blank and scores
 * nothing.
 */
package cn.com.jalrenia.ketangyouxi.pingde;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.com.jalrenia.ketangyouxi.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class JiaZhiGuangTest {

    /** The option that completes the sentence, or one that does not. */
    private static TextView option(JiaZhiGuang g, boolean right) {
        for (TextView v : new TextView[] {g.jzg_answer_a, g.jzg_answer_b, g.jzg_answer_c, g.jzg_answer_d}) {
            // Drops the label's first two characters, leaving the word.
            String word = v.getText().toString().substring(2);
            // Only the exact blank "(         )" is replaced; the sentence is otherwise left as
            // shown.
            String sentence = g.jzg_question.getText().toString().replace("(         )", word);
            boolean fits = false;
            for (String entry : g.allJzgList) {
                // An entry fits when it ends with |sentence and also contains |word|; with |=, any
                // one fitting entry makes fits true.
                fits |= entry.endsWith("|" + sentence) && entry.contains("|" + word + "|");
            }
            // Returns the first option whose fit equals the wanted result, or null when none does.
            if (fits == right) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void twelveQuestionsAnsweredRightEndOnTheTopGrade() {
        JiaZhiGuang g = Play.start(JiaZhiGuang.class, 100);
        for (int round = 1; round <= 12; round++) {
            assertFalse(Play.resultShown(g));
            Play.tap(g, option(g, true));
            // 2600 ms carries the game to the next question.
            Screens.idle(2600);
        }
        Play.assertResult(g, 12, JiaZhiGuang.score);
    }

    @Test
    public void theChosenWordFillsTheBlankAndAWrongOneScoresNothing() {
        JiaZhiGuang g = Play.start(JiaZhiGuang.class, 100);
        TextView wrong = option(g, false);
        TextView right = option(g, true);
        Play.tap(g, wrong);
        Play.tap(g, right);
        String word = wrong.getText().toString().substring(2);
        // The blank shows the wrong word as "( word )", so the first tap is the one taken.
        assertTrue(g.jzg_question.getText().toString().contains("( " + word + " )"));
        Screens.idle(1100);
        // Round two starts with the score still 0.
        assertEquals(0, JiaZhiGuang.score);
        assertEquals(2, g.stepIndex);
    }
}
