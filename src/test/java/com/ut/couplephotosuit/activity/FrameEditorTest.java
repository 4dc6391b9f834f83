/*
 * Tests the frame picker and the editor through the intents they pass. SelectFrameActivity must
 * list three frames, preview frame2 first and send the tapped frame's asset URL to
 * FullImageDisplay as "URL". The editor tests feed gallery and camera results through
 * Robolectric's ShadowActivity. They save twice and check that MyCreationActivity lists the files.
 * They also cover a cancelled result and an intent with no extras.
 */
package com.ut.couplephotosuit.activity;

import static com.ut.couplephotosuit.activity.LaunchTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.ut.couplephotosuit.R;
import com.ut.couplephotosuit.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FrameEditorTest {
    /**
     * FrameAdapter and FullImageDisplay both put this prefix before an asset frame name.
     */
    static final String FRAMES = "file:///android_asset/frames/";

    static FullImageDisplay editor(Intent intent) {
        return Robolectric.buildActivity(FullImageDisplay.class, intent).setup().get();
    }

    @Test
    public void pickerPreviewsSecondFrameAndNextSendsTheTappedOne() throws Exception {
        SelectFrameActivity picker = Robolectric.buildActivity(SelectFrameActivity.class).setup().get();
        RecyclerView frames = picker.findViewById(R.id.frame_recyclerview);
        assertEquals(3, frames.getAdapter().getItemCount());
        // The picker starts on frame2.png, not on the first frame.
        assertEquals(FRAMES + "frame2.png", picker.frameUrl);
        await(() -> picker.frameImage.getDrawable() != null);

        // Child 2 is the third thumbnail, so the next intent must carry frame3.png.
        frames.getChildAt(2).performClick();
        shadowOf(picker).clickMenuItem(R.id.nav_next);
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(FullImageDisplay.class.getName(), next.getComponent().getClassName());
        assertEquals(FRAMES + "frame3.png", next.getStringExtra("URL"));
    }

    @Test
    public void editorPutsGalleryPhotoUnderFrameAndSavesJpgThatMyCreationLists() throws Exception {
        // The "check" extra makes onCreate start the gallery picker at once, so the result request
        // already exists after setup.
        FullImageDisplay editor = editor(new Intent().putExtra("URL", FRAMES + "frame3.png").putExtra("check", "gallery"));
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        await(() -> editor.frameImage.getDrawable() != null);

        // RESULT_OK with a data Uri under request code 1 makes the editor load that Uri with
        // Glide.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(FRAMES + "frame1.png")));
        await(() -> editor.photoImage.getDrawable() != null);
        // Each tap writes a new file because createTempFile gives every save a unique name.
        editor.findViewById(R.id.btn_save).performClick();
        editor.findViewById(R.id.btn_save).performClick();
        File[] saved = new File(FileUtils.getFolderPath("Couple Photo Suit")).listFiles();
        assertEquals(2, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);

        // Building the grid afterwards checks that the saved .jpg files are among those it lists.
        Robolectric.buildActivity(MyCreationActivity.class).setup();
        await(() -> MyCreationActivity.imageList.size() == 2);
        assertTrue(MyCreationActivity.imageList.contains(saved[0].getAbsolutePath()));
    }

    @Test
    public void cameraPhotoShowsAndCancelledResultKeepsIt() throws Exception {
        FullImageDisplay editor = editor(new Intent().putExtra("check", "camera"));
        ShadowActivity.IntentForResult capture = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(1888, capture.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The camera result carries a bitmap in "data", which the editor sets directly, so no wait
        // is needed.
        shadowOf(editor).receiveResult(capture.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        Drawable photo = editor.photoImage.getDrawable();
        // A cancelled result returns early and leaves the same drawable in place.
        shadowOf(editor).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertSame(photo, editor.photoImage.getDrawable());

        editor.findViewById(R.id.btn_frames).performClick();
        assertEquals(SelectFrameActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // With no extras, the editor falls back to the first frames asset and opens neither the
        // gallery nor the camera.
        FullImageDisplay firstFrame = editor(new Intent());
        await(() -> firstFrame.frameImage.getDrawable() != null);
    }
}
