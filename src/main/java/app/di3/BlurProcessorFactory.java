/*
 * Builds a WallpaperRepository on demand. create stores the module and the thirteen eu.f_2 values
 * without calling any of them. Every get() then asks each one for its value and hands the module
 * plus those values to the static provideBlurProcessor, which calls
 * AppModule4.wallpaperRepository. No result is kept, so each get() repeats the whole sequence. The
 * static method can also be used alone when the values are already in hand.
 */
package app.di3;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.RenderScript;
import analytics2.Analytics;
import app.data.EncryptedRepository;
import app.location.LocationConsentStore;
import app.preference.PreferenceRepository;
import app.travel.TravelTileDataSource;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;
import app.core.FeatureFlags;
import app.core.KeyValueStore2;
import app.core.SchedulerProvider;
import wallpaper.WallpaperRepository;

/**
 * This factory supplies a WallpaperRepository from AppModule4.wallpaperRepository. It
 * passes thirteen dependencies, including the Android Context and a RenderScript instance.
 */
public final class BlurProcessorFactory implements eu.c_2<WallpaperRepository> {
    /**
     * Does the building. It is stored as given with no null check, so a null module surfaces only
     * when get() reaches the module call.
     */
    private final AppModule4 module;

    /**
     * Yields the Android Context, the first argument after the module.
     */
    private final eu.f_2<Context> contextProvider;

    private final eu.f_2<PreferenceRepository> preferenceRepositoryProvider;

    private final eu.f_2<KeyValueStore2> keyValueStoreProvider;

    private final eu.f_2<SchedulerProvider> schedulerProvider;

    private final eu.f_2<Analytics> analyticsProvider;

    private final eu.f_2<TravelTileDataSource> travelTileDataSourceProvider;

    private final eu.f_2<EncryptedRepository> encryptedRepositoryProvider;

    /**
     * Yields the t.E_2<String, Bitmap> passed eighth, between the encrypted repository and the
     * fu.u_2 value.
     */
    private final eu.f_2<t.E_2<String, Bitmap>> imageCacheProvider;

    /**
     * Separate from schedulerProvider: this yields an fu.u_2, passed ninth, whereas the
     * SchedulerProvider goes fourth.
     */
    private final eu.f_2<fu.u_2> schedulerRxProvider;

    /**
     * Yields the RenderScript instance passed tenth.
     */
    private final eu.f_2<RenderScript> renderScriptProvider;

    private final eu.f_2<LocationConsentStore> locationConsentStoreProvider;

    private final eu.f_2<MBankingMacUserAccountEnvironment> environmentProvider;

    private final eu.f_2<FeatureFlags> featureFlagsProvider;

    /**
     * Private, so instances come only from create. It only stores references and resolves none of
     * them.
     */
    private BlurProcessorFactory(AppModule4 module,
            eu.f_2<Context> contextProvider,
            eu.f_2<PreferenceRepository> preferenceRepositoryProvider,
            eu.f_2<KeyValueStore2> keyValueStoreProvider,
            eu.f_2<SchedulerProvider> schedulerProvider,
            eu.f_2<Analytics> analyticsProvider,
            eu.f_2<TravelTileDataSource> travelTileDataSourceProvider,
            eu.f_2<EncryptedRepository> encryptedRepositoryProvider,
            eu.f_2<t.E_2<String, Bitmap>> imageCacheProvider,
            eu.f_2<fu.u_2> schedulerRxProvider,
            eu.f_2<RenderScript> renderScriptProvider,
            eu.f_2<LocationConsentStore> locationConsentStoreProvider,
            eu.f_2<MBankingMacUserAccountEnvironment> environmentProvider,
            eu.f_2<FeatureFlags> featureFlagsProvider) {
        // All fourteen fields are final, so each must be assigned exactly once here. A new
        // dependency needs a field, a parameter here and in create, and a place in both argument
        // lists.
        this.module = module;
        this.contextProvider = contextProvider;
        this.preferenceRepositoryProvider = preferenceRepositoryProvider;
        this.keyValueStoreProvider = keyValueStoreProvider;
        this.schedulerProvider = schedulerProvider;
        this.analyticsProvider = analyticsProvider;
        this.travelTileDataSourceProvider = travelTileDataSourceProvider;
        this.encryptedRepositoryProvider = encryptedRepositoryProvider;
        this.imageCacheProvider = imageCacheProvider;
        this.schedulerRxProvider = schedulerRxProvider;
        this.renderScriptProvider = renderScriptProvider;
        this.locationConsentStoreProvider = locationConsentStoreProvider;
        this.environmentProvider = environmentProvider;
        this.featureFlagsProvider = featureFlagsProvider;
    }

