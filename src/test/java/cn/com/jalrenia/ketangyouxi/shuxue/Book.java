package cn.com.jalrenia.ketangyouxi.shuxue;

import android.app.Activity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.com.jalrenia.ketangyouxi.KeBen;
import cn.com.jalrenia.ketangyouxi.Screens;

/** Opens a shuxue game the way a player does: KeBen's shuxue book, then the game's icon. */
class Book {

    static <A extends Activity> ActivityController<A> open(Class<A> game) {
        // setup() runs the activity through create, start and resume, so its views exist before a
        // test reads them.
        return Robolectric.buildActivity(game, Screens.openFromBook("shuxue", game)).setup();
    }
}
