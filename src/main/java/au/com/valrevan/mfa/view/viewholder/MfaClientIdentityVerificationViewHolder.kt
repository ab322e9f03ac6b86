/*
 * Renders the client identity-verification avatar through a Compose view hosted inside a classic
 * view holder. The account's Base64 profile picture is decoded into a bitmap. When the account
 * counts as joint, a second picture is also decoded, and a medium avatar with two profiles is used
 * instead of a large single one. Any exception thrown while decoding or setting the composable
 * content is logged, and the avatar is then left unset.
 */
package au.com.valrevan.mfa.view.viewholder

import databinding.MfaClientIdentityVerificationBinding
import logging.Logger2
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.LayoutInflater
import android.view.ViewGroup
import app.cashback.view.BaseItemViewHolder
import resources.DrawableIds
import app.resources.LayoutIds
import app.ui.theme.Scaffold
import au.com.valrevan.mfa.view.MfaClientIdentityVerificationItem
import au.com.valrevan.repository.useraccount.model.hasBusinessBankingChannel
import au.com.valrevan.repository.useraccount.model.isBusinessBankingOnlyChannel
import mqui.compose.AvatarSize
import profile.MacAvatar
import profile.MacAvatarUiState

internal class MfaClientIdentityVerificationViewHolder(
  inflater: LayoutInflater,
  parent: ViewGroup,
) : BaseItemViewHolder<MfaClientIdentityVerificationItem>(
  inflater,
  LayoutIds.mfaClientIdentityVerification,
  parent,
) {

  val binding = MfaClientIdentityVerificationBinding.bind(itemView)

  internal fun setContent(item: MfaClientIdentityVerificationItem.ItemData) {
    try {
      val userAccount = item.userAccount

      // A second avatar is shown when the user also has a business banking channel.
      var isJointAccount = userAccount != null && !userAccount.isBusinessBankingOnlyChannel() &&
        userAccount.hasBusinessBankingChannel()

      // These are filled from inside let blocks and then copied into vals, which the Compose
      // lambda captures. Either stays null when the account or its picture string is null.
      var bitmap1: Bitmap? = null
      var bitmap: Bitmap? = null

      userAccount?.profilePicture?.let { profilePicture ->
        val decodedString = Base64.decode(profilePicture, Base64.DEFAULT)
        bitmap1 = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
      }

      if (isJointAccount) {
        userAccount?.additionalProfilePicture?.let { profilePicture ->
          val decodedString = Base64.decode(profilePicture, Base64.DEFAULT)
          bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
        }
      }

      val avatarBitMap1 = bitmap1
      val avatarBitMap = bitmap

      binding.composeView.setContent {
        Scaffold {
          MacAvatar(
            state = MacAvatarUiState(
              size = if (isJointAccount) AvatarSize.M else AvatarSize.L,
              profile1 = MacAvatarUiState.MacAvatarProfileUiState(
                profileImage = avatarBitMap1,
                profileIcon = DrawableIds.avatarPlaceholder,
                profileIconSmall = DrawableIds.avatarPlaceholderDescription
              ),
              profile2 = if (isJointAccount) {
                MacAvatarUiState.MacAvatarProfileUiState(
                  profileImage = avatarBitMap,
                  profileIcon = DrawableIds.avatarPlaceholder,
                  profileIconSmall = DrawableIds.avatarPlaceholderDescription
                )
              } else null
            )
          )
        }
      }
    } catch (e: java.lang.Exception) {
      Logger2.e(e)
    }
  }
}
