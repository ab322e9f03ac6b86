package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Where an account sits on the accounts screen: the name of its group, its place in that group
 * (-1 when it has none) and whether it is the primary account. The group name is filled in for
 * ungrouped accounts after loading, so it can be changed.
 */
data class GroupPositionDto(
    @SerializedName("groupName")
    var groupName: String? = null,
    @SerializedName("positionInGroup")
    var positionInGroup: Int = -1,
    @SerializedName("isPrimaryAccount")
    var isPrimaryAccount: Boolean = false
) : Serializable
