/*
 * Robolectric tests of the home screen, ImageSelectActivity. Each test clicks its buttons, feeds
 * it permission, activity and back-press results, and checks the started intents and dialogs that
 * follow. Every test gets a new HomeTest instance, so each starts from a freshly built activity.
 * The helper started pops one intent per call, so each assertion reads only what the preceding
 * action launched.
 */
package com.ut.couplephotosuit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.ut.couplephotosuit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Market URI that both the exit dialog's rate-us button and the update prompt's confirm button
     * are expected to open.
     */
    static final String STORE = "market://details?id=com.ut.couplephotosuit";
    /**
     * setup() takes the activity through create, start and resume, so its views can be clicked
     * straight away.
     */
    ImageSelectActivity home = Robolectric.buildActivity(ImageSelectActivity.class).setup().get();

    /**
     * Pops the next started intent. It returns null if nothing was started, the data string for an
     * implicit intent such as the market URI, and otherwise the class name relative to the
     * package, e.g. ".activity.FullImageDisplay".
     */
    static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() == null ? intent.getDataString() : intent.getComponent().getShortClassName();
    }

    @Test
    public void startOpensEditorOnlyWithStoragePermissions() {
        home.findViewById(R.id.start).performClick();
        // Clicking start must ask for exactly two permissions under request code 100, and open
        // nothing until a result arrives.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertEquals(2, request.requestedPermissions.length);
        assertNull(started(home));
        // -1 is PackageManager.PERMISSION_DENIED for both permissions, so the editor must still
        // not open.
        home.onRequestPermissionsResult(100, request.requestedPermissions, new int[]{-1, -1});
        assertNull(started(home));

        // 0 is PERMISSION_GRANTED, and the editor opens from the result callback itself.
        home.onRequestPermissionsResult(100, request.requestedPermissions, new int[]{0, 0});
        assertEquals(".activity.FullImageDisplay", started(home));
        // With the permissions granted on the shadow application, a further click on start must
        // open the editor as well.
        shadowOf(home.getApplication()).grantPermissions(request.requestedPermissions);
        home.findViewById(R.id.start).performClick();
        assertEquals(".activity.FullImageDisplay", started(home));
    }

    @Test
    public void myCreationAndMoreAppsOpenTheirScreens() {
        home.findViewById(R.id.recent).performClick();
        assertEquals(".activity.MyCreationActivity", started(home));
        home.findViewById(R.id.more).performClick();
        assertEquals(".activity.MoreAppActivity", started(home));
    }

    @Test
    public void backAsksBeforeLeaving() {
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.txt_no).performClick();
        // "No" has to close the dialog and leave the activity running.
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.txt_rateus).performClick();
        // The dialog is used again after rate-us, so "yes" on the same dialog is tested next.
        assertEquals(STORE, started(home));
        exit.findViewById(R.id.txt_yes).performClick();
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertFalse(exit.isShowing());
        // "Yes" swaps the exit dialog for a SweetAlert thanks dialog, and only its confirm button
        // finishes the activity.
        thanks.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void storedVersionNewerThanThisBuildPromptsUpdate() {
        assertNull(ShadowDialog.getLatestDialog());
        // The version check runs while the activity is built, so the activity is rebuilt after
        // each stored value. A stored "3.4" must not prompt, while "3.5.1" must.
        home.getSharedPreferences("version", Context.MODE_PRIVATE).edit().putString("versionname", "3.4").commit();
        home = Robolectric.buildActivity(ImageSelectActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());

        home.getSharedPreferences("version", Context.MODE_PRIVATE).edit().putString("versionname", "3.5.1").commit();
        home = Robolectric.buildActivity(ImageSelectActivity.class).setup().get();
        Dialog update = ShadowDialog.getLatestDialog();
        update.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(STORE, started(home));
        update.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertFalse(update.isShowing());
    }

    @Test
    public void pictureResultOpensEditorWithItsSource() {
        home.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertNull(started(home));
        home.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        // The intent is read directly rather than through started, because the "check" extra is
        // needed, not the class name.
        assertEquals("gallery", shadowOf(home).getNextStartedActivity().getStringExtra("check"));
        // Request code 1888 with a bitmap in the "data" extra is the camera path. Request code 1
        // with a content URI is the gallery path.
        home.onActivityResult(1888, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)));
        assertEquals("camera", shadowOf(home).getNextStartedActivity().getStringExtra("check"));
    }
}
