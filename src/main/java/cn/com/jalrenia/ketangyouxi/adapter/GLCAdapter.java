/*
 * Shows a question string as a grid of single characters, one cell per character, drawn in a font
 * loaded once from assets/fonts/hbt.ttf. The owner marks a cell with setSelectedPosition and then
 * refreshes the view. getView then colours the selected cell and sets every other bound cell back
 * to white, so at most one cell looks selected.
 */
package cn.com.jalrenia.ketangyouxi.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.jalrenia.ketangyouxi.R;

/**
 * 关联词Adapter
 */
public class GLCAdapter extends BaseAdapter {
	
	// 自定义字体
	Typeface fontFace;
	
	// 当前上下文
	Context context;
	
	// 问题
	public String question;
	
	// 点中的索引
	private int selectedPosition = -1;
	
	/**
	 * 构造函数
	 *
	 * @param context
	 * @param question
	 */
	public GLCAdapter(Context context, String question) {
		this.context = context;
		this.question = question;
		fontFace = Typeface.createFromAsset(this.context.getAssets(), "fonts/hbt.ttf");
	}
	
	public int getCount() {
		// A null or empty question gives zero cells. Otherwise there is one cell per UTF-16 char,
		// so "因为所以" yields 4 cells at positions 0 to 3.
		if(question != null && question.length() > 0){
			return question.length();
		}else {
			return 0;
		}
	}
	
	public Object getItem(int position) {
		return position;
	}
	
	/**
	 * 设置被点中的索引
	 *
	 * @param selectedPosition
	 */
	public void setSelectedPosition(int selectedPosition) {
		// This only stores the index and triggers no redraw, so the colour changes after the owner
		// calls notifyDataSetChanged. The start value -1 matches no position, so nothing is marked
		// at first.
		this.selectedPosition = selectedPosition;
	}
	
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater;
		View view;
		ViewHolder holder;
		if(convertView == null) {
			holder = new ViewHolder();
			inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.guanglianci_item, parent, false);
			holder.glc_item_text = (TextView) view.findViewById(R.id.glc_item_text);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		
		if(question != null && question.length() > 0) {
			// charAt works per UTF-16 unit, so a character outside the Basic Multilingual Plane
			// would be split over two cells.
			String charStr = String.valueOf(question.charAt(position));
			// The tag holds the same one-character string as the text, so code that has only the
			// view can read the character back without parsing the text.
			holder.glc_item_text.setTag(charStr);
			holder.glc_item_text.setText(charStr);
			holder.glc_item_text.setTypeface(fontFace);
			// A recycled view that was once selected gets the layout's white text back.
			if(selectedPosition == position) {
				// 点中了改变文字颜色
				holder.glc_item_text.setTextColor(0xFFFE040A);
			} else {
				holder.glc_item_text.setTextColor(0xFFFFFFFF);
			}
		}
		return view;
	}
	
	/**
	 * ViewHolder
	 * GLCAdapter
	 */
	static class ViewHolder {
		
		// 单个问题(存放的是一个字符)
		TextView glc_item_text;
		
	}
	
}