    @Override
    public WallpaperRepository get() {
        // Arguments are evaluated left to right, so the providers are asked in parameter order. If
        // one throws, those after it are never asked and the module is not called; for example, a
        // failure in analyticsProvider, the fifth, leaves the last eight untouched.
        return provideBlurProcessor(module, contextProvider.get(), preferenceRepositoryProvider.get(), keyValueStoreProvider.get(), schedulerProvider.get(), analyticsProvider.get(), travelTileDataSourceProvider.get(), encryptedRepositoryProvider.get(), imageCacheProvider.get(), schedulerRxProvider.get(), renderScriptProvider.get(), locationConsentStoreProvider.get(), environmentProvider.get(), featureFlagsProvider.get());
    }

    /**
     * Static entry point that forwards its arguments unchanged, and in the same order, to the
     * private constructor.
     */
    public static BlurProcessorFactory create(AppModule4 module,
            eu.f_2<Context> contextProvider,
            eu.f_2<PreferenceRepository> preferenceRepositoryProvider,
            eu.f_2<KeyValueStore2> keyValueStoreProvider,
            eu.f_2<SchedulerProvider> schedulerProvider,
            eu.f_2<Analytics> analyticsProvider,
            eu.f_2<TravelTileDataSource> travelTileDataSourceProvider,
            eu.f_2<EncryptedRepository> encryptedRepositoryProvider,
            eu.f_2<t.E_2<String, Bitmap>> imageCacheProvider,
            eu.f_2<fu.u_2> schedulerRxProvider,
            eu.f_2<RenderScript> renderScriptProvider,
            eu.f_2<LocationConsentStore> locationConsentStoreProvider,
            eu.f_2<MBankingMacUserAccountEnvironment> environmentProvider,
            eu.f_2<FeatureFlags> featureFlagsProvider) {
        return new BlurProcessorFactory(module, contextProvider, preferenceRepositoryProvider, keyValueStoreProvider, schedulerProvider, analyticsProvider, travelTileDataSourceProvider, encryptedRepositoryProvider, imageCacheProvider, schedulerRxProvider, renderScriptProvider, locationConsentStoreProvider, environmentProvider, featureFlagsProvider);
    }

    /**
     * Proxies {@link AppModule4#wallpaperRepository}.
     */
    public static WallpaperRepository provideBlurProcessor(AppModule4 instance,
            Context context,
            PreferenceRepository preferenceRepository,
            KeyValueStore2 keyValueStore,
            SchedulerProvider schedulerProvider,
            Analytics analytics,
            TravelTileDataSource travelTileDataSource,
            EncryptedRepository encryptedRepository,
            t.E_2<String, Bitmap> imageCache,
            fu.u_2 schedulerRx,
            RenderScript renderScript,
            LocationConsentStore locationConsentStore,
            MBankingMacUserAccountEnvironment environment,
            FeatureFlags featureFlags) {
        // A null instance throws NullPointerException here, which from get() happens only after
        // all thirteen values were resolved. Otherwise the module's result goes through eu.e_2.e
        // and that value is returned.
        return eu.e_2.e(instance.wallpaperRepository(context, preferenceRepository, keyValueStore, schedulerProvider, analytics, travelTileDataSource, encryptedRepository, imageCache, schedulerRx, renderScript, locationConsentStore, environment, featureFlags));
    }
}
