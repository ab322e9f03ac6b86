/*
 * Builds a RepaymentSchedulePresenter by passing the eight given dependencies, unchanged and in
 * their listed order, to a new PaymentSchedulePresenter; nothing is cached, so each call returns a
 * fresh presenter.
 */
package addschedule.inject

import app.auth.UserService2
import app.errors2.DefaultErrorHandler
import app.payee3.PaymentManager
import app.payee3.PayeeRepository
import app.payment.request.PaymentSchedulePresenter
import app.payment.request.RepaymentSchedulePresenter
import analytics2.Analytics
import fu.u_2
import app.clock.TimeProvider

class SchedulePresenterFactory() {

    fun createPresenter(
            schedulerUi: u_2,
            schedulerIo: u_2,
            paymentModel: PaymentManager,
            payeeRepository: PayeeRepository,
            analytics: Analytics,
            channelServiceErrorHandler: DefaultErrorHandler,
            userRepository: UserService2,
            kronosRepository: TimeProvider): RepaymentSchedulePresenter {
        // Arguments are positional, and schedulerUi and schedulerIo share the type u_2, so
        // swapping the two would still compile.
        return PaymentSchedulePresenter(
                schedulerUi,
                schedulerIo,
                paymentModel,
                payeeRepository,
                analytics,
                channelServiceErrorHandler,
                userRepository,
                kronosRepository)
    }

}
