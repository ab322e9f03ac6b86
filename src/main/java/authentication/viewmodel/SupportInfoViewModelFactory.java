package authentication.viewmodel;

/**
 * The generated factory of SupportInfoViewModel that LoginLockedComponent.java calls: each get() builds a new
 * one from the providers' current values, in its constructor's order.
 */
public final class SupportInfoViewModelFactory implements eu.c_2<authentication.viewmodel.SupportInfoViewModel> {
    private final javax.inject.Provider<analytics2.Analytics> provider0;
    private final javax.inject.Provider<app.phone.PhoneInfoProvider> provider1;

    private SupportInfoViewModelFactory(javax.inject.Provider<analytics2.Analytics> provider0, javax.inject.Provider<app.phone.PhoneInfoProvider> provider1) {
        this.provider0 = provider0;
        this.provider1 = provider1;
    }

    public static SupportInfoViewModelFactory create(javax.inject.Provider<analytics2.Analytics> provider0, javax.inject.Provider<app.phone.PhoneInfoProvider> provider1) {
        return new SupportInfoViewModelFactory(provider0, provider1);
    }

    @Override
    public authentication.viewmodel.SupportInfoViewModel get() {
        return new authentication.viewmodel.SupportInfoViewModel(provider0.get(), provider1.get());
    }
}
