/*
 * Builds an NppService2 by passing eleven values straight to AppModule4.nppRepository and
 * returning the result through e_2.e. There are no fields or constructor, so the caller must
 * resolve every dependency before calling provideNpp.
 */
package app.di3;

import com.valrevan.service.api.npp.NppService;

import accounts2.AccountApi;
import app.cache2.Cache;
import app.cache2.CacheInvalidator;
import app.data.EncryptedRepository;
import app.errors2.DefaultErrorHandler;
import npp.NppService2;
import analytics2.Analytics;
import eu.c_2;
import eu.e_2;
import app.core.FeatureFlags;
import app.core.KeyValueStore2;
import app.core.RequestDeduplicator;
import app.core.SchedulerProvider;

public final class NppFactory implements c_2<NppService2> {
    /**
     * Names do not follow types. The three pathBuilder parameters are NppService, AccountApi and
     * EncryptedRepository, and authenticationService is a DefaultErrorHandler.
     */
    public static NppService2 provideNpp(AppModule4 instance, NppService pathBuilder, AccountApi pathBuilder2, EncryptedRepository pathBuilder3, SchedulerProvider transactionHub, CacheInvalidator identityManager, Cache settingsController, Analytics channelClient, DefaultErrorHandler authenticationService, KeyValueStore2 resourceLoader, FeatureFlags enabledExperiments, RequestDeduplicator timeProvider) {
        return e_2.e(instance.nppRepository(pathBuilder, pathBuilder2, pathBuilder3, transactionHub, identityManager, settingsController, channelClient, authenticationService, resourceLoader, enabledExperiments, timeProvider));
    }
}
