/*
 * Holds a preference value read from JSON and converts between two sets of security-level strings.
 * The matching is fixed in pairs: Ultimate with Paranoid, Standard with Basic, and Enhanced with
 * Intermediate. Both conversion functions are plain lookups, so they can be called in either
 * order.
 */
package com.valrevan.service.api.securitysettings.model

import androidx.annotation.StringDef
import com.google.gson.annotations.SerializedName

class SecurityPreferenceDto {

    /**
     * Raw preference value as sent under the "preference" key.
     */
    @SerializedName("preference")
    var preference: String? = null

    companion object {
        /**
         * Turns a level name into its level value; for example, "Enhanced" gives "Intermediate".
         * Null or any unmatched string, including a different letter case, gives an empty string
         * rather than null.
         */
        fun mapSecurityLevelNameToSecurityLevel(@SecurityLevelName securityLevelName: String?): String {
            return when (securityLevelName) {
                SECURITY_LEVEL_NAME_ULTIMATE -> SECURITY_LEVEL_PARANOID
                SECURITY_LEVEL_NAME_STANDARD -> SECURITY_LEVEL_BASIC
                SECURITY_LEVEL_NAME_ENHANCED -> SECURITY_LEVEL_INTERMEDIATE
                else -> ""
            }
        }

        /**
         * Inverse of the name-to-level lookup; for example, "Paranoid" gives "Ultimate". Unmatched
         * or null input gives an empty string.
         */
        fun mapSecurityLevelToSecurityLevelName(@SecurityLevel securityLevel: String?): String {
            return when (securityLevel) {
                SECURITY_LEVEL_PARANOID -> SECURITY_LEVEL_NAME_ULTIMATE
                SECURITY_LEVEL_BASIC -> SECURITY_LEVEL_NAME_STANDARD
                SECURITY_LEVEL_INTERMEDIATE -> SECURITY_LEVEL_NAME_ENHANCED
                else -> ""
            }
        }

        /**
         * Preference key under which the security level is stored.
         */
        const val SECURITY_PREFERENCE_SECURITY_LEVEL = "SECURITY_LEVEL"
        const val SECURITY_LEVEL_BASIC = "Basic"
        const val SECURITY_LEVEL_INTERMEDIATE = "Intermediate"
        const val SECURITY_LEVEL_PARANOID = "Paranoid"
        const val SECURITY_LEVEL_NAME_ULTIMATE = "Ultimate"
        const val SECURITY_LEVEL_NAME_STANDARD = "Standard"
        const val SECURITY_LEVEL_NAME_ENHANCED = "Enhanced"

        /**
         * Lint-checked sets of allowed constants for annotated String parameters, kept at runtime;
         * the functions still handle other values through their else branch.
         */
        @StringDef(
            SECURITY_LEVEL_BASIC,
            SECURITY_LEVEL_INTERMEDIATE,
            SECURITY_LEVEL_PARANOID)
        @Retention(AnnotationRetention.RUNTIME)
        internal annotation class SecurityLevel

        @StringDef(
            SECURITY_LEVEL_NAME_STANDARD,
            SECURITY_LEVEL_NAME_ENHANCED,
            SECURITY_LEVEL_NAME_ULTIMATE
        )
        @Retention(AnnotationRetention.RUNTIME)
        internal annotation class SecurityLevelName
    }
}
