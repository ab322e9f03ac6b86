/*
 * Supplies CreditCardRepaymentViewModel instances through the get method of c_2. It keeps three
 * f_2 providers for Analytics, PreferenceRepository and ToolTipModelImpl. get reads one value from
 * each provider at call time and hands them to the static createModel, which runs the view model
 * constructor, so every get builds a new view model.
 */
package app.creditcard.repayment;

import analytics2.Analytics;

import app.preference.PreferenceRepository;

import au.com.valrevan.onboarding.model.tooltip.ToolTipModelImpl;

import eu.c_2;
import eu.f_2;

public final class ToolTipModelFactory implements c_2<CreditCardRepaymentViewModel> {

    private final f_2<Analytics> sessionProvider;

    private final f_2<PreferenceRepository> settingsProvider;

    private final f_2<ToolTipModelImpl> toolTipModelProvider;

    private ToolTipModelFactory(f_2<Analytics> sessionProvider, f_2<PreferenceRepository> settingsProvider, f_2<ToolTipModelImpl> toolTipModelProvider) {
        this.sessionProvider = sessionProvider;
        this.settingsProvider = settingsProvider;
        this.toolTipModelProvider = toolTipModelProvider;
    }

    public static ToolTipModelFactory create(f_2<Analytics> sessionProvider, f_2<PreferenceRepository> settingsProvider, f_2<ToolTipModelImpl> toolTipModelProvider) {
        return new ToolTipModelFactory(sessionProvider, settingsProvider, toolTipModelProvider);
    }

    /**
     * The argument order follows the constructor: analytics, preferences, then the tooltip model;
     * callers that already hold these values can skip the providers.
     */
    public static CreditCardRepaymentViewModel createModel(Analytics session, PreferenceRepository preferences, ToolTipModelImpl toolTipModel) {
        return new CreditCardRepaymentViewModel(session, preferences, toolTipModel);
    }

    @Override
    public CreditCardRepaymentViewModel get() {
        return createModel(sessionProvider.get(), settingsProvider.get(), toolTipModelProvider.get());
    }
}
