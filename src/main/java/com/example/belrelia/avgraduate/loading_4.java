/*
 * Shows the loading4 layout and puts its pager, backed by an AdapterViewpager over this activity,
 * on page index 3 at start.
 */
package com.example.belrelia.avgraduate;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.belrelia.kavm.R;

public class loading_4 extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading4);
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
		AdapterViewpager mCustomPagerAdapter = new AdapterViewpager(this);
		viewPager.setAdapter(mCustomPagerAdapter);
		viewPager.setCurrentItem(3);
	}
}
