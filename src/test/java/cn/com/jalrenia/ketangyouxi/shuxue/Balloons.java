package cn.com.jalrenia.ketangyouxi.shuxue;

import android.widget.TextView;

/** Reads a balloon game's shape and side labels back and works out the value the player must pick. */
class Balloons {

    static int cm(TextView label) {
        return Integer.parseInt(label.getText().toString().replace("cm", ""));
    }

    /** Two decimals, as the games round π answers; whole values lose their ".0". */
    static String show(double value, String unit) {
        double rounded = Math.round(value * 100) / 100.0;
        return (rounded == Math.floor(rounded) ? String.valueOf((long) rounded) : String.valueOf(rounded)) + unit;
    }

    static int find(TextView[] balloons, String text) {
        int found = -1;
        for (int i = 0; i < balloons.length; i++) {
            if (balloons[i].getText().toString().equals(text)) {
                if (found >= 0) {
                    return -2;
                }
                found = i;
            }
        }
        return found;
    }
}
