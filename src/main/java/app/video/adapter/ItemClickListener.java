/*
 * Click handler for one image card that forwards the view and the position captured at bind time
 * to the adapter's click listener, cast to ImageCreations.ClickHandler.
 */
package app.video.adapter;

import app.creations.ImageCreations;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {
    public final ImageAdapter adapter;
    public final int position;

    public ItemClickListener(ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ((ImageCreations.ClickHandler) adapter.clickListener).onItemClick(view, position);
    }
}
