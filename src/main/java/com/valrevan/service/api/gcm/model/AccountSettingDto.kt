/*
 * Gson-mapped account setting, with its toggle, category settings and account_id JSON key.
 */
package com.valrevan.service.api.gcm.model

import com.google.gson.annotations.SerializedName

data class AccountSettingDto(
  var id: String,
  var enabled: Boolean,
  var categories: List<CategorySettingDto>,
  @SerializedName("account_id")
  var accountId: String
)
