package app.inject.offers;

import app.accountdetails2.JointHolderSelectionPresenter;
import au.com.valrevan.banking.offers.view.activity.SelectJointAccountHolderActivity;

/**
 * Writes the given JointHolderSelectionPresenter straight into the activity's presenter field,
 * which must be public because this injector is in a different package.
 */
public final class SelectJointAccountHolderActivityInjector {
  public static void injectJointAccountHolderPresenter(SelectJointAccountHolderActivity instance, JointHolderSelectionPresenter presenter) {
    instance.presenter = presenter;
  }
}
