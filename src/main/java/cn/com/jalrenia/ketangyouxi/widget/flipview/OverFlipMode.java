/*
 * The effect reported when a swipe goes past the first or last page.
 */
package cn.com.jalrenia.ketangyouxi.widget.flipview;

/**
 * 翻过第一页或最后一页时的效果
 */
public enum OverFlipMode {
    RUBBER_BAND
}
