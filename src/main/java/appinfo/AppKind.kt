package appinfo

import android.content.Context
import app.res.ids2.TextStyleIds
import app.util3.isAuthenticatorApp as isAuthenticatorAppName

/**
 * Which of the bank's apps this build is, told by the app's name (as app.util3's
 * isAuthenticatorApp and isNorthwindApp tell it): the banking app's name holds "MBanking".
 */
fun isMbankingApp(context: Context): Boolean =
    context.getString(TextStyleIds.app_name).contains("MBanking")

/** Whether this build is the authenticator app: its name holds "Authenticator". */
fun isAuthenticatorApp(context: Context): Boolean = context.isAuthenticatorAppName()
