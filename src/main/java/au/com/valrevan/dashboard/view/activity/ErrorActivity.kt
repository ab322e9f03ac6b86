/*
 * Full-screen error page with a styled toolbar whose navigation icon and error container both
 * close the page through onBackPressed. Dependencies are injected through ErrorComponent before
 * super.onCreate, and the layout is set before the lazy views are used.
 */
package au.com.valrevan.dashboard.view.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.widget.styleToolbar
import app.observers.ColorResolver
import app.dashboard.di2.ErrorComponent
import resources.R
import app.util3.getAppComponent

class ErrorActivity : BaseActivity() {

    /**
     * Resolved on first use, so it is valid only after setContentView has run in onCreate.
     */
    private val containerView: View by lazy { findViewById<View>(R.id.error_container) }
    private val toolbar2: Toolbar by lazy {
        findViewById<Toolbar>(
            R.id.toolbar
        )
    }

    companion object {

    }

    /**
     * ****************************************** Private Functions ********************************************************
     */

    private fun injectDependencies() {
        val component = ErrorComponent.builder()
            .appComponent(getAppComponent())
            .build()
        component.injectErrorActivity(this)
    }



    private fun onNavigationClick(view: View) {
        navigateBack(view)
    }

  private fun onRetryClick(view:View){
        closeError(view)
    }

    private fun  navigateBack(view:View){
        onBackPressed()
    }

    private fun closeError(view: View) {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies()
        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_error)
        // getToolbar may return null, in which case each of these three steps is skipped.
        getToolbar()?.styleToolbar()
        getToolbar()?.setNavigationOnClickListener(::onNavigationClick)
        getToolbar()?.setBackgroundColor(ColorResolver.resolveColor(this, R.color.toolbar_background))

        // A tap on the error container closes the page the same way as back; onRetryClick does not
        // repeat any request.
        this.containerView.setOnClickListener( ::onRetryClick )
    }
}
