/*
 * Hosts a screen that lists joint account holders and returns the one the user picks as the
 * activity result. In onCreate a Dagger-style component is built from the MAC string passed by
 * createIntent, and it injects the presenter. The presenter then renders each UiState through
 * renderHolderState, which rebuilds the rows, enables the confirm button and shows or removes an
 * error fragment. Presenter state survives recreation through saveInstanceState and
 * restoreInstanceState. Callers read the result with extractSelectedHolder.
 */
package au.com.valrevan.banking.offers.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.banking.offers.view.item.OfferJointHolderItem
import au.com.valrevan.recyclerview.adapter.ItemListAdapter
import au.com.valrevan.repository.offers.model.JointAccountHolder
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.widget.styleToolbar
import ui.binding.RecyclerLayoutBinding
import app.util3.getAppComponent
import javax.inject.Inject
import app.offers.di.SelectJointAccountHolderComponent
import dashboard.listeners.DashboardItemClickDefaults
import app.di.factory.MacAddressFactory
import app.accountdetails2.JointHolderSelectionPresenter
import offerresources.R
import app.offers.ui.JointHolderView
import app.lottie.fields.BaseStatusFragment
import app.lottie.fields.InjectableStatusFragment
import design.StatusImageIds

class SelectJointAccountHolderActivity : BaseActivity(), JointHolderView,
    BaseStatusFragment.StatusActionListener {

    @Inject
    lateinit var presenter: JointHolderSelectionPresenter

    private val adapter: ItemListAdapter = ItemListAdapter()
    private lateinit var binding: RecyclerLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // The component is built before the base class's onCreate, and the extra may be null when
        // createIntent was given a null MAC.
        SelectJointAccountHolderComponent.builder()
            .setAppComponent(getAppComponent())
            .setJointAccountModule(MacAddressFactory(intent.getStringExtra("intent_selected_account")))
            .build()
            .injectSelectJointAccountHolderActivity(this)

        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)
        binding = RecyclerLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(
                this@SelectJointAccountHolderActivity, RecyclerView.VERTICAL, false
            )
            adapter = this@SelectJointAccountHolderActivity.adapter
        }
        // Each row reports a string id, which the presenter receives as the chosen holder's
        // identifier.
        adapter.setOnItemClickListener(object : DashboardItemClickDefaults {
            override fun accept(id: String) {
                presenter.onHolderSelected(id)
            }
        })

        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.toolbar.styleToolbar()
        binding.stickyButton.setOnPrimaryButtonClickListener {
            presenter.showSelectedHolder()
        }

        // Restoring runs last, after the list and button exist; savedInstanceState is null on a
        // first launch.
        presenter.restoreInstanceState(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveInstanceState(outState)
    }

    override fun onBackPressed() = presenter.onBackPressed()

    override fun showAccountHolder(account: JointAccountHolder) {
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("selected_account", account)
        })
        // The holder is returned under "selected_account", the key that extractSelectedHolder
        // reads.
        finishAndReleaseLauncher()
    }

    /**
     * This callback closes the screen instead of showing a spinner.
     */
    override fun showLoadingIndicator() = finishAndReleaseLauncher()

    private fun showStatusFragment(show: Boolean) {
        val fragment = supportFragmentManager.findFragmentByTag("fragment_status")

        // Adds the status fragment when it is requested and absent, and removes an existing one when it
        // is no longer requested
        if (show && fragment == null) {
            val statusFragment = InjectableStatusFragment.newInstance(
                    BaseStatusFragment.StatusData(
                            title = "Sorry, something\nwent wrong",
                            imageResId = StatusImageIds.error,
                            subtitle = "We were unable to load product details, try again later."
                    )
            )

            // replace swaps out whatever fills fragment_container, and the tag lets the next call
            // find this fragment. A repeated show while it is already present does nothing.
            supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                            R.anim.anim_enter_from_end,
                            R.anim.anim_exit_to_start,
                            R.anim.anim_enter_from_end,
                            R.anim.anim_exit_to_start
                    )
                    .replace(
                            R.id.fragment_container,
                            statusFragment,
                            "fragment_status"
                    )
                    .commit()
        } else if (!show) {
            // Hiding when no status fragment is present does nothing.
            fragment?.also {
                supportFragmentManager.beginTransaction()
                        .setCustomAnimations(
                                R.anim.anim_enter_from_end,
                                R.anim.anim_exit_to_start,
                                R.anim.anim_enter_from_end,
                                R.anim.anim_exit_to_start
                        )
                        .remove(it)
                        .commit()
            }
        }
    }

    override fun renderHolderState(uiState: JointHolderView.UiState) {
        // The error flag is applied on every render, so a later state without an error removes a
        // fragment that an earlier state added.
        showStatusFragment(uiState.errorOccurred)

        val holderItems = uiState.jointHolders.map {
            // A row is marked selected when its MAC equals the selected one. For example, holders
            // with MACs A and B and a selected MAC of B give the rows (A, not selected) and (B,
            // selected).
            OfferJointHolderItem(it.mac, it.name, it.mac == uiState.selectedHolderMac)
        }
        // Confirming is allowed only once a holder is selected, even if the list is empty.
        binding.stickyButton.primaryEnabled = uiState.selectedHolderMac != null
        adapter.setItems(holderItems)
    }

    override fun onStatusButtonClick(btnId: Int) {
        //Purposely blank
    }

    override fun onNavigationClick() {
        // The toolbar's navigation click goes to the presenter's cancel path rather than to back
        // handling.
        presenter.onCancel()
    }

    companion object {
        fun createIntent(context: Context, mac: String?): Intent {
            return Intent(context, SelectJointAccountHolderActivity::class.java).apply {
                putExtras(Bundle().apply {
                    putString("intent_selected_account", mac)
                })
            }
        }

        fun extractSelectedHolder(intent: Intent): JointAccountHolder? {
            // The safe cast returns null when the result has no holder or holds a value of another
            // type.
            return intent.getSerializableExtra("selected_account") as? JointAccountHolder
        }
    }
}
