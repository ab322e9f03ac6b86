/*
 * Static setter placing a BaseWorkedWellPresenter into a WorkedWellFeedbackFragment's presenter
 * field, overwriting the previous value.
 */
package feedback.screen;

import feedback.BaseWorkedWellPresenter;

public final class ClientInjector {

    public static void injectPresenter(WorkedWellFeedbackFragment instance, BaseWorkedWellPresenter presenter) {
        instance.presenter = presenter;
    }
}
