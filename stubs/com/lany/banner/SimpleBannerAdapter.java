/*
 * Stand-in for the banner library com.lany.banner, which no registry here serves. Written from
 * this project's callers only: an item list, what to show for an item, and what a tap does.
 */
package com.lany.banner;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public abstract class SimpleBannerAdapter<T> {

    private final List<T> items;

    public SimpleBannerAdapter(List<T> items) {
        this.items = items;
    }

    public void bindTitle(TextView itemTitleView, T item) {
    }

    public abstract void bindImage(ImageView itemImageView, T item);

    public void onItemClicked(int position, T item) {
    }

    int getCount() {
        return items.size();
    }

    void bind(TextView titleView, ImageView imageView, int position) {
        bindTitle(titleView, items.get(position));
        bindImage(imageView, items.get(position));
    }

    void click(int position) {
        onItemClicked(position, items.get(position));
    }
}
