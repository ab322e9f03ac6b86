/*
 * Assigns the given LottieHelper straight into a BaseStatusFragment's lottieHelper field,
 * replacing any earlier value.
 */
package app.lottie.fields;

import au.com.valrevan.lottie.model.LottieHelper;

public final class LottieOptionsInjector {

    // Injection
    public static void injectOptions(BaseStatusFragment fragment, LottieHelper lottieHelper) {
        fragment.lottieHelper = lottieHelper;
    }
}
