/*
 * Supplies the three pages of a welcome pager, each an inflated adapter_layout whose WebView shows
 * one block of white text on a transparent background. The pager calls instantiateItem to build
 * and attach a page, isViewFromObject to match it to the returned object, and destroyItem to
 * detach it. The page root itself is the key object, so all three methods depend on that root
 * being a RelativeLayout. Page 0 gets a fixed centred greeting, and pages 1 and 2 take their text
 * from the title array.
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
import android.widget.RelativeLayout;

import com.belrelia.kavm.R;

public class AdapterViewpager extends PagerAdapter
{
    // Declare Variables
    Activity mContext;
    LayoutInflater  mLayoutInflater;
    /**
     * A null context leaves mLayoutInflater null, which makes instantiateItem build nothing and
     * return null instead of throwing.
     */
    public AdapterViewpager(Activity context)
    {
        mContext = context;
        if (mContext!=null)
        {
            mLayoutInflater = LayoutInflater.from(mContext);
        }

    }

    @Override
    public int getCount()
    {
        // Fixed at three because the page text is hard-coded in instantiateItem; a larger count
        // would index past title, which holds three entries.
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // Identity check, since the object returned by instantiateItem is the page view itself.
        return view == ((RelativeLayout) object);
    }
    public Object  instantiateItem(ViewGroup container, int position)
    {
        View itemView = null;

        if (mLayoutInflater!=null)
        {
            String[] heading = { mContext.getString(R.string.agriculture),  mContext.getString(R.string.crop_production),  mContext.getString(R.string.fertilizer_soil)};
            String[] title =
                    {"<p>JAI VASAVI,\nWelcome to Graduate Wing.</p>",
                    "\t\t  Dear Members,Thank you for registering in\n" +
                            "\t\t  Graduate Wing. Graduate Wing is the first of\n" +
                            "\t\t\tits kind initiative of Karnataka Arya Vysya\n" +
                            "\t\t  Mahasabha and Dream project of our \n" +
                            "\t\t\tpresident Sri T. K. Samplenath and Team.\n\n\t ",
                            "\t\t  Graduate wing established to bring all arya\n" +
                            "\t\t  vysya graduates on one platform.Aiming to\n" +
                            "\t\t\tImpart and focus on Skill Management\n" +
                            "\t\t\tLeadership programs and personality\n" +
                            "\t\t\tdevelopment  workshops and to empower\n" +
                            "\t\t\tUnemployed Arya Vyasya Graduates. \n  \n\n    "};

            itemView = mLayoutInflater.inflate(R.layout.adapter_layout, container, false);

//        For the pageviewer Contents view and image work from here
            WebView tv = (WebView) itemView.findViewById(R.id.textview);
            if (position == 0)
            {
                String webdata = "<html><body style=\"text-align:center;color:#FFFFFF;font-size:18px;\"><p>JAI VASAVI<br>Welcome to Graduate Wing.</p></body</html>";
                tv.loadDataWithBaseURL(null, webdata, "text/html", "utf-8", null);
            }
            else {
                String htmlText = "<html><body style=\"text-align:justify;color:#FFFFFF;font-size:16px;\"> %s </body></Html>";
                // Html.fromHtml parses title[position] and %s inserts its plain toString, so the
                // markup is dropped and only the text goes into the styled body; the WebView then
                // renders the tabs and line breaks as ordinary spaces, so the justified text
                // reflows to the page width.
                tv.loadDataWithBaseURL(null, String.format(htmlText, Html.fromHtml(title[position])), "text/html", "utf-8", null);
                tv.getSettings();
            }
            // Transparent so the layout's own background shows behind the text.
            tv.setBackgroundColor(Color.TRANSPARENT);

            // The pager expects instantiateItem to add the page to the container itself before
            // returning it.
            container.addView(itemView);
        }

        return itemView;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged
        // instead of keeping the existing views.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {

        // Remove the page view from the container
        container.removeView((RelativeLayout) object);

    }

}
