/*
 * Supplies the block card screen name and a screen-view class that reports it.
 */
package app.card.text

import analytics2.AnalyticsScreenView

object BlockCardStrings {
    @JvmStatic
    val blockCardText: String = "Block card"

    class BlockCardItem : AnalyticsScreenView(blockCardText)
}
