/*
 * Top-level helpers that bind the shared UI of step screens from view models and resources. Scroll
 * handling for a NestedScrollView or a RecyclerView both end in updateToolbarOnScroll, which fades
 * the toolbar and shrinks and fades a header view as content moves. Info icons added by
 * setTextWithLinks open either a Compose bottom sheet, through showBottomSheetTip and
 * showFullScreenComposeView, or a tooltip. bindProgressHeader writes StepResources straight into
 * views, while buildProgressHeaderItem flattens the same data into a ProgressHeaderItem. Nothing
 * is shared between calls apart from the views and listeners each call sets up.
 */
package app.ntb.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.widget.P_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics2.Analytics
import analytics2.trackEventName
import au.com.valrevan.SmartDividerView
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.banking.ntb.helper.setDisclaimer
import au.com.valrevan.banking.ntb.model.StringEditItem
import au.com.valrevan.banking.ntb.model.hasError
import au.com.valrevan.banking.ntb.view.item.ProgressHeaderItem
import au.com.valrevan.repository.offers.model.ProductOffer
import au.com.valrevan.utils.spannable.TextStyleSpan
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.robotto.RobotoTextView
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible as showView
import au.com.valrevan.widget.ErrorStatusView
import au.com.valrevan.widget.MacProgressTracker
import au.com.valrevan.widget.RobotoEditText
import au.com.valrevan.widget.ToastHelper
import app.ui.widget.NtbBottomSheetTip
import app.clock.TimeProvider
import androidx.core.content.ContextCompat as ColorHelper
import common.ArrayIds
import common.DrawableIds
import resources.AnimIds
import app.resources5.AttrIds
import app.res.ids2.IconIds
import core.StyleIds
import design.ColorResIds
import app.util3.DateUtils
import util.copy
import app.util3.getThemeAttrData
import app.util3.measureMaxItemWidth
import app.util3.setClickableIconText as setClickablePhrase
import app.util3.setTextKeepingSelection
import app.util3.setVisibleOrInvisible
import androidx.activity.ComponentActivity as ComposeHostActivity
import intents.openLinkInNewTask as trackLinkOpen
import androidx.core.math.MathUtils.clamp
import nn.b_2
import nn.c_2
import nn.d_2
import app.res.ids2.LayoutIds
import onboarding.StringIds
import onboarding.ViewIds
import ui.util.scrollFadeAndScale
import ui.util.scrollOffsetValues
import app.session.SessionTimeOutListener
import app.spans.SpanUtils
import theme.AppTheme
import theme.AppTheme as ThemedContent
import toolbar.DimenIds
import java.util.Calendar
import java.util.Locale
import androidx.recyclerview.widget.n

/**
 * Shows a popup listing the selectionTitles string array below the trigger view and reports the
 * matching entry of selectionValues, not the title, to onSelection.
 */
fun showSelectionPopup(triggerView: View, onSelection: (String) -> Unit) {
    val context = triggerView.context
    val adapter = ArrayAdapter<String>(context, LayoutIds.selectionItem)
    val titles = context.resources.getStringArray(ArrayIds.selectionTitles).toList()
    // The clicked position indexes this values array, so it must match selectionTitles in length
    // and order; a shorter values array throws IndexOutOfBoundsException on click.
    val selections = context.resources.getStringArray(ArrayIds.selectionValues).toList()

    adapter.addAll(titles)

    P_2(context).apply {
        D(triggerView)
        n(adapter)
        F(triggerView.measureMaxItemWidth(adapter))
        L { _, _, position, _ ->
            dismiss()
            onSelection(selections[position])
        }
        a()
    }
}

/**
 * Drives both scroll handlers: the toolbar background gets alpha and elevation from the raw
 * offset, and the header gets a fade and scale from the offset as a fraction of
 * maxScrollingDistance. Either view may be null, and then only the other one is updated.
 */
