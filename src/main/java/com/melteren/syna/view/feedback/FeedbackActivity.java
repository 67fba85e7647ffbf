/*
 * Shows a text box and a send button. The button builds a plain-text ACTION_SEND intent, with the
 * feedback string as subject and the typed text as body, and lets the user pick the app. The up
 * arrow closes the screen with the app's in and out animations.
 */
package com.melteren.syna.view.feedback;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.melteren.syna.R;

/**
 * Lets the user write feedback about the app and hands it to an app that sends text.
 */
public class FeedbackActivity extends Activity implements View.OnClickListener {

    private EditText feedbackText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
        ActionBar actionBar = getActionBar();
        // The up arrow arrives in onOptionsItemSelected as android.R.id.home.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.feedback);
        feedbackText = (EditText) findViewById(R.id.feedback_editText);
        findViewById(R.id.feedback_send_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The text/plain type limits the chooser to apps that accept text; an empty box still
        // sends, with an empty body.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback));
        intent.putExtra(Intent.EXTRA_TEXT, feedbackText.getText().toString());
        // createChooser shows the picker every time instead of a remembered default app.
        startActivity(Intent.createChooser(intent, getString(R.string.feedback)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Must follow finish to replace the exit transition.
            overridePendingTransition(R.anim.in_animation, R.anim.out_animation);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
