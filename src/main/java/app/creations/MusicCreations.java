package app.creations;

import abc.com.activity_ve.MyCreationActivity_ve;
import abc.com.activity_ve.ShareActivity_ve;
import app.video.adapter.MusicAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.videoeditor.videotomp3converter.R;

import java.io.File;

/**
 * The My Music tab: lists MyCreationActivity_ve.musicPaths, which the activity fills in onCreate,
 * before the pager creates this page.
 */
public class MusicCreations extends Fragment {

    public RecyclerView recyclerView;
    public MusicAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_creations, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.music_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MusicAdapter(getActivity(), MyCreationActivity_ve.musicPaths, new ClickHandler(), new DeleteHandler());
        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * Opens the share screen for the tapped file.
     */
    public class ClickHandler implements MusicAdapter.OnItemClickListener {
        public void onItemClick(View view, int position) {
            Intent intent = new Intent(getActivity(), ShareActivity_ve.class);
            intent.putExtra("SharePath", adapter.paths.get(position));
            startActivity(intent);
        }
    }

    /**
     * Deletes the file, then drops it from the list and rebinds every row, so the positions the
     * rows captured stay right.
     */
    public class DeleteHandler implements MusicAdapter.OnItemDeleteListener {
        public void onDeleteClick(View view, int position) {
            new File(adapter.paths.get(position)).delete();
            adapter.paths.remove(position);
            adapter.notifyDataSetChanged();
        }
    }
}