fun updateToolbarOnScroll(
    resources: Resources,
    toolbarBackgroundView: View?,
    layoutHeader: View?,
    scrollingOffset: Float,
    maxScrollingDistance: Float,
    window: Window?
) {
    toolbarBackgroundView?.let {
        val (alpha, elevation) = resources.scrollOffsetValues(scrollingOffset)
        it.alpha = alpha
        it.elevation = elevation
        // The status bar is transparent only while the toolbar is fully transparent (alpha exactly
        // 0); any partial fade switches it to the default colour.
        window?.statusBarColor = ColorHelper.getColor(
            it.context,
            if (alpha == 0f) ColorResIds.statusBarTransparent else ColorResIds.statusBarDefault
        )
    }

    layoutHeader?.let {
        // Turns the offset into a 0..1 progress value, e.g. offset 150 over distance 300 gives
        // 0.5, and offset 450 gives 1.
        val clampedOffset = clamp(scrollingOffset / maxScrollingDistance, 0f, 1f)
        val (headerAlpha, scale) = scrollFadeAndScale(clampedOffset)
        // Moves the header down by the scrolled distance, which cancels the content scroll so the
        // header stays in place while it shrinks and fades.
        it.translationY = scrollingOffset
        it.scaleX = scale
        it.scaleY = scale
        // Pivot at top centre, so scaling shrinks the header towards its top edge and keeps it
        // horizontally centred.
        it.pivotX = it.width.toFloat() / 2
        it.pivotY = 0f
        it.alpha = headerAlpha
    }
}

/**
 * Copies one mobile-number field state into its views. A null item counts as having no error and
 * shows empty text, and the error text is cleared to empty whenever no error is set.
 */
fun showMobileNumberState(
    mobileNumber: StringEditItem?,
    hintTextView: RobotoTextView,
    divider: SmartDividerView,
    editMobileNumber: RobotoEditText,
    errorTextView: TextView
) {
    hintTextView.inErrorState = mobileNumber.hasError()
    divider.inErrorState = mobileNumber.hasError()
    editMobileNumber.setTextKeepingSelection(mobileNumber?.value.orEmpty())
    errorTextView.setVisibleOrInvisible(mobileNumber.hasError())
    errorTextView.text = mobileNumber?.error.orEmpty()
}

/**
 * Hooks a NestedScrollView so each scroll event updates the toolbar and header, then forwards the
 * raw event to onScroll. A null scroll view makes this a no-op, and the window is only needed if
 * the status bar colour should follow the toolbar.
 */
fun attachScrollListener(
    scrollView: NestedScrollView?,
    toolbarBackgroundView: View?,
    layoutHeader: View?,
    resources: Resources,
    window: Window? = null,
    onScroll: ((NestedScrollView, Int, Int, Int, Int) -> Unit)? = null
) {
    scrollView?.setOnScrollChangeListener(
        NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            val scrollThreshold = resources.getDimension(DimenIds.scrollThreshold)
            // The header's own height sets how far the user must scroll for the full effect; the
            // scrollThreshold dimension is used only when there is no header view.
            val maxScrollingDistance = layoutHeader?.height?.toFloat() ?: scrollThreshold
            updateToolbarOnScroll(
                resources,
                toolbarBackgroundView,
                layoutHeader,
                scrollY.toFloat(),
                maxScrollingDistance,
                window
            )
            // The caller's callback runs after the toolbar update, so it sees the views already
            // adjusted for this offset.
            onScroll?.invoke(v, scrollX, scrollY, oldScrollX, oldScrollY)
        }
    )
}

/**
 * Attach scroll listener to RecyclerView and update toolbar appearance based on scroll position.
 */
fun attachRecyclerScrollHandler(
    recyclerView: RecyclerView,
    toolbarBackgroundView: View,
    window: Window?
) {
    // The initial update leaves the status bar colour untouched.
    updateToolbarForRecycler(recyclerView, toolbarBackgroundView)
    recyclerView.n(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Scroll updates pass the window, so from the first scroll on the status bar colour
            // follows the toolbar alpha.
            updateToolbarForRecycler(recyclerView, toolbarBackgroundView, window)
        }
    })
}

/**
 * Opens a bottom sheet tip in the activity's full-screen ComposeView. A null context does nothing.
 * Closing the sheet sets the shared state to false, which makes showFullScreenComposeView hide the
 * view and call onDismissed.
 */
fun showBottomSheetTip(
    context: Context?,
    content: String,
    links: Map<String, String>?,
    title: String? = null,
    viewId: Int? = null,
    hasBottom: Boolean = false,
    sendLinkEvent: ((String) -> Unit)? = null,
    onDismissed: (() -> Unit)? = null,
    alertContent: String? = null
) {
    if (context != null) {
        showFullScreenComposeView(
            context,
            onDismissed,
            viewId
        ) { showFullScreenComposeViewMutableState ->
            if (showFullScreenComposeViewMutableState.value) {
                // On a link tap the caller's analytics hook runs first, then the link is opened
                // from the context.
                NtbBottomSheetTip(
                    content = content,
                    links = links,
                    alertTitle = alertContent,
                    title = title,
                    isLargeBottomSpacing = hasBottom,
                    backgroundColor = AppTheme.colors.bottomSheetBackground,
                    onLinkClick = { link ->
                        sendLinkEvent?.invoke(link)
                        context.trackLinkOpen(link)
                    },
                    onDismiss = {
                        showFullScreenComposeViewMutableState.value = false
                    }
                )
            }
        }
    }
}

