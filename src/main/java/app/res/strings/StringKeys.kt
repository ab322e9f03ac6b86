/*
 * Exposes the string resource ids of the new-to-bank in-progress screens as static JVM fields,
 * grouped by screen (request, account, application and applicant), plus one button label.
 */
package app.res.strings

/** The strings that the new-to-bank in-progress screens name; each is the app's resource of the same name. */
object StringKeys {
    /**
     * The request screen has a title and two subtitles, a primary one and a secondary one.
     */
    @JvmField val requestInProgressTitle: Int = au.com.valrevan.R.string.requestInProgressTitle
    @JvmField val requestInProgressPrimarySubtitle: Int = au.com.valrevan.R.string.requestInProgressPrimarySubtitle
    @JvmField val requestInProgressSecondarySubtitle: Int = au.com.valrevan.R.string.requestInProgressSecondarySubtitle
    @JvmField val accountInProgressTitle: Int = au.com.valrevan.R.string.accountInProgressTitle
    @JvmField val accountInProgressSubtitle: Int = au.com.valrevan.R.string.accountInProgressSubtitle
    @JvmField val inProgressButtonText: Int = au.com.valrevan.R.string.inProgressButtonText
    /**
     * The application screen has separate messages for a single application and a joint one, and a
     * screen name string.
     */
    @JvmField val applicationInProgressTitle: Int = au.com.valrevan.R.string.applicationInProgressTitle
    @JvmField val applicationInProgressMessage: Int = au.com.valrevan.R.string.applicationInProgressMessage
    @JvmField val applicationInProgressJointMessage: Int = au.com.valrevan.R.string.applicationInProgressJointMessage
    @JvmField val applicationInProgressScreenName: Int = au.com.valrevan.R.string.applicationInProgressScreenName
    @JvmField val applicantInProgressTitle: Int = au.com.valrevan.R.string.applicantInProgressTitle
    @JvmField val applicantInProgressMessage: Int = au.com.valrevan.R.string.applicantInProgressMessage
}
