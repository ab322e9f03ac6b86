/*
 * Sets VerifyDeviceActivity's NtbSessionManager and, through injectPresenter2, stores the
 * MobileVerificationPresenter in verifyDevicePresenter.
 */
package au.com.valrevan.banking.ntb.view.activity;

import app.ntb.presenter.MobileVerificationPresenter;

import app.session.NtbSessionManager;

public final class VerifyDeviceActivityMembersInjector {
    public static void injectNtbSessionManager(VerifyDeviceActivity instance, NtbSessionManager ntbSessionManager) {
        instance.ntbSessionManager = ntbSessionManager;
    }

    public static void injectPresenter2(VerifyDeviceActivity instance, MobileVerificationPresenter presenter2) {
        instance.verifyDevicePresenter = presenter2;
    }
}
