/*
 * Builds the PayeeTooltipModel by calling create on the given EncryptedRepositoryFactory with the
 * encrypted repository and the scheduler provider, and returns the result through e_2.e.
 * PayeesAndBillersComponent calls it on each activity injection.
 */
package payees.di;

import app.data.EncryptedRepository;

import app.core.SchedulerProvider;

import eu.c_2;
import eu.e_2;

import tooltip2.PayeeTooltipModel;

public final class PresenterProviderFactory implements c_2<PayeeTooltipModel> {
  public static PayeeTooltipModel providePayeeTooltipModel(
      EncryptedRepositoryFactory module, EncryptedRepository encryptedRepository, SchedulerProvider schedulerProvider) {
    return e_2.e(
        module.create(
            encryptedRepository, schedulerProvider));
  }
}
