/*
 * Shows the outcome of a bulk edit as a list and reports back to the caller through result codes.
 * Two factories build the intent: one stores a transaction list and the other a ValteLorResult,
 * both under the same key, together with the title for the primary button. onCreate injects the
 * presenter and binds the layout, then reads that key as a ValteLorResult and falls back to
 * reading it as a list. The presenter fills the list through updateContent and sets up the button
 * through showRetryDialog and getListTitle. The primary button sets result 1001 and finishes,
 * which ValteLorActivity treats as accepted.
 */
package au.com.valrevan.transaction.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.adapter.ItemListAdapter
import au.com.valrevan.repository.transaction.model.Transaction
import au.com.valrevan.view.BaseActivity
import app.core.FeatureFlags
import app.util2.isAtLeastAndroid13
import app.ui.binding.StickyButtonListBinding
import app.transaction2.TransactionComponent
import app.transaction2.TransactionComponentFactory
import app.valteLor.ValteLorResult
import app.valteLor.TransactionListPresenter
import app.transaction.details.TransactionListView
import app.dashboard.feature.FeatureFlag
import resources.R
import app.util3.getAppComponent
import androidx.recyclerview.widget.P2
import androidx.recyclerview.widget.A
import androidx.recyclerview.widget.w
import androidx.recyclerview.widget.x
import javax.inject.Inject

class ValteLorResultActivity: BaseActivity(), TransactionListView {
    companion object {
        /**
         * Both factories write the same extra key, and onCreate tells them apart by type; ctaTitle
         * is read back by getListTitle.
         */
        fun newIntent(
            context: Context,
            result: ArrayList<Transaction>,
            ctaTitle: String
        ) = Intent(context, ValteLorResultActivity::class.java).apply {
            val bundle = Bundle()
            bundle.putSerializable(
                "extra_result_with_transactions",
                result
            )
            bundle.putString("extra_primary_button_title", ctaTitle)
            putExtras(bundle)
        }

        fun newIntentWithResult(
            context: Context,
            result: ValteLorResult,
            ctaTitle: String
        ) = Intent(context, ValteLorResultActivity::class.java).apply {
            val bundle = Bundle()
            bundle.putSerializable(
                "extra_result_with_transactions",
                result
            )
            bundle.putString("extra_primary_button_title", ctaTitle)
            putExtras(bundle)
        }
    }

    @Inject
    lateinit var presenter: TransactionListPresenter

    @Inject
    lateinit var featureFlagManager: FeatureFlags

    /**
     * Lazily reads binding, which is only assigned in onCreate, so touching this property before
     * the inflate throws.
     */
    val recyclerView: RecyclerView
            by lazy { recyclerView(this) }

    private val adapter: ItemListAdapter = ItemListAdapter()
    lateinit var binding: StickyButtonListBinding

    override fun updateContent(itemList: List<BaseItem<*, *>>) {
        adapter.setItems(itemList)
    }

    /**
     * Sets result 1001 as soon as the presenter reports this state, so if the screen then closes
     * the caller receives 1001 and finishes too. The icon shows only when retry is true, and the
     * button label becomes title, which may be null.
     */
    override fun showRetryDialog(retry: Boolean, title: String?) {
        binding.icon.visibility = if (retry) View.VISIBLE else View.GONE
        setResult(1001)
        binding.stickyButton.primaryLabel = title
    }

    /**
     * Returns the ctaTitle given to either factory, or null if the intent lacks it.
     */
    override fun getListTitle(): String? {
        return intent.getStringExtra("extra_primary_button_title")
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so presenter and featureFlagManager are injected first;
        // binding must be set before setupRecyclerView forces the lazy recyclerView.
        initTransactionComponent()
        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)
        binding = StickyButtonListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        presenter.onAttach(this)
        setupRecyclerView(recyclerView)

        // The extra holds either a full result with accounts or a plain list of transactions.
        val resultWithAccounts = if (isAtLeastAndroid13()) {
            intent.getSerializableExtra(
                "extra_result_with_transactions",
                ValteLorResult::class.java
            )
        } else {
            intent.getSerializableExtra(
                "extra_result_with_transactions"
            ) as? ValteLorResult
        }

        if (resultWithAccounts != null) {
            // Merchant logos are requested only when the MERCHANT_LOGO flag is on.
            val isMerchantLogoEnabled = featureFlagManager.isFeatureEnabled(
                FeatureFlag.MERCHANT_LOGO.flagName
            )
            presenter.showResult(
                resultWithTransactionsAndAccounts = resultWithAccounts,
                environmentName = environment.merchantLogoBaseUrl,
                showMerchantLogo = isMerchantLogoEnabled
            )
        } else {
            // Reached when the extra is not a ValteLorResult; if it is absent or not a list as
            // well, the presenter is not called at all.
            val transactions = if (isAtLeastAndroid13()) {
                intent.getSerializableExtra(
                    "extra_result_with_transactions",
                    ArrayList::class.java
                )
            } else {
                intent.getSerializableExtra(
                    "extra_result_with_transactions"
                ) as? ArrayList<*>
            }
            if (transactions != null) {
                // Unchecked cast; every element is assumed to be a Transaction.
                presenter.showTransactions(transactions as ArrayList<Transaction>)
            }
        }

        binding.stickyButton.setOnPrimaryButtonClickListener { v ->
            onPrimaryButtonClick(v)
        }

        binding.icon.setOnClickListener { v ->
            onBackButtonClick(v)
        }
    }

    // Builds the injection component with the transactions passed in the extras (empty list if none).
    @Suppress("UNCHECKED_CAST")
    private fun initTransactionComponent() {
        val extras = intent.extras
        // Same version split as in ValteLorActivity; a missing bundle or key gives the empty list.
        val transactions = extras?.let {
            if (isAtLeastAndroid13()) {
                it.getSerializable("extra_transactions", ArrayList::class.java)
            } else {
                it.getSerializable("extra_transactions") as? ArrayList<*>
            }
        } ?: ArrayList<Transaction>()

        TransactionComponent.builder()
            .appComponent(getAppComponent())
            .transactionComponentFactory(TransactionComponentFactory(transactions as ArrayList<Transaction>))
            .build()
            .injectValteLorResult(this)
    }

    private fun recyclerView(activity: ValteLorResultActivity): RecyclerView {
        return activity.binding.recyclerView
    }

    private fun onPrimaryButtonClick(v: View) =
        finishWithResult(v)

    private fun onBackButtonClick(v: View) =
        navigateBack(v)

    private fun finishWithResult(v: View) {
        // 1001 is a code ValteLorActivity accepts, so on receiving it that screen sets 10024 and
        // closes too.
        setResult(1001)
        finish()
    }

    private fun navigateBack(v: View) {
        onBackPressed()
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(this).apply {
            P2(1)
        }
        recyclerView.adapter = adapter
        recyclerView.itemAnimator = DefaultItemAnimator().apply {
            A(250L)
            w(250L)
            x(150L)
        }
    }
}