/**
 * Renders content into an existing ComposeView, found by viewId or by the default full-screen id,
 * and hides it again once the content sets the passed state to false. Nothing happens unless the
 * context is a ComponentActivity and the view exists.
 */
fun showFullScreenComposeView(
    context: Context?,
    onDismissed: (() -> Unit)? = null,
    viewId: Int? = null,
    content: @Composable (MutableState<Boolean>) -> Unit,
) {
    (context as? ComposeHostActivity)?.let { activity ->
        val composeView =
            activity.findViewById<ComposeView?>(viewId ?: ViewIds.fullScreenComposeView)?.apply {
                // The view is made visible before content is set, and the elvis return leaves the
                // function silently when no ComposeView with that id exists.
                showView()
            } ?: return

        // Each call creates a fresh state starting at true, and setContent replaces anything the
        // view showed before.
        val showState = mutableStateOf(true)
        // Disposes the composition when the view leaves the window, so content does not outlive
        // its activity.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
        composeView.setContent {
            ThemedContent {
                if (showState.value) {
                    content(showState)
                } else {
                    // The hide and the dismissal callback run from recomposition after the content
                    // flips the state to false, not from the content itself.
                    composeView.setGone()
                    onDismissed?.invoke()
                }
            }
        }
    }
}

/**
 * Shows the generic error illustration and strings, with a single primary button whose label
 * defaults to the generic CTA string.
 */
fun ErrorStatusView.showGenericError(
    ctaName: String = context.getString(StringIds.genericErrorCta),
    action: () -> Unit
) {
    populate(
        icon = IconIds.errorIllustration,
        title = context.getString(StringIds.genericErrorTitle),
        content = context.getString(StringIds.genericErrorMessage),
        primaryCta = ErrorStatusView.CallToAction(
            name = ctaName,
            action = action
        )
    )
}

fun ErrorStatusView.showSecondaryError(
    ctaName: String = context.getString(StringIds.secondaryErrorCta),
    action: () -> Unit
) {
    populate(
        icon = IconIds.errorIllustration,
        title = context.getString(StringIds.secondaryErrorTitle),
        content = context.getString(StringIds.secondaryErrorMessage),
        primaryCta = ErrorStatusView.CallToAction(
            name = ctaName,
            action = action
        )
    )
}

/**
 * Same illustration and title as the other expiry variant; the formatted expiry-date suffix is
 * appended to the message only when expiryDate is not null.
 */
fun ErrorStatusView.showExpiryError(
    expiryDate: String?,
    ctaName: String = context.getString(StringIds.expiryErrorCta),
    action: () -> Unit
) {
    populate(
        icon = IconIds.errorIllustration,
        title = context.getString(StringIds.expiryErrorTitle),
        content = context.getString(StringIds.expiryErrorMessage) +
                (expiryDate?.let { context.getString(StringIds.expiryDateSuffix, it) } ?: ""),
        primaryCta = ErrorStatusView.CallToAction(
            name = ctaName,
            action = action
        )
    )
}

/**
 * Differs from showExpiryError only in the body message; the title, the default CTA and the date
 * suffix rule are the same.
 */
fun ErrorStatusView.showExpiryWarning(
    expiryDate: String?,
    ctaName: String = context.getString(StringIds.expiryErrorCta),
    action: () -> Unit
) {
    populate(
        icon = IconIds.errorIllustration,
        title = context.getString(StringIds.expiryErrorTitle),
        content = context.getString(StringIds.expiryWarningMessage) +
                (expiryDate?.let { context.getString(StringIds.expiryDateSuffix, it) } ?: ""),
        primaryCta = ErrorStatusView.CallToAction(
            name = ctaName,
            action = action
        )
    )
}

/**
 * Shows a tooltip carrying the hint text at the given point. Every other setting is fixed here, so
 * all tooltips from this helper look and behave alike.
 */
