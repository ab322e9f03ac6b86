package app.util3

import android.content.Context

/** Whether this build is the banking app (its name holds "MBanking"), in the form taking the context. */
fun isBankingApp(context: Context): Boolean = appinfo.isMbankingApp(context)

/** Whether this build is the authenticator app, in the form taking the context. */
fun isAuthenticatorApp(context: Context): Boolean = context.isAuthenticatorApp()
