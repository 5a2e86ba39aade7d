package app.creations;

import abc.com.activity_ve.MyCreationActivity_ve;
import abc.com.activity_ve.ShareActivity_ve;
import app.video.adapter.VideoAdapter;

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
 * The My Videos tab: lists MyCreationActivity_ve.videoPaths, which the activity fills in onCreate,
 * before the pager creates this page.
 */
public class VideoCreations extends Fragment {

    public RecyclerView recyclerView;
    public VideoAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_creations, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.video_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new VideoAdapter(getActivity(), MyCreationActivity_ve.videoPaths, new ClickHandler(), new DeleteHandler());
        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * Opens the share screen for the tapped file.
     */
    public class ClickHandler implements VideoAdapter.OnItemClickListener {
        public void onItemClick(View view, int position) {
            Intent intent = new Intent(getActivity(), ShareActivity_ve.class);
            intent.putExtra("SharePath", adapter.videoPaths.get(position));
            startActivity(intent);
        }
    }

    /**
     * Deletes the file, then drops it from the list and rebinds every row, so the positions the
     * rows captured stay right.
     */
    public class DeleteHandler implements VideoAdapter.OnItemDeleteListener {
        public void onDeleteClick(View view, int position) {
            new File(adapter.videoPaths.get(position)).delete();
            adapter.videoPaths.remove(position);
            adapter.notifyDataSetChanged();
        }
    }
}
