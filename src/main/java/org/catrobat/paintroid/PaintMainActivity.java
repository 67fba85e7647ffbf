/*
 * Wires a DoodleView and two buttons: the Clear listener resets the view's path, and the Done
 * listener calls saveAndFinish, which renders the view to a bitmap, writes it to a timestamped
 * file and ends the activity with RESULT_OK or RESULT_CANCELED. Both listeners reach the
 * activity's doodle field, which onCreate sets before attaching them.
 */
package org.catrobat.paintroid;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.melteren.syna.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The doodle screen: draw with a finger on a white sheet; Done saves the drawing as a PNG file
 * and returns its path under "PaintMainActivity.DOODLE_PATH". The bar under the sheet takes the
 * colour given as EXTRA_MAIN_BOTTOM_BAR_COLOR.
 */
public class PaintMainActivity extends Activity {

    DoodleView doodle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paint_main_activity);
        doodle = (DoodleView) findViewById(R.id.doodle_view);
        LinearLayout bar = (LinearLayout) findViewById(R.id.doodle_bottom_bar);
        bar.setBackgroundColor(getIntent().getIntExtra("EXTRA_MAIN_BOTTOM_BAR_COLOR", 0xFF1E88E5));
        ((Button) findViewById(R.id.doodle_clear)).setOnClickListener(new ClearClickListener(this));
        ((Button) findViewById(R.id.doodle_done)).setOnClickListener(new DoneClickListener(this));
    }

    void saveAndFinish() {
        Bitmap bitmap = doodle.getDrawing();
        // Falls back to internal storage when getExternalFilesDir returns null, e.g. when external
        // storage is unavailable.
        File folder = getExternalFilesDir("doodles");
        if (folder == null) {
            folder = new File(getFilesDir(), "doodles");
        }
        // The mkdirs result is ignored; if the folder can't be made, opening the stream throws and
        // the cancel branch below runs.
        folder.mkdirs();
        File file = new File(folder, "doodle_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                // Closing in finally releases the stream even if compress throws; a failing close
                // also reaches the catch below.
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure the caller gets RESULT_CANCELED with no data, so it must not read
            // the path extra.
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent result = new Intent();
        result.putExtra("PaintMainActivity.DOODLE_PATH", file.getPath());
        setResult(RESULT_OK, result);
        finish();
    }

    static class ClearClickListener implements View.OnClickListener {
        final PaintMainActivity activity;

        ClearClickListener(PaintMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.doodle.clear();
        }
    }

    static class DoneClickListener implements View.OnClickListener {
        final PaintMainActivity activity;

        DoneClickListener(PaintMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.saveAndFinish();
        }
    }
}
