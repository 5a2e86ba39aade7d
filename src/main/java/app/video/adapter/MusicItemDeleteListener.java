/*
 * Delete-button handler for one music card that forwards the view and the position captured at
 * bind time to the adapter's delete listener, cast to MusicCreations.DeleteHandler.
 */
package app.video.adapter;

import app.creations.MusicCreations;

import android.view.View;

public class MusicItemDeleteListener implements View.OnClickListener {
    public final MusicAdapter adapter;
    public final int position;

    public MusicItemDeleteListener(MusicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ((MusicCreations.DeleteHandler) adapter.deleteListener).onDeleteClick(view, position);
    }
}
