/*
 * Hosts a toolbar screen layout inflated through view binding. onCreate first injects dependencies
 * from a component built on the app component with a DashboardModule, then calls super, sets the
 * layout, gives both system bars the same colour, and makes the footer image act as a back press.
 */
package au.com.valrevan.dashboard.view.activity

import android.os.Bundle
import au.com.valrevan.view.BaseActivity
import app.ui.binding.ToolbarScreenBinding
import app.di4.DaggerAppComponent
import app.di4.DashboardModule
import app.core.EdgeToEdgeHelper
import resources.ColorRes
import app.util3.getAppComponent

class InsightsActivity : BaseActivity() {
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ToolbarScreenBinding

    private fun injectDependencies() {
        DaggerAppComponent.builder()
            .appComponent(getAppComponent(this))
            .dashboardModule(DashboardModule())
            .build()
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies()
        super.onCreate(savedInstanceState)
        binding = ToolbarScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        EdgeToEdgeHelper.applyColorRes(this, ColorRes.systemBarBackground, ColorRes.systemBarBackground)
        binding.footerImage.setOnClickListener { navigateBack() }
    }

    private fun navigateBack() {
        onBackPressed()
    }
}
