package app.creations;

import abc.com.activity_ve.MyCreationActivity_ve;
import abc.com.activity_ve.ShareActivity_ve;
import app.video.adapter.ImageAdapter;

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
 * The My Images tab: lists MyCreationActivity_ve.imagePaths, which the activity fills in onCreate,
 * before the pager creates this page.
 */
public class ImageCreations extends Fragment {

    public RecyclerView recyclerView;
    public ImageAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_creations, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.image_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ImageAdapter(getActivity(), MyCreationActivity_ve.imagePaths, new ClickHandler(), new DeleteHandler());
        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * Opens the share screen for the tapped file.
     */
    public class ClickHandler implements ImageAdapter.OnItemClickListener {
        public void onItemClick(View view, int position) {
            Intent intent = new Intent(getActivity(), ShareActivity_ve.class);
            intent.putExtra("SharePath", adapter.imagePaths.get(position));
            startActivity(intent);
        }
    }

    /**
     * Deletes the file, then drops it from the list and rebinds every row, so the positions the
     * rows captured stay right.
     */
    public class DeleteHandler implements ImageAdapter.OnItemDeleteListener {
        public void onDeleteClick(View view, int position) {
            new File(adapter.imagePaths.get(position)).delete();
            adapter.imagePaths.remove(position);
            adapter.notifyDataSetChanged();
        }
    }
}
