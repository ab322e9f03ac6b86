/*
 * MVP view for stats: it displays stats or search text, toggles loading and error states, and
 * exposes a Context for launching intents.
 */
package stats

import android.content.Context
import android.content.Intent
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.stats.model.Stats

interface StatsView : MvpView{
    fun showSearch(search: String)
    fun dismiss()
    fun showLoading()
    fun showError()
    fun hideLoading()
    val context: Context
    fun startActivity5(intent: Intent)
    fun showStats(stats: Stats)
}
