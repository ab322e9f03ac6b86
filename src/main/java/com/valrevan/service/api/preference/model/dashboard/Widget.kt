package com.valrevan.service.api.preference.model.dashboard

/**
 * A card on the dashboard, known by its name; friendlyName is the title shown for it, when there
 * is one.
 */
interface Widget {
    val name: String
    val friendlyName: String?
}
