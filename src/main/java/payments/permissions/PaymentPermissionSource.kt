package payments.permissions

import au.com.valrevan.repository.permissions.model.PaymentPermission
import au.com.valrevan.repository.permissions.model.PaymentPermissionList
import au.com.valrevan.repository.permissions.model.PaymentTypePermission
import fu.b_2
import fu.o_2
import fu.v_2

interface PaymentPermissionSource {
    fun isInternalTransferAllowed(): v_2<Boolean>

    fun hasAllowedInternalTransfer(accountId: String, paymentPermissions: List<PaymentPermission>): Boolean

    fun isBpayAllowed(): v_2<Boolean>

    fun refreshPaymentPermissions(): b_2

    /**
     * Callers that omit scheduleType are checked against "immediate". Passing null instead skips
     * schedule matching, so rules match whatever their schedule. The result is the deny reason, or
     * null.
     */
    fun checkPermissionForAccountAndPayee(payeeAccountId: String?, paymentType: String, accountId: String, paymentPermissions: List<PaymentPermission>, scheduleType: String? = "immediate"): String?

    fun observePaymentDenial(payeeAccountId: String?, paymentType: String, accountId: String, scheduleType: String?): o_2<Denial>

    fun isFundsTransferAllowed(): v_2<Boolean>

    fun hasAllowedNonInternalTransfer(accountId: String, paymentPermissions: List<PaymentPermission>): Boolean

    fun getPaymentTypePermission(accountId: String?): v_2<PaymentTypePermission>

    fun clearPaymentPermissions()

    fun getPaymentTypePermissions(): v_2<PaymentTypePermission>

    fun getPaymentPermissions(): v_2<PaymentPermissionList>

    /**
     * isDueToSchedule is true when an allow rule exists for this payee and payment type under some
     * schedule, so only the requested schedule caused the denial.
     */
    data class Denial(
        val reason: String,
        val isDueToSchedule: Boolean
    )
}
