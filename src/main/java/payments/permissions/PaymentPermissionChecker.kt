/*
 * Answers whether payment types are permitted and why a specific payment is denied, using
 * per-account payment permissions stored in a ReactiveStore under the single key
 * "getPaymentPermissions". refreshPaymentPermissions and getPaymentPermissions write that key from
 * the permissions service, clearPaymentPermissions removes it, and the four is...Allowed checks
 * read it through fetchPaymentPermissions without calling the service. Each account permission
 * carries rules with a payment type, a permission string compared against "allow" and "deny", and
 * optional schedule types and destination accounts. The matching helpers compare a requested
 * payment against those rules. Results come back as RxJava Singles, or as plain values for callers
 * that already hold the list.
 */
package payments.permissions

import analytics2.Analytics
import app.data.EncryptedRepository
import app.option.None
import app.option.toOption
import app.payment.mapper.PaymentPermissionListMapper
import au.com.valrevan.repository.permissions.model.PaymentPermission
import au.com.valrevan.repository.permissions.model.PaymentPermissionList
import au.com.valrevan.repository.permissions.model.PaymentRule
import au.com.valrevan.repository.permissions.model.PaymentTypePermission
import com.valrevan.service.api.permission.PermissionsService
import com.valrevan.service.api.permission.model.PaymentPermissionDtoListWrapper
import app.core.FeatureFlags
import app.core.ReactiveStore
import app.core.SchedulerProvider
import app.core.takeFirstValid as firstValid
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function3

