package app.transaction.factory;

/**
 * The generated providers that DaggerTransactionDetailComponent.java calls, written from the module methods they hand on to.
 */
public final class SelectCategoryPresenterFactory {
    private SelectCategoryPresenterFactory() {
    }

    public static app.category2.CategoryPresenter create(app.transaction.factory.CategoryPresenterFactory module, app.transaction3.TransactionRepositoryImpl arg0, fu.u_2 arg1, analytics2.Analytics arg2, fu.u_2 arg3) {
        return module.create(arg0, arg1, arg2, arg3);
    }
}
