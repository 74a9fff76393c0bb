package cn.com.jalrenia.ketangyouxi.shuxue;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import static org.junit.Assert.assertTrue;

/** Reads a balloon game's shape and side labels back and works out the value the player must pick. */
class Balloons {

    /**
     * Only whole numbers parse; a label such as "2.5cm" would throw.
     */
    static int cm(TextView label) {
        return Integer.parseInt(label.getText().toString().replace("cm", ""));
    }

    /** Two decimals, as the games round π answers; whole values lose their ".0". */
    static String show(double value, String unit) {
        // Rounds to hundredths: 28.2600001 gives "28.26cm²", and 12.0 gives "12cm²".
        // String.valueOf always writes a '.' whatever the default locale is.
        double rounded = Math.round(value * 100) / 100.0;
        return (rounded == Math.floor(rounded) ? String.valueOf((long) rounded) : String.valueOf(rounded)) + unit;
    }

    static int find(TextView[] balloons, String text) {
        int found = -1;
        for (int i = 0; i < balloons.length; i++) {
            if (balloons[i].getText().toString().equals(text)) {
                if (found >= 0) {
                    // -2 marks a text shown on more than one balloon, so a caller's ">= 0" means
                    // exactly one. -1 means none.
                    return -2;
                }
                found = i;
            }
        }
        return found;
    }

    /** Each label is shown with a size, touching the shape's box but not covering the shape. */
    static void assertBeside(View shape, TextView... labels) {
        Rect box = new Rect(shape.getLeft(), shape.getTop(), shape.getRight(), shape.getBottom());
        Rect near = new Rect(box);
        // Rect.intersects does not count a shared edge. Growing the box by one pixel lets a label
        // that only abuts the shape count as touching it.
        near.inset(-1, -1);
        for (TextView label : labels) {
            Rect r = new Rect(label.getLeft(), label.getTop(), label.getRight(), label.getBottom());
            assertTrue(label.getText() + " " + r + " by " + box, label.isShown() && !r.isEmpty() && Rect.intersects(near, r) && !Rect.intersects(box, r));
        }
    }
}
