/*
 * Click handler for one music card that forwards the view and the position captured at bind time
 * to the adapter's click listener, cast to MusicCreations.ClickHandler.
 */
package app.video.adapter;

import app.creations.MusicCreations;

import android.view.View;

public class MusicItemClickListener implements View.OnClickListener {
    public final MusicAdapter adapter;
    public final int position;

    public MusicItemClickListener(MusicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ((MusicCreations.ClickHandler) adapter.clickListener).onItemClick(view, position);
    }
}
