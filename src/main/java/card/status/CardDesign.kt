/*
 * Lists each card design with the product keys that select it, its front and back image ids and a
 * content color. CardProductMapper scans the cached constant array in declaration order and takes
 * the first design whose key list holds the card's product key, so DEFAULT, with no keys, comes
 * back there only as the fallback.
 */
package card.status

import androidx.compose.ui.graphics.Color
import colors.ItemPaddings
import app.res.ids2.IconIds

enum class CardDesign(
    val matchingProductKeys: List<String> = emptyList(),
    val frontRes: Int,
    val backRes: Int,
    val contentColor: Color = ItemPaddings.Black20
) {
    DEBIT_PLATINUM_TRANSACTION(
        matchingProductKeys =
        listOf(
            "TX001MBLTXN001",
            "TX001MBLPLT001",
            "OF001MBLOFF001"
        ),
        frontRes = IconIds.debitPlatinumFront,
        backRes = IconIds.platinumBack
    ),
    CREDIT_CARD_PLATINUM(
        matchingProductKeys =
        listOf(
            "VPS_GLD",
            "VGS_GLD"
        ),
        frontRes = IconIds.creditPlatinumFront,
        backRes = IconIds.creditPlatinumBack
    ),
    CREDIT_CARD_SIGNATURE_BLACK(
        matchingProductKeys =
        listOf(
            "VPS_HPP",
            "VPS_PLT"
        ),
        frontRes = IconIds.signatureBlackFront,
        backRes = IconIds.platinumBack
    ),
    CREDIT_CARD_RATE_SAVER(
        matchingProductKeys =
        listOf(
            "VPS_LRC",
            "VCS_LRC"
        ),
        frontRes = IconIds.rateSaverFront,
        backRes = IconIds.defaultBack,
        contentColor = ItemPaddings.Black
    ),

    DEFAULT(
        frontRes = IconIds.defaultFront,
        backRes = IconIds.defaultBack
    );

    companion object {
        /**
         * Caches the constant array once, since values() builds a new copy on each call.
         */
        val values by lazy { values() }
    }
}
