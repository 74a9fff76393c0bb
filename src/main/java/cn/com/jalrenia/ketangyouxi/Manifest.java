/*
 * Exposes one custom permission name as a string constant for code.
 */
package cn.com.jalrenia.ketangyouxi;

public final class Manifest {

    public static final class permission {
        public static final String TT_PANGOLIN = "cn.com.jalrenia.ketangyouxi.openadsdk.permission.TT_PANGOLIN";
    }
}
