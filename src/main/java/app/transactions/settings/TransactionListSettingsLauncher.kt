/*
 * Registers a fragment result listener for the transaction list settings dialog when constructed.
 * It then shows that dialog under one fixed tag and routes each returned bundle to an optional
 * callback chosen by its result code. The listener exists only from the init block on, so the
 * launcher must be created before the dialog sends its result.
 */
package app.transactions.settings

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.util2.isAtLeastAndroid13
import au.com.valrevan.repository.accounts.model.TransactionListSettings
import au.com.valrevan.view.BaseActivity
import androidx.fragment.app.jd

class TransactionListSettingsLauncher(
    private val activity: BaseActivity,
    private val onCanceled: (() -> Unit)? = null,
    private val onCustom: (() -> Unit)? = null,
    private val onOk: ((TransactionListSettings?) -> Unit)? = null
) {

    companion object {
        private const val TAG = "TransactionListSettingsDialogFragment"
        private const val RESULT = "result"
        private const val SETTINGS = "settings"
        private const val RESULT_CANCELED = 0
        private const val RESULT_OK = 1
    }

    private val resultListener = FragmentResultListener { requestKey: String, result: Bundle ->
        onFragmentResult(requestKey, result)
    }

    init {
        // The listener is bound to the activity's lifecycle and keyed by TAG, so the dialog must
        // set its result under that same key.
        activity.supportFragmentManager.setFragmentResultListener(TAG, activity, resultListener)
    }

    private fun onFragmentResult(requestKey: String, result: Bundle) {
        when (requestKey) {
            TAG -> {
                // A bundle without RESULT reads as 0 and is handled as canceled.
                when (result.getInt(RESULT, 0)) {
                    RESULT_CANCELED -> {
                        onCanceled?.invoke()
                    }
                    RESULT_OK -> {
                        val settings: TransactionListSettings?
                        if (isAtLeastAndroid13()) {
                            settings = result.getSerializable(
                                SETTINGS,
                                TransactionListSettings::class.java
                            )
                        } else {
                            // The as? cast gives null instead of throwing when the stored value is
                            // missing or of another type.
                            @Suppress("DEPRECATION")
                            settings = result.getSerializable(
                                SETTINGS
                            ) as? TransactionListSettings
                        }
                        onOk?.invoke(settings)
                    }
                    else -> {
                        // Any other code, for example 2, lands here.
                        onCustom?.invoke()
                    }
                }
            }
        }
    }

    fun show(navArgs: TransactionListSettingsNavArgs) {
        // Flushing pending transactions lets findFragmentByTag see a dialog committed by an
        // earlier call, so two quick calls don't create two dialogs.
        activity.supportFragmentManager.executePendingTransactions()
        val fragment = activity.supportFragmentManager.findFragmentByTag(TAG)
        if (fragment?.isAdded == true) return // prevent double instantiating
        TransactionListSettingsDialogFragment.newInstance(navArgs).jd(
            activity.supportFragmentManager,
            TAG
        )
    }
}
