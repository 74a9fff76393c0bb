/*
 * Closes an input stream and swallows any IOException after printing it, so callers in finally
 * blocks need no try.
 */
package cn.com.jalrenia.ketangyouxi.widget.hotarea;

import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 关闭输入流，流为空时什么也不做
     */
    public static void closeInputStream(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
