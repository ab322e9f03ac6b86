/*
 * Assigns the given LottieHelper straight into a BiometricBaseFragment's lottieHelper field.
 */
package app.biometric;

import au.com.valrevan.lottie.model.LottieHelper;

public final class LottieHelperInjector {
    public static void injectHelper(BiometricBaseFragment fragment, LottieHelper helper) {
        fragment.lottieHelper = helper;
    }
}
