/*
 * Hosts a StickerListFragment built from the category id in its intent, and answers that
 * fragment's taps by opening StickerDetailsActivity with the pack id. Opening details, going back
 * and pressing up all pass 0 animations, so the screens switch without animation.
 */
package com.melteren.syna.view.stickermarket;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

import com.melteren.syna.R;

/**
 * The packs of one sticker category, whose id comes in the intent; a tap opens the pack's details.
 */
public class StickerCategoryListActivity extends FragmentActivity implements StickerListFragment.StickerListListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sticker_category_list_activity);
        ActionBar actionBar = getActionBar();
        // The up arrow is handled in onOptionsItemSelected, which finishes this activity.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.ic_action_image_filter_vintage);
        actionBar.setTitle(R.string.sticker_market);

        // A missing extra gives null, which is passed on to the fragment unchanged.
        String categoryId = getIntent().getStringExtra("StickerCategoryListActivity.KEY_CATEGORY_ID");
        // replace rather than add, so a recreated activity swaps any restored fragment in the
        // frame for a fresh one instead of stacking them.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.my_frame, new StickerListFragment(categoryId)).commit();
    }

    @Override
    public void openStickerDetails(String packageId) {
        Intent intent = new Intent(getApplicationContext(), StickerDetailsActivity.class);
        intent.putExtra("StickerDetailsActivity.KEY_PACKAGE_ID", packageId);
        startActivity(intent);
        // Called right after startActivity so the new screen appears without the default
        // animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        overridePendingTransition(0, 0);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(0, 0);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
