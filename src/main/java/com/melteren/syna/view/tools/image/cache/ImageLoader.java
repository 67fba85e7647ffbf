/*
 * Loads images into ImageViews on AsyncTask threads, first checking a memory cache keyed by
 * mediaId_ownerId. A miss shows the placeholder wrapped in an AsyncDrawable that points back to
 * its load task, so a reused view can cancel stale work and late results are dropped. A task with
 * a local MediaDao record decodes the file and fills the cache. A task without one fetches a
 * profile, picks a URL for the screen density and starts a download, returning nothing. setPaused
 * blocks tasks through the shared lock, and initCache must run before any results are cached.
 * showBitmap sizes the view from the stored width and height.
 */
package com.melteren.syna.view.tools.image.cache;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.GeneralSecurityException;

import mobi.melteren.ott.auth.ApiException;
import mobi.melteren.ott.api.rest.message.MediaProfileClient;
import mobi.melteren.ott.message.Profile;
import mobi.melteren.ott.core.storage.FileLocator;
import mobi.melteren.ott.core.CallHistory;
import mobi.melteren.ott.core.phone.PhoneNumberHelper;
import mobi.melteren.ott.core.logic.download.DownloadManager;
import mobi.melteren.ott.core.model.database.media.MediaDao;
import mobi.melteren.ott.core.model.database.media.MediaRecord;
import mobi.melteren.ott.core.model.preferences.UserPreferences;
import org.network.NetworkException;

public class ImageLoader {

    Context context;

    private CachedBitmapCache imageCache;

    private Resources resources;

    /**
     * Shown while a load is pending or when mediaId or ownerId is null. It stays null if
     * setPlaceholder was never called or decoding ran out of memory.
     */
    private Bitmap placeholder;

    private int cacheSize;

    /**
     * When true, showBitmap fades the image in over 200 ms instead of setting it directly.
     */
    private boolean crossFade = false;

    /**
     * Captured once at construction and used only to size views in showBitmap.
     */
    private int densityDpi;

