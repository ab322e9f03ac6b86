package app.transactions.settings;

/**
 * The generated field setters that DaggerSearchCategoryComponent.java calls, written from the injected fields of the classes it names.
 */
public final class SearchCategoryActivityMembersInjector {
    private SearchCategoryActivityMembersInjector() {
    }

    public static void injectPresenter(au.com.valrevan.ui.transaction.view.activity.SearchCategoryActivity instance, app.category2.CategorySearchPresenter value) {
        instance.setMSearchCategoryPresenter(value);
    }
}
