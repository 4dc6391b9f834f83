/*
 * Lists apps from the "appList" extra, a serialized ArrayList of AppModel, one RecyclerView row
 * each, and opens an app's URL when its row is tapped. onCreate fills the appList field before it
 * attaches the inner AppAdapter. The adapter reads that same field for its count and for every
 * row, so the field must be set first.
 */
package com.ut.couplephotosuit.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ut.couplephotosuit.R;
import com.ut.couplephotosuit.model.AppModel;

import java.util.ArrayList;

/**
 * The developer's other apps, as fetched by the home screen and handed on as "appList".
 */
public class MoreAppActivity extends AppCompatActivity {
    /**
     * AppAdapter reads this list for its item count and for each row it binds.
     */
    ArrayList<AppModel> appList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);
        // This is an unchecked cast: the sender must put an ArrayList of AppModel under "appList".
        appList = (ArrayList<AppModel>) getIntent().getSerializableExtra("appList");
        RecyclerView recyclerView = findViewById(R.id.more_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new AppAdapter());
    }

    class AppAdapter extends RecyclerView.Adapter<AppAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row itself, while parent still
            // supplies the layout params.
            return new ViewHolder(LayoutInflater.from(MoreAppActivity.this).inflate(R.layout.item_more_app, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final AppModel app = appList.get(position);
            // The banner string is handed to Glide as it comes from the server.
            Glide.with(MoreAppActivity.this).load(app.getAppBanner()).into(holder.bannerImage);
            holder.appNameText.setText(app.getAppName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getAppUrl())));
                }
            });
        }

        @Override
        public int getItemCount() {
            return appList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView bannerImage;
            TextView appNameText;

            /**
             * The row views are looked up once here, so binding a row does not search the view
             * tree again.
             */
            ViewHolder(View itemView) {
                super(itemView);
                bannerImage = itemView.findViewById(R.id.img_banner);
                appNameText = itemView.findViewById(R.id.txt_app_name);
            }
        }
    }
}
