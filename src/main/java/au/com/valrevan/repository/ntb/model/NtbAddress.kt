package au.com.valrevan.repository.ntb.model

import java.io.Serializable

/**
 * Country is "Australia" only when omitted; an explicit null stays null.
 */
data class NtbAddress(
    val isManuallyEntered: Boolean = false,
    val line1: String? = null,
    val line2: String? = null,
    val line3: String? = null,
    val line4: String? = null,
    val suburb: String? = null,
    val postcode: String? = null,
    val state: String? = null,
    val country: String? = "Australia",
    /** Whether this (mailing) address is also the street address; null when not asked. */
    val useAsStreet: Boolean? = null,
    /** Whether the address is outside Australia; null when not known. */
    val isOverseas: Boolean? = null,
    val city: String? = null
) : Serializable
