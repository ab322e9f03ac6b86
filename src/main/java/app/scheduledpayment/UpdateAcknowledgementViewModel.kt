/*
 * Backs the acknowledgement screen shown after a scheduled payment update. On creation it records
 * a screen view and works out the authenticator flag, either directly from a feature flag or from
 * an asynchronous device verification check whose result arrives on the main thread. Separately,
 * prepareReceiptFile turns a picked attachment into a File off the main thread and exposes success
 * or failure through receiptState.
 */
package app.scheduledpayment

import analytics2.Analytics
import analytics2.trackScreenWithSubName
import app.analytics4.ScreenName
import app.authenticator.AuthenticatorAppProvider
import app.core.FeatureFlags
import app.dashboard.feature.FeatureFlag
import app.logging.ErrorLogger
import app.scheduler.SchedulerProvider
import app.util3.Resource
import app.util3.RxViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.p
import android.content.ContentResolver
import android.content.Intent
import au.com.valrevan.attachment.model.ImagePackager
import au.com.valrevan.device.management.repository.DeviceManagementRepository
import java.io.File
import javax.inject.Inject

class UpdateAcknowledgementViewModel @Inject constructor(
    private val analytics: Analytics,
    private val schedulers: SchedulerProvider,
    private val imagePackager: ImagePackager,
    private val deviceManagementRepository: DeviceManagementRepository,
    private val featureFlagManager: FeatureFlags,
    private val authenticatorSetupRepository: AuthenticatorAppProvider
): RxViewModel() {

    companion object

    private val _receiptState: MutableLiveData<Resource<File>> = MutableLiveData()
    val receiptState: LiveData<Resource<File>>
        get() = _receiptState
    private val _authenticatorInstalled: MutableLiveData<Boolean> = MutableLiveData()
    val authenticatorInstalled: LiveData<Boolean>
        get() = _authenticatorInstalled

    init {
        checkAuthenticatorInstalled()
        analytics.trackScreenWithSubName(ScreenName.PAYMENTS_UPDATE_ACKNOWLEDGEMENT.label)
    }

    private fun ImagePackager.AttachmentFile.toFile(): File {
        return File(path)
    }

    /**
     * With the flag on, the value depends on the device check; with it off, it is false and no
     * check runs.
     */
    private fun checkAuthenticatorInstalled() {
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.PROMPT_AUTHENTICATOR_ON_PAYMENT_RECEIPT.flagName)) {
            deviceManagementRepository.isDeviceVerified()
                .observeOn(schedulers.mainThread())
                .subscribeSingleWith(
                    analytics,
                    onError = ::onAuthenticatorCheckError
                ) { onAuthenticatorCheckSuccess(it) }
        } else {
            _authenticatorInstalled.p(false)
        }
    }

    private fun onAuthenticatorCheckSuccess(it: Boolean) {
        // Inverts the verification result: a verified device (true) gives false, and an unverified
        // one gives true.
        _authenticatorInstalled.p(!it)
    }

    private fun onAuthenticatorCheckError(it: Throwable) {
        ErrorLogger.logThrowable(it, "ScheduledPaymentsSuccessViewModel", "Error checking if authenticator is installed", analytics)
        // A failed check falls back to true, the same value as an unverified device.
        _authenticatorInstalled.p(true)
    }

    /**
     * Returns false only for the three listed types and true for anything else, including null;
     * for example "npp" gives false and "cheque" gives true.
     */
    fun isSupportedPaymentType(paymentType: String?): Boolean {
        return when (paymentType) {
            "bpay",
            "npp",
            "funds_transfer" -> false
            else -> true
        }
    }

    fun getAuthenticatorToken(): String = authenticatorSetupRepository.getAuthenticatorAppPackage(true)

    /**
     * Reads the attachment from the intent on the io scheduler and keeps only its path as a File.
     * It then delivers each result, or the first error, on the main thread.
     */
    fun prepareReceiptFile(contentResolver: ContentResolver, intent: Intent) {
        imagePackager.prepareFile(contentResolver, intent)
            .map { attachmentFile ->
                attachmentFile.toFile()
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribeObservableWith(analytics,
                onError = ::onPrepareError) { file ->
                onPrepareSuccess(file)
            }
    }

    private fun onPrepareError(it: Throwable) {
        _receiptState.p(Resource.error(it))
    }

    private fun onPrepareSuccess(file: File) {
        _receiptState.p(Resource.success(file))
    }
}
