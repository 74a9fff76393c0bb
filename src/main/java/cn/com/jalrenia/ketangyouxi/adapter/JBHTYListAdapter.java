/*
 * Feeds a list of picture tags to a list view. Each row's image comes from an asset named after
 * its tag, and an underline image is shown only under the row at selectedPosition. setList and
 * setSelectedPosition only replace fields, so the owner must refresh the view before either change
 * shows.
 */
package cn.com.jalrenia.ketangyouxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.jalrenia.ketangyouxi.R;
import cn.com.jalrenia.ketangyouxi.util.T;

import java.util.List;

/**
 * 简笔画涂鸦Adapter
 */
public class JBHTYListAdapter extends BaseAdapter {
	
	// 当前上下文
	Context context;
	
	// 数据列表
	public List<String> list;
	
	/**
	 * This starts at 0, so the first row is underlined before the user picks one.
	 */
	private int selectedPosition = 0;
	
	/**
	 * 构造函数
	 *
	 * @param context
	 * @param list
	 */
	public JBHTYListAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}
	
	/**
	 * 总数
	 */
	public int getCount() {
		if(list != null && list.size() > 0) {
			return list.size();
		} else {
			return 0;
		}
	}
	
	/**
	 * 设置数据
	 *
	 * @param list
	 */
	public void setList(List<String> list) {
		this.list = list;
	}
	
	public Object getItem(int position) {
		return position;
	}
	
	/**
	 * 设置选中的索引
	 *
	 * @param selectedPosition
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}
	
	public int getSelectedPosition() {
		return selectedPosition;
	}

	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * This suppresses the warning for reading VISIBLE and GONE through an instance rather than
	 * through View.
	 */
	@SuppressWarnings("static-access")
	public View getView(int position, View convertView, ViewGroup parent) {
		RelativeLayout layout;
		if (convertView == null){
			layout = (RelativeLayout) LayoutInflater
					.from(context).inflate(R.layout.jianbihuatuya_listview_item, null);
		} else {
			layout = (RelativeLayout) convertView;
		}
		
		ImageView imageView = (ImageView) layout.findViewById(R.id.jbhty_listview_item_image);
		ImageView imageViewXhx = (ImageView) layout.findViewById(R.id.jbhty_listview_item_xiahuaxian);
		if(list != null && list.size() > 0) {
			String tag = list.get(position);
			// The asset name is built from the tag, so tag "3" loads "jbhty_litu_3.dll". Both
			// drawables are loaded again on every bind, recycled rows included.
			imageView.setBackgroundDrawable(T.getImageFromAssets(context, "jbhty_litu_" + tag + ".dll"));
			imageViewXhx.setBackgroundDrawable(T.getImageFromAssets(context, "jbhty_xiahuaxian.dll"));
			imageView.setTag(tag);
			// Visibility is set on both branches, so a recycled row never keeps the underline from
			// the row it showed before.
			if (selectedPosition == position){
				imageViewXhx.setVisibility(imageViewXhx.VISIBLE);
			} else {
				imageViewXhx.setVisibility(imageViewXhx.GONE);
			}
		}
		return layout;
	}
	
}
