/*
 * Turns an image picked or captured through an Intent into a local, compressed file, and wraps its
 * path, MIME type and optional thumbnail in an AttachmentFile. prepareFile first chooses the MIME
 * type and the file name. It then either copies the content URI's stream through
 * FileStorage.parseStream or writes the bitmap extra through BitmapUtils.saveBitmap; both branches
 * yield an Observable of the stored path. That path is read for EXIF rotation and compressed at
 * quality 40, and the uncompressed path is kept if compression fails. Bad input comes back as
 * Observable.error carrying an ApiException2 rather than as a thrown exception.
 */
package au.com.valrevan.attachment.model;

import app.resources2.FileStorage;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Size;
import android.webkit.MimeTypeMap;

import io.reactivex.Observable;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import ku.l_2;

import app.core.ApiException2;

import app.util3.BitmapUtils;

import app.uri.UriHelper;

import filetransfer.FileProgress;

public class ImagePackager {
    /**
     * Value 40, the same quality prepareFile passes to compressFileAsync.
     */
    public static final int COMPRESS_QUALITY_JPG = 40;
    private static final String TAG = "ImagePackager";
    /**
     * Storage used to copy URI streams and to give the root folder where bitmap extras are saved.
     */
    private FileStorage mLocalFileManager;

    /**
     * Result of prepareFile: the stored file's path, the MIME type chosen from the intent, and a
     * thumbnail that may be null.
     */
    public static class AttachmentFile {
        private String mMimeType;
        private String mPath;
        private Bitmap mThumbnail;

        AttachmentFile(String path, String mimeType, Bitmap thumbnail) {
            this.mPath = path;
            this.mMimeType = mimeType;
            this.mThumbnail = thumbnail;
        }

        public String getPath() {
            return this.mPath;
        }

        public String getMimeType() {
            return this.mMimeType;
        }

        public Bitmap getThumbnail() {
            return this.mThumbnail;
        }
    }

    public ImagePackager(FileStorage localFileManager) {
        this.mLocalFileManager = localFileManager;
    }

    public void clean(String path) {
        this.mLocalFileManager.exists2(path);
    }

