/*
 * Adapts a fixed list of guide page views for a ViewPager. Each page is added to the container
 * when it is instantiated. That same step shows the skip button for the page at index 3 and hides
 * it for any other index.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

class GuidePagerAdapter extends PagerAdapter {
    private List<View> pages = null;
    private Context context = null;
    final GuideActivity activity;

    public GuidePagerAdapter(GuideActivity activity, List<View> pages, Context context) {
        this.activity = activity;
        this.pages = pages;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The number of pages follows the supplied list, so it must not be null.
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself, so the key and the view match by identity.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView(activity.pageViews.get(arg1));
    }

    @Override
    public Object instantiateItem(ViewGroup arg0, int arg1) {
        return createPage(arg0, arg1);
    }

    /**
     * The views are reused rather than inflated, so a page can be added to the container only
     * while it is not attached there already.
     */
    public View createPage(ViewGroup container, int position) {
        // The page is attached before it is returned, as ViewPager expects.
        container.addView(pages.get(position));
        // only the last guide page shows the skip button
        if (position == 3) {
            activity.skipButton.setOnClickListener(activity.clickListener);
            activity.skipButton.setVisibility(View.VISIBLE);
        } else {
            activity.skipButton.setVisibility(View.GONE);
        }
        return pages.get(position);
    }
}
