/*
 * Adapts SearchProviderFactory to the SearchViewModelFactory interface. provide wraps one adapter
 * with InstanceFactory.a, and each create call forwards the mode and repository to the factory's
 * get, yielding a new view model.
 */
package pbsearch.viewmodel;

import au.com.valrevan.search.model.SearchMode;

import eu.InstanceFactory;
import eu.Provider;

public final class SearchProviderFactoryImpl implements SearchViewModel.SearchViewModelFactory {
  private final SearchProviderFactory factory;

  SearchProviderFactoryImpl(SearchProviderFactory factory) {
    this.factory = factory;
  }

  public static Provider<SearchViewModel.SearchViewModelFactory> provide(SearchProviderFactory factory) {
    return InstanceFactory.a(new SearchProviderFactoryImpl(factory));
  }

  @Override
  public SearchViewModel create(SearchMode searchMode,
      RecentSearchesRepository recentSearchesRepository) {
    return factory.get(searchMode, recentSearchesRepository);
  }
}
