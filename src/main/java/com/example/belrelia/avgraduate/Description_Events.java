/*
 * Shows one item's details with the same layout, argument keys, rendering and navigation as
 * DescriptionFragment. onCreateView fills the title, image, update line and WebView description
 * from the arguments. The back-image area opens EventsFragment on the back stack, and onResume
 * routes the hardware back key to the activity.
 */
package com.example.belrelia.avgraduate;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrelia.kavm.R;
import com.squareup.picasso.Picasso;

public class Description_Events extends Fragment {
    ImageView imageView;
    TextView update, header;
    LinearLayout lin_layout;
    Typeface boldTypeface, normalTypeface;
    boolean isImageFitToScreen;
    private boolean zoomOut = false;
    TextView tv_title;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_description_layout, container, false);
        // Both fonts are loaded from assets on every view creation, and createFromAsset throws if
        // a file is missing.
        boldTypeface = Typeface.createFromAsset(getActivity().getAssets(), "font/bolod_gothici.TTF");
        normalTypeface = Typeface.createFromAsset(getActivity().getAssets(), "font/regular_gothici.TTF");
        lin_layout = (LinearLayout) view.findViewById(R.id.lin_layout_back_image);
        WebView centerTextView = (WebView) view.findViewById(R.id.id_description);
        imageView = (ImageView) view.findViewById(R.id.id_imageview);
        update = (TextView) view.findViewById(R.id.update_time_date);
        header = (TextView) view.findViewById(R.id.header);
        header.setTypeface(boldTypeface);

        tv_title = (TextView) view.findViewById(R.id.id_title);
        // Requires an arguments bundle holding Title, Description, Image, Time and Date; with no
        // bundle this line throws.
        String text_title = getArguments().getString("Title");
        tv_title.setText(text_title);
        tv_title.setTypeface(boldTypeface);
        String htmlData = getArguments().getString("Description");
        String htmlImage = getArguments().getString("Image");
        // The image loads asynchronously, so the view returns before the picture appears.
        Picasso.with(getActivity()).load(htmlImage).into(imageView);
        String time = getArguments().getString("Time");
        String date = getArguments().getString("Date");
        // A missing Date or Time shows up as the word "null" in the update line.
        update.setText("Updated:" + date + " | " + time);
        update.setTypeface(normalTypeface);
        String htmlText = "<html><body style=\"text-align:justify;color:#000;font-size:14px;\"> %s </body></Html>";
        // Formatting the parsed description with %s keeps only its plain text, so any markup is
        // stripped before it is placed in the justified black body.
        centerTextView.loadDataWithBaseURL(null, String.format(htmlText, Html.fromHtml(htmlData)), "text/html", "utf-8", null);
        centerTextView.setBackgroundColor(Color.TRANSPARENT);

        lin_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new EventsFragment is built on each tap rather than reusing an earlier one.
                Fragment fragment = new EventsFragment();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, fragment);
                // The back-stack entry lets the back key bring this view back after EventsFragment
                // is shown.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Key events reach only the focused view, so focus is requested again on each resume for
        // the listener to work.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed on key-up only; the key-down falls through with false.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                        return true;
                    }
                }
                return false;
            }
        });
    }
}
