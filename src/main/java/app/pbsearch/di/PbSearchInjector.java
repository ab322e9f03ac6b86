/*
 * Sets three fields of a PbSearchActivity: the search view model factory, the recent searches
 * repository and the image loader. Each static method writes one field directly and returns
 * nothing, so each of those fields must be accessible from this package.
 */
package app.pbsearch.di;

import image.api.ImageLoader;

import pbsearch.viewmodel.RecentSearchesRepository;
import pbsearch.viewmodel.SearchViewModel;

import au.com.valrevan.banking.pbsearch.view.activity.PbSearchActivity;

public final class PbSearchInjector {
    public static void injectSearchState(PbSearchActivity instance, SearchViewModel.SearchViewModelFactory viewModelFactory) {
        instance.searchViewModelFactory = viewModelFactory;
    }

    public static void injectSearchResults(PbSearchActivity instance, RecentSearchesRepository recentSearchesRepository) {
        instance.recentSearchModel = recentSearchesRepository;
    }

    public static void injectSearchModel(PbSearchActivity instance, ImageLoader products) {
        instance.imageLoader = products;
    }
}
