/*
 * Resolves a Uri returned by a gallery or file picker to a file-system path. getPathFromUri
 * handles document Uris from three known providers and sends every other Uri to
 * getPathFromUriLegacy, which handles plain file and content Uris. Both content routes end in
 * getDataColumn, which reads the media _data column. Any branch that cannot resolve a path returns
 * null instead of throwing, so callers must check for null.
 */
package com.bridarex.onlinesales.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 把相册/文件选择返回的Uri转换为文件路径
 */
public class UriUtils {

    /**
     * 4.4及以上：可处理DocumentsProvider返回的Uri
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A document Uri carries an id whose format depends on the provider authority. Uris that
        // are not documents go to the legacy handling at the end.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // Ids here look like "primary:DCIM/a.jpg". Only the primary volume is mapped,
                // giving the external storage root plus "/DCIM/a.jpg"; other volumes fall through
                // to null.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                if (docId.startsWith("raw:")) {
                    // Some download ids already hold the path after a "raw:" prefix, so those four
                    // characters are stripped and no query is made.
                    return docId.substring(4);
                }
                try {
                    // Otherwise the id must be a number, which is appended to the public downloads
                    // content Uri. A non-numeric id ends in null through the catch.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // Ids here look like "image:42". The prefix picks the media table, and the number
                // after the colon is matched against _ID.
                String[] split = docId.split(":");
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri != null && split.length > 1) {
                    return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
                }
            }
            // Document Uris from unknown authorities, and ids that did not match a known form, end
            // here.
            return null;
        }
        return getPathFromUriLegacy(uri, context);
    }

    /**
     * 4.4以下：content类型的Uri查询_data列，file类型直接取路径
     */
    public static String getPathFromUriLegacy(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // A content Uri is queried directly with no selection, so the provider decides which
            // row comes first.
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    /**
     * 同getPathFromUri
     */
    public static String getRealPathFromUriKitKat(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }

    /**
     * 同getPathFromUriLegacy
     */
    public static String getRealPathFromUri(Uri uri, Context context) {
        return getPathFromUriLegacy(uri, context);
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Only the _data column is requested. A provider that does not expose it makes
        // getColumnIndexOrThrow throw, and the catch turns that into null.
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            // moveToFirst fails on an empty result, so a query that finds no row also gives null.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor on every path, including the early return inside
            // the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
