package app.provider;

import app.image.ImageLoader;

import com.squareup.picasso.q_2;

/**
 * Supplies an ImageLoader built by ApiModule.providePicassoImageLoader from the resolved
 * com.squareup.picasso.q_2 instance. Every get() goes through the module again.
 */
public final class PicassoBackedProvider implements eu.c_2<ImageLoader> {
  private final ApiModule module;

  private final eu.f_2<q_2> picasso;

  private PicassoBackedProvider(ApiModule module, eu.f_2<q_2> picasso) {
    this.module = module;
    this.picasso = picasso;
  }

  @Override public ImageLoader get() {
    return providePicassoImageLoader(module, picasso.get());
  }

  public static PicassoBackedProvider create(ApiModule module, eu.f_2<q_2> picasso) {
    return new PicassoBackedProvider(module, picasso);
  }

  public static ImageLoader providePicassoImageLoader(ApiModule module, q_2 picasso) {
    return eu.e_2.e(module.providePicassoImageLoader(picasso));
  }
}
