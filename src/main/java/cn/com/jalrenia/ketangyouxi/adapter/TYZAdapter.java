/*
 * Builds text cells for a grid, one per list entry. Each entry goes through T.string2List with
 * "-": the first element becomes the cell layout's tag and the second is the shown text, drawn in
 * the hbt font. The step number only picks the text size.
 */
package cn.com.jalrenia.ketangyouxi.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalrenia.ketangyouxi.R;
import cn.com.jalrenia.ketangyouxi.util.T;

import java.util.List;

/**
 * 同音字 Adapter
 */
public class TYZAdapter extends BaseAdapter {
	
	// 当前上下文
	Context context;
	
	// 列表数据
	public List<String> list;
	
	// 第几关
	int step;
	
	// 自定义字体
	Typeface fontFace;
	
	/**
	 * 构造函数
	 *
	 * @param context
	 * @param list
	 */
	public TYZAdapter(Context context, List<String> list, int step) {
		this.context = context;
		this.list = list;
		this.step = step;
		// The font is loaded once per adapter and applied again on every bind.
		fontFace = Typeface.createFromAsset(this.context.getAssets(), "fonts/hbt.ttf");
	}
	
	public int getCount() {
		if(list != null && list.size() > 0) {
			return list.size();
		} else {
			return 0;
		}
	}
	
	public Object getItem(int position) {
		return position;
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
			view = inflater.inflate(R.layout.tongyingzhi_item, parent, false);
			holder.tyz_item_rl = (RelativeLayout) view.findViewById(R.id.tyz_item_rl);
			holder.tyz_item_text = (TextView) view.findViewById(R.id.tyz_item_text);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		
		if(list != null && list.size() > 0) {
			// Each entry must give at least two elements, or get(1) throws. The first element is
			// stored only as the tag and is never shown.
			List<String> tmpList = T.string2List(list.get(position), "-");
			String tag = tmpList.get(0);
			holder.tyz_item_rl.setTag(tag);
			// Every cell gets the same asset background, set again on each bind, recycled cells
			// included.
			holder.tyz_item_rl.setBackgroundDrawable(T.getImageFromAssets(context, "tyz_btn_over.dll"));
			holder.tyz_item_text.setText(tmpList.get(1));
			holder.tyz_item_text.setTypeface(fontFace);
			// Step 5 or higher gives size 25, and step 4 or lower gives size 30. The one-argument
			// setTextSize reads the value as sp.
			if(step > 4) {
				holder.tyz_item_text.setTextSize(25);
			} else {
				holder.tyz_item_text.setTextSize(30);
			}
		}
		
		return view;
	}
	
	/**
	 * ViewHolder
	 * TYZAdapter
	 */
	static class ViewHolder {
		
		// 每个Item RelativeLayout
		RelativeLayout tyz_item_rl;
		
		// 显示的文字TextView
		TextView tyz_item_text;
		
	}
	
}
