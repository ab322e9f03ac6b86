/*
 * Adapts MaturityInstructionsFactory to ViewModelInitializer: its create(handle) passes the handle
 * to the factory's get and returns that view model.
 */
package app.termdeposit.maturity;

import androidx.lifecycle.SavedStateHandle;

import app.util3.ViewModelInitializer;

import au.com.valrevan.banking.termdeposit.instructions.maturity.success.InstructionsSuccessViewModel;

import eu.d_2;
import eu.f_2;

public final class MaturityInstructionsProvider implements ViewModelInitializer {
    private final MaturityInstructionsFactory maturityFactory;

    MaturityInstructionsProvider(MaturityInstructionsFactory maturityFactory) {
        this.maturityFactory = maturityFactory;
    }

    public static f_2<Object> create(MaturityInstructionsFactory maturityFactory) {
        // Wraps a new provider around the factory and returns it through d_2.a, typed as an f_2 of
        // Object.
        return d_2.a(new MaturityInstructionsProvider(maturityFactory));
    }

    @Override
    public InstructionsSuccessViewModel create(SavedStateHandle handle) {
        return maturityFactory.get(handle);
    }
}
