/*
 * Static setter placing a RatingPresenterBase into a RatingFeedbackFragment's presenter field,
 * overwriting the previous value.
 */
package feedback.screen;

import feedback.RatingPresenterBase;

public final class SettingsInjector {

    public static void injectPresenter(RatingFeedbackFragment instance, RatingPresenterBase ratingPresenter) {
        instance.presenter = ratingPresenter;
    }
}