fun showTooltip(
    context: Context,
    anchorPoint: Point,
    titleHint: String
) {
    c_2.a(
        context,
        d_2(titleHint)
            .b(
                anchorPoint,
                c_2.b_2.BOTTOM
            )
            .e(b_2.b.f(), 0L)
            .K(StyleIds.tooltip)
            .a(400)
            .F(300)
            .g(true)
            .f(100)
            .J(false)
            .H(true)
            .d()
    ).a()
}

/**
 * Adds a tappable info icon to the text. The description icon is used when isDescription is true,
 * otherwise the title icon, both tinted with infoIconTint. A tap opens a bottom sheet when a
 * title, alert content or links exist; plain content alone gets a tooltip at the tap point.
 */
fun TextView.setTextWithLinks(
    content: String,
    title: String? = null,
    alertContent: String? = null,
    isDescription: Boolean = false,
    viewId: Int? = null,
    hasBottom: Boolean = false,
    analytics: Analytics? = null,
    eventName: String? = null,
    eventLinkMap: Map<String, String>? = null,
    links: Map<String, String>? = null,
    onClick: (() -> Unit)? = null
) {
    setClickablePhrase(
        if (isDescription) DrawableIds.descriptionInfoIcon else DrawableIds.titleInfoIcon,
        tintColorRes = ColorResIds.infoIconTint
    ) { clickPoint ->
        if (title != null || alertContent != null || links != null) {
            // The open event is tracked only when both eventName and analytics are given.
            eventName?.let { analytics?.trackEventName(it) }

            // A link is tracked only if eventLinkMap maps its URL to an event name; unmapped links
            // still open but send no event.
            showBottomSheetTip(
                context,
                content,
                links,
                title,
                viewId,
                hasBottom,
                sendLinkEvent = {
                    eventLinkMap?.get(it)?.let { linkEventName -> analytics?.trackEventName(linkEventName) }
                },
                alertContent = alertContent
            )
        } else {
            // With only content available, the tap point anchors a tooltip, e.g. a description tip
            // with a null title always lands here.
            showTooltip(context, clickPoint, content)
        }
        // Runs in both branches, after the sheet or tooltip has been requested.
        onClick?.invoke()
    }

    // LinkMovementMethod lets clickable spans in a TextView receive taps; without it the icon
    // would not respond.
    movementMethod = LinkMovementMethod.getInstance()
}

/**
 * Binds one step's resources into the optional views: progress tracker, header, description,
 * disclaimer, then the texts map. Each absent view is skipped, and each present view is shown or
 * hidden from the data so stale content from a previous step does not remain.
 */
fun ApplicationResourceProvider.StepResources.bindProgressHeader(
    trackerView: MacProgressTracker? = null,
    headerView: TextView? = null,
    headerDescriptionView: TextView? = null,
    disclaimerView: TextView? = null,
    analytics: Analytics? = null,
    updateTexts: ((Map<String, String>) -> Unit)? = null
) {
    trackerView?.apply {
        val tracker = this@bindProgressHeader.progressTracker
        // The tracker is shown only when both step and totalSteps are positive, e.g. step 2 of 5
        // shows, while step 0 or a missing tracker hides it.
        if (tracker != null && tracker.step > 0 && tracker.totalSteps > 0) {
            totalSteps = tracker.totalSteps
            step = tracker.step
            setIcon(tracker.icon)
            showView()
        } else setGone()
    }

    val pageHeader = header
    if (pageHeader != null) {
        headerView?.apply {
            setVisibleOrInvisible(!pageHeader.title.isNullOrBlank())
            if (!pageHeader.title.isNullOrBlank()) {
                val title = pageHeader.title
                // Each header key becomes a TextStyleSpan in the theme's title highlight colour;
                // without keys the plain title is used.
                text = pageHeader.headerKeys?.let { highlights ->
                    SpanUtils.applySpans(
                        title,
                        highlights.map {
                            TextStyleSpan(context, context.getThemeAttrData(AttrIds.titleHighlightColor), it)
                        }
                    )
                } ?: title

                // Header tips pass analytics and event names, so they are tracked; description
                // tips below pass neither, nor alert content or links, so they open a bottom sheet
                // only if they have a title.
                pageHeader.headerTip?.let { info ->
                    setTextWithLinks(
                        content = info.content,
                        title = info.title,
                        alertContent = info.alertContent,
                        analytics = analytics,
                        eventName = info.eventName,
                        eventLinkMap = info.eventLinkMap,
                        links = info.links
                    )
                }
            }
        }

        headerDescriptionView?.apply {
            setVisibleOrInvisible(!pageHeader.description.isNullOrBlank())
            if (!pageHeader.description.isNullOrBlank()) {
                val description = pageHeader.description
                text = pageHeader.descriptionKeys?.let { highlights ->
                    SpanUtils.applySpans(
                        description,
                        highlights.map {
                            TextStyleSpan(context, context.getThemeAttrData(AttrIds.descriptionHighlightColor), it)
                        }
                    )
                } ?: description

                // hasBottom is forwarded so the description's bottom sheet can use the larger
                // bottom spacing.
                pageHeader.descriptionTip?.let { info ->
                    setTextWithLinks(
                        content = info.content,
                        title = info.title,
                        isDescription = true,
                        hasBottom = info.hasBottom
                    )
                }
            }
        }
    } else {
        headerView?.setGone()
        headerDescriptionView?.setGone()
    }

    // Only a disclaimer whose tag is exactly "Default" (case-sensitive) is shown; with several
    // matches, the first wins.
    val defaultDisclaimer = disclaimers.firstOrNull {
        it.tag == "Default"
    }
    if (defaultDisclaimer != null) {
        disclaimerView?.apply {
            showView()
            setDisclaimer(defaultDisclaimer)
        }
    } else {
        disclaimerView?.setGone()
    }

    // The step's texts map is handed over last, after all views are bound.
    updateTexts?.invoke(texts)
}

