/*
 * Serves a fixed list of prebuilt page views to a ViewPager. The list passed in is held, not
 * copied, so HomeFragment's page list is exactly what the pager shows.
 */
package com.melderel.saojie.ui.home;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

class ViewListPagerAdapter extends PagerAdapter {

    final HomeFragment fragment;

    private ArrayList<View> views = new ArrayList<View>();

    public ViewListPagerAdapter(HomeFragment fragment, ArrayList<View> views) {
        super();

        this.fragment = fragment;

        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // The default keeps every page in place, so notifyDataSetChanged does not re-create pages.
        // HomeFragment sets a new adapter when it rebuilds.
        return super.getItemPosition(object);
    }

    @Override
    public void startUpdate(View container) {
    }

    /**
     * Adds the view at this position to the pager and returns that same view as the page key,
     * which is why isViewFromObject compares by identity.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Parcelable saveState() {
        // Nothing is saved, so the pager restores no page state from this adapter.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

}
