package com.valrevan.service.api.preference.model

/**
 * A preference whose stored form differs from the form the app works with. PreferenceServiceImpl
 * calls cleanOutHack on each one it reads and reApplyHack on each one before it sends it; both
 * change the instance itself.
 */
interface HackAdjustableOnTheFly {

    fun cleanOutHack()

    fun reApplyHack()
}
