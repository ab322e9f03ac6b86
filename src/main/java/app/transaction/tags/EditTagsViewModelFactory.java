/*
 * Builds an EditTagsViewModel from three providers: an interactor, a scheduler provider and
 * feature flags. Each provider is read afresh on every get(), and the factory itself keeps no view
 * model. create() is the only way to make one, since the constructor is private.
 */
package app.transaction.tags;

/**
 * The generated factory of EditTagsViewModel that DaggerEditTagsComponent.java calls: each get() builds a new
 * one from the providers' current values, in its constructor's order.
 */
public final class EditTagsViewModelFactory implements eu.c_2<app.transaction.tags.EditTagsViewModel> {
    private final javax.inject.Provider<app.transaction.tags.EditTagsInteractor> provider0;
    private final javax.inject.Provider<app.scheduler.SchedulerProvider> provider1;
    private final javax.inject.Provider<app.core.FeatureFlags> provider2;

    private EditTagsViewModelFactory(javax.inject.Provider<app.transaction.tags.EditTagsInteractor> provider0, javax.inject.Provider<app.scheduler.SchedulerProvider> provider1, javax.inject.Provider<app.core.FeatureFlags> provider2) {
        this.provider0 = provider0;
        this.provider1 = provider1;
        this.provider2 = provider2;
    }

    public static EditTagsViewModelFactory create(javax.inject.Provider<app.transaction.tags.EditTagsInteractor> provider0, javax.inject.Provider<app.scheduler.SchedulerProvider> provider1, javax.inject.Provider<app.core.FeatureFlags> provider2) {
        return new EditTagsViewModelFactory(provider0, provider1, provider2);
    }

    @Override
    public app.transaction.tags.EditTagsViewModel get() {
        // Each call asks all three providers again and builds a new view model, so two calls give
        // two view models even when the providers hand back the same dependencies.
        return new app.transaction.tags.EditTagsViewModel(provider0.get(), provider1.get(), provider2.get());
    }
}
