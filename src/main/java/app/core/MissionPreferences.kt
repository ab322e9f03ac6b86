package app.core

/** The onboarding mission step the user skipped, if any, kept in the user's data store. */
class MissionPreferences(private val userDataStore: TypedPreferences) {
    fun getSkippedMissionStep(): String? = userDataStore.getStringOrNull(KEY_SKIPPED_STEP)

    fun setSkippedMissionStep(step: String) {
        userDataStore.putString(KEY_SKIPPED_STEP, step)
    }

    private companion object {
        const val KEY_SKIPPED_STEP = "skipped_mission_step"
    }
}
