package app.transactions.settings;

/**
 * The generated field setters that DaggerUpdateCategoryComponent.java calls, written from the injected fields of the classes it names.
 */
public final class UpdateCategoryActivityMembersInjector {
    private UpdateCategoryActivityMembersInjector() {
    }

    public static void injectPresenter(au.com.valrevan.ui.transaction.view.activity.UpdateCategoryActivity instance, app.category2.BaseCategoryPresenter value) {
        instance.setPresenter(value);
    }
}
