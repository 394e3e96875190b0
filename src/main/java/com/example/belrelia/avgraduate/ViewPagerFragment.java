/*
 * Sets up the intro screen: a pager fed by ViewPagerAdapter, a row of three round indicator dots,
 * and a sign-up button row that is shown only on the last page. onCreateView inflates the layout,
 * wires the adapter, page transformer and page-change listener, and then builds the dots.
 * changeImage fills the dot for the current page and empties the others. Selecting a page swaps
 * the dot row for the button row at position 2, and the button replaces the frame container with
 * the login fragment.
 */
package com.example.belrelia.avgraduate;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrelia.kavm.R;

import java.util.ArrayList;

public class ViewPagerFragment extends Fragment {

    Button id_login, signup;
    ViewPager vpPager;
    Typeface boldTypeface, normalTypeface;
    LinearLayout viewPagerIndicatorLayout, signInButtonLayout;
    LayoutInflater inflater;
    ArrayList<ImageView> dynamicImageViewArrayList = new ArrayList<ImageView>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_home, container, false);
        // This is kept because createDynamicRoundPagerIndicator inflates the dots with it, so it
        // must be set before that call at the end of this method.
        this.inflater=inflater;
        boldTypeface = Typeface.createFromAsset(getActivity().getAssets(),"font/bolod_gothici.TTF");
        normalTypeface = Typeface.createFromAsset(getActivity().getAssets(),"font/regular_gothici.TTF");
        vpPager = (ViewPager) view.findViewById(R.id.vpPager);
        // create the adapter for the hosting activity
        ViewPagerAdapter adapterViewPager = new ViewPagerAdapter(getActivity());
        // binds the Adapter to the ViewPager
        vpPager.setAdapter(adapterViewPager);
        signup = (Button) view.findViewById(R.id.signup);
        signup.setTypeface(boldTypeface);
        signInButtonLayout = (LinearLayout) view.findViewById(R.id.signInButtonLayout);
        viewPagerIndicatorLayout = (LinearLayout) view.findViewById(R.id.viewPagerIndicatorLayout);

        // The transformer gets the id of the background picture from the page layout, so it can
        // find that view inside each page.
        vpPager.setPageTransformer(true, new ViewPagerTrasnform(R.id.viewPagerbackImageView));
        vpPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                changeImage(position);
                // Position 2 is the third and last page, where the dots give way to the button
                // row; going back to an earlier page restores the dots.
                if(position==2)
                {
                    viewPagerIndicatorLayout.setVisibility(View.GONE);
                    signInButtonLayout.setVisibility(View.VISIBLE);

                }else{
                    viewPagerIndicatorLayout.setVisibility(View.VISIBLE);
                    signInButtonLayout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new LoginScreenFragment();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(
                        R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out);
                if (fragment != null) {
                    // The transaction is added to the back stack so Back returns to this intro
                    // screen; the empty name only labels the entry.
                    fragmentTransaction.replace(R.id.frame_container, fragment).addToBackStack("");
                }
                fragmentTransaction.commit();
            }
        });

        // This runs last, so the dot row and the list that changeImage reads are filled before any
        // page is selected.
        createDynamicRoundPagerIndicator();

        return view;
    }

    private void createDynamicRoundPagerIndicator(){
        // Clearing both the layout and the list first keeps a second call, such as when the view
        // is recreated, from stacking extra dots, since the list is a field that outlives the
        // view.
        viewPagerIndicatorLayout.removeAllViews();
        dynamicImageViewArrayList.clear();

        for(int i=0;i<3;i++){
            View view = inflater.inflate(R.layout.round_image_pager_indicator,viewPagerIndicatorLayout, false);
            ImageView dynamicImageRoundCircle = (ImageView) view.findViewById(R.id.dynamicImageRoundCircle);
            // The dot ids become 0, 1 and 2, matching the page positions.
            dynamicImageRoundCircle.setId(i);
            dynamicImageViewArrayList.add(dynamicImageRoundCircle);
            viewPagerIndicatorLayout.addView(view);
            // This is called on each pass, so after the last pass dot 0 is filled and dots 1 and 2
            // are empty.
            changeImage(0);
        }

    }

    public void changeImage(int position) {
        // With an empty list nothing happens, and a position outside 0..2 leaves every dot empty.
        for (int i = 0; i < dynamicImageViewArrayList.size(); i++) {
            if (position == i) {
                dynamicImageViewArrayList.get(i).setImageDrawable(getResources().getDrawable(R.drawable.round_circle_white));
            } else {
                dynamicImageViewArrayList.get(i).setImageDrawable(getResources().getDrawable(R.drawable.round_empty_white));
            }
        }
    }
}
