/*
 * Serializable pair of title and description strings, both required.
 */
package au.com.valrevan.repository.offers.model

import java.io.Serializable

data class Feature(val title: String, val description: String) : Serializable
