package cn.com.jalrenia.ketangyouxi.widget.hotarea;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 热区图：显示一张位图，点到其中的热区时回调 OnClick(view, area)。
 *
 * 热区文件格式 (the map XML read by setImageBitmap), coordinates in bitmap pixels:
 * <pre>
 * &lt;map&gt;
 *     &lt;area id="beijing" coords="x1,y1,x2,y2,x3,y3,..."/&gt;
 *     &lt;area id="hainan" coords="..."/&gt;
 * &lt;/map&gt;
 * </pre>
 * Each area is a polygon of at least three points. An id may repeat for a second shape (an
 * island); the first area in file order that holds the tap wins. Other elements are ignored.
 *
 * The mode passed to setImageBitmap is the fit, numbered as in ImageView.ScaleType: 3 is
 * FIT_CENTER (the whole bitmap scaled into the view, centred, aspect kept); any other value
 * draws the bitmap unscaled at the top left. Dragging pans and pinching zooms, unless turned off
 * with setCanMove(false) / setCanScale(false). Taps are mapped back to bitmap pixels through the
 * current scale and offset; a tap outside every area calls nothing.
 */
public class HotClickView extends View {

    /**
     * 热区点击监听
     */
    public interface OnClickListener {
        void OnClick(View view, HotArea area);
    }

    public static final short FIT_CENTER = 3;

    Bitmap bitmap;
    short mode;
    List<HotArea> areas = new ArrayList<HotArea>();
    OnClickListener listener;

    boolean canClick = true;// 可以点击
    boolean canMove = true;// 可以拖动
    boolean canScale = true;// 可以缩放

    float scale = 1f;// 位图显示的缩放
    float offsetX, offsetY;// 位图左上角在 view 中的位置

    float downX, downY, lastX, lastY;
    boolean isTap;
    int touchSlop;
    ScaleGestureDetector scaleDetector;

    public HotClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The touch slop is in pixels and already scaled for screen density.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float f = detector.getScaleFactor();
                        float fx = detector.getFocusX();
                        float fy = detector.getFocusY();
                        // Zooming keeps the bitmap point under the focus fixed. With offset 0,
                        // focus 100 and factor 2, the offset becomes -100, and bitmap x 100 is
                        // drawn at -100 + 100 * 2 = 100.
                        scale *= f;
                        offsetX = fx - (fx - offsetX) * f;
                        offsetY = fy - (fy - offsetY) * f;
                        invalidate();
                        return true;
                    }
                });
    }

    /**
     * 设置位图，并从 XML 流中读出热区(同步读完，调用者随后关闭流)
     */
    public void setImageBitmap(InputStream in, Bitmap bitmap, short mode)
            throws XmlPullParserException, IOException {
        // If parsing throws, the new bitmap and mode stay set, the areas read so far remain, and
        // fit() is not run.
        this.bitmap = bitmap;
        this.mode = mode;
        areas.clear();
        XmlPullParser parser = Xml.newPullParser();
        // A null encoding lets the parser work the encoding out from the stream.
        parser.setInput(in, null);
        int type = parser.getEventType();
        while (type != XmlPullParser.END_DOCUMENT) {
            if (type == XmlPullParser.START_TAG && "area".equals(parser.getName())) {
                String id = parser.getAttributeValue(null, "id");
                // Every area needs a coords attribute, and each value must parse as a float or
                // parseFloat throws.
                String[] coords = parser.getAttributeValue(null, "coords").split(",");
                float[] points = new float[coords.length];
                for (int i = 0; i < coords.length; i++) {
                    points[i] = Float.parseFloat(coords[i].trim());
                }
                // Without an id attribute, the id is null.
                areas.add(new HotArea(id, points));
            }
            type = parser.next();
        }
        // Before layout the view has no size, so fit() leaves scale 1, and onSizeChanged fits
        // again later.
        fit();
        invalidate();
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    public void setCanScale(boolean canScale) {
        this.canScale = canScale;
    }

    /**
     * 按模式把位图放进 view
     */
    void fit() {
        // Pan and zoom are reset every time, including on each size change.
        scale = 1f;
        offsetX = 0;
        offsetY = 0;
        if (bitmap != null && mode == FIT_CENTER && getWidth() > 0 && getHeight() > 0) {
            // An 800 x 480 view with a 1600 x 800 bitmap gives scale min(0.5, 0.6) = 0.5, a 800 x
            // 400 image, offsetY 40 and offsetX 0.
            scale = Math.min((float) getWidth() / bitmap.getWidth(),
                    (float) getHeight() / bitmap.getHeight());
            offsetX = (getWidth() - bitmap.getWidth() * scale) / 2;
            offsetY = (getHeight() - bitmap.getHeight() * scale) / 2;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.save();
            // The canvas is translated first and then scaled, so the offsets are in view pixels.
            // findArea undoes the two steps in reverse.
            canvas.translate(offsetX, offsetY);
            canvas.scale(scale, scale);
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canScale) {
            scaleDetector.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = x;
            downY = y;
            isTap = true;
            break;
        // A second finger cancels the tap even when pinch zoom is turned off.
        case MotionEvent.ACTION_POINTER_DOWN:
            // 两指操作不算点击
            isTap = false;
            break;
        case MotionEvent.ACTION_MOVE:
            if (canMove) {
                // Movement past the slop cancels the tap for the rest of the gesture. With canMove
                // off this check is skipped, so a drag still ends as a tap.
                if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                    isTap = false;
                }
                // Panning is single-finger only, so a pinch never pans. The step is measured from
                // the previous event.
                if (!isTap && event.getPointerCount() == 1) {
                    offsetX += x - lastX;
                    offsetY += y - lastY;
                    invalidate();
                }
            }
            break;
        case MotionEvent.ACTION_UP:
            if (isTap && canClick) {
                HotArea area = findArea(x, y);
                if (area != null && listener != null) {
                    // clickXY is stored in view coordinates, not bitmap pixels.
                    area.clickXY[0] = x;
                    area.clickXY[1] = y;
                    listener.OnClick(this, area);
                }
            }
            break;
        }
        // These are updated after every event, DOWN included, so the first MOVE measures from the
        // down point.
        lastX = x;
        lastY = y;
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * 找到 view 坐标 (x, y) 所在的热区，没有则返回 null
     */
    HotArea findArea(float x, float y) {
        // With offset 40 and scale 0.5, a tap at y 140 maps to bitmap y 200.
        float bx = (x - offsetX) / scale;
        float by = (y - offsetY) / scale;
        // Areas are checked in file order, and the first one holding the point wins.
        for (HotArea area : areas) {
            if (area.contains(bx, by)) {
                return area;
            }
        }
        return null;
    }
}
