/*
 * Static setter placing a BaseFeedbackPresenter into an ImprovementFeedbackFragment's presenter
 * field, overwriting the previous value.
 */
package feedback.screen;

import feedback.BaseFeedbackPresenter;

public final class AccountInjector {

    public static void injectPresenter(ImprovementFeedbackFragment instance, BaseFeedbackPresenter presenter) {
        instance.presenter = presenter;
    }
}
