/*
 * Supplies the a_2<String> from SavingsModule.provideApplicationIdSubject and needs nothing but
 * the module. Each get() calls the module again. AppComponent wraps the factory with
 * DoubleCheck.provider as stringSubjectProvider, and a null module result throws
 * NullPointerException.
 */
package app.di6;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import Gu.a_2;

public final class StringProviderFactory implements Factory<a_2<String>> {
    private final SavingsModule module;

    private StringProviderFactory(SavingsModule savingsModule) {
        this.module = savingsModule;
    }

    public static StringProviderFactory create(SavingsModule savingsModule) {
        return new StringProviderFactory(savingsModule);
    }

    public static a_2<String> provideStringProvider(SavingsModule savingsModule) {
        return Preconditions.checkNotNullFromProvides(savingsModule.provideApplicationIdSubject());
    }

    @Override
    public a_2<String> get() {
        return provideStringProvider(this.module);
    }
}
