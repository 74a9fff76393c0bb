/*
 * Robolectric tests for the subject book KeBen, opened with a type extra. They check the icon
 * count per subject with and without ads, where chosen icons lead, and that rebinding the icon
 * page as the cover hides its grid. The helpers open a book and let the scheduled page turns run,
 * fetch the grid from the flip view's second child, and tap an icon, then return the next started
 * intent.
 */
package cn.com.jalrenia.ketangyouxi;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.com.jalrenia.ketangyouxi.util.T;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class KeBenTest {

    private KeBen open(String type) {
        KeBen keben = Robolectric.buildActivity(KeBen.class, new Intent().putExtra("type", type)).setup().get();
        // The book is built after one second and turns to the icon page after two.
        Screens.idle(3000);
        return keben;
    }

    private GridView icons(KeBen keben) {
        // The icons are on the book's second page, the one it has turned to.
        View page = ((ViewGroup) keben.findViewById(R.id.flip_view)).getChildAt(1);
        // Fails early if the book has not turned to the icon page yet.
        assertEquals(View.VISIBLE, page.getVisibility());
        return (GridView) page.findViewById(R.id.keben_gv);
    }

    private Intent tap(KeBen keben, int position) {
        GridView grid = icons(keben);
        // performItemClick uses the position as the id too. The idle lets a delayed start run
        // before the intent is read.
        grid.performItemClick(grid.getChildAt(position), position, position);
        Screens.idle(1000);
        return shadowOf(keben).getNextStartedActivity();
    }

    @Test
    public void eachBookShowsItsSubjectsIconsAndThreeFewerWithAdsOff() {
        String[] types = {"yuwen", "shuxue", "yingyu", "pingde", "yishu", "kexue"};
        int[] counts = {9, 9, 7, 10, 7, 10};
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], counts[i], icons(open(types[i])).getAdapter().getCount());
        }
        // Ads are turned off by storing the string false under AD before the second round of books
        // opens. Counts drop by one or two, for example pingde from 10 to 8.
        T.putSP(RuntimeEnvironment.getApplication(), "AD", "ad", "false");
        int[] withoutAds = {8, 8, 6, 8, 5, 9};
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], withoutAds[i], icons(open(types[i])).getAdapter().getCount());
        }
    }

    @Test
    public void iconsStartTheirGameTheRestPageAndOtherApps() {
        KeBen keben = open("pingde");
        // In the pingde book, 0 starts a game activity, 4 the browser, 8 another app's package and
        // 9 the OtherApp list.
        assertEquals("cn.com.jalrenia.ketangyouxi.pingde.LaJiFenLei", tap(keben, 0).getComponent().getClassName());
        assertEquals(BrowserActivity.class.getName(), tap(keben, 4).getComponent().getClassName());
        assertEquals("cn.com.jalrenia.tuotuo", tap(keben, 8).getComponent().getPackageName());
        assertEquals(OtherApp.class.getName(), tap(keben, 9).getComponent().getClassName());
    }

    @Test
    public void theIconPageBoundAgainAsTheCoverHidesItsIcons() {
        KeBen keben = open("yuwen");
        ViewGroup flip = (ViewGroup) keben.findViewById(R.id.flip_view);
        // Rebinds page 0 into the icon page's existing view, as a recycler would, and checks that
        // the grid is then hidden.
        View page = keben.mAdapter.getView(0, flip.getChildAt(1), flip);
        assertEquals(View.GONE, page.findViewById(R.id.keben_gv).getVisibility());
    }
}
