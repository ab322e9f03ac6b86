/*
 * Carries everything ProfileHeader reads to draw itself, as an immutable Serializable value.
 */
package app.menu2

import android.graphics.Bitmap
import java.io.Serializable

/**
 * profileName, businessChannelTextId, showEditButton and showDivider have no defaults and must be
 * given; businessChannelTextId and profileTextButtonTitle are string resource ids resolved by
 * ProfileHeader.
 */
data class ProfileHeaderUiState(
    val profileName: String,
    val profileImage : Bitmap? = null,
    val profileIcon: Int? = null,
    val showProfileSwitch: Boolean = false,
    val darkProfileSwitch: Boolean = false,
    val businessChannelTextId: Int,
    val showEditButton :  Boolean,
    val profileTextButtonTitle : Int? = null,
    val showDivider: Boolean,
    val titleSize: HeaderStyle = HeaderStyle.TEXT_L,
    /** The quick view's header (app/accounts3/AccountsQuickViewComposables): its colour, loading and expanded state. */
    val backgroundColorRes: Int? = null,
    val isLoading: Boolean = false,
    val isExpanded: Boolean = false
) : Serializable
