/*
 * A single static setter that stores an UpdatePaymentDetailsViewModel factory in a
 * ScheduledPaymentUpdateFragment field, unchecked.
 */
package app.injection3;

import app.scheduledpayment.UpdatePaymentDetailsViewModel;
import app.util3.ViewModelFactory;

/**
 * Field injection for {@link ScheduledPaymentUpdateFragment}.
 */
public final class PresenterFieldSetters {
  public static void injectViewModelFactory(ScheduledPaymentUpdateFragment instance,
      ViewModelFactory<UpdatePaymentDetailsViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
