package au.com.valrevan.web

import android.app.Activity

/**
 * Only the app component's inject(WebViewActivity) names this screen and nothing starts it, so it
 * is declared here as a plain activity.
 */
class WebViewActivity : Activity()
