package cn.com.jalrenia.ketangyouxi.yingyu;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.com.jalrenia.ketangyouxi.Screens;

import com.nineoldandroids.animation.ValueAnimator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class PingDangCiTest {

    ActivityController<PingDangCi> controller;
    PingDangCi game;

    @Before
    public void start() {
        // The swims run in nineoldandroids' statics, which outlive a test: start from none.
        ValueAnimator.clearAllAnimations();
        controller = Robolectric.buildActivity(PingDangCi.class).setup();
        game = controller.get();
        Screens.idle(1200); // the first word comes after a second
    }

    /** A fish still swimming in the sea with this letter on it. */
    View fish(char letter) {
        for (int i = 0; i < game.pingdangci_rl.getChildCount(); i++) {
            View view = game.pingdangci_rl.getChildAt(i);
            if (view instanceof RelativeLayout && view.isEnabled() && ((RelativeLayout) view).getChildCount() == 1
                    && String.valueOf(letter).equals(((RelativeLayout) view).getChildAt(0).getTag())) {
                return view;
            }
        }
        throw new AssertionError("no fish " + letter);
    }

    /** Taps the fish of the letter; it jumps, and at the top of the jump the letter is spelt. */
    void tap(char letter) {
        View fish = fish(letter);
        fish.performClick();
        // The jump is a TranslateAnimation on the fish. The fish is disabled at once, which takes
        // it out of fish().
        assertTrue(fish.getAnimation() instanceof TranslateAnimation);
        assertFalse(fish.isEnabled());
        Screens.idle(100);
    }

    @Test
    public void tenWordsSpeltFishByFishEndOnTheGrade() {
        // Each word spelt in order adds exactly one to score. After ten words the grade shows.
        for (int word = 1; word <= 10; word++) {
            String en = game.cur_dangci_en;
            for (int i = 0; i < en.length(); i++) {
                tap(en.charAt(i));
                assertEquals(en.substring(0, i + 1), game.pingdangci_question_en.getText().toString());
            }
            assertEquals(word, PingDangCi.score);
            // 1700 ms is long enough for the next word and its fish to be dealt.
            Screens.idle(1700);
        }
        assertEquals(View.VISIBLE, PingDangCi.result_dialog_layout.getVisibility());
    }

    @Test
    public void aLetterTappedOutOfTurnDoesNotSpellTheWord() {
        String en = game.cur_dangci_en;
        // The last letter first, then the others in turn.
        tap(en.charAt(en.length() - 1));
        for (int i = 0; i < en.length() - 1; i++) {
            tap(en.charAt(i));
        }
        // The question text keeps the letters in tap order, so the word comes out with its last
        // letter first and scores nothing.
        assertEquals(en.charAt(en.length() - 1) + en.substring(0, en.length() - 1),
                game.pingdangci_question_en.getText().toString());
        assertEquals(0, PingDangCi.score);
        Screens.idle(1700);
        // The round still moves on to word 2 after a wrong spelling.
        assertEquals(2, game.stepIndex);
    }

    @Test
    public void aFishStopsSwimmingWhenItIsGoneAndTheRestWhenTheScreenCloses() {
        String en = game.cur_dangci_en;
        // One swim per fish and one fish per letter, so a word of n letters runs n animators.
        assertEquals(en.length(), ValueAnimator.getCurrentAnimationsCount());
        for (int i = 0; i < en.length(); i++) {
            tap(en.charAt(i));
        }
        // The spelt word's fish are gone; only the next word's fish swim.
        Screens.idle(1700);
        assertEquals(2, game.stepIndex);
        assertEquals(game.cur_dangci_en.length(), ValueAnimator.getCurrentAnimationsCount());

        controller.pause().stop().destroy();
        // Destroying the screen ends every swim still running in the shared statics.
        assertEquals(0, ValueAnimator.getCurrentAnimationsCount());
    }
}
