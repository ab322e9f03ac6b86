/*
 * Gives Java callers static entry points, written as NtbViewUtils.x, to the NTB view helpers. Each
 * member is a one-line delegate to a top-level function or to an extension on its first argument.
 * The object holds no state, so its calls need no order. Each expression body returns whatever its
 * delegate returns, and takes its return type from it.
 */
package app.ntb.view

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import android.view.Window
import analytics2.Analytics
import app.clock.TimeProvider
import au.com.valrevan.SmartDividerView
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.banking.ntb.model.StringEditItem
import au.com.valrevan.banking.ntb.view.item.ProgressHeaderItem
import au.com.valrevan.repository.offers.model.ProductOffer
import au.com.valrevan.view.robotto.RobotoTextView
import au.com.valrevan.widget.ErrorStatusView
import au.com.valrevan.widget.MacProgressTracker
import au.com.valrevan.widget.RobotoEditText
import java.util.Calendar

/**
 * The functions of NtbViewUtils.kt under the class name and the static forms its callers use
 * (receiver first; a "Default" name leaves the defaulted arguments out).
 */
object NtbViewUtils {
    @JvmStatic
    fun showSelectionPopup(triggerView: View, onVerifyIdClick: (String) -> Unit) =
        app.ntb.view.showSelectionPopup(triggerView, onVerifyIdClick)

    /**
     * Qualified for the same reason; a null mobileNumber is passed on unchanged.
     */
    @JvmStatic
    fun showMobileNumberState(
        mobileNumber: StringEditItem?,
        hintTextView: RobotoTextView,
        divider: SmartDividerView,
        editMobileNumber: RobotoEditText,
        errorTextView: TextView
    ) = app.ntb.view.showMobileNumberState(mobileNumber, hintTextView, divider, editMobileNumber, errorTextView)

    /**
     * No member here is named attachScrollListener, so the unqualified call reaches the top-level
     * helper.
     */
    @JvmStatic
    fun attachScrollListenerDefault(
        scrollView: NestedScrollView?,
        toolbarBackgroundView: View?,
        layoutHeader: View?,
        resources: Resources
    ) = attachScrollListener(scrollView, toolbarBackgroundView, layoutHeader, resources)

    @JvmStatic
    fun attachRecyclerScrollHandler(recyclerView: RecyclerView, toolbarBackgroundView: View, window: Window?) =
        app.ntb.view.attachRecyclerScrollHandler(recyclerView, toolbarBackgroundView, window)

    /** The welcome tip: [message] in a bottom sheet under [title]; closing it runs [onCtaClickListener]. */
    @JvmStatic
    fun showBottomSheetTip(
        context: Context?,
        title: String?,
        message: String,
        ctaText: String?,
        onCtaClickListener: (() -> Unit)?
    ) = app.ntb.view.showBottomSheetTip(context, message, null, title, hasBottom = ctaText != null, onDismissed = onCtaClickListener)

    /**
     * The composable goes in as the named content argument of showFullScreenComposeView, and every
     * other parameter of that helper keeps its default.
     */
    @JvmStatic
    fun showBottomSheet(
        activity: Context?,
        onBottomSheetLaunchComposable: @Composable (MutableState<Boolean>) -> Unit
    ) = showFullScreenComposeView(activity, content = onBottomSheetLaunchComposable)

    /**
     * These forward to extensions on ErrorStatusView, taking the view as the first argument so
     * that Java can call them as static methods.
     */
    @JvmStatic
    fun showGenericError(view: ErrorStatusView, ctaName: String, action: () -> Unit) =
        view.showGenericError(ctaName, action)

    /**
     * Only the action is passed, by name, so the CTA label is whatever default showGenericError
     * declares.
     */
    @JvmStatic
    fun showGenericErrorDefault(view: ErrorStatusView, applicant: () -> Unit) =
        view.showGenericError(action = applicant)

    @JvmStatic
    fun showSecondaryError(view: ErrorStatusView, ctaName: String, action: () -> Unit) =
        view.showSecondaryError(ctaName, action)

    @JvmStatic
    fun showSecondaryErrorDefault(view: ErrorStatusView, applicant: () -> Unit) =
        view.showSecondaryError(action = applicant)

    @JvmStatic
    fun showExpiryError(view: ErrorStatusView, expiryDate: String?, ctaName: String, action: () -> Unit) =
        view.showExpiryError(expiryDate, ctaName, action)

    @JvmStatic
    fun showExpiryErrorDefault(view: ErrorStatusView, productName: String?, applicant: () -> Unit) =
        view.showExpiryError(productName, action = applicant)

    @JvmStatic
    fun showExpiryWarning(view: ErrorStatusView, expiryDate: String?, ctaName: String, action: () -> Unit) =
        view.showExpiryWarning(expiryDate, ctaName, action)

    @JvmStatic
    fun showExpiryWarningDefault(view: ErrorStatusView, expiryDate: String?, action: () -> Unit) =
        view.showExpiryWarning(expiryDate, action = action)

    @JvmStatic
    fun bindProgressHeader(
        stepResources: ApplicationResourceProvider.StepResources,
        valueProps: MacProgressTracker? = null,
        headerView: TextView? = null,
        headerDescriptionView: TextView? = null,
        disclaimerView: TextView? = null,
        analytics: Analytics? = null,
        updateTexts: ((Map<String, String>) -> Unit)? = null
    ) = stepResources.bindProgressHeader(valueProps, headerView, headerDescriptionView, disclaimerView, analytics, updateTexts)

    @JvmStatic
    fun buildProgressHeaderItem(stepResources: ApplicationResourceProvider.StepResources?): ProgressHeaderItem? =
        app.ntb.view.buildProgressHeaderItem(stepResources)

    /**
     * Qualified so the call does not reach itself; either input may be null, and so may the
     * result.
     */
    @JvmStatic
    fun calculateExpiryDate(timeToLiveInDays: Int?, createdDate: Calendar?): String? =
        app.ntb.view.calculateExpiryDate(timeToLiveInDays, createdDate)

    /**
     * The member and the extension differ in arity, so this call resolves to the extension on
     * offers without qualification.
     */
    @JvmStatic
    fun findProductName(offers: List<ProductOffer>, productId: String?): String? = offers.findProductName(productId)

    @JvmStatic
    fun isExpiryWithinYears(expiry: String, timeProvider: TimeProvider, thresholdInYears: Int): Boolean =
        expiry.isExpiryWithinYears(timeProvider, thresholdInYears)

    /**
     * The name differs from getReasonOptions, so no qualification is needed; the options are
     * CountryView's type, not TfnExemptionView's.
     */
    @JvmStatic
    fun reasonOptions(): List<CountryView.UiExemptionOption> = getReasonOptions()

    /**
     * Qualified for the same reason as showSelectionPopup.
     */
    @JvmStatic
    fun getDisplayCodeResId(code: String): Int = app.ntb.view.getDisplayCodeResId(code)
}
