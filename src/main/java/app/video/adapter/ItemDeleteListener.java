/*
 * Delete-button handler for one image card that forwards the view and the position captured at
 * bind time to the adapter's delete listener, cast to ImageCreations.DeleteHandler.
 */
package app.video.adapter;

import app.creations.ImageCreations;

import android.view.View;

public class ItemDeleteListener implements View.OnClickListener {
    public final ImageAdapter adapter;
    public final int position;

    public ItemDeleteListener(ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ((ImageCreations.DeleteHandler) adapter.deleteListener).onDeleteClick(view, position);
    }
}
