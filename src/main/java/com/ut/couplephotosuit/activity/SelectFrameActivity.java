/*
 * Frame picker that lists every file in the "frames" asset folder in a horizontal strip. The
 * chosen frame is previewed with Glide, and its asset URL is passed on. FrameAdapter reports taps
 * through its listener, which rebuilds frameUrl and reloads the preview. The Next menu item sends
 * the current frameUrl to FullImageDisplay under the key "URL".
 */
package com.ut.couplephotosuit.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ut.couplephotosuit.R;
import com.ut.couplephotosuit.adapter.FrameAdapter;
import com.ut.couplephotosuit.model.FrameModel;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class SelectFrameActivity extends AppCompatActivity {
    RecyclerView frameRecyclerView;
    ImageView frameImage;
    FrameAdapter frameAdapter;
    ArrayList<FrameModel> frameList = new ArrayList<>();
    AssetManager assetManager;
    Toolbar toolbar;
    /**
     * Asset URL of the frame currently previewed; it starts as the second frame and changes on
     * each tap.
     */
    String frameUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_frame);

        frameRecyclerView = findViewById(R.id.frame_recyclerview);
        frameImage = findViewById(R.id.img_frame);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.app_name);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_action_back));
        }

        assetManager = getResources().getAssets();
        try {
            // An IOException here skips the whole list and adapter setup, leaving the strip empty.
            String[] frameNames = assetManager.list("frames");
            for (int i = 0; i < frameNames.length; i++) {

                FrameModel frame = new FrameModel();
                frame.setFileName(frameNames[i]);
                frameList.add(frame);

            }
            // The second frame is shown as the initial preview
            frameUrl = "file:///android_asset/frames/" + frameList.get(1).getFileName();

            try {
                URLEncoder.encode(frameUrl, "UTF-8");
                Glide.with(this).load(frameUrl).into(frameImage);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            frameAdapter = new FrameAdapter(SelectFrameActivity.this, frameList, new FrameAdapter.OnFrameSelectListener() {

                @Override
                public void onFrameSelected(FrameModel objBean) {
                    frameUrl = "file:///android_asset/frames/" + objBean.getFileName();

                    try {
                        URLEncoder.encode(frameUrl, "UTF-8");
                        Glide.with(SelectFrameActivity.this).load(frameUrl).into(frameImage);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            });
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            frameRecyclerView.setLayoutManager(linearLayoutManager);
            frameRecyclerView.setAdapter(frameAdapter);
            frameAdapter.notifyDataSetChanged();

        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.next_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // Forwards whichever frame was last shown, either the initial one or the last tapped.
        if (id == R.id.nav_next) {
            Intent intent = new Intent(this, FullImageDisplay.class);
            intent.putExtra("URL", frameUrl);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
