/*
 * Maps each card processing status to a banner type, returning null for NA; because the `when` is
 * exhaustive, adding a status stops compilation until it is mapped here.
 */
package com.valrevan.service.api.card.model

fun CardProcessedStatus.toBannerType(): BannerType? {
    return when (this) {
        CardProcessedStatus.ISSUED -> BannerType.ISSUE
        CardProcessedStatus.DISPATCHED -> BannerType.DISPATCH
        CardProcessedStatus.NA -> null
    }
}