    /**
     * The returned object's run() closes the stream, does nothing for a null stream and swallows
     * IOException. prepareFile attaches it with doFinally, so the stream is closed when the copy
     * chain completes, fails or is disposed.
     */
    ku.a_2 closeInputStream(final InputStream inputStream) {
        return new ku.a_2() {
            @Override
            public void run() {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                }
            }
        };
    }

    /**
     * Joins folder and file name with a slash. For example, folder "/files" and name "a.jpg" give
     * "/files/a.jpg".
     */
    l_2<FileProgress, String> getFilePath() {
        return new l_2<FileProgress, String>() {
            @Override
            public String apply(FileProgress ntbFileProgress) {
                return ntbFileProgress.getFolderName() + "/" + ntbFileProgress.getFileName();
            }
        };
    }

    /**
     * Returns null instead of throwing when the URI cannot be opened, after passing the exception
     * to Xx.a_2.e. prepareFile turns that null into a "Failed to open stream" error.
     */
    InputStream openInputStream(Uri uri, ContentResolver contentResolver) {
        InputStream inputStream = null;
        try {
            return contentResolver.openInputStream(uri);
        } catch (FileNotFoundException e) {
            Xx.a_2.e(e);
            return inputStream;
        }
    }

    public Observable<AttachmentFile> prepareFile(final ContentResolver contentResolver, Intent intent) {
        Observable<String> fileSource;
        final String mimeType;
        final Uri uri = intent.getData();
        // The "data" extra is read as a Bitmap only when the intent has extras at all.
        Bitmap bitmapPhoto = intent.getExtras() != null ? (Bitmap) intent.getExtras().get("data") : null;
        String bitmapType = intent.getStringExtra("pngType");
        String desiredName = intent.getStringExtra("fileName");
        // The MIME type comes from the content resolver's type for the URI if there is a URI, else
        // from the "pngType" extra, else it is image/jpeg.
        if (uri != null) {
            mimeType = contentResolver.getType(uri);
        } else if (bitmapType != null) {
            mimeType = bitmapType;
        } else {
            mimeType = "image/jpeg";
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        // A MIME type with no known extension ends the whole request as an error before anything
        // is opened or written.
        if (extension == null) {
            return Observable.error(new ApiException2("MimeType unknonwn:" + mimeType));
        }
        // When UriHelper gives no display name, the name is the "fileName" extra, or else the
        // current time in milliseconds, plus the extension. For example, no extra, time 12345 and
        // image/jpeg give "12345.jpg".
        String fileName = UriHelper.getDisplayName(uri, contentResolver);
        if (fileName == null) {
            fileName = (desiredName == null ? Long.valueOf(System.currentTimeMillis()) : desiredName) + "." + extension;
        }
        // A URI takes precedence over a bitmap extra when the intent carries both.
        if (uri != null) {
            InputStream in = openInputStream(uri, contentResolver);
            if (in == null) {
                return Observable.error(new ApiException2("Failed to open stream"));
            }
            try {
                // The stream opened above is passed to closeInputStream inside this chain, or closed
                // directly below if the chain is not built. A
                // FileNotFoundException here becomes the SD card error.
                fileSource = this.mLocalFileManager.parseStream(in, fileName).lastOrError().doFinally(closeInputStream(in)).map(getFilePath()).toObservable();
            } catch (FileNotFoundException e) {
                try {
                    in.close();
                } catch (IOException closeError) {
                }
                fileSource = Observable.error(new ApiException2("An SD card is required"));
                Xx.a_2.f(TAG).e(e);
            }
        } else if (bitmapPhoto != null) {
            // A bitmap extra is saved under the storage root: as PNG when a "pngType" extra is
            // present, otherwise as JPEG, at quality 100 before the later compression step.
            fileSource = BitmapUtils.INSTANCE.saveBitmap(bitmapPhoto, this.mLocalFileManager.getRootFolder() + "/" + fileName, bitmapType != null ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100);
        } else {
            return Observable.error(new ApiException2("Either a uri or a bitmap must be provided"));
        }
        // A thumbnail is tried only on API 29 and above, where ContentResolver.loadThumbnail
        // exists. On older versions, or on any exception, it stays null and the attachment has no
        // thumbnail.
        Bitmap thumbnail = null;
        try {
            Size size = new Size(100, 100);
            if (Build.VERSION.SDK_INT >= 29) {
                thumbnail = contentResolver.loadThumbnail(uri, size, null);
            }
        } catch (Exception e2) {
        }
        // Copied to a final local so the anonymous mapper below can capture it.
        final Bitmap finalThumbnail = thumbnail;
        return fileSource.flatMap(new l_2<String, Observable<String>>() {
            @Override
            public Observable<String> apply(final String path) {
                // The rotation stays 0 when the EXIF data cannot be read.
                int rotation = 0;
                try {
                    rotation = BitmapUtils.INSTANCE.readExifRotation(path);
                } catch (IOException e) {
                }
                // A compression error is replaced by the uncompressed path, so it never fails the
                // attachment. Errors from fileSource itself still reach the subscriber.
                return BitmapUtils.INSTANCE.compressFileAsync(path, 40, rotation).onErrorResumeNext(new l_2<Throwable, Observable<String>>() {
                    @Override
                    public Observable<String> apply(Throwable throwable) {
                        return Observable.just(path);
                    }
                });
            }
        }).map(new l_2<String, AttachmentFile>() {
            @Override
            public AttachmentFile apply(String path) {
                // Each emitted path becomes an AttachmentFile with the MIME type chosen at the
                // start and the same thumbnail.
                return new AttachmentFile(path, mimeType, finalThumbnail);
            }
        });
    }
}
