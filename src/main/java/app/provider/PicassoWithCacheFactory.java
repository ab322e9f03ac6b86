/*
 * Builds a Picasso through ApiModule.providePicassoWithClient; get() reads the Context and
 * OkHttpClient providers on each call and delegates to the static providePicassoWithCache.
 */
package app.provider;

import android.content.Context;

import okhttp3.OkHttpClient;

import com.squareup.picasso.Picasso;

import inject.Factory;
import inject.Preconditions;
import inject.Provider2;

/**
 * Takes the same Context and OkHttpClient as PicassoFactory. The only difference is that this
 * factory builds through providePicassoWithClient.
 */
public final class PicassoWithCacheFactory implements Factory<Picasso> {
  private final ApiModule module;

  private final Provider2<Context> context;

  private final Provider2<OkHttpClient> configProvider;

  private PicassoWithCacheFactory(ApiModule module, Provider2<Context> context,
      Provider2<OkHttpClient> configProvider) {
    this.module = module;
    this.context = context;
    this.configProvider = configProvider;
  }

  @Override
  public Picasso get() {
    // The module is asked again on every call, so whether callers share one Picasso depends on the
    // module.
    return providePicassoWithCache(module, context.get(), configProvider.get());
  }

  public static PicassoWithCacheFactory create(ApiModule module, Provider2<Context> context,
      Provider2<OkHttpClient> configProvider) {
    return new PicassoWithCacheFactory(module, context, configProvider);
  }

  /**
   * The static name and the module method name differ: providePicassoWithCache forwards to
   * providePicassoWithClient and passes the result through checkNotNull.
   */
  public static Picasso providePicassoWithCache(ApiModule instance, Context context,
      OkHttpClient httpClient) {
    return Preconditions.checkNotNull(instance.providePicassoWithClient(context, httpClient));
  }
}
