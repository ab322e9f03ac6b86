/*
 * Five profile-screen states; SelectProfilesUiData carries one as profileSelectionType.
 */
package authenticator.ui

enum class ProfileScreenState {
    ADD_PROFILES,
    ADD_PROFILES_ADD_MAC,
    SELECT_PROFILE,
    SELECT_PROFILE_ADD_MAC,
    PROFILE_EXIST,
}
