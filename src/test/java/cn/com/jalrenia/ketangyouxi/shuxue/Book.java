package cn.com.jalrenia.ketangyouxi.shuxue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.com.jalrenia.ketangyouxi.KeBen;
import cn.com.jalrenia.ketangyouxi.R;
import cn.com.jalrenia.ketangyouxi.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Opens a shuxue game the way a player does: KeBen's shuxue book, then the game's icon. */
class Book {

    static <A extends Activity> ActivityController<A> open(Class<A> game) {
        Intent book = new Intent().putExtra("type", "shuxue");
        KeBen keben = Robolectric.buildActivity(KeBen.class, book).setup().get();
        Screens.idle(3000);
        GridView grid = findGrid(keben.getWindow().getDecorView());
        assertNotNull("icon page", grid);
        int position = -1;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (game.getName().equals(grid.getChildAt(i).findViewById(R.id.keben_gv_item_image).getTag())) {
                position = i;
            }
        }
        grid.performItemClick(grid.getChildAt(position), position, position);
        Screens.idle(500);
        Intent started = shadowOf(keben).getNextStartedActivity();
        assertEquals(game.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(game, started).setup();
    }

    private static GridView findGrid(View view) {
        if (view instanceof GridView && view.getId() == R.id.keben_gv && view.isShown()
                && ((GridView) view).getChildCount() > 0) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = findGrid(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
