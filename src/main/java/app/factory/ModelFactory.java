/*
 * Creates a new TdMaturityAccountProvider around the TermDepositRepository read from its one f_2
 * holder. Every get() goes through newInstance and so returns a fresh object, with no module
 * involved.
 */
package app.factory;

import app.termdeposit.api.TermDepositRepository;

import eu.c_2;
import eu.f_2;

public final class ModelFactory implements c_2<TdMaturityAccountProvider> {
    private final f_2<TermDepositRepository> provider;

    private ModelFactory(f_2<TermDepositRepository> provider) {
        this.provider = provider;
    }

    public static ModelFactory create(f_2<TermDepositRepository> provider) {
        return new ModelFactory(provider);
    }

    public static TdMaturityAccountProvider newInstance(TermDepositRepository termDepositRepository) {
        return new TdMaturityAccountProvider(termDepositRepository);
    }

    @Override
    public TdMaturityAccountProvider get() {
        return newInstance(provider.get());
    }
}
