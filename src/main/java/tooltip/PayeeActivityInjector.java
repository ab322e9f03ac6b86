/*
 * Static setters that each write one injected field of PayeesAndBillersActivity directly, with no
 * checks, so a null argument is simply stored.
 */
package tooltip;

import app.util3.ViewModelFactory2;
import au.com.valrevan.banking.payeesandbillers.view.activity.PayeesAndBillersActivity;
import au.com.valrevan.lottie.model.LottieHelper;
import payee2.PayeeHolder;
import tooltip2.PayeeTooltipModel;

/** Writes the payees and billers screen's injected fields, as PayeesAndBillersComponent calls it. */
public final class PayeeActivityInjector {
  /**
   * Only the static methods are used, and the activity's fields must stay visible from this
   * package for them to compile.
   */
  private PayeeActivityInjector() {
  }

  public static void injectViewModelFactory(PayeesAndBillersActivity instance, ViewModelFactory2<PayeeHolder> factory) {
    instance.payeesAndBillersViewModelFactory = factory;
  }

  public static void injectTooltipModel(PayeesAndBillersActivity instance, PayeeTooltipModel tooltipModel) {
    instance.payeesAndBillersTooltipModel = tooltipModel;
  }

  public static void injectLottieHelper(PayeesAndBillersActivity instance, LottieHelper lottieHelper) {
    instance.lottieHelper = lottieHelper;
  }
}
