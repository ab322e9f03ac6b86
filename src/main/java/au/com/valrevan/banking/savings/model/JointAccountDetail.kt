/*
 * Serializable value describing one joint account holder: an index, a name and a macId, plus
 * optional account details and two flags that default to false.
 */
package au.com.valrevan.banking.savings.model

import java.io.Serializable

data class JointAccountDetail(
    val index: Int,
    val name: String,
    val macId: String,
    val isDuplicate: Boolean = false,
    val hasAccountDetail: Boolean = false,
    val bsbAccountNumber: String? = null,
    val balance: String? = null,
    val productName: String? = null
) : Serializable
