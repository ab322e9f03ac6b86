/*
 * Turns an LruCache of String keys and Bitmap values into an ImageCacheHelper. get() reads the
 * cache from its single source and passes it to provideEntryCache, which returns
 * module.imageCacheRepository's result after eu.e_2.e.
 */
package app.di3;

import android.graphics.Bitmap;

import app.cache.ImageCacheHelper;
import androidx.collection.LruCache;

public final class EntryCacheFactory implements eu.c_2<ImageCacheHelper> {
  private final AppModule4 module;

  /**
   * Source of the String-to-Bitmap LruCache; it is read once on each get() call.
   */
  private final eu.f_2<LruCache<String, Bitmap>> entryProvider;

  private EntryCacheFactory(AppModule4 module,
      eu.f_2<LruCache<String, Bitmap>> entryProvider) {
    this.module = module;
    this.entryProvider = entryProvider;
  }

  public static EntryCacheFactory create(AppModule4 module,
      eu.f_2<LruCache<String, Bitmap>> entryProvider) {
    return new EntryCacheFactory(module, entryProvider);
  }

  public static ImageCacheHelper provideEntryCache(AppModule4 module,
      LruCache<String, Bitmap> cache) {
    return eu.e_2.e(module.imageCacheRepository(cache));
  }

  @Override
  public ImageCacheHelper get() {
    return provideEntryCache(module, entryProvider.get());
  }
}
