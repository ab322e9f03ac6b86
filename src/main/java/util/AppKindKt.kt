package util

import android.content.Context

/** Whether this build is the banking app (its name holds "MBanking"). */
fun isBankingApp(context: Context): Boolean = appinfo.isMbankingApp(context)

/** Whether this build is the authenticator app (its name holds "Authenticator"). */
fun isAuthenticatorApp(context: Context): Boolean = appinfo.isAuthenticatorApp(context)
