/*
 * Maps error-code strings to the resource ids that drive an error screen: a header and body
 * string, an optional link, info text, a top image or icon, and one or two button labels. Callers
 * turn a code string into an entry with findByErrorCode and then read its resource fields. Entries
 * hold only constants, so nothing changes after the class loads. Most entries use either a full
 * top image with info text and confirm/cancel buttons, or a small top icon with a single cancel
 * button.
 */
package app.address

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.resourceids3.IntKeysC
import app.resourceids3.ValueTable
import app.resources5.TypeEightIds

/**
 * A nullable id is null when an entry supplies nothing for that slot. errorCode is the key
 * findByErrorCode matches, and every entry here passes false for hasInfoIcon.
 */
enum class BusinessErrorCode(
    val errorCode: String,
    @param:StringRes final val header: Int,
    @param:StringRes final val body: Int,
    @param:StringRes final val bodyLink: Int?,
    @param:StringRes final val info: Int?,
    @param:DrawableRes final val topImage: Int?,
    @param:DrawableRes final val topIcon: Int?,
    @param:StringRes final val primaryButtonText: Int?,
    @param:StringRes final val secondaryButtonText: Int?,
    final val hasInfoIcon: Boolean = false,
) {
    /**
     * Image-style entry: topImage is set, topIcon is null, the primary button confirms, the
     * secondary cancels, and the shared info text is used. Five more entries below repeat this
     * resource set, differing only in header and body.
     */
    DIRECTOR_NON_BENEFICIAL_SHAREHOLDER(
        errorCode = "DIRECTOR_NON_BENEFICIAL_SHAREHOLDER",
        header = ValueTable.directorNonBeneficialShareholderHeader,
        body = ValueTable.directorNonBeneficialShareholderBody,
        bodyLink = null,
        info = ValueTable.infoText,
        topImage = IntKeysC.errorImage,
        topIcon = null,
        primaryButtonText = ValueTable.confirmButtonLabel,
        secondaryButtonText = ValueTable.cancelButtonLabel,
        hasInfoIcon = false,
    ),
    /**
     * The only entry with a bodyLink. It uses the icon layout with a single cancel button and no
     * info text.
     */
    INELIGIBLE_ENTITY_TYPE(
        errorCode = "INELIGIBLE_ENTITY_TYPE",
        header = ValueTable.ineligibleEntityTypeHeader,
        body = ValueTable.ineligibleEntityTypeBody,
        bodyLink = ValueTable.bodyLinkText,
        info = null,
        topImage = null,
        topIcon = TypeEightIds.errorIcon,
        primaryButtonText = ValueTable.cancelButtonLabel,
        secondaryButtonText = null,
        hasInfoIcon = false,
    ),
    /**
     * Uses the icon layout but adds info text and two buttons. The button order is the reverse of
     * the image-style entries: cancel is primary and confirm is secondary.
     */
    INVALID_BUSINESS_STATUS(
        errorCode = "INVALID_BUSINESS_STATUS",
        header = ValueTable.invalidBusinessStatusHeader,
        body = ValueTable.invalidBusinessStatusBody,
        bodyLink = null,
        info = ValueTable.infoText,
        topImage = null,
        topIcon = TypeEightIds.errorIcon,
        primaryButtonText = ValueTable.cancelButtonLabel,
        secondaryButtonText = ValueTable.confirmButtonLabel,
        hasInfoIcon = false,
    ),
    TRUST_FLAG(
        errorCode = "TRUST_FLAG",
        header = ValueTable.trustFlagHeader,
        body = ValueTable.trustFlagBody,
        bodyLink = null,
        info = ValueTable.infoText,
        topImage = IntKeysC.errorImage,
        topIcon = null,
        primaryButtonText = ValueTable.confirmButtonLabel,
        secondaryButtonText = ValueTable.cancelButtonLabel,
        hasInfoIcon = false,
    ),
    INVALID_SOLE_DIRECTOR_BUSINESS(
        errorCode = "INVALID_SOLE_DIRECTOR_BUSINESS",
        header = ValueTable.invalidSoleDirectorBusinessHeader,
        body = ValueTable.invalidSoleDirectorBusinessBody,
        bodyLink = null,
        info = ValueTable.infoText,
        topImage = IntKeysC.errorImage,
        topIcon = null,
        primaryButtonText = ValueTable.confirmButtonLabel,
        secondaryButtonText = ValueTable.cancelButtonLabel,
        hasInfoIcon = false,
    ),
    NO_DIRECTOR_MORE_THAN_25_SHAREHOLDER(
        errorCode = "NO_DIRECTOR_MORE_THAN_25_SHAREHOLDER",
        header = ValueTable.noDirectorMoreThan25ShareholderHeader,
        body = ValueTable.noDirectorMoreThan25ShareholderBody,
        bodyLink = null,
        info = ValueTable.infoText,
        topImage = IntKeysC.errorImage,
        topIcon = null,
        primaryButtonText = ValueTable.confirmButtonLabel,
        secondaryButtonText = ValueTable.cancelButtonLabel,
        hasInfoIcon = false,
    ),
    NON_DIRECTOR_SHAREHOLDER(
        errorCode = "NON_DIRECTOR_SHAREHOLDER",
        header = ValueTable.nonDirectorShareholderHeader,
        body = ValueTable.nonDirectorShareholderBody,
        bodyLink = null,
        info = ValueTable.infoText,
        topImage = IntKeysC.errorImage,
        topIcon = null,
        primaryButtonText = ValueTable.confirmButtonLabel,
        secondaryButtonText = ValueTable.cancelButtonLabel,
        hasInfoIcon = false,
    ),
    /**
     * Same resource set as MISMATCH_APPLICANT_NAME apart from header and body: an icon, a single
     * cancel button, and no info text or link.
     */
    SOLE_TRADER_INVALID_APPLICANT_NAME(
        errorCode = "SOLE_TRADER_INVALID_APPLICANT_NAME",
        header = ValueTable.soleTraderInvalidApplicantNameHeader,
        body = ValueTable.soleTraderInvalidApplicantNameBody,
        bodyLink = null,
        info = null,
        topImage = null,
        topIcon = TypeEightIds.errorIcon,
        primaryButtonText = ValueTable.cancelButtonLabel,
        secondaryButtonText = null,
        hasInfoIcon = false,
    ),
    MISMATCH_APPLICANT_NAME(
        errorCode = "MISMATCH_APPLICANT_NAME",
        header = ValueTable.mismatchApplicantNameHeader,
        body = ValueTable.mismatchApplicantNameBody,
        bodyLink = null,
        info = null,
        topImage = null,
        topIcon = TypeEightIds.errorIcon,
        primaryButtonText = ValueTable.cancelButtonLabel,
        secondaryButtonText = null,
        hasInfoIcon = false,
    ),
    /**
     * The positional arguments follow the constructor order. The errorCode "UNACCOUNTED_SHARES"
     * differs from the constant name, so valueOf with that string would throw, while
     * findByErrorCode matches it.
     */
    ERROR_CODE_UNACCOUNTED_SHARES(
        "UNACCOUNTED_SHARES",
        ValueTable.unaccountedSharesHeader,
        ValueTable.unaccountedSharesBody,
        null,
        ValueTable.infoText,
        IntKeysC.errorImage,
        null,
        ValueTable.confirmButtonLabel,
        ValueTable.cancelButtonLabel,
        false,
    );

    companion object {
        /**
         * Scans every entry linearly and compares errorCode with ==, so matching is exact and
         * case-sensitive. A null code or a code with no entry returns null instead of throwing.
         * For example, "UNACCOUNTED_SHARES" gives ERROR_CODE_UNACCOUNTED_SHARES, while
         * "unaccounted_shares" gives null.
         */
        fun findByErrorCode(code: String?): BusinessErrorCode? {
            return BusinessErrorCode.entries.firstOrNull { value ->
                value.errorCode == code
            }
        }
    }
}
