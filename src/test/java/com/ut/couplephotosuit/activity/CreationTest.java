/*
 * Tests the saved-creations grid, MyCreationActivity, on a folder seeded before each test with
 * a.jpg, b.jpeg, c.png and d.JPG. Only two of these four appear in the grid. The tests cover the
 * banner, opening an image in CreationViewerActivity, deleting through a confirm dialog until the
 * empty layout shows, and sharing a selection and then leaving with back. selectedPositions is
 * static, so it is cleared before each test to keep selections from carrying over.
 */
package com.ut.couplephotosuit.activity;

import static com.ut.couplephotosuit.activity.LaunchTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ut.couplephotosuit.R;
import com.ut.couplephotosuit.util.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CreationTest {
    File folder = new File(FileUtils.getFolderPath("Couple Photo Suit"));
    MyCreationActivity creations;
    RecyclerView grid;

    @Before
    public void saveImages() throws Exception {
        folder.mkdirs();
        MyCreationActivity.selectedPositions.clear();
        // Every file gets a real 20×20 JPEG body whatever its extension, so only the name decides
        // whether it is listed.
        for (String name : new String[]{"a.jpg", "b.jpeg", "c.png", "d.JPG"}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
    }

    void open() throws Exception {
        creations = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        grid = creations.findViewById(R.id.recycler_view);
        // This returns once the grid has an adapter or the empty layout is showing, which covers
        // both outcomes of loading the folder.
        await(() -> grid.getAdapter() != null || creations.noImageLayout.getVisibility() == View.VISIBLE);
    }

    @Test
    public void gridListsJpgFilesWithBannerAndTapOpensViewer() throws Exception {
        open();
        assertEquals(2, grid.getAdapter().getItemCount());
        // The loading text is hidden and the banner is in the container, as
        // MyApplication.loadBannerAd does once the banner has loaded.
        assertEquals(View.GONE, creations.findViewById(R.id.tv_banner_loading).getVisibility());
        assertEquals(2, ((ViewGroup) creations.findViewById(R.id.ad_view_container)).getChildCount());

        grid.getChildAt(1).performClick();
        Intent view = shadowOf(creations).getNextStartedActivity();
        // The viewer gets the full path at the same index in the static imageList.
        assertEquals(MyCreationActivity.imageList.get(1), view.getStringExtra("img_path"));
        CreationViewerActivity viewer = Robolectric.buildActivity(CreationViewerActivity.class, view).setup().get();
        await(() -> ((ImageView) viewer.findViewById(R.id.img_creation)).getDrawable() != null);
    }

    @Test
    public void deleteAfterYesRemovesSelectedFilesUntilNoImagesShow() throws Exception {
        open();
        // The long press enters selection mode and selects position 0.
        grid.getChildAt(0).performLongClick();
        assertEquals(1, creations.selectionMode);
        String first = MyCreationActivity.imageList.get(0);
        // The negative button must keep the file. The looper is idled so any posted work runs
        // before the check.
        shadowOf(creations).clickMenuItem(R.id.action_Detele);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(first).exists());

        // Confirming deletes the selected file, leaves one cell in the grid and sets selectionMode
        // back to 0.
        shadowOf(creations).clickMenuItem(R.id.action_Detele);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(first).exists());
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(0, creations.selectionMode);

        // After the last file is removed by hand, reopening the grid shows the empty layout.
        new File(MyCreationActivity.imageList.get(0)).delete();
        open();
        assertEquals(View.VISIBLE, creations.noImageLayout.getVisibility());
    }

    @Test
    public void shareSendsSelectedFilesTogetherAndBackLeavesSelection() throws Exception {
        open();
        // The long press selects 0, then a tap in selection mode adds 1, giving two files to
        // share.
        grid.getChildAt(0).performLongClick();
        grid.getChildAt(1).performClick();
        shadowOf(creations).clickMenuItem(R.id.action_Share);
        // The started intent wraps the ACTION_SEND_MULTIPLE intent in its EXTRA_INTENT extra, so
        // the test unwraps it.
        Intent send = shadowOf(creations).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> files = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, files.size());

        // Back with a selection clears selectedPositions and also finishes the activity.
        creations.onBackPressed();
        assertTrue(MyCreationActivity.selectedPositions.isEmpty());
        assertTrue(creations.isFinishing());
    }
}
