/*
 * Fetches the image list of one fixed category and shows it in a RecyclerView through
 * GalleryAdapter, which opens FullScreenImage when an image is tapped. onCreate sets the layout
 * and calls GridURL. The Volley response handler in GridURL rebuilds searchListArrayList from the
 * JSON "result" array, and only then creates the adapter. The adapter is therefore created only
 * after parsing finishes.
 */
package com.example.belrelia.avgraduate;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.GridView;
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

/**
 * Loads the images of category 1 for user 1 into searchListArrayList and shows them as a grid.
 */
public class Gallery extends FragmentActivity {
    Gallery_Arraylist gallery_arraylist;
    GridView gridView;
    RequestQueue requestQueue;
    ImageView img, img_profile_image;
    GalleryAdapter galleryAdapter;
    SessionManager sessionManager;
    ArrayList<Gallery_Arraylist> searchListArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery);
        sessionManager = new SessionManager(getApplicationContext());

        GridURL();
    }


    /**
     * Shows a loading dialog and issues a GET for the fixed category. The dialog is dismissed after
     * parsing, or on error.
     */
    public void GridURL() {


        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.show();

        // Each call builds its own request queue, and the request is sent as soon as it is added.
        requestQueue = Volley.newRequestQueue(this);
        String gridUrl = "http://www.eventsserver.example/kavm/json/gallery_images.php?userid=1&category_id=1";
        Log.e("gridUrl", "" + gridUrl);
        final JsonObjectRequest jor = new JsonObjectRequest(Request.Method.GET, gridUrl, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Clearing first means a repeated response replaces the earlier images instead of
                // adding to them.
                searchListArrayList.clear();

                try {

                    // Each element must carry "id" and "image" strings; a missing key throws, the
                    // loop stops, and elements parsed before it are still shown.
                    JSONArray ja = response.getJSONArray("result");
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jsonObject = ja.getJSONObject(i);
                        Log.e("jsonObject", "" + jsonObject);
                        String id = jsonObject.getString("id");
                        String image = jsonObject.getString("image");

                        Log.e("id", "" + id);

                        gallery_arraylist = new Gallery_Arraylist(id, image);

                        searchListArrayList.add(gallery_arraylist);
                        Log.e("size", "" + searchListArrayList.size());

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Dismissed after the try block, so the dialog closes whether or not parsing
                // succeeded.
                pDialog.dismiss();
                // The null listener leaves taps to the image click handler that GalleryAdapter
                // sets per bind, and "1" matches the category_id in the request URL, so
                // FullScreenImage refetches the same images.
                galleryAdapter = new GalleryAdapter(Gallery.this, searchListArrayList, null, "1");
                ((RecyclerView) findViewById(R.id.recycler_view)).setAdapter(galleryAdapter);

            }
        },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On error no adapter is set, so the grid stays empty and only the alert
                        // appears.
                        Log.e("Volley", "Error");
                        pDialog.dismiss();
                        AlertDialog.Builder alert = new AlertDialog.Builder(Gallery.this);
                        alert.setMessage("Check your internet connection");
                        alert.setPositiveButton("OK", null);
                        alert.show();
                    }
                });
        requestQueue.add(jor);
    }

}
