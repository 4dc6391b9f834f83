/*
 * Displays one saved image: onCreate gives the toolbar a back arrow that just finishes the
 * activity, then has Glide load the path from the "img_path" extra into the image view.
 */
package com.ut.couplephotosuit.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.ut.couplephotosuit.R;

/**
 * Shows one saved creation, given as "img_path", full size.
 */
public class CreationViewerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation_viewer);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ImageView creationImage = findViewById(R.id.img_creation);
        // Glide sets the drawable after onCreate returns, which is why CreationTest waits for the
        // drawable instead of checking it right after setup.
        Glide.with(this).load(getIntent().getStringExtra("img_path")).into(creationImage);
    }
}
