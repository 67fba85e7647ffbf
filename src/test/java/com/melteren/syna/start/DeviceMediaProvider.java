package com.melteren.syna.start;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.content.Intent;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * The host's side of the device's media store: the files kept in the device's storage, each
 * under content://media/external/file/N, with its path in the DATA column and its content to read.
 */
public class DeviceMediaProvider extends ContentProvider {

    private static final List<File> files = new ArrayList<>();

    /** Gives the app this provider for the media store's authority. */
    static void install() {
        files.clear();
        Robolectric.setupContentProvider(DeviceMediaProvider.class, MediaStore.AUTHORITY);
    }

    /** The media store's address of a file in the device's storage. */
    static synchronized Uri add(File file) {
        files.add(file);
        return MediaStore.Files.getContentUri("external").buildUpon().appendPath(String.valueOf(files.size())).build();
    }

    /** The file at a media-store address, or at a file URI. */
    static synchronized File file(Uri uri) {
        return "file".equals(uri.getScheme()) ? new File(uri.getPath())
                : files.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
    }

    /** A file handed to another app is scanned into the store first (MediaStore.scanFile). */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, add(new File(arg)));
        return out;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = file(uri);
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE});
        cursor.addRow(new Object[]{file.getPath(), file.getName(), file.length()});
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