/**
 * Compares case-insensitively, lowercasing in the English locale so device locale rules cannot
 * change the match, and shortens that one product name; every other name is returned unchanged.
 */
fun formatProductName(productName: String): String {
    return if (productName.lowercase(Locale.ENGLISH) == "examplebank cash management account") {
        "Cash Management Account"
    } else {
        productName
    }
}

/**
 * Adds timeToLiveInDays to the creation date and formats it as "dd MMM yyyy". If either input is
 * null the result is null.
 */
fun calculateExpiryDate(timeToLiveInDays: Int?, createdDate: Calendar?): String? =
    timeToLiveInDays?.let { ttl ->
        createdDate
            ?.copy { add(Calendar.DATE, ttl) }
            ?.let { DateUtils.formatCalendar(it, "dd MMM yyyy") }
    }

/**
 * Builds the session listener for an activity. Both events do nothing while isNtbSessionRequired
 * returns false. Otherwise they show an error snackbar and either run onSessionTimedOut or, when
 * it is null, finish the activity.
 */
fun BaseActivity.createSessionCallback(
    onSessionTimedOut: (() -> Unit)? = null,
    isNtbSessionRequired: () -> Boolean = { true }
): SessionTimeOutListener = object : SessionTimeOutListener {
    override fun onSessionExpired(
        errorMessage: String?,
        shouldShowBiometricLogin: Boolean
    ) {
        if (isNtbSessionRequired()) {
            errorMessage?.let { showSnackBar(it, ToastHelper.ToastType.ERROR) }
            // invoke() returns Unit, which is non-null, so finish() runs only when no callback was
            // supplied.
            onSessionTimedOut?.invoke() ?: finish()
            // Zero for the enter animation means only the exit animation plays.
            overridePendingTransition(0, AnimIds.exitAnimation)
        }
    }

    override fun onSessionTimedOut() {
        if (isNtbSessionRequired()) {
            showSnackBar(getString(StringIds.sessionTimedOutMessage), ToastHelper.ToastType.ERROR)
            onSessionTimedOut?.invoke() ?: finish()
            overridePendingTransition(0, AnimIds.exitAnimation)
        }
    }
}

/**
 * Returns the formatted product name of the first offer with this id, or null for a null id, no
 * match, or a missing headline or name.
 */
fun List<ProductOffer>.findProductName(
    productId: String?
): String? = productId?.let { pid ->
    firstOrNull { it.productId == pid }
        ?.headline?.productName?.let { formatProductName(it) }
}

/**
 * Flattens StepResources into a ProgressHeaderItem. Null input gives null, and a missing tracker
 * gives progress 0 of 0 with the default icon. All other missing header parts become null fields,
 * except descHasBottom, which defaults to false.
 */
