/*
 * Shows a thumbnail for each FrameModel, loaded by file name from the frames asset folder, and
 * reports a tapped frame to the OnFrameSelectListener passed in. The adapter keeps no selection of
 * its own; the listener decides what a choice does.
 */
package com.ut.couplephotosuit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ut.couplephotosuit.R;
import com.ut.couplephotosuit.model.FrameModel;

import java.util.ArrayList;

/**
 * One thumbnail per frame under assets/frames; a tap hands the frame to the listener.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.ViewHolder> {

    /**
     * The caller implements this to receive the tapped frame's model.
     */
    public interface OnFrameSelectListener {
        void onFrameSelected(FrameModel objBean);
    }

    private final Context context;
    private final ArrayList<FrameModel> frameList;
    private final OnFrameSelectListener listener;

    public FrameAdapter(Context context, ArrayList<FrameModel> frameList, OnFrameSelectListener listener) {
        this.context = context;
        this.frameList = frameList;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_frame, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final FrameModel frame = frameList.get(position);
        Glide.with(context).load("file:///android_asset/frames/" + frame.getFileName()).into(holder.thumbImage);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The frame captured at bind is passed, so each row reports the model it shows.
                listener.onFrameSelected(frame);
            }
        });
    }

    @Override
    public int getItemCount() {
        return frameList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbImage;

        ViewHolder(View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.img_thumb);
        }
    }
}
