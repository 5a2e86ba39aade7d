/*
 * Click handler for one video card that forwards the view and the position captured at bind time
 * to the adapter's click listener, cast to VideoCreations.ClickHandler.
 */
package app.video.adapter;

import app.creations.VideoCreations;

import android.view.View;

public class VideoItemClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final int position;

    public VideoItemClickListener(VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ((VideoCreations.ClickHandler) adapter.clickListener).onItemClick(view, position);
    }
}
