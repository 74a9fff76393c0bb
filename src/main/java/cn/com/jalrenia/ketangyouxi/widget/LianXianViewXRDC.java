/*
 * Runs a matching game on a touch view: entries of the form "tag,text" are laid out in rows of
 * three, the first three as start points and the rest as targets. Dragging from an unmatched start
 * point onto an unmatched target links the two and draws a red line between their centers. Each
 * link lowers the count of lines still owed, and a pair is right only when both ends carry the
 * same tag. The touch handler sets per-point flags and link ids, onDraw reads them back, and
 * finishDraw settles them on each finger lift. When no lines are owed, finishDraw posts message 2,
 * carrying whether every pair matched, to the given Handler; setContent starts a new round and
 * setIsClick turns input off.
 */
package cn.com.jalrenia.ketangyouxi.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cn.com.jalrenia.ketangyouxi.Tuotuoapp;
import cn.com.jalrenia.ketangyouxi.util.Constant;
import cn.com.jalrenia.ketangyouxi.util.T;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LianXianViewXRDC extends View {

	int width, height;

	Paint linePaint = new Paint();
	Paint whiteLinePaint = new Paint();
	Paint textPaintCN = new Paint();
	Paint textPaintEN = new Paint();

	int moveX, moveY;

	/**
	 * Both sizes are 230, so the radius difference used in initPoints is 0 and a point's picture
	 * and its highlight share the same top-left corner.
	 */
	int defaultBitmapDiameter = 230;
	int defaultBitmapRadius = this.defaultBitmapDiameter / 2;
	int selectedBitmapDiameter = 230;
	int selectedBitmapRadius = this.selectedBitmapDiameter / 2;

	/**
	 * Lines still owed this round: it starts at 3, drops by one per link, and a result is posted
	 * once it reaches 0.
	 */
	int xianTiaoCount = 3;

	String downTag = "";
	String moveTag = "";
	
	boolean isPass = true;

	boolean isClick = true;//点击有限，true时为可以点击
	/**
	 * Set by the first link; from then on onMeasure stops rebuilding the points, because new
	 * PointInfo objects would drop the links already made.
	 */
	boolean isLianXian = false;
	
	Bitmap selectedBitmap = null;

	Context context;

	List<String> zhimuList;

	Handler handler;

	/**
	 * Static, so every instance shares the last sound pool and sound map handed to a constructor.
	 */
	public static SoundPool soundPool;

	// 按键音效
	public static Map<String, Integer> soundPoolMap;

	public LianXianViewXRDC(Context context, List<String> zhimuList,
			Handler handler, SoundPool soundPool,
			Map<String, Integer> soundPoolMap, String selectedPic) {
		super(context);

		this.context = context;

		this.zhimuList = zhimuList;

		this.handler = handler;

		LianXianViewXRDC.soundPool = soundPool;

		LianXianViewXRDC.soundPoolMap = soundPoolMap;
		Drawable d = T.getImageFromAssets(context, selectedPic + ".dll");
		this.selectedBitmap = T.drawableToBitmap(d,
				this.selectedBitmapDiameter, this.selectedBitmapDiameter);

		// Only the array is sized here; the entries are filled by initPoints once onMeasure sees a
		// non-zero screen size.
		this.points = new PointInfo[zhimuList.size()];
		xianTiaoCount = 3;
		downTag = "";
		moveTag = "";
		isPass = true;
		isClick = true;
		isLianXian = false;
		initPaint();
	}

	// 显示点
	private int startX = 0;
	private int startY = 0;

	PointInfo[] points = null;

	PointInfo startPoint = null;

	boolean isUp = false;

	/**
	 * Holds the ids touched in the current gesture as digits: one digit after a start point is
	 * taken, two after it is linked; it is emptied on each finger lift.
	 */
	StringBuffer lockString = new StringBuffer();

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if(!isLianXian){
			Log.i("LXV", "onMeasure");
			this.width = T.getScreenWidth(context);
			this.height = T.getScreenHeight(context);
			// Points are positioned in screen pixels, not in the size the parent measures.
			if (this.width != 0 && this.height != 0)
				this.initPoints(points);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		Log.i("LXV", "onLayout");
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A zero start or finger coordinate means no drag is in progress, so no rubber-band line
		// is drawn; ACTION_UP sets all four to 0.
		if (moveX != 0 && moveY != 0 && startX != 0 && startY != 0) {
			drawLine(canvas, startX, startY, moveX, moveY);
		}
		drawNinePoint(canvas);
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		handlingEvent(event);
		// Returning true keeps the down, move and up events of each gesture coming to this view.
		return true;
	}

	private void handlingEvent(MotionEvent event) {
		int x = 0, y = 0;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!isClick) {
				return;
			}
			x = (int) event.getX();
			y = (int) event.getY();
			for (PointInfo point : points) {
				if (point.isInMyPlace(x, y) && point.isNotSelected()
						&& point.getId() < 3) {
					if (((Tuotuoapp) context.getApplicationContext()).isSound())
						Constant.playSound(context, soundPool, soundPoolMap,
								"level_click");
					point.setSelected(true);
					startPoint = point;
					startX = point.getCenterX();
					startY = point.getCenterY();
					lockString.append(point.getId());
					downTag = point.getTag();
					break;
				}
			}
			invalidate(0, 0, width, height);
			break;
		case MotionEvent.ACTION_MOVE:
			if (!isClick) {
				return;
			}
			moveX = (int) event.getX();
			moveY = (int) event.getY();

			for (PointInfo point : points) {
				if (point.isInMyPlace(moveX, moveY) && point.isNotSelected()) {
					char[] ch = null;
					// Length 1 means a start point was taken in this gesture and not linked yet,
					// so each gesture makes at most one link, and only onto ids above 2.
					if (lockString.length() == 1 && point.getId() > 2) {
						if (((Tuotuoapp) context.getApplicationContext()).isSound())
							Constant.playSound(context, soundPool, soundPoolMap,
									"level_click");
						point.setSelected(true);
						// The rubber band now starts from the target, so until the finger lifts
						// the live line is drawn from the target to the finger.
						startX = point.getCenterX();
						startY = point.getCenterY();
						int len = lockString.length();
						if (len != 0) {
							ch = new char[len];
							lockString.getChars(0, len, ch, 0);
							// Subtracting 48 turns the last digit character back into an id; for
							// example '2' (50) gives index 2, which holds for ids 0 to 9 only.
							int seq = ch[len - 1] - 48;
							points[seq].setNextId(point.getId());
							point.setPeiduied(true);
						}
						lockString.append(point.getId());
						xianTiaoCount--;
						moveTag = point.getTag();
						// One wrong pair clears isPass for the whole round; only a new round
						// (the constructor or setContent) sets it back to true.
						if(!downTag.equals(moveTag)){
							isPass = false;
						}
						isLianXian = true;
						break;
					}
				}
			}
			invalidate(0, 0, width, height);
			break;
		case MotionEvent.ACTION_UP:
			if (!isClick) {
				return;
			}
			// Clearing the coordinates stops onDraw from drawing the rubber-band line once the
			// finger lifts.
			moveX = moveY = startY = startX = 0;
			isUp = true;
			invalidate();
			finishDraw();
			break;
		}
	}

	private void finishDraw() {
		for (PointInfo point : points) {
			// Start points with a link and targets marked as paired keep their highlight; a start
			// point touched but not linked loses it, so it can be picked again.
			if (point.hasNextId() || point.isPeiduied()) {
				point.setSelected(true);
				continue;
			}
			point.setSelected(false);
		}
		lockString.delete(0, lockString.length());
		isUp = false;
		invalidate();

		// 所有连线完成后，把是否全部配对正确发给界面
		if (xianTiaoCount == 0) {
			handler.sendMessage(handler.obtainMessage(2, isPass));
		}
	}

	private void initPoints(PointInfo[] points) {
		int id = 0;
		// With equal radii this is 10, so the first picture sits 10 pixels from the left edge.
		int tmpDefaultX = 10 + this.selectedBitmapRadius - this.defaultBitmapRadius;
		int tmpSelectedX = 10;
		int tmpDefaultY = 0 + this.selectedBitmapRadius - this.defaultBitmapRadius;
		int tmpSelectedY = 0;
		for (int i = 0, j = points.length; i < j; i++) {
			// Indices 3 and 6 open a new row: x returns to 10 and y grows by 230 + 10 + 80 = 320,
			// giving rows at y 0, 320 and 640, while each column step adds 240.
			if (i == 3 || i == 6) {
				tmpDefaultX = 10 + this.selectedBitmapRadius - this.defaultBitmapRadius;
				tmpSelectedX = 10;
				tmpDefaultY += this.selectedBitmapDiameter + 10 + 80;
				tmpSelectedY += this.selectedBitmapDiameter + 10 + 80;
			}
			// Field 0 is the tag compared when pairing, and field 1 is the caption drawn on the
			// point.
			List<String> attributeList = T.string2List(zhimuList.get(i), ",");
			String tag = attributeList.get(0);
			String text = attributeList.get(1);
			String pic = "";
			id = i;
			// The start/target split follows the index alone: ids 0 to 2 get the start picture and
			// all later ids the target picture.
			if(id > 2){
				pic = "xrdc_mupai";
				points[i] = new PointInfo(tag, text, pic, id, tmpDefaultX, tmpDefaultY, tmpSelectedX,
						tmpSelectedY);
			} else {
				pic = "xrdc_xueren";
				points[i] = new PointInfo(tag, text, pic, id, tmpDefaultX, tmpDefaultY, tmpSelectedX,
						tmpSelectedY);
			}
			
			tmpSelectedX += (this.selectedBitmapDiameter + 10);
			tmpDefaultX += (this.selectedBitmapDiameter + 10);
		}
	}

	private void initPaint() {
		initLinePaint(linePaint);
		initTextPaintCN();
		initTextPaintEN();
	}

	private void initTextPaintCN() {
		textPaintCN.setTextSize(25);
		textPaintCN.setAntiAlias(true);
		Typeface tf = Typeface.createFromAsset(context.getAssets(),
				"fonts/hbt.ttf");
		textPaintCN.setTypeface(tf);
		textPaintCN.setColor(0xFF529F43);
	}

	private void initTextPaintEN() {
		textPaintEN.setTextSize(30);
		textPaintEN.setAntiAlias(true);
		textPaintEN.setColor(0xFFC7E8F8);
	}

	private void initLinePaint(Paint linePaint) {
		linePaint.setColor(Color.RED);
		linePaint.setStrokeWidth(20);
		linePaint.setAntiAlias(true);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
	}

	private void drawNinePoint(Canvas canvas) {
		if (startPoint != null)
			drawEachLine(canvas, startPoint);
		for (PointInfo point : points) {
			if (point.isSelected()) {
				if (point.hasNextId()) {
					int nextId = point.getNextId();
					drawLine(canvas, point.getCenterX(), point.getCenterY(),
							points[nextId].getCenterX(),
							points[nextId].getCenterY());
				}
				// The highlight goes after the point's line, so the bitmaps cover the line's ends
				// at the centers.
				canvas.drawBitmap(selectedBitmap, point.getSelectedX(),
						point.getSelectedY(), null);
			}
			// With input off, every point gets the highlight, whether or not it was linked.
			if(!isClick){
				canvas.drawBitmap(selectedBitmap, point.getSelectedX(),
						point.getSelectedY(), null);
			}
			Bitmap bitmap = readBmpFromMemory(point.getPic());
			canvas.drawBitmap(bitmap, point.getDefaultX(), point.getDefaultY(),
					null);
			if (point.getId() < 3) {
				int txtWidth = (int) textPaintCN.measureText(point.getText());
				// Centers the caption over the picture: for a 230-pixel picture and text 90 pixels
				// wide, it starts 70 pixels in.
				int startX = point.getDefaultX() + (bitmap.getWidth() - txtWidth) / 2;
				// Start captions sit 30 pixels above the picture's bottom and target captions 80
				// pixels above it, each with its own paint.
				canvas.drawText(point.getText(), startX, point.getDefaultY() + bitmap.getHeight() - 30, textPaintCN);
			}else{
				int txtWidth = (int) textPaintEN.measureText(point.getText());
				int startX = point.getDefaultX() + (bitmap.getWidth() - txtWidth) / 2;
				canvas.drawText(point.getText(), startX, point.getDefaultY() + bitmap.getHeight() - 80, textPaintEN);
			}
		}
	}

	Map<String, Bitmap> BmpMap = new HashMap<String, Bitmap>();

	/**
	 * Caches scaled pictures by name, so each asset is decoded and scaled once; a null result is
	 * not stored, so the load is retried on the next draw.
	 */
	public Bitmap readBmpFromMemory(String pic) {
		Bitmap bitmap = null;
		if (BmpMap.containsKey(pic))
			bitmap = BmpMap.get(pic);
		else {
			Drawable d = T.getImageFromAssets(context, pic + ".dll");
			bitmap = T.drawableToBitmap(d,
					this.defaultBitmapDiameter, this.defaultBitmapDiameter);
			if (bitmap != null)
				BmpMap.put(pic, bitmap);
		}

		return bitmap;
	}

	private void drawEachLine(Canvas canvas, PointInfo point) {
		if (point.hasNextId()) {
			int nextId = point.getNextId();
			drawLine(canvas, point.getCenterX(), point.getCenterY(),
					points[nextId].getCenterX(), points[nextId].getCenterY());
		}

	}

	private void drawLine(Canvas canvas, float startX, float startY,
			float stopX, float stopY) {
		canvas.drawLine(startX, startY, stopX, stopY, linePaint);
	}

	/**
	 * One tappable spot; its hit box and center come from the selected coordinates, while its
	 * picture is drawn at the default ones.
	 */
	private class PointInfo {
		private int id;
		private int nextId;
		private int defaultX;
		private int defaultY;
		private int selectedX;
		private int selectedY;
		private String tag;
		private String pic;
		private String text;
		private boolean selected;
		private boolean peiduied;

		public PointInfo(String tag, String text, String pic, int id, int defaultX,
				int defaultY, int selectedX, int selectedY) {
			this.id = id;
			// nextId equal to id means no link; setNextId on a start point records the target's
			// id, which hasNextId then reports.
			this.nextId = id;
			this.defaultX = defaultX;
			this.defaultY = defaultY;
			this.selectedX = selectedX;
			this.selectedY = selectedY;
			this.tag = tag;
			this.pic = pic;
			this.text = text;
		}

		public String getPic() {
			return pic;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

		public String getTag() {
			return tag;
		}

		public void setTag(String tag) {
			this.tag = tag;
		}

		public boolean isSelected() {
			return selected;
		}

		public boolean isNotSelected() {
			return !isSelected();
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		public boolean isPeiduied() {
			return peiduied;
		}

		public void setPeiduied(boolean peiduied) {
			this.peiduied = peiduied;
		}

		public int getId() {
			return id;
		}

		public int getDefaultX() {
			return defaultX;
		}

		public int getDefaultY() {
			return defaultY;
		}

		public int getSelectedX() {
			return selectedX;
		}

		public int getSelectedY() {
			return selectedY;
		}

		/**
		 * Center of the highlight square, used as the end point of every line.
		 */
		public int getCenterX() {
			return this.selectedX
					+ LianXianViewXRDC.this.selectedBitmapRadius;
		}

		public int getCenterY() {
			return this.selectedY
					+ LianXianViewXRDC.this.selectedBitmapRadius;
		}

		public boolean hasNextId() {
			return nextId != id;
		}

		public int getNextId() {
			return nextId;
		}

		public void setNextId(int nextId) {
			this.nextId = nextId;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public boolean isInMyPlace(int x, int y) {
			boolean inX = false, inY = false;
			// The bounds are strict, so a touch exactly on the square's edge does not count as
			// inside.
			if (x > this.selectedX
					&& x < (this.selectedX + LianXianViewXRDC.this.selectedBitmapDiameter)) {
				inX = true;
			}
			if (y > this.selectedY
					&& y < (this.selectedY + LianXianViewXRDC.this.selectedBitmapDiameter)) {
				inY = true;
			}
			if (inX && inY)
				return true;
			return false;
		}
	}

	/**
	 * Loads a new round: the points are rebuilt from the new list, and the links, the line count
	 * and the verdict start afresh as in the constructor.
	 */
	public void setContent(Handler handler, List<String> zhimuList) {
		this.handler = handler;
		this.zhimuList = zhimuList;
		// The array is rebuilt at once here rather than waiting for onMeasure, so the view can be
		// reused while isLianXian would block onMeasure from rebuilding.
		this.points = new PointInfo[zhimuList.size()];
		initPoints(points);
		startPoint = null;
		xianTiaoCount = 3;
		downTag = "";
		moveTag = "";
		isPass = true;
		isClick = true;
		isLianXian = false;
		invalidate();
	}

	/**
	 * False makes the touch handler drop down, move and up events and makes onDraw highlight every
	 * point.
	 */
	public void setIsClick(boolean click) {
		this.isClick = click;
	}
}
