package category;

/**
 * The generated field setters that DaggerTransactionDetailComponent.java calls, written from the injected fields of the classes it names.
 */
public final class SelectCategoryFragmentMembersInjector {
    private SelectCategoryFragmentMembersInjector() {
    }

    public static void injectPresenter(category.SelectCategoryFragment instance, app.category2.CategoryPresenter value) {
        instance.setMSelectCategoryPresenter(value);
    }
}
