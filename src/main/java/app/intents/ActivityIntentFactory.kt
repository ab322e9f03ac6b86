/*
 * Builds explicit Intents for the app's own activities. Each method names its target by a fully
 * qualified class-name string inside applicationId and attaches the extras that screen reads. The
 * methods only build and return the Intent; none of them starts an activity. Because targets and
 * extra keys are plain strings, a renamed activity or key still compiles and fails only at
 * runtime.
 */
package app.intents

import android.content.Intent
import au.com.valrevan.mbo.repository.transaction.model.MboTransaction
import au.com.valrevan.mbo.service.api.payments.model.MboTaskDetailsIntentDto
import au.com.valrevan.repository.omnichannel.account.PriveTro
import java.io.Serializable

class ActivityIntentFactory(private val applicationId: String) {

    fun buildAllAccountsIntent(isFavoriteAccounts: Boolean): Intent {
        return Intent().apply {
            // setClassName with applicationId as the package makes the Intent explicit. Starting
            // it throws ActivityNotFoundException if no activity with this exact name is declared.
            setClassName(applicationId, "au.com.valrevan.mbo.accounts.view.activity.MboAllAccountsActivity")
            putExtra("isFavoriteAccounts", isFavoriteAccounts)
        }
    }

    fun buildDashboardIntent(shouldShowBiometricLogin: Boolean = true): Intent {
        return Intent().apply {
            putExtra("show_biometric_login", shouldShowBiometricLogin)
            setClassName(applicationId, "au.com.valrevan.mbo.dashboard.view.activity.MboDashboardActivity")
            // NEW_TASK combined with CLEAR_TASK empties the current task, so the dashboard becomes
            // its only activity and Back does not return to earlier screens.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
    }

    fun buildPaymentsIntent(fromAccount: PriveTro? = null, isExternalPayment: Boolean = false) = Intent().apply {
        setClassName(applicationId, "au.com.valrevan.mbo.payments.view.activity.MboPaymentsActivity")
        // The account extra is added only when one is given, so the payments screen must cope with
        // the key being absent. isExternalPayment is always set, and is false by default.
        fromAccount.takeIf { it != null }?.let {
            putExtra("EXTRA_FROM_ACCOUNT", fromAccount)
        }
        putExtra("EXTRA_IS_EXTERNAL_PAYMENT", isExternalPayment)
    }

    fun buildTaskReviewIntent(taskDetails: MboTaskDetailsIntentDto, taskListType: Serializable) = Intent().apply {
        setClassName(applicationId, "au.com.valrevan.mbo.tasks.view.activity.MboTaskReviewActivity")
        putExtra("EXTRA_TASK_DETAILS", taskDetails)
        putExtra("EXTRA_MBO_TASK_LIST_TYPE", taskListType)
    }

    fun buildTransactionListIntent(accountNode: PriveTro) = Intent().apply {
        setClassName(applicationId, "au.com.valrevan.mbo.accounts.view.activity.MboTransactionListActivity")
        // The cast picks the Serializable putExtra overload. It throws ClassCastException here if
        // PriveTro is not Serializable. The search intent below uses the same key.
        putExtra("account_node", accountNode as Serializable)
    }

    fun buildTransactionSearchIntent(accountNode: PriveTro) = Intent().apply {
        setClassName(applicationId, "au.com.valrevan.mbo.search.view.activity.MboTransactionSearchActivity")
        putExtra("account_node", accountNode as Serializable)
    }

    companion object {
        /** No intent flags: intents start as the system's default. */
        const val NO_FLAGS: Int = 0

        /**
         * It is Serializable so it can travel as an Intent extra. Serializing it fails at runtime
         * if a non-null transactionDetails is not itself serializable.
         */
        internal data class TransactionReference(val resourceId: String,
                                        val transactionId: String,
                                        val isEditable: Boolean,
                                        val transactionDetails: MboTransaction?) : Serializable
    }
}
