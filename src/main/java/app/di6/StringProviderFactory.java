package app.di6;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import subjects.BehaviorSubject;

/**
 * Each get() asks the module again, so sharing one subject depends on the caller wrapping this
 * factory in DoubleCheck, as AppComponent does.
 */
public final class StringProviderFactory implements Factory<BehaviorSubject<String>> {
    private final SavingsModule module;

    private StringProviderFactory(SavingsModule savingsModule) {
        this.module = savingsModule;
    }

    public static StringProviderFactory create(SavingsModule savingsModule) {
        return new StringProviderFactory(savingsModule);
    }

    public static BehaviorSubject<String> provideStringProvider(SavingsModule savingsModule) {
        return Preconditions.checkNotNullFromProvides(savingsModule.provideApplicationIdSubject());
    }

    @Override
    public BehaviorSubject<String> get() {
        return provideStringProvider(this.module);
    }
}
