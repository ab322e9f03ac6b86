package app.transaction.factory;

/**
 * The generated provider that DaggerSearchCategoryComponent.java calls, written from the module method it hands on to.
 */
public final class SearchCategoryPresenterFactory {
    private SearchCategoryPresenterFactory() {
    }

    public static app.category2.CategorySearchPresenter create(app.transaction.factory.SearchCategoryModule module, app.transaction3.TransactionRepositoryImpl arg0, fu.u_2 arg1, analytics2.Analytics arg2, app.errors2.DefaultErrorHandler arg3) {
        return module.create(arg0, arg1, arg2, arg3);
    }
}
