/*
 * Delete-button handler for one video card that forwards the view and the position captured at
 * bind time to the adapter's delete listener, cast to VideoCreations.DeleteHandler.
 */
package app.video.adapter;

import app.creations.VideoCreations;

import android.view.View;

public class VideoItemDeleteListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final int position;

    public VideoItemDeleteListener(VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ((VideoCreations.DeleteHandler) adapter.deleteListener).onDeleteClick(view, position);
    }
}