class PaymentPermissionChecker(private val mPermissionsService: PermissionsService,
                               private val mRequestScheduler: SchedulerProvider,
                               repository: EncryptedRepository,
                               private val mExpiryTime: Long,
                               private val featureFlagManager: FeatureFlags,
                               private val featureFlarNppPayments: String,
                               private val analytics: Analytics?) : PaymentPermissionSource {
    /**
     * Every read, write and clear path goes through this store with the same key, so refreshing,
     * reading and clearing all act on one stored list.
     */
    private val permissionCache = ReactiveStore(repository)

    fun isNppAllowed(): Single<Boolean> {
        // When the flag named by featureFlarNppPayments is off, NPP is reported as not allowed
        // without reading the cache.
        return if (featureFlagManager.isFeatureEnabled(featureFlarNppPayments)) {
            fetchPaymentPermissions().map { paymentPermissionList: PaymentPermissionList ->
                paymentPermissionList.anyPermissionApplies { hasRuleOfType(it, "npp") }
            }
        } else {
            Single.just(false)
        }
    }

    override fun isInternalTransferAllowed(): Single<Boolean> {
        // Reads only the cached list; if nothing is cached, the empty default makes
        // anyPermissionApplies return true.
        return fetchPaymentPermissions().map { paymentPermissionList: PaymentPermissionList -> paymentPermissionList.anyPermissionApplies { hasRuleOfType(it, "internal_transfer") } }
    }

    override fun isBpayAllowed(): Single<Boolean> {
        return fetchPaymentPermissions().map { paymentPermissionList: PaymentPermissionList -> paymentPermissionList.anyPermissionApplies { hasRuleOfType(it, "bpay") } }
    }

    override fun refreshPaymentPermissions(): Completable {
        // Fetches from the service, maps the DTO wrapper to a PaymentPermissionList and stores it;
        // the list itself is dropped, so callers only see completion or the service error, which
        // is not caught here.
        return mPermissionsService.getPaymentPermissions()
                .map { permissions: PaymentPermissionDtoListWrapper ->
                    PaymentPermissionListMapper().map(permissions)
                }
                .doOnSuccess(permissionCache.consumerFor("getPaymentPermissions"))
                .ignoreElement()
                .subscribeOn(mRequestScheduler.mainScheduler)
    }

    /**
     * Returns the deny reason of the rule that matches the payment from the payer account
     * [accountId] to [payeeAccountId], or null when the payment is allowed or no rule matches.
     */
    override fun checkPermissionForAccountAndPayee(payeeAccountId: String?, paymentType: String, accountId: String, paymentPermissions: List<PaymentPermission>, scheduleType: String?): String? {
        require(accountId.isNotEmpty()) { "accountId can not be empty" }
        val accountPermission = findAccountPermission(accountId, paymentPermissions)
        // An account with no entry gives a null accountPermission, hence no rule and a null
        // result, meaning not denied.
        val rule = findMatchingRule(payeeAccountId, paymentType, scheduleType, accountPermission)
        // Only a matched rule whose permission is "deny" produces a result, namely its reason.
        return if (rule != null && rule.permission == "deny") rule.reason else null
    }

    override fun observePaymentDenial(payeeAccountId: String?, paymentType: String, accountId: String, scheduleType: String?): Observable<PaymentPermissionSource.Denial> {
        // The list comes from getPaymentPermissions, so errors have already become an empty list,
        // where no account matches and nothing is emitted.
        return getPaymentPermissions().flatMapObservable { permissionList: PaymentPermissionList ->
            val reason = checkPermissionForAccountAndPayee(
                    payeeAccountId, paymentType, accountId, permissionList.paymentPermissionList, scheduleType)
                    ?: return@flatMapObservable Observable.empty<PaymentPermissionSource.Denial>()
            // Re-checks with the schedule ignored. Example: rules [allow bpay for "future", deny
            // bpay for "immediate" with reason R] deny an "immediate" payment with R, yet the
            // allow rule matches here, so isDueToSchedule is true.
            val isDueToSchedule = isAllowedForPayee(payeeAccountId,
                    paymentType, accountId, permissionList.paymentPermissionList)
            Observable.just(PaymentPermissionSource.Denial(reason, isDueToSchedule))
        }
    }

    override fun isFundsTransferAllowed(): Single<Boolean> {
        return fetchPaymentPermissions().map { paymentPermissionList: PaymentPermissionList -> paymentPermissionList.anyPermissionApplies { hasRuleOfType(it, "funds_transfer") } }
    }

    override fun getPaymentPermissions(): Single<PaymentPermissionList> {
        // A cached entry becomes Some; an empty store yields None, so concat still gets a first
        // element.
        val source = permissionCache.get(PaymentPermissionList::class.java, "getPaymentPermissions")
                .map { pL: PaymentPermissionList -> pL.toOption() }
                .first(None)
        // Each remote success is written back to the cache under the same key before being
        // wrapped.
        val remoteSource = mPermissionsService.getPaymentPermissions().map { permissions: PaymentPermissionDtoListWrapper -> PaymentPermissionListMapper().map(permissions) }
                .doOnSuccess(permissionCache.consumerFor("getPaymentPermissions"))
                .map { pL: PaymentPermissionList -> pL.toOption() }

        // The cached value is offered before the remote one, and firstValid with mExpiryTime and
        // analytics decides which result is emitted; any error becomes an empty
        // PaymentPermissionList.
        return Single.concat(source, remoteSource)
                .firstValid(mExpiryTime, analytics)
                .onErrorReturn { PaymentPermissionList() }
                .subscribeOn(mRequestScheduler.getOrCreateScheduler("getPaymentPermissions"))
    }

    override fun hasAllowedInternalTransfer(accountId: String, paymentPermissions: List<PaymentPermission>): Boolean {
        require(accountId.isNotEmpty()) { "accountId can not be empty" }
        val accountPermission = findAccountPermission(accountId, paymentPermissions)
        return if (accountPermission == null) {
            false
        } else {
            // One allow rule of type internal_transfer is enough; deny rules alone or a missing
            // account give false.
            accountPermission.rules?.firstOrNull { it.paymentType == "internal_transfer" && it.permission == "allow" } != null
        }
    }

    override fun hasAllowedNonInternalTransfer(accountId: String, paymentPermissions: List<PaymentPermission>): Boolean {
        require(accountId.isNotEmpty()) { "accountId can not be empty" }
        val accountPermission = findAccountPermission(accountId, paymentPermissions)
        return if (accountPermission == null) {
            false
        } else {
            // Any allow rule of another type qualifies; for example, a single allowed bpay rule
            // returns true.
            accountPermission.rules?.firstOrNull { it.paymentType != "internal_transfer" && it.permission == "allow"} != null
        }
    }

    override fun getPaymentTypePermission(accountId: String?): Single<PaymentTypePermission> {
        // Without an account, the answer aggregates the cached list, where an empty list allows
        // everything. With an account, an account that has no entry gets all three false.
        return if (accountId == null) getPaymentTypePermissions()
        else getPaymentPermissions().map { permissions: PaymentPermissionList ->
            val accountPermission = findAccountPermission(accountId, permissions.paymentPermissionList)
            if (accountPermission != null) {
                val isFundsTransferAllowed = hasRuleOfType(accountPermission, "funds_transfer")
                val isNppAllowed = hasRuleOfType(accountPermission, "npp")
                val isBpayAllowed = hasRuleOfType(accountPermission, "bpay")
                // Argument order is funds transfer, BPAY, NPP, the same order
                // PaymentTypePermissionZipper uses.
                PaymentTypePermission(isFundsTransferAllowed, isBpayAllowed, isNppAllowed)
            } else {
                PaymentTypePermission(false, false, false)
            }
        }
    }

    override fun clearPaymentPermissions() {
        // Afterwards fetchPaymentPermissions falls back to the empty list until something is
        // stored again.
        permissionCache.removeKey("getPaymentPermissions")
    }

    override fun getPaymentTypePermissions(): Single<PaymentTypePermission> {
        // The three Singles read the cache independently; the NPP value is false whenever the
        // feature flag is off, regardless of rules.
        return Single.zip(isFundsTransferAllowed(),
                isBpayAllowed(),
                isNppAllowed(),
                PaymentTypePermissionZipper()).subscribeOn(mRequestScheduler.mainScheduler)
    }

    /**
     * An allowing rule is returned as soon as it matches; otherwise the last matching rule is returned.
     */
    fun findMatchingRule(payeeAccountId: String?, paymentType: String, scheduleType: String?,
                         accountPermission: PaymentPermission?): PaymentRule? {
        if (accountPermission == null) return null
        var returnVal: PaymentRule? = null
        for (paymentRule in accountPermission.rules) {
            // A rule counts if it matches as an internal transfer to this payee or as any other
            // payment type. Example: [deny bpay R1, allow bpay] returns the allow rule, while
            // [deny bpay R1, deny bpay R2] returns R2.
            if (isInternalRuleMatch(paymentType, scheduleType, payeeAccountId, paymentRule)
                    || isNonInternalRuleMatch(paymentType, scheduleType, paymentRule)) {
                if (paymentRule.permission == "allow") {
                    return paymentRule
                } else {
                    returnVal = paymentRule
                }
            }
        }
        return returnVal
    }

    fun isAllowedForPayee(payeeAccountId: String?, paymentType: String, accountId: String, paymentPermissions: List<PaymentPermission>): Boolean {
        require(accountId.isNotEmpty()) { "accountId can not be empty" }
        val accountPermission = findAccountPermission(accountId, paymentPermissions)
        // Uses the same matching as findMatchingRule but with scheduleType null, so schedule
        // restrictions are ignored and only allow rules count.
        return (accountPermission != null
                && accountPermission.rules?.firstOrNull {
            it.permission == "allow" && (isInternalRuleMatch(paymentType, null, payeeAccountId, it)
                || isNonInternalRuleMatch(paymentType, null, it))
        } != null)
    }

    fun findAccountPermission(accountId: String, paymentPermissions: List<PaymentPermission>): PaymentPermission? {
        // If the list has duplicate accountIds, the first entry wins.
        return paymentPermissions.firstOrNull{it.accountId == accountId}
    }

    fun hasRuleOfType(accountPermission: PaymentPermission, paymentType: String): Boolean {
        // Type and permission are compared case-insensitively here, unlike matchesRuleType and the
        // hasAllowed methods, which compare exactly.
        return accountPermission.rules.firstOrNull { it.paymentType.equals(paymentType, true) && it.permission.equals("allow", true) } != null
    }

    fun matchesRuleType(paymentType: String, scheduleType: String?, rule: PaymentRule): Boolean {
        // Example: requesting bpay with "immediate" fails against a bpay rule with no scheduleType
        // and passes if the rule's scheduleType contains "immediate"; with a null scheduleType,
        // any bpay rule passes.
        return if (rule.paymentType != paymentType) {
            false
        } else {
            if (scheduleType != null) {
                if (rule.scheduleType == null) {
                    false
                } else {
                    rule.scheduleType!!.contains(scheduleType)
                }
            } else {
                true
            }
        }
    }

    fun isNonInternalRuleMatch(paymentType: String, scheduleType: String?, rule: PaymentRule): Boolean {
        // Excludes internal_transfer, so those rules match only through isInternalRuleMatch and
        // its payee check.
        return matchesRuleType(paymentType, scheduleType, rule) && rule.paymentType != "internal_transfer"
    }

    private fun fetchPaymentPermissions(): Single<PaymentPermissionList> {
        val emptyPermissionList = PaymentPermissionList()
        // Only the cache is read; if the store emits nothing, the empty list is used, which
        // anyPermissionApplies treats as allowing everything.
        return permissionCache.get(PaymentPermissionList::class.java, "getPaymentPermissions")
                .first(emptyPermissionList)
                .subscribeOn(mRequestScheduler.mainScheduler)
    }

    fun isInternalRuleMatch(paymentType: String, scheduleType: String?, payeeAccountId: String?, rule: PaymentRule): Boolean {
        return if (matchesRuleType(paymentType, scheduleType, rule) && rule.paymentType == "internal_transfer") {
            // A rule without toAccountId applies to every payee; otherwise toAccountId must
            // contain the payee.
            if (rule.toAccountId != null) {
                rule.toAccountId!!.contains(payeeAccountId)
            } else {
                true
            }
        } else {
            false
        }
    }

    /**
     * An empty permission list allows every payment type.
     */
    fun PaymentPermissionList.anyPermissionApplies(doesRuleApply: (PaymentPermission) -> Boolean): Boolean {
        return when (paymentPermissionList.isEmpty()) {
            true -> true
            // Example: a list holding only account A with a deny bpay rule makes isBpayAllowed
            // false.
            false -> paymentPermissionList.firstOrNull { doesRuleApply(it) } != null
        }
    }

    /**
     * Combines the three results of getPaymentTypePermissions in the order funds transfer, BPAY,
     * NPP.
     */
    internal class PaymentTypePermissionZipper : Function3<Boolean, Boolean, Boolean, PaymentTypePermission> {
        override fun apply(isFundsTransferAllowed: Boolean, isBpayAllowed: Boolean, isNppAllowed: Boolean): PaymentTypePermission {
            return PaymentTypePermission(isFundsTransferAllowed, isBpayAllowed, isNppAllowed)
        }
    }


}
