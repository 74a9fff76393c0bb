/*
 * Fills the menu grid of the last book page. Cell i shows drawable i of list as its background and
 * carries string i of tag_list as the tag of its image. KeBenAdapter's click listener reads that
 * tag back and passes it to its handler.
 */
package cn.com.jalrenia.ketangyouxi.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.jalrenia.ketangyouxi.R;

import java.util.List;

public class KeBenGridViewAdapter extends BaseAdapter {
	
	// 当前上下文
	Context context;
	
	// 数据列表
	public List<Drawable> list;
	
	public List<String> tag_list;
	
	/**
	 * 构造函数
	 *
	 * @param context
	 * @param list 数据列表
	 */
	public KeBenGridViewAdapter(Context context, List<Drawable> list, List<String> tag_list) {
		this.context = context;
		this.list = list;
		this.tag_list = tag_list;
	}
	
	public int getCount() {
		// A null or empty drawable list gives an empty grid. The count depends on list alone, so
		// tag_list needs at least as many entries or getView throws at get(position).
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
		RelativeLayout view;
		if(convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			// Inflating with a null parent returns the layout's root view, which is cast to
			// RelativeLayout and reused as convertView on later binds.
			view = (RelativeLayout) inflater.inflate(R.layout.keben_gv_item, null);
		} else {
			view = (RelativeLayout) convertView;
		}
		
		ImageView imageView = (ImageView) view.findViewById(R.id.keben_gv_item_image);
		
		if(list != null && list.size() > 0) {
			Drawable drawable = list.get(position);
			String tag = tag_list.get(position);
			imageView.setTag(tag);
			imageView.setBackgroundDrawable(drawable);
		}
		
		return view;
	}
	
}
