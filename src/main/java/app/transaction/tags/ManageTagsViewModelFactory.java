package app.transaction.tags;

/**
 * The generated factory of ManageTagsViewModel that DaggerManageTagsComponent.java calls: each get() builds a new
 * one from the providers' current values, in its constructor's order.
 */
public final class ManageTagsViewModelFactory implements eu.c_2<app.transaction.tags.ManageTagsViewModel> {
    private final javax.inject.Provider<app.transaction.tags.ManageTagsInteractor> provider0;

    private ManageTagsViewModelFactory(javax.inject.Provider<app.transaction.tags.ManageTagsInteractor> provider0) {
        this.provider0 = provider0;
    }

    public static ManageTagsViewModelFactory create(javax.inject.Provider<app.transaction.tags.ManageTagsInteractor> provider0) {
        return new ManageTagsViewModelFactory(provider0);
    }

    @Override
    public app.transaction.tags.ManageTagsViewModel get() {
        return new app.transaction.tags.ManageTagsViewModel(provider0.get());
    }
}