fun buildProgressHeaderItem(
    stepResources: ApplicationResourceProvider.StepResources?
): ProgressHeaderItem? = stepResources?.let {
    val tracker = it.progressTracker
    val progress = tracker?.step ?: 0
    val total = tracker?.totalSteps ?: 0
    val icon = tracker?.icon ?: IconIds.defaultProgressIcon

    val header = it.header
    val title = header?.title
    val highlightedText = header?.headerKeys
    val infoTitle = header?.headerTip?.title
    val infoContent = header?.headerTip?.content
    val infoAlertContent = header?.headerTip?.alertContent
    val infoLinks = header?.headerTip?.links

    val descTitle = header?.descriptionTip?.title
    val descContent = header?.descriptionTip?.content
    val descAlertContent = header?.descriptionTip?.alertContent
    val descLinks = header?.descriptionTip?.links
    val descHasBottom = header?.descriptionTip?.hasBottom ?: false

    val headerDescription = header?.description

    // The Content arguments are positional, so their order must match the constructor;
    // descHasBottom comes before descLinks here, unlike the header tip fields.
    ProgressHeaderItem(
        ProgressHeaderItem.Content(
            progress,
            total,
            icon,
            title,
            highlightedText,
            headerDescription,
            infoTitle,
            infoContent,
            infoAlertContent,
            infoLinks,
            descTitle,
            descContent,
            descAlertContent,
            descHasBottom,
            descLinks
        )
    )
}

/**
 * Builds one option per fixed key in list order. ReasonC has no case of its own in getReasonResId,
 * so it gets the default label.
 */
fun getReasonOptions(): List<CountryView.UiExemptionOption> {
    val reasons = listOf("ReasonA", "ReasonB", "ReasonC")
    return reasons.map { key ->
        CountryView.UiExemptionOption(
            id = key,
            textRes = getReasonResId(key)
        )
    }
}

/**
 * Parses the string as dd/MM/yyyy or yyyy-MM-dd in the device time zone and returns false if
 * neither format matches. Otherwise it returns true when the date plus `year` years is still
 * before the provider's current time; e.g. with year 2, a date three years ago gives true.
 */
fun String.isExpiryWithinYears(
    kronosRepository: TimeProvider,
    year: Int
): Boolean {
    val expiryDate = DateUtils.parseDateWithFormats(
        this,
        listOf("dd/MM/yyyy", "yyyy-MM-dd"),
        inputTimezone = java.util.TimeZone.getDefault()
    ) ?: return false

    expiryDate.add(Calendar.YEAR, year)
    // Compares against the injected TimeProvider's clock rather than the device calendar.
    return expiryDate.before(kronosRepository.getCalendarAt(kronosRepository.now()))
}

/**
 * Maps known codes to their message strings; any other code, including an empty one, gets the
 * default message.
 */
fun getDisplayCodeResId(code: String): Int = when (code) {
    "444444441" -> StringIds.codeMessage444444441
    "555555555" -> StringIds.codeMessage555555555
    "333333333" -> StringIds.codeMessage333333333
    else -> StringIds.codeMessageDefault
}

/**
 * Only ReasonA and ReasonB have their own labels; every other key falls back to the default label.
 */
fun getReasonResId(code: String): Int = when (code) {
    "ReasonA" -> StringIds.reasonALabel
    "ReasonB" -> StringIds.reasonBLabel
    else -> StringIds.reasonDefaultLabel
}

/**
 * Update toolbar and header appearance based on RecyclerView scroll state.
 */
private fun updateToolbarForRecycler(
    recyclerView: RecyclerView,
    toolbarBackgroundView: View?,
    window: Window? = null
) {
    val res = recyclerView.resources
    // Only a LinearLayoutManager is supported; with any other layout manager the call does
    // nothing.
    val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
    // Null when the item at adapter position 0 is not laid out, typically after it has scrolled
    // out of view.
    val first = lm.findViewByPosition(0)

    val scrolled = if (first != null) {
        val top = (first.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        // How far the first item has moved up past its resting top margin, e.g. topMargin 16 and
        // top -84 give 100, while top 16 gives 0.
        top - first.top
    } else {
        // A non-empty list whose first item is gone counts as fully scrolled, which clamps to full
        // progress; an empty list counts as not scrolled.
        if (lm.itemCount > 0) Int.MAX_VALUE else 0
    }

    val threshold = if (first != null) {
        val height = first.height + ((first.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
        val bottom = (first.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        // Full-effect distance is the first item's height plus both vertical margins, e.g. 200 +
        // 16 + 8 = 224; without the item, the scrollThreshold dimension is used.
        height + bottom.toFloat()
    } else {
        res.getDimension(DimenIds.scrollThreshold)
    }

    // The first item's view is passed as the header, so it gets the same translation, scale and fade as
    // a scroll-view header.
    updateToolbarOnScroll(res, toolbarBackgroundView, first, scrolled.toFloat(), threshold, window)
}
