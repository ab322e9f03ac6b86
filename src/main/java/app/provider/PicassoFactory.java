/*
 * Builds a Picasso through ApiModule.providePicasso from a Context and an OkHttpClient, with get()
 * reading both providers and delegating to the static providePicasso.
 */
package app.provider;

import android.content.Context;

import okhttp3.OkHttpClient;

import com.squareup.picasso.Picasso;

import inject.Factory;
import inject.Preconditions;
import inject.Provider2;

public final class PicassoFactory implements Factory<Picasso> {
  private final ApiModule module;

  private final Provider2<Context> context;

  /**
   * Whichever OkHttpClient provider create receives decides the client Picasso is built with; this
   * class does not choose between the base and channel clients.
   */
  private final Provider2<OkHttpClient> configProvider;

  private PicassoFactory(ApiModule module, Provider2<Context> context,
      Provider2<OkHttpClient> configProvider) {
    this.module = module;
    this.context = context;
    this.configProvider = configProvider;
  }

  @Override
  public Picasso get() {
    // The OkHttpClient comes from configProvider, which is read again on each get().
    return providePicasso(module, context.get(), configProvider.get());
  }

  public static PicassoFactory create(ApiModule module, Provider2<Context> context,
      Provider2<OkHttpClient> configProvider) {
    return new PicassoFactory(module, context, configProvider);
  }

  /**
   * The module's result goes through checkNotNull.
   */
  public static Picasso providePicasso(ApiModule instance, Context context, OkHttpClient httpClient) {
    return Preconditions.checkNotNull(instance.providePicasso(context, httpClient));
  }
}
