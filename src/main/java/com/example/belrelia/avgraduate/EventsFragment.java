/*
 * Shows a list of events downloaded as JSON, or a message in its place when nothing comes back.
 * onCreateView inflates the layout, styles the header and empty-state text, wires the back image
 * and row taps, then calls ListUrl. ListUrl fetches the data with Volley, fills
 * searchListArrayList and binds it to the ListView through SearchAdapter_Events. The same list is
 * read by the row-click handler, so a tapped position always indexes the rows on screen. onResume
 * gives the view focus so the back key reaches its listener, and onDestroyView cancels the tagged
 * request and stops the queue.
 */
package com.example.belrelia.avgraduate;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
 * Lists events fetched from the server. Tapping a row opens Description_Events with that row's
 * fields. Both the back image and the back key replace this screen with ViewPagerFragment.
 */
public class EventsFragment extends Fragment {
    TextView header,noLatestNews;
    Typeface boldTypeface,normalTypeface;
    ListView lv;
    SearchAdapter_Events searchAdapter_events;
    SearchList_Events searchList_events;
    /**
     * Filled only by the response handler, which clears it first; the item click listener indexes
     * into it by the ListView position, which lines up because the adapter is built from this same
     * list.
     */
    ArrayList<SearchList_Events> searchListArrayList = new ArrayList<>();
    RequestQueue requestQueue;
    /**
     * Scratch fields overwritten for each parsed element, so after a parse they hold only the last
     * row's values.
     */
    String title = "", date = "", time = "", image = "",description;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.news_later_layout, container, false);
        // Both paths are relative to the app's assets folder and must match the font files stored
        // there.
        boldTypeface = Typeface.createFromAsset(getActivity().getAssets(), "font/bolod_gothici.TTF");
        normalTypeface = Typeface.createFromAsset(getActivity().getAssets(), "font/regular_gothici.TTF");

        header = (TextView) view.findViewById(R.id.header);
        header.setTypeface(boldTypeface);
        lv = (ListView) view.findViewById(R.id.listview);
        LinearLayout lin_layout = (LinearLayout) view.findViewById(R.id.lin_layout_back_image);
        // A null divider plus a zero height removes the separator line the ListView would
        // otherwise draw between rows.
        lv.setDivider(null);
        lv.setDividerHeight(0);
        noLatestNews=(TextView)view.findViewById(R.id.noLatestNews);
        noLatestNews.setTypeface(normalTypeface);

        // setStatusBarColor exists only from API 21, and the window must be flagged to draw the
        // system bar background before the colour has any effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.statusbar));
        }


        // Swaps in a fresh ViewPagerFragment; because the transaction is added to the back stack,
        // the system back stack can still reverse it.
        lin_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = new ViewPagerFragment();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        // The ListView position equals the index in searchListArrayList, so tapping the third row
        // reads element 2 and copies its five fields into the arguments Bundle as plain strings.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Fragment fragment = new Description_Events();
                Bundle bundle = new Bundle();
                bundle.putString("Description", searchListArrayList.get(position).getDescription());
                bundle.putString("Title", searchListArrayList.get(position).getTitle());
                bundle.putString("Image", searchListArrayList.get(position).getImage());
                bundle.putString("Time", searchListArrayList.get(position).getTime());
                bundle.putString("Date", searchListArrayList.get(position).getDate());

                fragment.setArguments(bundle);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

                Log.e("description", "" + searchListArrayList.get(position).getDescription());
            }
        });
        // Runs on every view creation, so coming back to this fragment through the back stack
        // downloads the list again.
        ListUrl();
        return view;
    }

    /**
     * Shows a progress dialog, creates a request queue and queues one GET; whichever callback runs
     * dismisses the dialog, and only the success path touches the list.
     */
    public void ListUrl() {
      final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading...");
        pDialog.show();

        // A new queue is built per call and kept in requestQueue, which onDestroyView later
        // cancels and stops.
        requestQueue = Volley.newRequestQueue(getActivity());
        String listUrl = "http://www.eventsserver.example/kavm/json/events.php";
        Log.e("listUrl", "" + listUrl);
        final JsonObjectRequest jor = new JsonObjectRequest(Request.Method.GET, listUrl, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Clearing first makes each response replace the earlier rows instead of appending
                // to them.
                searchListArrayList.clear();

                try {

                    // Expects an object with a "result" array whose elements each carry title,
                    // date, time, description and image; a missing key throws JSONException, which
                    // ends the loop but keeps the rows parsed before the bad element.
                    JSONArray ja = response.getJSONArray("result");
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jsonObject = ja.getJSONObject(i);
                        Log.e("jsonObject", "" + jsonObject);
                        title = jsonObject.getString("title");
                        date = jsonObject.getString("date");
                        time = jsonObject.getString("time");
                        description = jsonObject.getString("description");
                        image = jsonObject.getString("image");
                        searchList_events = new SearchList_Events(title, date, time, description, image);
                        searchListArrayList.add(searchList_events);
                        Log.e("size", "" + searchListArrayList.size());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the try block so the dialog closes even when parsing failed part
                // way.
                pDialog.dismiss();
                // An empty result array, or a failure on the very first element, leaves the list
                // empty, so the ListView is hidden and noLatestNews is shown instead.
                if (!searchListArrayList.isEmpty()){
                    searchAdapter_events = new SearchAdapter_Events(getActivity(), searchListArrayList);
                    lv.setAdapter(searchAdapter_events);
                    noLatestNews.setVisibility(View.GONE);
                    lv.setVisibility(View.VISIBLE);
                }
                else {
                    noLatestNews.setVisibility(View.VISIBLE);
                    lv.setVisibility(View.GONE);
                }
            }
        },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or HTTP error the list and its visibility are left as they
                        // were; the user only sees an alert.
                        Log.e("Volley", "Error");
                        pDialog.dismiss();
                        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                        alert.setMessage("Check your internet connection");
                        alert.setPositiveButton("OK", null);
                        alert.show();


                    }
                });
        // Tagging with this fragment lets cancelAll(this) in onDestroyView pick out this request.
        jor.setTag(this);
        requestQueue.add(jor);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A view's key listener receives events only while the view holds focus, so focus is
        // claimed before the listener is set.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {

            // The back key returns to the loading screen and is always consumed
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up half of a back press swaps the screen; the key-down half and
                // every other key return false and pass through.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    // When the fragment is already detached there is no activity to run the
                    // transaction, so the swap is skipped but the key is still consumed.
                    if (getActivity() != null) {
                        Fragment fragment = new ViewPagerFragment();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        if (fragment != null)
                            fragmentTransaction.replace(R.id.frame_container, fragment).
                                    addToBackStack("");
                        fragmentTransaction.commit();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The request and its queue belong to this view: an answer that comes later is dropped,
        // and the queue's threads end.
        requestQueue.cancelAll(this);
        requestQueue.stop();
    }

}
