/*
 * Keeps a TabLayout in step with a ViewPager's paging. ViewPager drives the three callbacks:
 * onPageScrollStateChanged records the current and previous scroll states, onPageScrolled uses
 * them to choose the flag it passes to setScrollPosition, and onPageSelected selects the matching
 * tab.
 */
package com.example.belrelia.avgraduate;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import java.lang.ref.WeakReference;

public class TabLayoutOnChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * The reference is weak so the listener does not keep the TabLayout alive; each callback does
     * nothing once the layout is gone.
     */
    private final WeakReference<TabLayout> mTabLayoutRef;

    private int mScrollState;

    private int mPreviousScrollState;

    public TabLayoutOnChangeListener(TabLayout tabLayout) {
        mTabLayoutRef = new WeakReference<>(tabLayout);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mPreviousScrollState = mScrollState;
        mScrollState = state;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        TabLayout tabLayout = mTabLayoutRef.get();
        if (tabLayout != null) {
            // The flag is true while the user drags, or while the pager settles after a drag, so
            // only drag-started scrolls pass true; a settle that began from idle passes false.
            tabLayout.setScrollPosition(position, positionOffset,
                    mScrollState == ViewPager.SCROLL_STATE_DRAGGING
                            || (mScrollState
                            == ViewPager.SCROLL_STATE_SETTLING &&
                            mPreviousScrollState
                                    == ViewPager.SCROLL_STATE_DRAGGING));
        }
    }

    @Override
    public void onPageSelected(int position) {
        TabLayout tabLayout = mTabLayoutRef.get();
        if (tabLayout != null) {
            // Marks the tab at the newly selected page as selected.
            tabLayout.getTabAt(position).select();
        }
    }
}
