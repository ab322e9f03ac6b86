package fenroria.fragments;

import analytics2.Analytics;

/** The field setter that CardActivityComponent calls for RequestCardSuccessFragment's analytics. */
public final class RequestCardSuccessFragmentInjector {
    private RequestCardSuccessFragmentInjector() {
    }

    public static void injectAnalytics(RequestCardSuccessFragment instance, Analytics analytics) {
        instance.analytics = analytics;
    }
}
