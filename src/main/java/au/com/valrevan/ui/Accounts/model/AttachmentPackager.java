/*
 * Copies a user-picked content Uri into a locally stored file and reports its stored path and MIME
 * type. prepareFile opens the stream, reads the MIME type and EXIF rotation, turns the type into
 * an extension, and passes the stream to parseStream under a timestamp name. From the FileProgress
 * emissions it takes only the last one, joins it into "folder/file", and recompresses that file
 * with the rotation applied. The stream is closed on each early error return, or by doFinally once
 * the parse stream ends.
 */
package au.com.valrevan.ui.Accounts.model;

import app.resources2.AssetReader;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import io.reactivex.Observable;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import ku.a_2;
import ku.l_2;

import logging.Logger2;

import app.core.ApiException2;

import app.util3.BitmapUtils;

import filetransfer.FileProgress;

public class AttachmentPackager {

    /**
     * JPEG quality passed to compressFileAsync for every image handled by cleanBitmap.
     */
    public static final int COMPRESS_QUALITY_JPG = 40;
    private AssetReader mLocalFileManager;

    /**
     * Pairs the stored path with the source MIME type; prepareFile emits it, and its constructor
     * is package-private.
     */
    public static class AttachmentFile {

        private String mMimeType;
        private String mPath;

        AttachmentFile(String path, String mimeType) {
            this.mPath = path;
            this.mMimeType = mimeType;
        }

        public String getMimeType() {
            return mMimeType;
        }

        public String getPath() {
            return mPath;
        }
    }

    public AttachmentPackager(AssetReader localFileManager) {
        this.mLocalFileManager = localFileManager;
    }

    /**
     * exists2 is called on the path only when the returned action runs, not when clean is called.
     */
    public a_2 clean(String path) {
        return () -> mLocalFileManager.exists2(path);
    }

    /**
     * For each path, compression runs with the given rotation; any compression error is swallowed
     * and the original path is emitted, so a file that is not an image still yields an attachment.
     */
    l_2<? super String, ? extends Observable<String>> cleanBitmap(int rotation) {
        return path -> BitmapUtils
                .INSTANCE
                .compressFileAsync(path, COMPRESS_QUALITY_JPG, rotation)
                .onErrorResumeNext((Throwable unused) -> Observable.just(path));
    }

    /**
     * A null stream is tolerated, so this can be attached however the stream was obtained.
     */
    a_2 closeInputStream(InputStream inputStream) {
        return () -> {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                // closing failures are ignored
            }
        };
    }

    l_2<FileProgress, String> getFilePath() {
        // For example, folder "uploads" and file "1234.jpg" give "uploads/1234.jpg".
        return fileProgress -> fileProgress.getFolderName() + "/" + fileProgress.getFileName();
    }

    int getPictureRotation(Uri uri, ContentResolver contentResolver) {
        // Stays 0 when no file path resolves or the EXIF read throws IOException.
        int rotation = 0;
        String path = getRealPathFromURI(contentResolver, uri);
        if (path != null) {
            try {
                rotation = BitmapUtils.INSTANCE.readExifRotation(path);
            } catch (IOException e) {
                // falls back to no rotation
            }
        }
        return rotation;
    }

    /**
     * Queries only the DATA column; returns null for a null Uri, a null cursor, an empty result or
     * an absent column.
     */
    String getRealPathFromURI(ContentResolver contentResolver, Uri contentUri) {
        String path = null;
        if (contentUri != null) {
            Cursor cursor = null;
            try {
                String[] proj = { MediaStore.Images.Media.DATA };
                cursor = contentResolver.query(contentUri, proj, null, null, null);
                // moveToFirst is false on an empty cursor, leaving path null.
                if (cursor != null && cursor.moveToFirst()) {
                    int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // getColumnIndex gives -1 when the provider lacks the column.
                    if (column_index >= 0) {
                        path = cursor.getString(column_index);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return path;
    }

    /**
     * Returns null rather than throwing when the provider cannot open the Uri; prepareFile treats
     * null as failure.
     */
    InputStream openInputStream(Uri uri, ContentResolver contentResolver) {
        InputStream inputStream = null;
        try {
            inputStream = contentResolver.openInputStream(uri);
        } catch (FileNotFoundException e) {
            Logger2.e(e);
        }
        return inputStream;
    }

    public Observable<AttachmentFile> prepareFile(ContentResolver contentResolver, Uri uri) {

        // The stream opens when prepareFile is called, not on subscription.
        InputStream inputStream = openInputStream(uri, contentResolver);
        if (inputStream == null) {
            return Observable.error(new ApiException2("Failed to open stream"));
        }
        String mimeType = contentResolver.getType(uri);
        int rotation = getPictureRotation(uri, contentResolver);
        // Null for an unknown or null MIME type.
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        if (extension == null) {
            // No chain is built on this path, so doFinally would never close the stream; it is
            // closed here.
            try {
                inputStream.close();
            } catch (IOException e) {
                // closing failures are ignored
            }
            return Observable.error(new ApiException2("MimeType unknonwn:" + mimeType));
        }
        String fileName = System.currentTimeMillis() + "." + extension;
        // lastOrError keeps only the final progress value and fails with NoSuchElementException if
        // parseStream completes without emitting.
        return mLocalFileManager.parseStream(inputStream, fileName)
                .doFinally(closeInputStream(inputStream))
                .lastOrError()
                .map(getFilePath())
                .flatMapObservable(cleanBitmap(rotation))
                .map(s -> new AttachmentFile(s, mimeType));
    }
}
