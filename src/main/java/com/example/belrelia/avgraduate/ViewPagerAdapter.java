/*
 * Builds the three pages of a swipeable intro pager. Each page is inflated from one layout that
 * holds a full-size background picture, a smaller centre picture and a WebView for text. Page data
 * lives in three parallel arrays indexed by page position. getCount takes its size from images, so
 * smallImages and text must be at least as long. instantiateItem adds each page to the container
 * and returns the page view itself as the key, which isViewFromObject and destroyItem then cast
 * back to RelativeLayout.
 */
package com.example.belrelia.avgraduate;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belrelia.kavm.R;

public class ViewPagerAdapter extends PagerAdapter {
    // Declare Variables
    Activity mContext;
    LayoutInflater mLayoutInflater;
    /**
     * Index i of images, smallImages and text together make up page i.
     */
    int[] images = {R.mipmap.first_loading, R.mipmap.second_loading, R.mipmap.third_loading};
    int[] smallImages = {R.mipmap.new_logo, R.drawable.tied_image, R.drawable.graduate_image};
    /**
     * Entry 0 is not read, because page 0 writes its own markup inline.
     */
    String text[] = {"<p>JAI VASAVI,\nWelcome to Graduate Wing.</p>","\t\t  Dear Members,Thank you for registering in\n" +
            "\t\t  Graduate Wing. Graduate Wing is the first of\n" +
            "\t\t\tits kind initiative of Sample Community\n" +
            "\t\t  Federation and Dream project of our \n" +
            "\t\t\tpresident Sri A. B. Sampleson and Team.\n" +
            "\n" +
            "\t ","\t\t  Graduate wing established to bring all arya\n" +
            "\t\t  vysya graduates on one platform.Aiming to\n" +
            "\t\t\tImpart and focus on Skill Management\n" +
            "\t\t\tLeadership programs and personality\n" +
            "\t\t\tdevelopment  workshops and to empower\n" +
            "\t\t\tUnemployed Arya Vyasya Graduates. \n" +
            "  \n" +
            "\n" +
            "    "};

    // Constructor
    public ViewPagerAdapter(Activity context) {
        this.mContext = context;
        // With a null Activity the inflater stays null, and instantiateItem then returns null
        // without adding any page.
        if (mContext != null)
        {
            mLayoutInflater = LayoutInflater.from(mContext);
        }
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The root of the page layout must be a RelativeLayout, otherwise this cast throws.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
            View itemView = null;
            if(mLayoutInflater!=null)
            {
                itemView = mLayoutInflater.inflate(R.layout.sign_up_view_pager_adapter, container, false);
                ImageView viewPagerbackImageView = (ImageView) itemView.findViewById(R.id.viewPagerbackImageView);
                ImageView centerImageView = (ImageView) itemView.findViewById(R.id.centerImageView);
                WebView centerTextView = (WebView) itemView.findViewById(R.id.centerTextView);
                viewPagerbackImageView.setImageResource(images[position]);
                centerImageView.setImageResource(smallImages[position]);
                // Page 0 shows a centred greeting in larger text with a taller centre picture (210
                // against 150), while later pages show justified body text.
                if(position==0)
                {
                    String webdata = "<html>" +
                            "<body style=\"text-align:center;color:#FFFFFF;font-size:18px;\">" +
                            "<p>JAI VASAVI<br>Welcome to Graduate Wing.</p>"
                            + "</body" +
                            "</html>";
                    centerTextView.loadDataWithBaseURL(null, webdata, "text/html", "utf-8", null);
                    // The height is set in pixels on the existing layout params.
                    centerImageView.getLayoutParams().height=210;
                }else{
                    String htmlText = "<html><body style=\"text-align:justify;color:#FFFFFF;font-size:16px;\"> %s </body></Html>";
                    // Html.fromHtml turns the stored markup into styled text and %s takes its
                    // plain string, so any tags inside text[position] are dropped before the
                    // result is wrapped in the page's own HTML.
                    centerTextView.loadDataWithBaseURL(null, String.format(htmlText, Html.fromHtml(text[position])), "text/html", "utf-8", null);
                    centerTextView.getSettings();
                    centerImageView.getLayoutParams().height=150;
                }
                // A transparent background lets the background picture show through the white
                // text.
                centerTextView.setBackgroundColor(Color.TRANSPARENT);

                container.addView(itemView);
            }

        return itemView;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is treated as changed, so after notifyDataSetChanged all pages are destroyed
        // and rebuilt.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }

    public class ViewHolder {
        ImageView imageView;
    }
}
