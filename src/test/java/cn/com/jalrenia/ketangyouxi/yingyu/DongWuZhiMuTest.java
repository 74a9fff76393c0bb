/*
 * Opens the animal-letters game the way the English book's first icon does, then checks its 26
 * letter tiles and that tapping a tile names its animal: the tile at index 2 gives Cat and the one
 * at index 25 gives Zebra.
 */
package cn.com.jalrenia.ketangyouxi.yingyu;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.com.jalrenia.ketangyouxi.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class DongWuZhiMuTest {

    @Test
    public void theEnglishBooksFirstIconShowsTheLettersAndATapShowsItsAnimal() {
        Intent opened = Screens.openFromBook("yingyu", DongWuZhiMu.class);

        // The intent from the book is handed to the activity, so the screen starts as it would
        // from the book rather than from a bare intent.
        DongWuZhiMu game = Robolectric.buildActivity(DongWuZhiMu.class, opened).setup().get();
        assertEquals(26, game.dwzm_letters.getChildCount());
        // Checks that the 26th tile, z, is shown and not merely created.
        assertEquals(View.VISIBLE, game.dwzm_letters.getChildAt(25).getVisibility());
        game.dwzm_letters.getChildAt(2).performClick();
        assertEquals("Cat", game.dwzm_animal_name.getText().toString());
        assertNotNull(game.dwzm_animal.getBackground());
        game.dwzm_letters.getChildAt(25).performClick();
        assertEquals("Zebra", game.dwzm_animal_name.getText().toString());
    }
}
