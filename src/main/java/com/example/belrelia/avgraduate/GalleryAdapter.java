/*
 * Binds each image record to a grid cell, loads its picture with Glide, and starts FullScreenImage
 * when the picture is tapped. The list given to the constructor is kept as the same reference, so
 * getItemCount and every bind read it directly. onBindViewHolder attaches a fresh click listener
 * on each bind. That listener captures the bound position and puts the image, position and
 * category id into the Intent.
 */
package com.example.belrelia.avgraduate;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belrelia.kavm.R;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    ArrayList<Gallery_Arraylist> searchListArrayList;

    Context context;

    LayoutInflater inflater;
    RecyclerViewClickListener itemListener;
    String cat_id = "",test = "",catogory = "" ;
    int i = 0;

    /**
     * catId is stored and later sent as the "id_cat" extra so the full-screen view can reload the
     * same category.
     */
    public GalleryAdapter(FragmentActivity mainActivity, ArrayList<Gallery_Arraylist> searchListArrayList, RecyclerViewClickListener itemListener,String catId) {

        this.searchListArrayList = searchListArrayList;
        this.context = mainActivity;
        this.inflater = LayoutInflater.from(mainActivity);
        this.itemListener = itemListener;
        this.catogory = catId;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView img_android;

        public ViewHolder(View view) {
            super(view);


            img_android = (ImageView) view.findViewById(R.id.img_id);

            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {


            if (view == null) {
                itemListener.recyclerViewListClicked(view, getPosition());
            }

        }


    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the returned view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(final ViewHolder viewholder, final int position) {

        // The placeholder drawable is shown in the cell while Glide loads the remote image.
        if (context != null) {
                Glide.with(context).load(searchListArrayList.get(position).getImage())
                        .placeholder(R.drawable.gallery2).into(viewholder.img_android);

        }
        Log.e("image", "" + searchListArrayList.get(position).getImage());

        // The listener is replaced on every bind, so a recycled holder opens the image for its
        // current position and not one it showed earlier.
        viewholder.img_android.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

           Intent intent = new Intent(context, FullScreenImage.class);
                intent.putExtra("id", searchListArrayList.get(position).getImage());
                // The adapter index becomes the starting page in FullScreenImage, which reloads
                // the same category and selects this index.
                intent.putExtra("position", position);
                intent.putExtra("id_cat",catogory);
               context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {

        // The count is read from the shared list at each call, so it reflects whatever the list
        // holds when RecyclerView asks.
        return searchListArrayList.size();

    }
}
