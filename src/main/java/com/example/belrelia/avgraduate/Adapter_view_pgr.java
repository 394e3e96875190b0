/*
 * Pages through gallery images full screen: each page inflates imageview_layout, and Picasso loads
 * the image address of the matching Gallery_Arraylist entry into it. The page view itself is
 * returned as the key object, which isViewFromObject and destroyItem cast back to RelativeLayout.
 */
package com.example.belrelia.avgraduate;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belrelia.kavm.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class Adapter_view_pgr extends PagerAdapter {
    // Declare Variables
    Activity activity;
    LayoutInflater inflater;
    ArrayList<Gallery_Arraylist> searchListArrayList;
    int count = 0;

    /**
     * The list is held by reference, so later changes to it show up once notifyDataSetChanged
     * runs; a null list makes getCount throw.
     */
    public Adapter_view_pgr(FullScreenImage mainActivity, ArrayList<Gallery_Arraylist> searchListArrayList) {
        this.searchListArrayList = searchListArrayList;
        activity = mainActivity;
        inflater = LayoutInflater.from(mainActivity);
    }

    @Override
    public int getCount() {
        return searchListArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int i) {
        View itemView = inflater.inflate(R.layout.imageview_layout, container, false);
        ImageView gallery_image = (ImageView) itemView.findViewById(R.id.img_view);

        // Picasso loads asynchronously, so the page is added and returned before its bitmap
        // arrives.
        Picasso.with(activity).load(searchListArrayList.get(i).getImage()).into(gallery_image);

        Log.e("view_image", "" + searchListArrayList.get(i).getImage());
        container.addView(itemView);

        return itemView;
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces every page to be rebuilt when the data set changes.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove the page view from the container
        container.removeView((RelativeLayout) object);
    }

}