    public ImageLoader(Context context, int cacheSize) {
        this.context = context;
        resources = context.getResources();
        this.cacheSize = cacheSize;
        densityDpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * One load per target view. It holds the view weakly and keeps its ids so cancelPotentialWork
     * can tell whether a new request matches it.
     */
    class ImageLoadTask extends AsyncTask<Object, Void, CachedBitmap> {

        private final WeakReference<ImageView> imageViewRef;

        /**
         * Null until doInBackground runs, so cancelPotentialWork treats a task that has not
         * started yet as different and cancels it.
         */
        private String mediaId;
        private String ownerId;
        private String mediaType;
        private String accessKey;


        public ImageLoadTask(ImageView imageView) {
            imageViewRef = new WeakReference<ImageView>(imageView);
        }

        /**
         * Returns the view only while its drawable is still the AsyncDrawable for this task. A
         * view rebound to another load, or a collected view, yields null.
         */
        private ImageView getTargetView() {
            ImageView iv = imageViewRef.get();
            if (this == ImageLoader.getLoaderTask(iv)) {
                return iv;
            }
            return null;
        }

        Context getContext() {
            return context;
        }

        /**
         * Runs on the worker thread. It returns a cached bitmap only when a local media record
         * gives a file path, the file decodes and the cache has been initialised. In every other
         * case it returns null, including when it starts a download instead.
         */
        protected CachedBitmap loadBitmap(Object... params) {

            Bitmap bitmapFromFile = null;
            String imagePath = null;
            int width = 0;
            int height = 0;
            MediaRecord mediaRecord = null;
            // Parameters arrive in the order load passes them: mediaId, ownerId, contentType, then
            // the fourth value.
            mediaId = (String) params[0];
            ownerId = (String) params[1];
            mediaType = (String) params[2];
            accessKey = (String) params[3];
            if (!isCancelled()) {
                if (getTargetView() != null) {
                    // mediaId and ownerId must be integer text here, and a NumberFormatException
                    // from these parses is not caught.
                    mediaRecord = MediaDao.findMedia(context, Integer.parseInt(mediaId), Integer.parseInt(ownerId));
                    if (mediaRecord != null) {

                        // Wait while loading is paused
                        synchronized (lock) {
                            // The loop re-checks because notifyAll comes both from unpausing and
                            // from cancellation. A cancelled task leaves the loop even while
                            // loading is still paused.
                            while (paused && !isCancelled()) {
                                try {
                                    lock.wait();
                                } catch (InterruptedException e) {
                                }
                            }
                        }

                        // Only this branch sets imagePath, so only media already known locally is
                        // decoded below.
                        imagePath = FileLocator.getInstance((context)).getFilePath(mediaId, mediaRecord.getFileName());
                    } else {
                        try {
                            String filename = PhoneNumberHelper.getInstance().buildFileName(context, accessKey);

                            Profile profile = MediaProfileClient.create(context,
                                    UserPreferences.getInstance(context).getUserId(),
                                    UserPreferences.getInstance(context).getAccessCode(),
                                    CallHistory.getServerUrl(),
                                    UserPreferences.getInstance(context).getDeviceId()).fetchProfile(filename, mediaType, mediaId, ownerId);

                            String imageUrl = null;
                            // Density is read again from the context here rather than from
                            // densityDpi. For example, a 480 dpi screen matches DENSITY_XXHIGH and
                            // downloads the xxhdpi URL.
                            switch (context.getResources().getDisplayMetrics().densityDpi) {
                                case DisplayMetrics.DENSITY_LOW:
                                    imageUrl = profile.getUrls().getLdpiUrl();
                                    break;
                                case DisplayMetrics.DENSITY_MEDIUM:
                                    imageUrl = profile.getUrls().getMdpiUrl();
                                    break;
                                case DisplayMetrics.DENSITY_HIGH:
                                    imageUrl = profile.getUrls().getHdpiUrl();
                                    break;
                                case DisplayMetrics.DENSITY_XHIGH:
                                    imageUrl = profile.getUrls().getXhdpiUrl();
                                    break;
                                case DisplayMetrics.DENSITY_XXHIGH:
                                    imageUrl = profile.getUrls().getXxhdpiUrl();
                                    break;
                                case DisplayMetrics.DENSITY_XXXHIGH:
                                    imageUrl = profile.getUrls().getXxxhdpiUrl();
                                    break;
                                // Any density outside the six listed, such as a 420 dpi screen,
                                // falls back to the hdpi URL.
                                default:
                                    imageUrl = profile.getUrls().getHdpiUrl();
                                    break;
                            }
                            if (imageUrl != null) {
                                int messageId = Integer.parseInt(mediaId);
                                // For example, nickname "ann", mediaId "12" and ownerId "3" give
                                // "vann_12_3_orig.png". The same name goes to DownloadCallback,
                                // which stores it in the media record.
                                String filePath = "v" + profile.getNickname() + "_" + mediaId + "_" + ownerId + "_orig.png";
                                String savePath = FileLocator.getInstance(context).getFilePath(mediaId, filePath);
                                // The download is keyed by the numeric message id. The task is
                                // created first and then looked up by that id to start it.
                                DownloadManager.getInstance(context).createTask(messageId, imageUrl, savePath, new DownloadCallback(ImageLoadTask.this, messageId, profile, filePath));
                                DownloadManager.getInstance(context).getTask(messageId).start();
                            }
                        } catch (NumberFormatException e) {
                            // Every failure here is only printed, so imagePath stays null and the
                            // task returns null.
                            e.printStackTrace();
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        } catch (GeneralSecurityException e) {
                            e.printStackTrace();
                        } catch (NetworkException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (ApiException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Without initCache the file is never decoded, even when the path is known.
            if (imagePath != null && imageCache != null) {
                bitmapFromFile = BitmapFactory.decodeFile(imagePath);
                if (bitmapFromFile != null) {
                    if (mediaRecord == null) {
                        mediaRecord = MediaDao.findMedia(context, Integer.parseInt(mediaId), Integer.parseInt(ownerId));
                    }
                    width = mediaRecord.getWidth();
                    height = mediaRecord.getHeight();
                    CachedBitmap cachedBitmap = new CachedBitmap(bitmapFromFile, width, height);
                    // This key format must match the one load builds, or cache lookups miss.
                    imageCache.put(mediaId + "_" + ownerId, cachedBitmap);
                    return cachedBitmap;
                }
            }
            return null;
        }

        @Override
        protected CachedBitmap doInBackground(Object... params) {
            return loadBitmap(params);
        }

        /**
         * A cancelled task shows nothing even if it produced a bitmap. Nothing is drawn either
         * when the view has since been bound to another task.
         */
        protected void showResult(CachedBitmap cachedBitmap) {
            if (isCancelled()) {
                cachedBitmap = null;
            }
            ImageView imageView = getTargetView();
            if (cachedBitmap != null && imageView != null) {
                showBitmap(imageView, cachedBitmap.getBitmap(), cachedBitmap.getWidth(), cachedBitmap.getHeight());
            }
        }

        @Override
        protected void onPostExecute(CachedBitmap cachedBitmap) {
            showResult(cachedBitmap);
        }

        @SuppressLint("NewApi")
        protected void notifyCancelled(CachedBitmap cachedDrawable) {
            // The superclass callback runs only on versions newer than HONEYCOMB. The lock is
            // woken on every version.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB)
                super.onCancelled(cachedDrawable);
            // Wakes a task blocked in the pause loop so it can see it was cancelled and finish.
            synchronized (lock) {
                lock.notifyAll();
            }
        }

        @Override
        protected void onCancelled(CachedBitmap cachedDrawable) {
            notifyCancelled(cachedDrawable);
        }
    }

    /**
     * Must run on the UI thread, since it changes the view's drawable and layout parameters.
     */
    private void showBitmap(ImageView iv, Bitmap value, int width, int height) {
        if (crossFade) {
            final TransitionDrawable td = new TransitionDrawable(new Drawable[]{
                    new ColorDrawable(android.R.color.transparent),
                    new BitmapDrawable(resources, value)});
            iv.setImageDrawable(td);
            td.startTransition(200);
        } else {
            iv.setImageBitmap(value);
        }
        int imageHeight = value.getHeight();
        int imageWidth = value.getWidth();
        int x, y;

        // Width and height are multiplied by a per-density factor to get pixels. For example,
        // width 2 and height 1 on a DENSITY_HIGH screen give 192 by 96. Unlisted densities use the
        // factor 96.
        switch (densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                x=(int)(48.0*width);
                y=(int)(48.0*height);
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                x=(int)(64.0*width);
                y=(int)(64.0*height);
                break;
            case DisplayMetrics.DENSITY_HIGH:
                x=(int)(96.0*width);
                y=(int)(96.0*height);
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                x=(int)(128.0*width);
                y=(int)(128.0*height);
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                x=(int)(192.0*width);
                y=(int)(192.0*height);
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                x=(int)(256.0*width);
                y=(int)(256.0*height);
                break;
            default:
                x=(int)(96.0*width);
                y=(int)(96.0*height);
                break;
        }
        // Replaces any existing layout parameters with LinearLayout ones, so the view's parent is
        // expected to accept them.
        iv.setLayoutParams(new LinearLayout.LayoutParams(x, y));

    }

    /**
     * Marks a view as having a pending load. The task is held weakly so the drawable does not keep
     * a finished task alive.
     */
    private static class AsyncDrawable extends BitmapDrawable {

        private final WeakReference<ImageLoadTask> taskRef;

        public AsyncDrawable(Resources res, Bitmap bitmap,
                             ImageLoadTask task) {
            super(res, bitmap);

            taskRef = new WeakReference<ImageLoadTask>(task);

        }

        public ImageLoadTask getTask() {
            return taskRef.get();
        }
    }

    /**
     * Returns false only when the view's pending task already has the same mediaId and ownerId. A
     * task with a different or unknown id is cancelled and true is returned. For example, a
     * pending load of ("5","7") makes a request for ("5","7") return false and one for ("6","7")
     * return true.
     */
    public static boolean cancelPotentialWork(String mediaId, String ownerId, ImageView imageView) {
        boolean startNewWork = true;
        final ImageLoadTask loaderTask = getLoaderTask(imageView);
        if (loaderTask != null) {
            final String id = loaderTask.mediaId;
            final String owner = loaderTask.ownerId;
            // cancel(true) interrupts the worker, and onCancelled wakes it if it is waiting on the
            // pause lock.
            if (id == null || !id.equals(mediaId) || owner == null || !owner.equals(ownerId)) {
                loaderTask.cancel(true);
            } else {
                startNewWork = false;
            }
        }
        return startNewWork;
    }

    /**
     * Returns null for a null view, for a view whose drawable is not an AsyncDrawable, or when the
     * task has been collected.
     */
    private static ImageLoadTask getLoaderTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable loadedDrawable = (AsyncDrawable) drawable;
                return loadedDrawable.getTask();
            }
        }
        return null;
    }

    /**
     * An OutOfMemoryError is printed and leaves the previous placeholder in place.
     */
    public void setPlaceholder(int resId) {
        try {
            placeholder = BitmapFactory.decodeResource(resources, resId);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * The returned cache is shared by load and every ImageLoadTask. Until this is called, loads
     * never hit the cache or store results.
     */
    public void initCache(FragmentManager fm, float memPercent) {
        imageCache = CachedBitmapCache.create(fm, memPercent);
    }

    /**
     * Must run on the UI thread, because it sets drawables and AsyncTask.execute requires it. A
     * cache hit is shown immediately with no task.
     */
    public void load(String mediaId, String ownerId, String contentType, String fileUrl, ImageView imageView) {
        if (mediaId == null || ownerId == null) {
            imageView.setImageBitmap(placeholder);
            return;
        }
        // Same key format that loadBitmap uses when storing a result.
        final String itemKey = mediaId + "_" + ownerId;
        final CachedBitmap drawableReference = (imageCache != null) ? imageCache
                .get(String.valueOf(itemKey)) : null;
        if (drawableReference != null) {
            showBitmap(imageView, drawableReference.getBitmap(), drawableReference.getWidth(), drawableReference.getHeight());
        } else if (cancelPotentialWork(mediaId, ownerId, imageView)) {
            // The AsyncDrawable is installed before execute so getTargetView and
            // cancelPotentialWork can find this task at once.
            final ImageLoadTask loadTask = new ImageLoadTask(imageView);
            final AsyncDrawable asyncDrawable = new AsyncDrawable(resources, placeholder, loadTask);
            imageView.setImageDrawable(asyncDrawable);
            loadTask.execute(mediaId, ownerId, contentType, fileUrl);
        }
    }

    /**
     * Guarded by lock. While true, tasks with a local media record wait before resolving the file
     * path.
     */
    private boolean paused = false;

    private final Object lock = new Object();

    /**
     * Unpausing wakes every waiting task. Pausing only affects tasks that reach the wait loop
     * afterwards.
     */
    public void setPaused(boolean val) {
        synchronized (lock) {
            paused = val;
            if (!paused)
                lock.notifyAll();
        }
    }

}
