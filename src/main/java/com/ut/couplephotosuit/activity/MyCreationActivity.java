/*
 * Gallery of the JPEG files in the app's folder, shown two per row. setupScreen resets the static
 * imageList and starts LoadImagesTask, which scans the folder on a background thread. The task
 * then builds the adapter and switches between the grid and the empty-state layout on the main
 * thread. selectedPositions holds indexes into imageList; delete and share both read them.
 * Selection mode, entered via enterSelectionMode and left via exitSelectionMode, only changes
 * which menu items are visible. Deleting reloads the list synchronously on the main thread.
 */
package com.ut.couplephotosuit.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ut.couplephotosuit.R;
import com.ut.couplephotosuit.Singleton.MyApplication;
import com.ut.couplephotosuit.adapter.CreationAdapter;
import com.ut.couplephotosuit.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MyCreationActivity extends AppCompatActivity {
    private CreationAdapter adapter;

    /**
     * Static, so it outlives this activity instance. setupScreen replaces it each time the screen
     * is created.
     */
    public static ArrayList<String> imageList;//images list

    /**
     * Indexes into imageList, never added to in this class. Cleared after a delete and when back
     * is pressed in selection mode.
     */
    public static ArrayList<Integer> selectedPositions = new ArrayList<>();//positions of the selected images

    /**
     * Only 0 (normal) and 1 (selecting) are assigned.
     */
    public int selectionMode = 0;//num for check selection or not
    MenuItem deleteItem;
    MenuItem getMoreItem;
    private RecyclerView recyclerView;
    RelativeLayout noImageLayout;
    MenuItem shareItem;
    Toolbar toolbar;
    MyApplication application;

    private void setupNavigation() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void findViews() {
        recyclerView = findViewById(R.id.recycler_view);
        toolbar = findViewById(R.id.toolbar);
        noImageLayout = findViewById(R.id.rlNoImage);

    }

    // 0 shows the default menu, any other value the selection menu
    private void updateMenuItems(int i) {
        // deleteItem, shareItem and getMoreItem are set in onCreateOptionsMenu, so this must not
        // run before the menu exists.
        if (i == 0) {

            deleteItem.setVisible(false);
             shareItem.setVisible(false);
             getMoreItem.setVisible(true);
        } else {

            deleteItem.setVisible(true);
             shareItem.setVisible(true);
             getMoreItem.setVisible(false);
        }

    }

    private void loadImages() {
        // The list this load started with; a task left from a rotated screen fills only its own.
        ArrayList<String> list = imageList;
        // File.listFiles returns null when the folder is missing or not a directory. In that case
        // the list stays empty and the empty-state layout shows.
        File[] files = new File(FileUtils.getFolderPath(getResources().getString(R.string.app_name))).listFiles();
        if (files != null) {
            for (File file : files) {
                // Matching is case-sensitive, so names ending in ".JPG" are skipped.
                if (file.isFile() && (file.getName().endsWith(".jpg") || file.getName().endsWith(".jpeg"))) {
                    list.add(file.getAbsolutePath());
                }
            }
            // Reverses whatever order listFiles returned; File.listFiles itself guarantees no
            // order.
            Collections.reverse(list);
        }
    }

    private void setupScreen() {

        toolbar.setTitle("My Creation");
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimary));
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_action_back));
        setSupportActionBar(toolbar);

        // A fresh list per creation, so the earlier list is no longer reachable through the static
        // field.
        imageList = new ArrayList<>();
        imageList.clear();
        // Runs loadImages off the main thread; onPreExecute and onPostExecute wrap it on the main
        // thread.
        new LoadImagesTask().execute();
    }

    private void deleteSelectedImages() {
        Log.d("SSS", "B SIZ = " + imageList.size());

        // Each stored index is read against imageList as it was when the images were selected.
        for (int i = 0; i < selectedPositions.size(); i++) {
            File file = new File(imageList.get(selectedPositions.get(i)));

            if (file.exists()) {
                file.delete();
                imageList.remove(selectedPositions.get(i));
            }
        }
        selectedPositions.clear();

        // Cleared and refilled in place, since loadImages appends to the current imageList.
        imageList.clear();

        loadImages();
        // The new adapter is attached only when at least one image remains; otherwise the grid is
        // hidden.
        adapter = null;
        adapter = new CreationAdapter(this, imageList);
        recyclerView.setVisibility(View.VISIBLE);
        if (imageList.size() == 0 && noImageLayout.getVisibility() == View.GONE) {
            noImageLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        if (imageList.size() > 0) {
            if (noImageLayout.getVisibility() == View.VISIBLE) {
                noImageLayout.setVisibility(View.GONE);
            }
            recyclerView.setAdapter(adapter);

        }
        // Puts the menu back to its normal items after every delete.
        exitSelectionMode();
        Log.d("SSS", "A SIZ = " + imageList.size());

    }

    /**
     * The index must be valid for imageList. The viewer receives the path, the index and
     * isFromMain set to true, and the interstitial is requested after it starts.
     */
    public void openCreation(int i) {
        Intent intent = new Intent(this, CreationViewerActivity.class);
        intent.putExtra("img_path", imageList.get(i));
        intent.putExtra("id", i);
        intent.putExtra("isFromMain", true);
        startActivity(intent);
        application.showInterstitialAd();
    }

    /**
     * The position is only logged. Repeated calls while selecting do not touch the menu again.
     */
    public void enterSelectionMode(int i) {
        Log.d("LLL", "Hello from Activity POS = " + i);
        if (selectionMode != 1) {
            selectionMode = 1;
            updateMenuItems(1);

        }
    }

    /**
     * Builds one file URI per selected index, in the order the indexes are stored, and sends them
     * all in one multiple-item intent through a chooser.
     */
    private void shareSelectedImages() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType("image/*");
        ArrayList<Uri> uriArrayList = new ArrayList<>();
        int j;

        for (j = 0; j < selectedPositions.size(); j++) {

            uriArrayList.add(Uri.fromFile(new File(imageList.get(selectedPositions.get(j)))));
        }
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriArrayList);


        startActivity(Intent.createChooser(shareIntent, "Share Image using"));

    }

    /**
     * Yes deletes the selected files. No only dismisses, keeping the selection and selection mode.
     */
    private void showDeleteDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppDialogMain);

        builder.setTitle("Delete");
        builder.setMessage("Are you sure you want to Delete?");

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteSelectedImages();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }

    public void exitSelectionMode() {

        selectionMode = 0;

        updateMenuItems(0);

    }

    @Override
    public void onBackPressed() {
        // In selection mode this clears the selection and resets the menu, but super.onBackPressed
        // still runs, so the screen closes either way.
        if (selectionMode == 1) {
            selectedPositions.clear();
            exitSelectionMode();
        }
        super.onBackPressed();
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        application = (MyApplication) getApplication();
        // Kept on while this screen is in use; onStop clears the flag and onRestart sets it again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        findViews();
        setupScreen();
        setupNavigation();

        TextView banner_loading = findViewById(R.id.tv_banner_loading);
        FrameLayout adContainerView = findViewById(R.id.ad_view_container);
        MyApplication.getInstance().loadBannerAd(this, adContainerView, banner_loading);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Visibility is left as the menu resource sets it until updateMenuItems is first called.
        getMenuInflater().inflate(R.menu.multi_select_option, menu);

        deleteItem = menu.findItem(R.id.action_Detele);
        shareItem = menu.findItem(R.id.action_Share);
        getMoreItem = menu.findItem(R.id.action_get_more);
        return true;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            case R.id.action_Detele:
                showDeleteDialog();
                return true;

            case R.id.action_Share:
                shareSelectedImages();
                return true;

            // Consumed with no action.
            case R.id.action_get_more:
                return true;

            default:

                return super.onOptionsItemSelected(item);

        }
    }

    @Override
    protected void onStop() {
        // Pairs with the flag set in onCreate and re-added in onRestart.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Inner class, so it reads imageList, adapter, recyclerView and noImageLayout of the activity
     * that started it.
     */
    public class LoadImagesTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on a background thread; only the file scan happens here, with no view access.
            loadImages();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.d("Size", "=>" + MyCreationActivity.imageList.size());
            // Only closes the dialog opened in onPreExecute when it is still showing.
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.cancel();
            }

            adapter = new CreationAdapter(MyCreationActivity.this, imageList);
            // The grid layout manager is set only here. deleteSelectedImages later reuses it when
            // it attaches a new adapter.
            recyclerView.setLayoutManager(new GridLayoutManager(MyCreationActivity.this, 2));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setVisibility(View.VISIBLE);
            // With an empty list the empty-state layout is shown, the grid hidden and no adapter
            // attached; with any images the reverse happens.
            if (imageList.size() == 0 && noImageLayout.getVisibility() == View.GONE) {
                noImageLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            if (imageList.size() > 0) {
                if (noImageLayout.getVisibility() == View.VISIBLE) {
                    noImageLayout.setVisibility(View.GONE);
                }
                recyclerView.setAdapter(adapter);

            }
            super.onPostExecute(result);

        }

        @Override
        protected void onPreExecute() {
            // Not cancelable, so the user waits on this dialog until onPostExecute closes it.
            this.progressDialog = new ProgressDialog(MyCreationActivity.this);
            this.progressDialog.setTitle("Please wait");
            this.progressDialog.setMessage("Preparing for Images");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
            super.onPreExecute();
        }
    }
}
