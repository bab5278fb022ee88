package com.teltelix.cardv.activity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;

/** The phone's MediaStore: its images are the given files, oldest first. */
public class PhoneGallery extends ContentProvider {
    /**
     * Static, so the provider instance Robolectric creates reads whatever list install set last;
     * query walks it in list order, so list order is row order.
     */
    static List<File> rows = new ArrayList<>();

    /** The phone's MediaStore, holding these pictures. */
    public static void install(List<File> pictures) {
        // The caller's list itself is kept, not a copy, so changes made to it later show up in
        // later queries.
        rows = pictures;
        Robolectric.setupContentProvider(PhoneGallery.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Only the DATA and MIME_TYPE columns are returned, whatever projection, selection or sort
        // order the caller asks for.
        MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE});
        for (File file : rows) {
            cursor.addRow(new Object[] {file.getPath(), "image/jpeg"});
        }
        return cursor;
    }

    public static final Map<Uri, File> scanned = new HashMap<>();
    private int inserted;

    /** The media scan the system asks for a file:// camera output: the file gets a content URI. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Ids start at 100 and grow with the map's size: the first scan gets .../media/100 and the
        // second .../media/101, even when the same file is scanned twice.
        Uri item = Uri.parse("content://media/external/images/media/" + (100 + scanned.size()));
        scanned.put(item, new File(arg));
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, item);
        return out;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Ids start at 200 for each provider instance and are appended to the given URI, so two
        // inserts on .../images/media give .../200 and then .../201.
        return Uri.withAppendedPath(uri, "" + (200 + inserted++));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    /** An item that was inserted is one row. */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 1;
    }
}
