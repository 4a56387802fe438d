/*
 * Each page is an ImageView made when the pager asks for it, filled by decoding the file at that
 * position's path, and removed from the container when the pager drops it. Because every page
 * reports itself as gone, handing in a new list rebuilds all pages rather than reusing them by
 * index.
 */
package com.yalantis.cameramodule.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo viewer's pages, one photo file each. Written from its caller (PhotoViewerActivity):
 * built with the photos' paths, and given the list again after a photo is deleted.
 */
public class PhotoPagerAdapter extends PagerAdapter {

    private final Context context;
    private List<String> photoPaths;

    public PhotoPagerAdapter(Context context, List<String> photoPaths) {
        this.context = context;
        // A null list becomes an empty one, so getCount gives 0 instead of failing.
        this.photoPaths = photoPaths != null ? photoPaths : new ArrayList<>();
    }

    public void setPhotoPaths(List<String> photoPaths) {
        this.photoPaths = photoPaths;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return photoPaths.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Makes the pager rebuild every page on notifyDataSetChanged: with paths [a, b, c] and b
        // deleted, page 1 is rebuilt to show c instead of keeping b's view.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(BitmapFactory.decodeFile(photoPaths.get(position)));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
