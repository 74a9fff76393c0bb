/*
 * Drives the line-drawing colouring screen with real graphics. It picks a colour and a picture
 * from the side list, draws on the drawing board with Finger strokes, and reads pixels back from a
 * snapshot of the board. The colour and eraser buttons are pressed before a new picture is chosen,
 * so each test checks that the new board takes over that state.
 */
package cn.com.jalrenia.ketangyouxi.yishu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.jalrenia.ketangyouxi.R;
import cn.com.jalrenia.ketangyouxi.Screens;
import cn.com.jalrenia.ketangyouxi.widget.ShouXieBan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JianBiHuaTuYaTest {

    /**
     * Opaque green, with red and blue at 1 and 2, close enough after 5-6-5 rounding for
     * assertColour's tolerance.
     */
    private static final int GREEN = 0xff01ff02;

    /** The board's colour at (x,y), checked within the 5-6-5 bits an opaque picture is kept in. */
    private static void assertColour(int expected, View board, int x, int y) {
        // Draws the board into a fresh ARGB bitmap of the board's own size, so x and y are in the
        // board's coordinates.
        Bitmap shot = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
        board.draw(new Canvas(shot));
        int actual = shot.getPixel(x, y);
        for (int shift = 0; shift < 32; shift += 8) {
            // Each 8-bit channel (blue, green, red, then alpha for shifts 0, 8, 16 and 24) may be
            // off by up to 7; for GREEN, a red of 0x01 read back as 0x00 differs by only 1.
            assertTrue(Integer.toHexString(actual), Math.abs((expected >> shift & 0xff) - (actual >> shift & 0xff)) < 8);
        }
    }

    @Test
    public void pickAPictureAndAColourColourWithTheFingerAndErase() {
        JianBiHuaTuYa game = Robolectric.buildActivity(JianBiHuaTuYa.class).setup().get();
        Screens.idle(1100);
        ShouXieBan first = game.huaban;

        // The colour first, then another picture: the new board keeps the colour shown as chosen.
        game.findViewById(R.id.jbhty_lvse).performClick();
        game.findViewById(R.id.jbhty_qiehuangtupian).performClick();
        Screens.idle(100);
        ListView list = game.findViewById(R.id.jbhty_litu_lv);
        View row = list.getChildAt(2);
        assertEquals("pingguo", row.findViewById(R.id.jbhty_listview_item_image).getTag());
        // Chooses row 2, the picture checked above to be tagged pingguo.
        list.performItemClick(row, 2, 2);
        Screens.idle(100);
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.jbhty_listview_item_xiahuaxian).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.jbhty_listview_item_xiahuaxian).getVisibility());
        game.findViewById(R.id.jbhty_guangbitupian).performClick();
        Screens.idle(100);
        assertEquals(View.GONE, game.findViewById(R.id.jbhty_chebianlan_rl).getVisibility());
        ShouXieBan board = game.huaban;
        assertNotSame(first, board);
        // The board is 480 px wide, so the strokes below, from x 40 to 440, stay inside it.
        assertEquals(480, board.getWidth());

        // A 400 px stroke at y 100; Finger sends it as 40 moves, so the middle pixel (240, 100)
        // gets painted.
        Finger.line(board, 40, 100, 440, 100);
        Screens.idle(100);
        assertColour(GREEN, board, 240, 100);

        // The eraser paints white over the green; turned off, it gives the green back.
        game.findViewById(R.id.jbhty_bijian_del).performClick();
        // A vertical stroke at x 240 from y 40 to 300 crosses the green line exactly at the
        // checked point (240, 100).
        Finger.line(board, 240, 40, 240, 300);
        Screens.idle(100);
        assertColour(0xffffffff, board, 240, 100);
        game.findViewById(R.id.jbhty_bijian_del).performClick();
        // The new line at y 200 is checked at x 100, away from the eraser's column at x 240, so
        // only the restored colour can show there.
        Finger.line(board, 40, 200, 440, 200);
        Screens.idle(100);
        assertColour(GREEN, board, 100, 200);
    }

    @Test
    public void theEraserLeftOnKeepsErasingOnTheNextPicture() {
        JianBiHuaTuYa game = Robolectric.buildActivity(JianBiHuaTuYa.class).setup().get();
        Screens.idle(1100);
        // The eraser is pressed before the picture is changed, so the new board must take it over.
        game.findViewById(R.id.jbhty_bijian_del).performClick();
        game.findViewById(R.id.jbhty_qiehuangtupian).performClick();
        Screens.idle(100);
        ListView list = game.findViewById(R.id.jbhty_litu_lv);
        list.performItemClick(list.getChildAt(2), 2, 2);
        Screens.idle(100);
        Finger.line(game.huaban, 40, 100, 440, 100);
        Screens.idle(100);
        // White at the middle of the stroke shows that the new board is still erasing.
        assertColour(0xffffffff, game.huaban, 240, 100);
    }
}
