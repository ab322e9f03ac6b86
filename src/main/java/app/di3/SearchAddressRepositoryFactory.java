/*
 * Builds a SearchAddressRepository via AppModule4.searchAddressRepository from a
 * SearchAddressService and a SchedulerProvider. get() pulls both from f_2 holders on every call
 * and routes them through the static provideSearchAddressRepository, whose module result passes
 * through e_2.e.
 */
package app.di3;

import app.core.SchedulerProvider;
import au.com.valrevan.repository.profile.model.SearchAddressRepository;
import com.valrevan.service.api.address.SearchAddressService;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class SearchAddressRepositoryFactory implements c_2<SearchAddressRepository> {
  private final AppModule4 module;

  private final f_2<SearchAddressService> searchAddressServiceProvider;

  /**
   * Supplies SchedulerProvider values despite its name, filling the second argument of
   * searchAddressRepository.
   */
  private final f_2<SchedulerProvider> sessionProvider;

  private SearchAddressRepositoryFactory(AppModule4 module,
      f_2<SearchAddressService> searchAddressServiceProvider,
      f_2<SchedulerProvider> sessionProvider) {
    this.module = module;
    this.searchAddressServiceProvider = searchAddressServiceProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public SearchAddressRepository get() {
    // No instance is kept between calls; each get() constructs through the module again.
    return provideSearchAddressRepository(module, searchAddressServiceProvider.get(), sessionProvider.get());
  }

  public static SearchAddressRepositoryFactory create(AppModule4 module,
      f_2<SearchAddressService> searchAddressServiceProvider,
      f_2<SchedulerProvider> sessionProvider) {
    return new SearchAddressRepositoryFactory(module, searchAddressServiceProvider, sessionProvider);
  }

  public static SearchAddressRepository provideSearchAddressRepository(AppModule4 instance,
      SearchAddressService searchAddressService, SchedulerProvider sessionRepository) {
    return e_2.e(instance.searchAddressRepository(searchAddressService, sessionRepository));
  }
}
