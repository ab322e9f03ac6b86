/*
 * Constructs a TdMaturityInstructionSubmitHandler directly with new, from an AccountApi and a
 * TermDepositRepository read from two f_2 holders; no module is involved. create stores the
 * holders, and each get() reads both and calls newInstance, so every get() yields a new handler.
 */
package app.factory;

import accounts2.AccountApi;

import app.termdeposit.api.TermDepositRepository;

import eu.c_2;
import eu.f_2;

public final class HandlerFactory implements c_2<TdMaturityInstructionSubmitHandler> {

    private final f_2<TermDepositRepository> secondProvider;

    private final f_2<AccountApi> firstProvider;

    private HandlerFactory(f_2<AccountApi> firstProvider, f_2<TermDepositRepository> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static HandlerFactory create(f_2<AccountApi> firstProvider, f_2<TermDepositRepository> secondProvider) {
        return new HandlerFactory(firstProvider, secondProvider);
    }

    public static TdMaturityInstructionSubmitHandler newInstance(AccountApi firstValue, TermDepositRepository secondValue) {
        return new TdMaturityInstructionSubmitHandler(firstValue, secondValue);
    }

    @Override
    public TdMaturityInstructionSubmitHandler get() {
        return newInstance(firstProvider.get(), secondProvider.get());
    }
}
