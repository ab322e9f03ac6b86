/*
 * Returns the String-to-Bitmap LruCache that AppModule2.provideBitmapCache yields, passed through
 * e_2.e. The class keeps no cache of its own: every get() asks the module again, so any sharing of
 * one cache has to come from the module.
 */
package app.di3;

import android.graphics.Bitmap;
import androidx.collection.LruCache;
import eu.c_2;
import eu.e_2;

public final class BitmapCacheFactory implements c_2<LruCache<String, Bitmap>> {
  private final AppModule2 component;

  private BitmapCacheFactory(AppModule2 component) {
    this.component = component;
  }

  @Override
  public LruCache<String, Bitmap> get() {
    return createBitmapCache(component);
  }

  public static BitmapCacheFactory create(AppModule2 component) {
    return new BitmapCacheFactory(component);
  }

  public static LruCache<String, Bitmap> createBitmapCache(AppModule2 component) {
    return e_2.e(component.provideBitmapCache());
  }
}
