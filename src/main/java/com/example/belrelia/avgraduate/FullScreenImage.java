/*
 * Shows the images of one gallery category full-screen in a swipeable ViewPager, starting at the
 * image that was tapped. onCreate reads the category id from the "id_cat" extra and hands it to
 * GridURL. GridURL downloads that category's image list with Volley, rebuilds searchListArrayList
 * and binds it to the pager through Adapter_view_pgr. The starting page comes from the "position"
 * extra and is applied only once the pages exist. The back image and the back key both just finish
 * the activity.
 */
package com.example.belrelia.avgraduate;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.belrelia.kavm.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FullScreenImage extends FragmentActivity {
    Gallery_Arraylist arraylist;
    ImageView img;
    ViewPager viewPager;
    Adapter_view_pgr galleryAdapter;
    RequestQueue requestQueue;
    int i = 0;
    ArrayList<Gallery_Arraylist> searchListArrayList = new ArrayList<>();
    ArrayList<GalleryCategoryList> domainListArrayList = new ArrayList<>();
    String id = "",image = "",cat_id = "",test = "" ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_image);
        viewPager = (ViewPager) findViewById(R.id.vp);
        // Set by GalleryAdapter when an image is tapped; if the extra is absent this is null, and
        // the string concatenation in GridURL then sends the text null as the category.
        cat_id = getIntent().getStringExtra("id_cat");
        Log.e("cat_id", "-->" + cat_id);
       img = (ImageView) findViewById(R.id.back_image_id);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        GridURL(cat_id);
    }

    public void GridURL(String cat) {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.show();

        requestQueue = Volley.newRequestQueue(this);
        // The category id is appended to the query exactly as received.
        String gridUrl = "http://www.eventsserver.example/kavm/json/gallery_images.php?userid=1&category_id="+cat;
        Log.e("gridUrl_full_image", "" + gridUrl);
        final JsonObjectRequest jor = new JsonObjectRequest(Request.Method.GET, gridUrl, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Cleared so that the pager shows only this response's images.
                searchListArrayList.clear();

                try {

                    // A missing "id" or "image" key throws and stops the loop; elements parsed
                    // before it stay in the list.
                    JSONArray ja = response.getJSONArray("result");
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jsonObject = ja.getJSONObject(i);
                        Log.e("jsonObject", "" + jsonObject);
                        id = jsonObject.getString("id");
                        image = jsonObject.getString("image");
                        Log.e("id", "" + id);
                        arraylist = new Gallery_Arraylist(id, image);
                        searchListArrayList.add(arraylist);
                        Log.e("size", "" + searchListArrayList.size());

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                pDialog.dismiss();
                // The position picks the same image only when the server returns the category in
                // the same order as it did for the grid.
                Intent i = getIntent();
                final int position = i.getExtras().getInt("position");
                Log.e("position", "-->" + position);
                galleryAdapter = new Adapter_view_pgr(FullScreenImage.this, searchListArrayList);
                viewPager.setAdapter(galleryAdapter);
                // ViewPager clamps an out-of-range index, so position 7 with five loaded images
                // lands on the last page.
                viewPager.setCurrentItem(position);

            }
        },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Volley", "Error");
                        pDialog.dismiss();
                        AlertDialog.Builder alert = new AlertDialog.Builder(FullScreenImage.this);
                        alert.setMessage("Check your internet connection");
                        alert.setPositiveButton("OK", null);
                        alert.show();
                    }
                });
        requestQueue.add(jor);
    }

    @Override
    public void onBackPressed() {
        // Finishing returns straight to the activity that started this one.
        finish();
    }

}
