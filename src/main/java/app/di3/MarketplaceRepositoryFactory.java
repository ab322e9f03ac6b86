/*
 * Builds a MarketplaceService2 from eight already-resolved values through
 * AppModule4.marketplaceRepository and passes the result through e_2.e. Unlike its neighbours, it
 * holds no fields, and its static create returns the built service rather than a factory instance.
 */
package app.di3;

import accounts2.AccountApi;
import app.cache2.Cache;
import app.cache2.CacheInvalidator;
import app.data.EncryptedRepository;
import app.marketplace2.MarketplaceService2;
import app.auth.UserService2;
import com.valrevan.service.api.marketplace.MarketplaceService;
import eu.c_2;
import eu.e_2;
import app.core.RequestDeduplicator;
import app.core.SchedulerProvider;

public final class MarketplaceRepositoryFactory implements c_2<MarketplaceService2> {
  public static MarketplaceService2 create(AppModule4 component, MarketplaceService service,
      AccountApi accounts, UserService2 userService, EncryptedRepository encryptedRepository,
      SchedulerProvider scheduler, CacheInvalidator invalidator, Cache cache,
      RequestDeduplicator deduplicator) {
    // The module and all eight values are used exactly as given; nothing is fetched or stored
    // here.
    return e_2.e(component.marketplaceRepository(service, accounts, userService, encryptedRepository, scheduler, invalidator, cache, deduplicator));
  }
}
