package cn.com.jalrenia.ketangyouxi.widget.hotarea;

/**
 * 热区：地图上可点击的一块多边形区域。
 * The points are x,y pairs in bitmap pixels. clickXY is the last tap that landed in this area,
 * in the HotClickView's own coordinates.
 */
public class HotArea {

    String areaId;// 热区编号
    float[] points;// 多边形顶点 x1,y1,x2,y2,...
    float[] clickXY = new float[2];// 点击位置

    public HotArea(String areaId, float[] points) {
        this.areaId = areaId;
        this.points = points;
    }

    public String getAreaId() {
        return areaId;
    }

    public float[] getClickXY() {
        return clickXY;
    }

    /**
     * 点(位图坐标)是否在多边形内：射线法
     */
    boolean contains(float x, float y) {
        boolean inside = false;
        int n = points.length / 2;
        // j trails i, so the first pass tests the closing edge from the last vertex to the first.
        // An odd trailing coordinate is ignored.
        for (int i = 0, j = n - 1; i < n; j = i++) {
            float xi = points[2 * i], yi = points[2 * i + 1];
            float xj = points[2 * j], yj = points[2 * j + 1];
            // Edges that are horizontal at this y fail the first test, so the division never has a
            // zero denominator.
            if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) {
                inside = !inside;
            }
        }
        return inside;
    }
}
