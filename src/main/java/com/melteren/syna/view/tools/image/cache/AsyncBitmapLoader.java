/*
 * Loads bitmaps into ImageViews on AsyncTask worker threads, with the decoding supplied by a
 * subclass through processBitmap. loadImage checks the optional ImageCache first. On a miss it
 * binds a placeholder AsyncDrawable that weakly references the worker task. A reused view can then
 * find and cancel a stale load, and a finished task can tell whether its view still wants the
 * result. Workers wait on pauseLock while pauseWork is set.
 */
package com.melteren.syna.view.tools.image.cache;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.ImageView;

import java.io.FileDescriptor;
import java.lang.ref.WeakReference;

public abstract class AsyncBitmapLoader {

    /**
     * The cross-fade duration in milliseconds.
     */
    private static final int FADE_IN_TIME = 200;

    private Resources resources;
    /**
     * The placeholder shown while loading and for null data; it stays null until setLoadingImage
     * succeeds.
     */
    private Bitmap loadingBitmap;
    /**
     * Null until addImageCache is called. Until then, every load decodes again and nothing is
     * stored.
     */
    private ImageCache imageCache;
    private int imageSize;
    private boolean fadeIn = true;
    /**
     * Guarded by pauseLock; while it is true, workers block before decoding.
     */
    private boolean pauseWork = false;
    private final Object pauseLock = new Object();


    protected AsyncBitmapLoader(Context context, int imageSize) {
        this.resources = context.getResources();
        this.imageSize = imageSize;
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        return inSampleSize;
    }

    /**
     * The descriptor is decoded twice. The first pass, with inJustDecodeBounds, only fills the
     * size fields in options so a sample size can be chosen. The second pass decodes the pixels.
     */
    public static Bitmap decodeSampledBitmapFromDescriptor(FileDescriptor fileDescriptor, int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
    }

    protected abstract Bitmap processBitmap(Object data);

    public void setLoadingImage(int resId) {
        try {
            // On OutOfMemoryError the previous placeholder is kept.
            loadingBitmap = BitmapFactory.decodeResource(resources, resId);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    public void addImageCache(FragmentManager fragmentManager, float cacheSize) {
        imageCache = ImageCache.getInstance(fragmentManager, cacheSize);
    }

    private void setImageWithFade(final ImageView imageView, final Bitmap bitmap) {
        if (fadeIn) {
            Drawable previewImage = new ColorDrawable(android.R.color.transparent);
            Drawable bitmapDrawable = new BitmapDrawable(resources, bitmap);
            final TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{previewImage, bitmapDrawable});
            imageView.setImageDrawable(transitionDrawable);
            transitionDrawable.startTransition(FADE_IN_TIME);
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    private class BitmapWorkerTask extends AsyncTask<Object, Void, Bitmap> {
        /**
         * Weak, so a pending task does not keep a discarded view alive.
         */
        private final WeakReference<ImageView> imageViewReference;
        /**
         * Written on the worker thread and read by cancelPotentialWork on the UI thread; it stays
         * null until the task begins.
         */
        private Object data;


        public BitmapWorkerTask(ImageView imageView) {
            imageViewReference = new WeakReference<>(imageView);
        }

        /**
         * Returns the view only while its current drawable still links back to this task. Once the
         * view has been given another load, this returns null and the result is dropped.
         */
        private ImageView getAttachedImageView () {
            ImageView imageView = imageViewReference.get();
            BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

            if (this == bitmapWorkerTask) {
                return imageView;
            }

            return null;
        }

        protected Bitmap processInBackground(Object... params) {
            data = params[0];
            final String dataString = String.valueOf(data);
            Bitmap bitmap = null;

            // The loop re-checks after each wake-up from setPauseWork(false) or handleCancel, so a
            // cancelled task leaves the wait even while paused.
            synchronized (pauseLock) {
                while (pauseWork && !isCancelled()) {
                    try {
                        pauseLock.wait();
                    } catch (InterruptedException e) {}
                }
            }

            // Decoding is skipped when the task is cancelled or the view has moved on to other
            // data.
            if (!isCancelled() && getAttachedImageView() != null) {
                bitmap = processBitmap(params[0]);
            }

            // The key String.valueOf(data) must match the key loadImage looks up.
            if (bitmap != null && imageCache != null) {
                imageCache.put(dataString, bitmap);
            }

            return bitmap;
        }

        protected void deliverResult(Bitmap bitmap) {
            // A cancelled task never sets its bitmap, even if decoding completed.
            if (isCancelled()) {
                bitmap = null;
            }

            ImageView imageView = getAttachedImageView();
            if (bitmap != null && imageView != null) {
                setImageWithFade(imageView, bitmap);
            }
        }

        @Override
        protected Bitmap doInBackground(Object... params) {
            return processInBackground(params);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            deliverResult(bitmap);
        }

        @SuppressLint("NewApi")
        protected void handleCancel(Bitmap bitmap) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                super.onCancelled(bitmap);
            }
            // The wake-up lets a cancelled worker that is blocked in the pause wait exit.
            synchronized (pauseLock) {
                pauseLock.notifyAll();
            }
        }

        @Override
        protected void onCancelled(Bitmap bitmap) {
            handleCancel(bitmap);
        }
    }

    private static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getBitmapWorkerTask();
            }
        }
        return null;
    }

    /**
     * Returns true when the view has no task, or has a task for other data, which is cancelled.
     * Returns false when a task for equal data is already bound, so loadImage starts none. For
     * example, a view reused from item A to item B cancels the A task.
     */
    public static boolean cancelPotentialWork(Object data, ImageView imageView) {
        final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

        if (bitmapWorkerTask != null) {
            final Object bitmapData = bitmapWorkerTask.data;

            if (bitmapData == null || !bitmapData.equals(data)) {
                bitmapWorkerTask.cancel(true);
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * A placeholder drawable that also lets the view find its worker task.
     */
    private static class AsyncDrawable extends BitmapDrawable {
        private final WeakReference<BitmapWorkerTask> bitmapWorkerTaskReference;

        public AsyncDrawable(Resources res, Bitmap bitmap, BitmapWorkerTask bitmapWorkerTask) {
            super(res, bitmap);
            bitmapWorkerTaskReference = new WeakReference<>(bitmapWorkerTask);
        }

        public BitmapWorkerTask getBitmapWorkerTask() {
            return bitmapWorkerTaskReference.get();
        }
    }

    public int getImageSize() {
        return imageSize;
    }

    public void loadImage(Object data, ImageView imageView) {
        if (data == null) {
            imageView.setImageBitmap(loadingBitmap);
        } else {

            Bitmap bitmap = null;
            if (imageCache != null) {
                bitmap = imageCache.get(String.valueOf(data));
            }

            // Cache hits are shown at once, without fading.
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else if (cancelPotentialWork(data, imageView)) {
                final BitmapWorkerTask task = new BitmapWorkerTask(imageView);
                final AsyncDrawable asyncDrawable = new AsyncDrawable(resources, loadingBitmap, task);
                imageView.setImageDrawable(asyncDrawable);
                task.execute(data);
            }
        }
    }

    public void setFadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
    }

    public void setPauseWork(boolean pauseWork) {
        synchronized (pauseLock) {
            this.pauseWork = pauseWork;
            // Clearing the flag wakes all waiting workers. Setting it only stops workers that have
            // not yet passed the wait.
            if (!this.pauseWork) {
                pauseLock.notifyAll();
            }
        }
    }
}
