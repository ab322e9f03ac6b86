/*
 * Shows scan logs from TorriMexViewModel in a list screen. onCreate injects the factory, inflates
 * the binding and applies insets. setUpViews then styles the toolbar, subscribes renderScans to
 * viewData, wires the load-more text and asks the view model to load data. Each viewData value
 * that carries data rebuilds the list from the first numOfLogsToShow logs. Tapping load more calls
 * showMoreLogs, and the view model's next value drives the redraw.
 */
package au.com.valrevan.banking.securitysettings.view.activity

import analytics2.trackEventName
import analytics2.trackScreenOnly
import analytics2.trackScreenOnly as trackScreenView
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.w
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics4.ScreenName
import monitoring.ContextTracker
import app.analytics5.Screen
import app.binding.screens.ListScreenBinding
import app.di.presenter.TorriMexViewModel
import app.res.values.StringResources
import app.securitysettings.di.TorriMexComponent
import app.util3.Resource
import app.util3.ViewModelFactory
import app.util3.getAppComponent
import au.com.valrevan.recyclerview.adapter.ItemListAdapter
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.applyInsetsWithListener
import au.com.valrevan.view.setVisible
import au.com.valrevan.widget.styleToolbar
import colors.ColorResources
import app.insets.EdgeToEdgeUtils
import javax.inject.Inject

class TorriMexAllScansActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<TorriMexViewModel>
    private val viewModel by viewModels<TorriMexViewModel> { viewModelFactory }
    private lateinit var binding: ListScreenBinding

    /**
     * Reads the current value of viewModel.viewData rather than its argument. When that value
     * holds no data, the screen is left unchanged. A new layout manager and adapter are set on
     * every call.
     */
    private fun renderScans(it: Resource<TorriMexViewModel.TorriMexViewData>?) {
        val scanLogs = viewModel.viewData.value?.data
        scanLogs?.let { data ->
            binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            val listAdapter = ItemListAdapter()
            binding.recyclerView.setAdapter(listAdapter)
            // numOfLogsToShow must lie between 0 and the size of scanLogs, or subList throws. With
            // 12 logs and a value of 5, logs 0 to 4 are listed.
            listAdapter.submitList(data.scanLogs.subList(0, data.numOfLogsToShow))
            binding.tvTorriMexAllScansPerformed.setVisible()
            binding.tvTorriMexAllScansPerformed.text = TorriMexActivity.daysSinceActiveText(this, data.daysSinceActive)
            binding.tvTorriMexAllScansLoadMore.visibility = if (data.showLoadMore) View.VISIBLE else View.GONE
        }
    }

    private fun setUpViews() {
        getToolbar()?.let {
            it.styleToolbar(ColorResources.toolbar_tint)
            it.setNavigationOnClickListener { finish() }
        }
        supportActionBar?.w(getString(StringResources.all_scans_title))
        // Registered before loadTorriMexData is called, so the result of that load is rendered.
        viewModel.viewData.observe(this, ::renderScans)
        binding.tvTorriMexAllScansLoadMore.setOnClickListener {
            analytics.trackEventName("torrimex_all_scans_view_more")
            viewModel.showMoreLogs()
        }
        viewModel.loadTorriMexData(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first because the viewModels delegate reads viewModelFactory on first
        // access, which happens in setUpViews.
        TorriMexComponent.builder()
            .setAppComponent(this.getAppComponent())
            .build()
            .inject(this)

        super.onCreate(savedInstanceState)
        binding = ListScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        EdgeToEdgeUtils.applyEdgeToEdge(binding.root)
        binding.torriMexAppBar.applyInsetsWithListener(
            top = true
        )
        binding.scrollView.applyInsetsWithListener(
            bottom = true
        )
        analytics.trackScreenOnly("torrimex_all_scans")
        analytics.trackScreenView(ScreenName.FLASHPOINT_CREDENTIAL_SCANS.label)
        setUpViews()
    }


    override fun onResume() {
        super.onResume()
        // Set on every resume, so returning from another screen restores this screen's tracking
        // context.
        ContextTracker.setContext(Screen.m_flashpoint_credential_scans)
    }

    companion object {

        fun newIntent(context: Context) = Intent(context, TorriMexAllScansActivity::class.java)
    }


}
