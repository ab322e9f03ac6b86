package app.cache;

import android.graphics.Bitmap;

import app.core.StringValidator;

import androidx.collection.LruCache;

/**
 * Helper class for the image cache.
 */
public class ImageCacheHelper {

    /** Image cache instance. */
    private LruCache<String, Bitmap> cache;


    /**
     * Parameterized constructor.
     *
     * @param cache Image cache instance.
     */
    public ImageCacheHelper(LruCache<String, Bitmap> cache) {
        // The cache is stored as given, with no null check.
        this.cache = cache;
    }


    /**
     * Check if the URL is valid.
     *
     * @param url URL string
     * @return boolean true is valid, otherwise false
     */
    public boolean isValid(String url) {
        // Validity depends only on StringValidator; the cache is not consulted.
        return StringValidator.isValid(url);
    }


}
