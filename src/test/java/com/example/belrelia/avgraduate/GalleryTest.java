/*
 * Drives the gallery grid and the full-screen viewer against the ApiServer. A tap on the grid must
 * pass the category, position and image URL to FullScreenImage. FullScreenImage must page through
 * its category starting at the position it is given.
 */
package com.example.belrelia.avgraduate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.belrelia.kavm.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class GalleryTest extends AppTest {

    @Test
    public void gridShowsCategoryOneAndTapOpensFullScreenAtThatImage() throws Exception {
        Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        RecyclerView grid = (RecyclerView) gallery.findViewById(R.id.recycler_view);
        // Waits for the server's answer to give the grid its adapter.
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getItemCount());
        // Without a measure and layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        // Position 1 is the second row, which the server lists as gallery2.png.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_id).performClick();
        Intent intent = nextStarted();
        assertEquals(FullScreenImage.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("id_cat"));
        assertEquals(1, intent.getIntExtra("position", -1));
        assertEquals("http://www.eventsserver.example/kavm/images/gallery2.png", intent.getStringExtra("id"));
    }

    @Test
    public void fullScreenPagesThroughTheCategoryFromThePosition() throws Exception {
        // Built by hand with category 2 and position 2, as the grid would send them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreenImage.class)
                .putExtra("id_cat", "2").putExtra("position", 2);
        FullScreenImage full = Robolectric.buildActivity(FullScreenImage.class, intent).setup().get();
        ViewPager pager = (ViewPager) full.findViewById(R.id.vp);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        full.findViewById(R.id.back_image_id).performClick();
        // The back image only finishes the activity; nothing else is started.
        assertTrue(full.isFinishing());
    }
}
