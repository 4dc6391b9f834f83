/*
 * Puts a photo under a frame overlay and saves what is shown as one JPEG. onCreate loads the frame
 * from the "URL" extra, or the first file under assets/frames, and the "check" extra can open the
 * gallery picker or camera at once. The buttons call the same openGallery and openCamera helpers,
 * or start SelectFrameActivity. Results come back through onActivityResult, which fills
 * photoImage. saveImage draws editArea as it is laid out at that moment, so the file holds exactly
 * what is on screen.
 */
package com.ut.couplephotosuit.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.ut.couplephotosuit.R;
import com.ut.couplephotosuit.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The editor: a photo from the gallery or camera under the chosen frame, saved as a .jpg into the
 * app folder.
 */
public class FullImageDisplay extends AppCompatActivity implements View.OnClickListener {
    /**
     * saveImage draws this container whole, and its current width and height set the saved image
     * size.
     */
    FrameLayout editArea;
    ImageView photoImage;
    ImageView frameImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image_display);
        editArea = findViewById(R.id.edit_area);
        photoImage = findViewById(R.id.img_photo);
        frameImage = findViewById(R.id.img_frame);
        findViewById(R.id.btn_frames).setOnClickListener(this);
        findViewById(R.id.btn_gallery).setOnClickListener(this);
        findViewById(R.id.btn_camera).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);

        // The frame chosen in SelectFrameActivity, else the first one under assets/frames.
        String frameUrl = getIntent().getStringExtra("URL");
        try {
            if (frameUrl == null) {
                frameUrl = "file:///android_asset/frames/" + getAssets().list("frames")[0];
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Glide.with(this).load(frameUrl).into(frameImage);

        // The home screen's picture result names the source to open at once.
        String check = getIntent().getStringExtra("check");
        if ("gallery".equals(check)) {
            openGallery();
        } else if ("camera".equals(check)) {
            openCamera();
        }
    }

    private void openGallery() {
        // Request code 1 marks a gallery pick, and onActivityResult reads the returned content Uri
        // for it.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
    }

    private void openCamera() {
        // Request code 1888 marks a camera capture. With no output Uri given, the camera returns a
        // small bitmap in the "data" extra, which onActivityResult reads.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1888);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_frames) {
            startActivity(new Intent(this, SelectFrameActivity.class));
        } else if (id == R.id.btn_gallery) {
            openGallery();
        } else if (id == R.id.btn_camera) {
            openCamera();
        } else if (id == R.id.btn_save) {
            saveImage();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result returns here, so the photo already shown stays.
        // FrameEditorTest checks this with RESULT_CANCELED and a null intent.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            // The gallery answers with a Uri, so Glide loads it; the camera branch instead gets a
            // bitmap directly.
            Glide.with(this).load(data.getData()).into(photoImage);
        } else if (requestCode == 1888) {
            photoImage.setImageBitmap((Bitmap) data.getExtras().get("data"));
        }
    }

    // Draws the photo with the frame over it and writes it as a new .jpg in the app folder
    private void saveImage() {
        // This must run after layout, because Bitmap.createBitmap rejects a zero width or height.
        // ARGB_8888 takes 4 bytes per pixel, so a 1080×1080 area needs about 4.7 MB before
        // compression.
        Bitmap bitmap = Bitmap.createBitmap(editArea.getWidth(), editArea.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // JPEG has no alpha channel, so a white fill first makes transparent parts come out white.
        canvas.drawColor(Color.WHITE);
        editArea.draw(canvas);
        File folder = new File(FileUtils.getFolderPath(getString(R.string.app_name)));
        folder.mkdirs();
        // createTempFile adds a unique part after "IMG_", so each save writes a new file in the
        // app folder. Two taps give two files, as FrameEditorTest expects.
        try (FileOutputStream out = new FileOutputStream(File.createTempFile("IMG_", ".jpg", folder))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            Toast.makeText(this, "Saved to " + folder, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, "Could not save: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
