package app.transactions;

import app.search.items.SearchPresenter;

import au.com.valrevan.ui.search.view.SearchActivity;

/**
 * Sets the search screen's presenter; DaggerSearchComponent calls it after the base activity
 * fields are injected.
 */
public final class SearchPresenterInjector {
    public static void injectPresenter(SearchActivity instance, SearchPresenter presenter) {
        // The presenter is stored as given, and a later call replaces it.
        instance.presenter = presenter;
    }
}
