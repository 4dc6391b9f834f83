/*
 * Binds a grid of saved image paths and runs a two-mode selection shared with MyCreationActivity.
 * The activity's selectionMode field picks the mode, and its static selectedPositions list holds
 * the chosen adapter positions. Each bind shows or hides a cell's mark from that list. A long
 * press calls enterSelectionMode and adds the position once. A tap in selection mode toggles the
 * position; otherwise it asks the activity to open the image. After every change notifyItemChanged
 * rebinds the cell so its mark updates.
 */
package com.ut.couplephotosuit.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ut.couplephotosuit.R;
import com.ut.couplephotosuit.activity.MyCreationActivity;

import java.util.ArrayList;

/**
 * One grid cell per saved image. Outside selection mode a tap opens the viewer; a long press
 * starts selection mode, in which taps toggle MyCreationActivity.selectedPositions.
 */
public class CreationAdapter extends RecyclerView.Adapter<CreationAdapter.ViewHolder> {
    private final MyCreationActivity activity;
    private final ArrayList<String> imagePaths;

    public CreationAdapter(MyCreationActivity activity, ArrayList<String> imagePaths) {
        this.activity = activity;
        this.imagePaths = imagePaths;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_creation, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Glide.with(activity).load(imagePaths.get(position)).into(holder.creationImage);
        // The list stores positions, not paths, so the mark goes with whatever image sits at that
        // index.
        holder.selectedMark.setVisibility(MyCreationActivity.selectedPositions.contains(position) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time because the one seen at bind can be stale
                // after items are removed.
                int pos = holder.getAdapterPosition();
                // Any value other than 1 counts as normal mode.
                if (activity.selectionMode != 1) {
                    activity.openCreation(pos);
                } else if (!MyCreationActivity.selectedPositions.remove(Integer.valueOf(pos))) {
                    MyCreationActivity.selectedPositions.add(pos);
                }
                notifyItemChanged(pos);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                int pos = holder.getAdapterPosition();
                activity.enterSelectionMode(pos);
                // This check stops a second long press on a selected cell from adding a duplicate.
                if (!MyCreationActivity.selectedPositions.contains(pos)) {
                    MyCreationActivity.selectedPositions.add(pos);
                }
                notifyItemChanged(pos);
                // Returning true consumes the long press, so no normal click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView creationImage;
        View selectedMark;

        ViewHolder(View itemView) {
            super(itemView);
            creationImage = itemView.findViewById(R.id.img_creation);
            selectedMark = itemView.findViewById(R.id.txt_selected);
        }
    }
}
