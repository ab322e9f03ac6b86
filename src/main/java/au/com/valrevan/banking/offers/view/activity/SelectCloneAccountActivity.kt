/*
 * Hosts a screen that lists accounts and returns the one the user chooses to the calling screen.
 * The caller builds the intent with createIntent, and initFromIntent reads those extras back to
 * build the injection component that supplies the presenter. The presenter drives the screen
 * through the SmootherAccountView callbacks and pushes list changes into the adapter returned by
 * getSmootherImpl. The presenter and the row click listener are attached in onResume and released
 * in onPause, so row clicks and presenter callbacks happen only while the screen is in the
 * foreground.
 */
package au.com.valrevan.banking.offers.view.activity

import app.analytics5.MeltaTecSdk
import app.analytics5.Screen
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.adapter.ItemAdapter
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import au.com.valrevan.widget.styleToolbar
import colors.ColorRes
import app.observers.ColorResolver
import app.core.applyColorRes
import app.util3.getAppComponent
import javax.inject.Inject
import mqui.customview.MqStickyButton
import app.offers.di.SelectCloneAccountComponent
import dashboard.listeners.EmptyDashboardClickListener
import app.di.factory.SingleAccountOffersFactory
import app.accountdetails2.AccountOffersPresenter
import offerresources.R
import app.offers.ui.SmootherAccountView
import app.diff.ItemListDiffer
import theme.Dividers
import app.util2.isAtLeastAndroid13

class SelectCloneAccountActivity : BaseActivity(),
    SmootherAccountView {

    companion object {
        /**
         * Packs the clone flag and the optional preselected account into extras whose keys match
         * the ones initFromIntent reads; a null account is stored as a null value.
         */
        fun createIntent(
            context: Context,
            cloneSingleAccounts: Boolean,
            selectedAccount: Account?
        ): Intent {
            return Intent(context, SelectCloneAccountActivity::class.java).apply {
                putExtras(Bundle().apply {
                    putBoolean("clone_single_account", cloneSingleAccounts)
                    putSerializable("selected_account", selectedAccount)
                })
            }
        }
    }

    @Inject
    lateinit var presenter: AccountOffersPresenter

    private val adapter = ItemAdapter()
    lateinit var recyclerView: RecyclerView

    /**
     * The lookup is lazy and nullable, so the progress calls below do nothing if the layout has no
     * view with this id.
     */
    private val progressView: View? by lazy { findViewById<View>(R.id.progress_view) }

    override fun getToolbarId(): Int = R.id.toolbar

    override fun getSmootherImpl(): ItemListDiffer.UpdateCallback<BaseItem<*, *>> = adapter

    override fun onBackPressed() = presenter.onBackPressed()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before the base class's onCreate, so the presenter is set before any
        // later lifecycle code can reach it.
        initFromIntent()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_account)

        recyclerView = findViewById(R.id.recycler_view)
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        DividerItemDecoration(recyclerView.context, layoutManager.orientation).apply {
            // If the resolver returns no drawable, the decoration keeps its default divider.
            ColorResolver.getDrawable(recyclerView.context, Dividers.listDivider)?.let {
                setDrawable(it)
            }
            recyclerView.addItemDecoration(this)
        }

        getToolbar()?.setNavigationOnClickListener { onBackPressed() }
        getToolbar()?.styleToolbar()

        findViewById<MqStickyButton>(R.id.button_sticky).setOnPrimaryButtonClickListener {
            presenter.onAccountConfirmed()
        }
        applyColorRes(ColorRes.barBackground, ColorRes.barBackground)
    }

    override fun onPause() {
        super.onPause()
        // The click listener is dropped together with the presenter detach, so a tap cannot reach
        // a detached presenter.
        adapter.removeOnItemClickListener()
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        MeltaTecSdk.setContext(Screen.m_open_acct_savings_choose_acct)
        presenter.onAttach(this)
        // The listener is added again on every resume because onPause removes it.
        adapter.setOnItemClickListener(object : EmptyDashboardClickListener() {
            override fun accept(account: Account) {
                presenter.selectAccount(account)
            }
        })
    }

    override fun showProgressBar() {
        progressView?.setVisible()
    }

    override fun hideEmptyState() {
        // This only hides the progress view; it does not touch the list.
        progressView?.setGone()
    }

    /**
     * An empty result closes the screen rather than showing a message.
     */
    override fun showEmptyState() = finishAndReleaseLauncher()

    override fun showSelectedAccount(account: Account?) {
        // The chosen account goes back under the same "selected_account" key that createIntent
        // uses for the input account.
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("selected_account", account)
        })
        finish()
        activityLauncher.finishActivity(this)
    }

    /**
     * Throws IllegalArgumentException when the intent carries no extras at all. A missing flag
     * reads as false. On Android 13 and later the typed getSerializable call is used; on older
     * versions a stored value that is not an Account becomes null through the safe cast.
     */
    fun initFromIntent() {
        intent.extras?.let { bundle ->
            val cloneSingleAccount = bundle.getBoolean("clone_single_account")
            val selectedAccount = intent.extras?.let { bundle ->
                if (isAtLeastAndroid13())
                    bundle.getSerializable("selected_account", Account::class.java)
                else
                    bundle.getSerializable("selected_account") as? Account
            }
            SelectCloneAccountComponent.builder()
                .setAppComponent(getAppComponent())
                .setSelectCloneAccountModule(SingleAccountOffersFactory(cloneSingleAccount, selectedAccount))
                .build()
                .injectSelectCloneAccountActivity(this)
        } ?: throw IllegalArgumentException("You must user createIntent and provide cloneSingleAccounts")
    }
}
