package com.example.belrelia.avgraduate;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Moves the view with the given id against the swipe, so it scrolls at half the page's speed.
 */
public class ViewPagerTrasnform implements ViewPager.PageTransformer {
    int viewId;

    public ViewPagerTrasnform(int viewId) {
        this.viewId = viewId;
    }

    @Override
    public void transformPage(View page, float position) {
        // Pages wholly off screen are left alone.
        if (position >= -1 && position <= 1) {
            page.findViewById(viewId).setTranslationX(-position * page.getWidth() / 2);
        }
    }
}
