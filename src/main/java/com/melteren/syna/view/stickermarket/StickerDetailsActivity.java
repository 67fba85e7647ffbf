/*
 * Hosts the details screen for one sticker pack and drives its download. The pack id arrives as a
 * string intent extra and is stored in packageId. A download click in StickerDetailsFragment
 * creates a StickerPackFetcher, with this activity as its DownloadListener, and runs
 * StickerPackDownloadTask on a new thread. On completion the downloaded zip is extracted and the
 * DownloadManager task is removed. Errors and cancellation remove the task and show the fragment's
 * error state.
 */
package com.melteren.syna.view.stickermarket;

import android.app.ActionBar;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

import com.melteren.syna.R;
import mobi.melteren.ott.core.logic.download.DownloadListener;
import mobi.melteren.ott.core.logic.download.DownloadManager;
import mobi.melteren.ott.core.logic.sticker.StickerArchiveExtractor;
import mobi.melteren.ott.core.logic.sticker.StickerPackFetcher;

public class StickerDetailsActivity extends FragmentActivity implements StickerDetailsFragment.StickerDetailsListener, DownloadListener {

    private ActionBar actionBar;

    StickerDetailsFragment detailsFragment;
    private String packageId;
    /**
     * Null until onDownloadClicked assigns it, and then read by StickerPackDownloadTask and
     * onComplete.
     */
    StickerPackFetcher stickerPack;

    @Override
    public void onStart(long packageId) {

    }

    @Override
    public void onProgress(long packageId, int progressPercent) {

    }

    @Override
    public void onError(long packageId, Exception error) {
        // The callback's long argument is not used; the task key is parsed from the stored string
        // id, so a non-numeric id throws NumberFormatException here.
        DownloadManager.getInstance(getApplicationContext()).removeTask(Integer.parseInt(this.packageId));
        detailsFragment.showError();
    }

    @Override
    public void onResolved(String resolution, long packageId) {

    }

    @Override
    public void onComplete(long packageId) {
        // Extraction runs before the task is removed and before loading is hidden, and it takes
        // the zip path from the same fetcher that downloaded it.
        StickerArchiveExtractor stickerDownloader = new StickerArchiveExtractor(getApplicationContext(), null);
        stickerDownloader.extractFromFile(stickerPack.getZipPath(), Integer.parseInt(this.packageId));
        DownloadManager.getInstance(getApplicationContext()).removeTask(Integer.parseInt(this.packageId));
        detailsFragment.hideLoading();
    }

    @Override
    public void onDownloadClicked(String packageId) {
        // Uses the id stored from the intent, not the argument. The field must be set before the
        // thread starts, because the task reads it.
        stickerPack = new StickerPackFetcher(getApplicationContext(), this.packageId, this);
        new Thread(new StickerPackDownloadTask(this)).start();
        detailsFragment.showLoading();
    }

    @Override
    public void onCancel(long packageId) {
        DownloadManager.getInstance(getApplicationContext()).removeTask(Integer.parseInt(this.packageId));
        detailsFragment.showError();
    }

    @Override
    public void onClose() {
        // Calling overridePendingTransition(0, 0) right after finish suppresses the exit
        // animation; back and home use the same pairing.
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        overridePendingTransition(0, 0);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.sticker_details_activity);

        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.ic_action_image_filter_vintage);
        actionBar.setTitle(R.string.sticker_details);

        Intent intent = getIntent();
        // The extra key must match the one StickerMarketActivity.openStickerDetails writes; if the
        // extra is missing, packageId is null.
        packageId = intent.getStringExtra("StickerDetailsActivity.KEY_PACKAGE_ID");

        detailsFragment = new StickerDetailsFragment(packageId);

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.my_frame, detailsFragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                overridePendingTransition(0, 0);
                result = true;
                break;
            }
            default: {
                result = super.onOptionsItemSelected(item);
            }
        }

        return result;
    }

}
