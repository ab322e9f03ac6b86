package app.loyalty.reward

import android.content.res.Resources
import app.loyalty.reward.RewardInfoDialogFragment.Data

/**
 * These flags are read by onCreateDialog. Each is true only when its Data field differs from the
 * default (Resources.ID_NULL or null).
 */
internal val Data.shouldShowIcon: Boolean
    get() = hasIconId

internal val Data.shouldShowMessageLine2: Boolean
    get() = hasMessageLine2

internal val Data.shouldPlayLottie: Boolean
    get() = hasLottieFile

internal val Data.shouldPlayClickedLottie: Boolean
    get() = hasLottieClickedFile

private val Data.hasIconId: Boolean
    get() = iconId != Resources.ID_NULL

private val Data.hasMessageLine2: Boolean
    get() = messageLine2 != null

private val Data.hasLottieFile: Boolean
    get() = lottieAnnimationFilePath != null

private val Data.hasLottieClickedFile: Boolean
    get() = lottieAnnimationClickedFilePath != null
