/*
 * One account action: an id, a string-resource title and a drawable-resource icon.
 */
package au.com.valrevan.accountv2.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class AccountAction(
    val actionId: Int,
    @StringRes val title: Int,
    @DrawableRes val icon: Int
)
