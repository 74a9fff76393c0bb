package cn.com.jalrenia.ketangyouxi.yingyu;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.com.jalrenia.ketangyouxi.KeBen;
import cn.com.jalrenia.ketangyouxi.R;
import cn.com.jalrenia.ketangyouxi.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class DongWuZhiMuTest {

    /** The icon grid on the open page (each page of the book holds one). */
    static GridView iconPage(View view) {
        if (view instanceof GridView && view.getId() == R.id.keben_gv && view.isShown()) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView grid = iconPage(((ViewGroup) view).getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }

    @Test
    public void theEnglishBooksFirstIconShowsTheLettersAndATapShowsItsAnimal() {
        KeBen book = Robolectric.buildActivity(KeBen.class, new Intent().putExtra("type", "yingyu"))
                .setup().get();
        Screens.idle(2500); // the book is built, then opens on its icons
        GridView icons = iconPage(book.getWindow().getDecorView());
        icons.performItemClick(icons.getChildAt(0), 0, 0);
        Screens.idle(1000);
        Intent opened = shadowOf(book).getNextStartedActivity();
        assertEquals(DongWuZhiMu.class.getName(), opened.getComponent().getClassName());

        DongWuZhiMu game = Robolectric.buildActivity(DongWuZhiMu.class, opened).setup().get();
        assertEquals(26, game.dwzm_letters.getChildCount());
        assertEquals(View.VISIBLE, game.dwzm_letters.getChildAt(25).getVisibility());
        game.dwzm_letters.getChildAt(2).performClick();
        assertEquals("Cat", game.dwzm_animal_name.getText().toString());
        assertNotNull(game.dwzm_animal.getBackground());
        game.dwzm_letters.getChildAt(25).performClick();
        assertEquals("Zebra", game.dwzm_animal_name.getText().toString());
    }
}
