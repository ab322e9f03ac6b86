package app.provider;

import image.api.ImageLoader;

import com.squareup.picasso.Picasso;

/**
 * Supplies an ImageLoader built by ApiModule.providePicassoImageLoader from the resolved
 * com.squareup.picasso.Picasso instance. Every get() goes through the module again.
 */
public final class PicassoBackedProvider implements eu.c_2<ImageLoader> {
  private final ApiModule module;

  private final eu.f_2<Picasso> picasso;

  private PicassoBackedProvider(ApiModule module, eu.f_2<Picasso> picasso) {
    this.module = module;
    this.picasso = picasso;
  }

  @Override public ImageLoader get() {
    return providePicassoImageLoader(module, picasso.get());
  }

  public static PicassoBackedProvider create(ApiModule module, eu.f_2<Picasso> picasso) {
    return new PicassoBackedProvider(module, picasso);
  }

  public static ImageLoader providePicassoImageLoader(ApiModule module, Picasso picasso) {
    return eu.e_2.e(module.providePicassoImageLoader(picasso));
  }
}
