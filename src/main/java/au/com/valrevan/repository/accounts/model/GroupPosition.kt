/*
 * Serializable group placement for an account whose Gson keys keep the m-prefixed names. Defaults
 * are no group, position -1 and not primary.
 */
package au.com.valrevan.repository.accounts.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GroupPosition(
    @SerializedName("mGroupName")
    var groupName: String? = null,
    @SerializedName("mPositionInGroup")
    var positionInGroup: Int = -1,
    @SerializedName("mIsPrimaryAccount")
    var isPrimaryAccount: Boolean = false
) : Serializable
