/*
 * One tab of the frame chooser. onCreateView reads the category from the "assets" argument and
 * lists frames/<category>, dropping the _mask files. It then shows the remaining frames in a
 * four-column grid with Picasso thumbnails. A tap decodes the frame and its mask and passes both,
 * with the position, to frameSelectListener. The host must set that listener; while it is null,
 * taps do nothing.
 */
package com.live.face.sticker.check.build.inter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import frame.art.master.live.face.sticker.sweet.camera.R;
import listener.FrameSelectListener;

/**
 * One page of the frame chooser: the frames of assets frames/<category>/ in a grid. Each frame
 * <name>.png has its mask <name>_mask.png beside it (opaque where the photo shows).
 */
public class FrameChildFragment extends Fragment {
    public FrameSelectListener frameSelectListener;
    public String category;
    /**
     * File names only, not paths; index i is grid position i.
     */
    public List<String> frameFiles = new ArrayList<>();

    public FrameChildFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            category = getArguments().getString("assets");
        }
        // The list is rebuilt each time the view is created, so clearing it first prevents
        // duplicate rows.
        frameFiles.clear();
        try {
            String[] files = requireContext().getAssets().list("frames/" + category);
            if (files != null) {
                for (String file : files) {
                    if (!file.endsWith("_mask.png")) {
                        frameFiles.add(file);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        RecyclerView recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        recyclerView.setAdapter(new FrameGridAdapter());
        return recyclerView;
    }

    /**
     * Decodes the frame and its mask afresh and hands both on.
     */
    public void onFrameClicked(int position) {
        // getAdapterPosition gives -1 while the holder is not bound to a position, so such taps
        // are ignored.
        if (frameSelectListener == null || position < 0) {
            return;
        }
        String file = frameFiles.get(position);
        String base = baseName(file);
        Bitmap overlay = decode("frames/" + category + "/" + file);
        // For example, heart.png uses heart_mask.png. A missing file decodes to null and is passed
        // on as null.
        Bitmap mask = decode("frames/" + category + "/" + base + "_mask.png");
        frameSelectListener.onFrameSelected(position, overlay, mask);
    }

    /**
     * Cuts at the last dot: a.b.png gives a.b, and a name without a dot is returned whole.
     */
    private static String baseName(String file) {
        int dot = file.lastIndexOf('.');
        return dot < 0 ? file : file.substring(0, dot);
    }

    /**
     * try-with-resources closes the asset stream. The result is null if the file cannot be opened
     * or decoded.
     */
    private Bitmap decode(String path) {
        try (InputStream in = requireContext().getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public class FrameGridAdapter extends RecyclerView.Adapter<FrameGridAdapter.FrameHolder> {
        @NonNull
        @Override
        public FrameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FrameHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frame, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull FrameHolder holder, int position) {
            String file = frameFiles.get(position);
            // The android_asset URL loads straight from assets. A height of 0 lets Picasso keep
            // the aspect ratio at 100 px wide.
            Picasso.get().load("file:///android_asset/frames/" + category + "/" + file).resize(100, 0).into(holder.image);
            holder.name.setText(baseName(file));
        }

        @Override
        public int getItemCount() {
            return frameFiles.size();
        }

        public class FrameHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public TextView name;

            public FrameHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.imv_item_frame);
                name = itemView.findViewById(R.id.name);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onFrameClicked(getAdapterPosition());
                    }
                });
            }
        }
    }
}
