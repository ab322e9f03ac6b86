package analytics2

private val nonWordRegex = Regex("\\W+")
private val underscoresRegex = Regex("_+")

// Prefixes names not starting with a letter and collapses non-word characters into single underscores
fun toValidEventName(value: String): String {
    var validEventName = value
    val firstCharacter = value.firstOrNull()
    if (firstCharacter != null && !firstCharacter.isLetter()) {
        validEventName = "a_$validEventName"
    }
    validEventName = validEventName.replace(nonWordRegex, "_")
    // \W never matches "_", so existing runs of underscores need this second pass, e.g. "a__b"
    // becomes "a_b".
    validEventName = validEventName.replace(underscoresRegex, "_")
    return validEventName
}

fun Analytics.trackEventName(eventName: String) {
    this.trackEvent(AnalyticsEvent(eventName))
}

fun Analytics.trackScreenClick(eventItem: String?, screenName: String?, additionalParams: List<Pair<String, Any>> = emptyList()) {
    // Nothing is tracked when either eventItem or screenName is null.
    if (eventItem != null && screenName != null) {
        this.trackEvent(AnalyticsEvent("screen_click") {
            addParameter("event_item", eventItem)
            addParameter("screen_name", screenName)
            additionalParams.forEach { addParameter(it.first, it.second) }
        })
    }
}

fun Analytics.trackScreenScroll(eventItem: String, screenName: String, additionalParams: List<Pair<String, Any>> = emptyList()) {
    this.trackEvent(AnalyticsEvent("screen_scroll") {
        addParameter("event_item", eventItem)
        addParameter("screen_name", screenName)
        additionalParams.forEach { addParameter(it.first, it.second) }
    })
}

fun Analytics.trackScreen(screenName: String, params: List<Pair<String, Any>> = emptyList()) {
    // Unlike trackScreenOnly, this always sets useFirebaseEvent to true.
    trackScreenView(AnalyticsScreenView(
        name = screenName,
        params = params,
        useFirebaseEvent = true
    ))
}

fun Analytics.trackProductClick(eventItem: String, screenName: String, product: String? = null, additionalParams: List<Pair<String, Any>> = emptyList()) {
    trackScreenClick(eventItem, screenName, additionalParams.let {
        // product is appended after additionalParams, and only when it is neither null nor blank.
        if (!product.isNullOrBlank()) it + ("product" to product)
        else it
    })
}

fun Analytics.trackDetailedClick(eventItem: String, screenName: String, product: String = "", additionalInformation: String = "", additionalParams: List<Pair<String, Any>> = emptyList()) {
    trackScreenClick(eventItem, screenName, buildList<Pair<String, Any>> {
        // Blank values are skipped, so the defaults add no product or additional_information
        // entry.
        if (product.isNotBlank())
            add("product" to product)
        if (additionalInformation.isNotBlank())
            add("additional_information" to additionalInformation)
        addAll(additionalParams)
    })
}

fun Analytics.trackScreenWithSubName(screenName: String?, subName: String? = null, params: List<Pair<String, Any>> = emptyList()) {
    if (screenName != null) {
        // A null subName leaves the name as is; otherwise it follows a space, e.g. "Home" and
        // "Tab" give "Home Tab". An empty subName leaves a trailing space.
        val name = screenName + (if (subName == null) "" else " $subName")
        trackScreen(name, params)
    }
}

/** A null name (a caller whose screen matched none) tracks nothing, as in trackScreenWithSubName. */
fun Analytics.trackScreenOnly(screenName: String?) {
    if (screenName != null) trackScreenView(AnalyticsScreenView(screenName))
}

/**
 * Builds the same name as trackScreenWithSubName without tracking it, so the caller can track it
 * later via toScreenView.
 */
fun String.createScreenViewData(subName: String? = null, params: List<Pair<String, Any>> = emptyList()): AnalyticsScreenViewData {
    val name = this + (if (subName == null) "" else " $subName")
    return AnalyticsScreenViewData(
        name = name,
        params = params,
        useFirebaseEvent = true
    )
}

/**
 * A screen event with no item: tracked as a view of the screen named [beanName].
 */
fun Analytics.trackScreenEvent(beanName: String) {
    trackScreen(beanName)
}

/**
 * An action ([eventItem], e.g. "Back") taken on the screen [screenName]; tracked as a click on it.
 */
fun Analytics.trackScreenEvent(eventItem: String, screenName: String) {
    trackScreenClick(eventItem, screenName)
}

/**
 * A view of the screen named [screenName], with no action.
 */
fun Analytics.trackScreenWithLabel(screenName: String) {
    trackScreen(screenName)
}

/**
 * An action ([actionLabel], e.g. "Close") on the screen [screenName]; tracked as a click on it.
 */
fun Analytics.trackScreenWithLabel(actionLabel: String, screenName: String) {
    trackScreenClick(actionLabel, screenName)
}

/** An event tagged with the screen it happened on: a screen click of [eventItem] on [screenName]. */
fun Analytics.trackEventWithScreen(eventItem: String, screenName: String) {
    trackScreenClick(eventItem, screenName)
}
