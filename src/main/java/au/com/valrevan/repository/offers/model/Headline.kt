/*
 * Serializable pair of product name and description, both non-null.
 */
package au.com.valrevan.repository.offers.model

import java.io.Serializable

data class Headline(val productName: String, val productDescription: String) : Serializable
