/*
 * Declares the single injection entry point for PbSearchActivity.
 */
package pbsearch

import au.com.valrevan.banking.pbsearch.view.activity.PbSearchActivity

interface PbSearchInjector {
    fun inject(activity: PbSearchActivity)
}
