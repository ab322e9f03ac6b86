package au.com.valrevan.banking.ntb.helper

import app.option.None
import app.option.Option
import app.option.toOption

// Replaces the overlay type of the given details, or yields None when there are no details.
internal class ItemValueReplacer(
    private val overlayType: ApplicationResourceProvider.OverlayType
) : (Option<ApplicationResourceProvider.OverlayDetails>) -> Option<ApplicationResourceProvider.OverlayDetails> {

    /**
     * Only overlayType is passed to copy, so every other field keeps its existing value.
     */
    override fun invoke(details: Option<ApplicationResourceProvider.OverlayDetails>) =
        details.getOrNull()?.copy(
            overlayType = overlayType
        )?.toOption() ?: None
}
