/*
 * Decodes the source picture once in onCreate and shows it. Both buttons and Back end in
 * finishWith, which decides the address to return. A crop writes the centred square as a JPEG in
 * the source's folder, named crop_ plus the source file name, and returns that path; keep returns
 * the source path unchanged. The result code is RESULT_OK in every case, so callers detect failure
 * by the empty address.
 */
package com.melteren.syna.view.imagecrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.melteren.syna.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the picture at key_image_cropper_source_image_address: Crop keeps its centred square,
 * Keep leaves it whole. The result's KeyCroppedImageAddress is the path of the picture to use,
 * empty when none could be made.
 */
public class ImageCropperActivity extends Activity {

    String source;
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_cropper_activity);
        source = getIntent().getStringExtra("key_image_cropper_source_image_address");
        // A missing extra or an undecodable file leaves bitmap null, and then either button
        // returns an empty address.
        bitmap = source == null ? null : BitmapFactory.decodeFile(source);
        ((ImageView) findViewById(R.id.cropper_image)).setImageBitmap(bitmap);
        ((Button) findViewById(R.id.cropper_crop)).setOnClickListener(new CropClickListener(this, true));
        ((Button) findViewById(R.id.cropper_keep)).setOnClickListener(new CropClickListener(this, false));
    }

    /** Back leaves without a picture: the result's address is empty. */
    @Override
    public void onBackPressed() {
        // With the bitmap cleared, finishWith skips both branches and the address stays empty.
        bitmap = null;
        finishWith(false);
    }

    void finishWith(boolean crop) {
        String address = "";
        if (bitmap != null) {
            if (!crop) {
                address = source;
            } else {
                // For an 800x600 picture, side is 600, the left offset is (800 - 600) / 2 = 100
                // and the top offset is 0, so the square spans x 100..699.
                int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
                // A later crop of the same source overwrites the earlier crop_ file, because
                // FileOutputStream truncates it.
                File file = new File(new File(source).getParentFile(), "crop_" + new File(source).getName());
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        // The output is JPEG at quality 90, whatever the source format.
                        square.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    } finally {
                        // close runs even when compress throws; its own IOException is caught
                        // below.
                        out.close();
                    }
                    // The address is set only after the write and close succeed, so a failed write
                    // returns an empty address.
                    address = file.getPath();
                } catch (IOException e) {
                    // The error is only printed; the result still goes back, with an empty
                    // address.
                    e.printStackTrace();
                }
            }
        }
        Intent result = new Intent();
        result.putExtra("KeyCroppedImageAddress", address);
        setResult(RESULT_OK, result);
        finish();
    }

    static class CropClickListener implements View.OnClickListener {
        final ImageCropperActivity activity;
        final boolean crop;

        CropClickListener(ImageCropperActivity activity, boolean crop) {
            this.activity = activity;
            this.crop = crop;
        }

        @Override
        public void onClick(View v) {
            activity.finishWith(crop);
        }
    }
}
