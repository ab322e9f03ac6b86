/*
 * Declares the payment permission operations callers depend on: reactive checks that read or
 * refresh stored permissions, synchronous checks over a list the caller supplies, and Denial,
 * which pairs a deny reason with whether the denial comes only from the schedule.
 */
package payments.permissions

import au.com.valrevan.repository.permissions.model.PaymentPermission
import au.com.valrevan.repository.permissions.model.PaymentPermissionList
import au.com.valrevan.repository.permissions.model.PaymentTypePermission
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface PaymentPermissionSource {
    fun isInternalTransferAllowed(): Single<Boolean>

    fun hasAllowedInternalTransfer(accountId: String, paymentPermissions: List<PaymentPermission>): Boolean

    fun isBpayAllowed(): Single<Boolean>

    fun refreshPaymentPermissions(): Completable

    /**
     * Calls that omit scheduleType match rules as "immediate" payments; passing null explicitly
     * makes schedule restrictions ignored instead.
     */
    fun checkPermissionForAccountAndPayee(payeeAccountId: String?, paymentType: String, accountId: String, paymentPermissions: List<PaymentPermission>, scheduleType: String? = "immediate"): String?

    fun observePaymentDenial(payeeAccountId: String?, paymentType: String, accountId: String, scheduleType: String?): Observable<Denial>

    fun isFundsTransferAllowed(): Single<Boolean>

    fun hasAllowedNonInternalTransfer(accountId: String, paymentPermissions: List<PaymentPermission>): Boolean

    fun getPaymentTypePermission(accountId: String?): Single<PaymentTypePermission>

    fun clearPaymentPermissions()

    fun getPaymentTypePermissions(): Single<PaymentTypePermission>

    fun getPaymentPermissions(): Single<PaymentPermissionList>

    /**
     * isDueToSchedule is true when an allow rule would match the same payment if its schedule were
     * not considered.
     */
    data class Denial(
        val reason: String,
        val isDueToSchedule: Boolean
    )
}
