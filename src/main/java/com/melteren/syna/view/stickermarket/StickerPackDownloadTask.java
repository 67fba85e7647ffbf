/*
 * Runs the sticker pack download on a worker thread for StickerDetailsActivity by calling download
 * on the fetcher the activity created. Each caught failure is printed and switches the details
 * fragment to its error state; nothing here handles success.
 */
package com.melteren.syna.view.stickermarket;

import android.content.pm.PackageManager;

import mobi.melteren.ott.core.logic.error.TransferException;
import mobi.melteren.ott.auth.ApiException;

import java.io.IOException;
import java.security.GeneralSecurityException;

class StickerPackDownloadTask implements Runnable {

    final StickerDetailsActivity activity;

    StickerPackDownloadTask(StickerDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Requires onDownloadClicked to have created stickerPack first, or this throws
            // NullPointerException.
            activity.stickerPack.download();
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            activity.detailsFragment.showError();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            activity.detailsFragment.showError();
        } catch (org.json.JSONException e) {
            e.printStackTrace();
            activity.detailsFragment.showError();
        } catch (IOException e) {
            e.printStackTrace();
            activity.detailsFragment.showError();
        } catch (ApiException e) {
            e.printStackTrace();
            activity.detailsFragment.showError();
        } catch (TransferException e) {
            e.printStackTrace();
            activity.detailsFragment.showError();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            activity.detailsFragment.showError();
        }
    }
}
