package authentication.viewmodel;

/**
 * The generated factory of SupportInfoDetailViewModel that LoginLockedComponent.java calls: each get() builds a new
 * one from the providers' current values, in its constructor's order.
 */
public final class SupportInfoDetailViewModelFactory implements eu.c_2<authentication.viewmodel.SupportInfoDetailViewModel> {
    private final javax.inject.Provider<analytics2.Analytics> provider0;
    private final javax.inject.Provider<app.phone.PhoneInfoProvider> provider1;

    private SupportInfoDetailViewModelFactory(javax.inject.Provider<analytics2.Analytics> provider0, javax.inject.Provider<app.phone.PhoneInfoProvider> provider1) {
        this.provider0 = provider0;
        this.provider1 = provider1;
    }

    public static SupportInfoDetailViewModelFactory create(javax.inject.Provider<analytics2.Analytics> provider0, javax.inject.Provider<app.phone.PhoneInfoProvider> provider1) {
        return new SupportInfoDetailViewModelFactory(provider0, provider1);
    }

    @Override
    public authentication.viewmodel.SupportInfoDetailViewModel get() {
        return new authentication.viewmodel.SupportInfoDetailViewModel(provider0.get(), provider1.get());
    }
}
