/*
 * Supplies the FieldToValidateConverter from the module's createAccountValidator, forwarding an
 * account API, a permission source, a time provider and one scheduler in that order.
 */
package app.di8;

import accounts2.AccountApi;
import app.clock.TimeProvider;
import app.validation3.FieldToValidateConverter;
import eu.c_2;
import eu.e_2;
import fu.Scheduler;
import payments.permissions.PaymentPermissionSource;

public final class ChannelFactory implements c_2<FieldToValidateConverter> {

    public static FieldToValidateConverter provide(PaymentPresenterFactory module,
            AccountApi accountApi,
            PaymentPermissionSource paymentPermissionsRequestCoordinator,
            TimeProvider timeProvider,
            Scheduler scheduler) {

        // The permission source is passed through second, between accountApi and timeProvider.
        return e_2.e(module.createAccountValidator(accountApi, paymentPermissionsRequestCoordinator, timeProvider, scheduler));

    }
}
