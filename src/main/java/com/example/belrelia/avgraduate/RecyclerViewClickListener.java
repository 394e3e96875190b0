/*
 * Callback interface whose one method takes a clicked View and an int position.
 */
package com.example.belrelia.avgraduate;

import android.view.View;

public interface RecyclerViewClickListener {
    void recyclerViewListClicked(View v, int position);
}
