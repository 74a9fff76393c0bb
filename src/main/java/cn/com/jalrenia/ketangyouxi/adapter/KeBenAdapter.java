/*
 * Shows a sequence of book pages, each drawn as a full background drawable from list, where the
 * last page also carries a menu grid. For that page a KeBenGridViewAdapter is built from menu_list
 * and tag_list. A tap on a grid cell plays a click sound when sound is on and runs the click
 * animation. When the animation ends, the tapped cell's tag is sent to the owner's handler as
 * message 2.
 */
package cn.com.jalrenia.ketangyouxi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.jalrenia.ketangyouxi.KeBen;
import cn.com.jalrenia.ketangyouxi.R;
import cn.com.jalrenia.ketangyouxi.Tuotuoapp;
import cn.com.jalrenia.ketangyouxi.util.Constant;

import java.util.List;

public class KeBenAdapter extends BaseAdapter {
	
	Tuotuoapp app;
	
	// 当前上下文
	public Context context;
	
	List<String> tag_list;
	
	/**
	 * ScrollView数据列表
	 */
	private List<Drawable> list = null;
	
	/**
	 * 菜单列表
	 */
	List<Drawable> menu_list;
	
	Handler handler;
	
	/**
	 * Constructor
	 *
	 * @param context
	 * @param list
	 */
	public KeBenAdapter(Context context, List<Drawable> list, List<Drawable> menu_list, List<String> tag_list, Handler handler) {
		this.context = context;
		this.list = list;
		this.menu_list = menu_list;
		this.tag_list = tag_list;
		this.handler = handler;
	}
	
	@Override
	public int getCount() {
		// There is no null check, so list must be non-null before the view asks for a count. Each
		// entry becomes one page, and the last entry is the menu page.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		LayoutInflater inflater;
		View view;
		ViewHolder holder;
		if(convertView == null) {
			holder = new ViewHolder();
			inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.keben_page, parent, false);
			holder.keben_page_rl = (RelativeLayout) view.findViewById(R.id.keben_page_rl);
			holder.keben_gv = (GridView) view.findViewById(R.id.keben_gv);
			holder.keben_gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		
		// Every page, the last one included, takes its background from list.get(position). The
		// grid is added only on the last page.
		holder.keben_page_rl.setBackgroundDrawable(list.get(position));
		if(position == (list.size() - 1)) { 	// 因为最后一张图片是菜单
			// The grid is shown here and hidden on the other positions, so a recycled view from the
			// last page carries no menu onto an earlier page.
			holder.keben_gv.setVisibility(View.VISIBLE);
			// A new grid adapter is built each time the last page is bound. menu_list and tag_list
			// must line up by index, because cell i takes its drawable and its tag from the same
			// index.
			KeBenGridViewAdapter kgvAdapter = new KeBenGridViewAdapter(context, menu_list, tag_list);
			holder.keben_gv.setAdapter(kgvAdapter);
			
			// 设置GridView监听事件,菜单单击事件
			holder.keben_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				public void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {
					
					// Sound depends on the shared app setting in KeBen. The sound pool and its map
					// are static fields of KeBen as well.
					if(KeBen.app.isSound()) {
						Constant.playSound(context, KeBen.soundPool, KeBen.soundPoolMap, "click");
					}
					
					final ImageView imageView = (ImageView) view.findViewById(R.id.keben_gv_item_image);
					Animation animation = AnimationUtils.loadAnimation(context, R.anim.click);
					view.startAnimation(animation);
					// The listener is attached just after startAnimation. The end callback arrives
					// on a later frame, so the message is still sent.
					animation.setAnimationListener(new Animation.AnimationListener() {
						
						public void onAnimationStart(Animation animation) {}
						
						public void onAnimationRepeat(Animation animation) {}
						
						public void onAnimationEnd(Animation animation) {
							// KeBenGridViewAdapter.getView set this tag on the cell's image. The
							// message uses what = 2 and carries the tag as obj.
							String _tag = (String) imageView.getTag();
							handler.sendMessage(handler.obtainMessage(2, _tag));
						}
					});
				}
			});
			
		} else {
			holder.keben_gv.setVisibility(View.GONE);
		}
		
		return view;
	}
	
	@Override
	public boolean hasStableIds() {
		// Returning true fits here because getItemId returns the position, and this adapter never
		// reorders its pages.
		return true;
	}
	
	/**
	 * ViewHolder
	 * KeBenAdapter
	 */
	static class ViewHolder {
		
		// 课本RelativeLayout
		RelativeLayout keben_page_rl;
		
		// 课本菜单GridView
		GridView keben_gv;
		
	}
	
}
