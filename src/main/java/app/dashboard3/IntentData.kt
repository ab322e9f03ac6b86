/*
 * Implements Serializable so all four string fields travel together as one extra.
 */
package app.dashboard3

import java.io.Serializable

data class IntentData(val accountId:String, val categoryId: String, val accountName:String, val amount:String) : Serializable
