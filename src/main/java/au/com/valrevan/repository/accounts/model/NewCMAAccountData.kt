/*
 * Groups the nullable name, BSB, number, resource, product, aRelatedPartyName and channel fields
 * of an account into one Serializable value object.
 */
package au.com.valrevan.repository.accounts.model

import java.io.Serializable

data class NewCMAAccountData(val accountName: String?, val bsb: String?,
                             val accountNumber: String?, val resourceId: String?,
                             val productId: String?, val aRelatedPartyName: String?,
                             val channelId: String?) : Serializable
