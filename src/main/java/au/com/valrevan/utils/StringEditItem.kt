package au.com.valrevan.utils

import java.io.Serializable

/**
 * Edit text string value. Value can be tagged with error string.
 */
data class StringEditItem(val value: String, val error: String? = null) : Serializable
