/*
 * Shows a list of transactions for bulk editing and passes each user action to the injected
 * EditTransactionView presenter. The presenter calls back through the BulkValteLorView methods to
 * fill the list, show count and amount, enable the primary button and show or hide a loading view.
 * The transaction list arrives as a serializable extra and is read before super.onCreate. It is
 * then given to the injection component, so the presenter exists before any view uses it.
 * Category, notes and tag edits open other screens with request codes 1001, 1002 and 1003, and
 * onActivityResult routes their answers back into the presenter. The edited list is shown in
 * ValteLorResultActivity under request code 10023, and an accepted answer from there makes this
 * screen finish with result 10024.
 */
package au.com.valrevan.transaction.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.adapter.ItemListAdapter
import au.com.valrevan.repository.transaction.model.Transaction
import au.com.valrevan.ui.transaction.view.OnTransactionDetailsClickListenerItem
import au.com.valrevan.ui.transaction.view.activity.EditTagsActivity
import au.com.valrevan.ui.transaction.view.activity.UpdateCategoryActivity
import au.com.valrevan.ui.transaction.view.activity.UpdateNotesActivity
import app.transaction.category.SelectedCategory
import app.core.applyColorRes as applyEdgeToEdge
import androidx.recyclerview.widget.P2
import androidx.recyclerview.widget.A
import androidx.recyclerview.widget.w
import androidx.recyclerview.widget.x
import app.util2.isAtLeastAndroid13
import design.R as DesignR
import app.transaction2.TransactionComponent
import app.transaction2.TransactionComponentFactory
import app.valteLor.EditTransactionView
import app.valteLor.ValteLorResult
import app.valteLor.TransactionDetailPresenter2
import app.transaction.details.BulkValteLorView
import mqui.customview.MqStickyButton
import resources.R
import app.util3.getAppComponent
import app.util.toArrayList
import java.math.BigDecimal
import javax.inject.Inject

class ValteLorActivity: TransactionAttachmentActivity(),
    BulkValteLorView {
    companion object {
        /**
         * Copies the list into an ArrayList so it can go into the bundle as a Serializable. It
         * also stores the caller's from code, which getScreenTitle later compares against 1241.
         */
        fun newIntent(
            context: Context,
            transactionItems: MutableList<Transaction>,
            from: Int
        ): Intent {
            val intent = Intent(context, ValteLorActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable(
                "extra_transactions",
                transactionItems.toArrayList()
            )
            bundle.putInt("from", from)
            intent.putExtras(bundle)
            return intent
        }
    }

    /**
     * Set by initTransactionComponent; the adapter listener and the view callbacks below all read
     * it, so it must be set before any of them run.
     */
    @Inject
    lateinit var presenter: EditTransactionView

    /**
     * Each view here is looked up lazily because findViewById only finds it after setContentView,
     * so its first use must come after that call in onCreate.
     */
    private val recyclerView: RecyclerView
            by lazy { recyclerView(this) }

    private val primaryButton: MqStickyButton
            by lazy { primaryButton(this) }

    private val countText: TextView
            by lazy { countText(this) }

    private val amountText: TextView
            by lazy { amountText(this) }

    private val imageView: ImageView
            by lazy { imageView(this) }

    private val loadingStub: ViewStub
            by lazy { loadingStub(this) }

    /**
     * Built at construction, before injection, which works because the listener only reads
     * presenter when a row is clicked or toggled; the empty overrides give those row actions no
     * effect on this screen.
     */
    private val adapter: ItemListAdapter = ItemListAdapter().apply {
        setOnItemClickListener(object : OnTransactionDetailsClickListenerItem() {
            override fun onClick(position: Int) {
                presenter.onItemClicked(position)
            }

            override fun onClickButton() {}

            override fun onClickCallMerchant(phoneNumber: String?) {}

            override fun onClickMoreActions(
                position: Int,
                isShareAllowed: Boolean,
                isDeleteAllowed: Boolean
            ) {
                presenter.onClickMoreActions(position, isShareAllowed, isDeleteAllowed)
            }

            override fun onClickOpenAttachment(position: Int, view: View) {}

            override fun onClickOpenMap(
                latitude: BigDecimal?,
                longitude: BigDecimal?,
                merchantName: String?
            ) {}

            override fun onClickOpenMerchantLinkUrl(url: String?) {}

            override fun onClickTag(tag: String) {}

            // The presenter's Boolean is handed back to the adapter unchanged.
            override fun onToggled(isSelected: Boolean, position: Int): Boolean {
                return presenter.setItemSelected(isSelected, position)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens here, ahead of super.onCreate, and onAttach below then binds the
        // presenter to this view once the layout exists.
        initTransactionComponent()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_transactions)
        presenter.onAttach(this)
        imageView.setOnClickListener { v ->
            onBackButtonClick(v)
        }
        primaryButton.setOnPrimaryButtonClickListener { v ->
            onPrimaryButtonClick(v)
        }

        setupRecyclerView(recyclerView)

        applyEdgeToEdge(
            DesignR.color.c_bg_primary,
            DesignR.color.c_bg_primary
        )
    }

    // Builds the injection component with the transactions passed in the extras (empty list if none).
    @Suppress("UNCHECKED_CAST")
    private fun initTransactionComponent() {
        val extras = intent.extras
        // Android 13 and later use the typed getSerializable; older versions use the untyped call
        // with a safe cast. A missing bundle, key or non-list value ends in the empty list.
        val transactions = extras?.let {
            if (isAtLeastAndroid13()) {
                it.getSerializable("extra_transactions", ArrayList::class.java)
            } else {
                it.getSerializable("extra_transactions") as? ArrayList<*>
            }
        } ?: ArrayList<Transaction>()

        // The unchecked cast assumes every element is a Transaction; nothing here checks them.
        TransactionComponent.builder()
            .appComponent(getAppComponent())
            .transactionComponentFactory(TransactionComponentFactory(transactions as ArrayList<Transaction>))
            .build()
            .injectValteLor(this)
    }

    /**
     * Uses the same adapter instance built above, so later updateContent calls refill this list.
     */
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


    private fun imageView(activity: ValteLorActivity): ImageView {
        return activity.findViewById(R.id.ivClose)
    }

    private fun recyclerView(activity: ValteLorActivity): RecyclerView {
        return activity.findViewById(R.id.rvTransactions)
    }

    private fun countText(activity: ValteLorActivity): TextView {
        return activity.findViewById(R.id.txtCount)
    }

    private fun amountText(activity: ValteLorActivity): TextView {
        return activity.findViewById(R.id.txtAmount)
    }

    private fun primaryButton(activity: ValteLorActivity): MqStickyButton {
        return activity.findViewById(R.id.btnPrimary)
    }

    private fun loadingStub(activity: ValteLorActivity): ViewStub {
        return activity.findViewById(R.id.loading_stub)
    }

    private fun onBackButtonClick(v: View) =
        navigateBack(v)

    private fun onPrimaryButtonClick(v: View) =
        confirmTransactions(v)

    private fun navigateBack(v: View) =
        onBackPressed()

    /**
     * The primary button only forwards to presenter.clearTags; anything that follows reaches this
     * screen through the view callbacks.
     */
    private fun confirmTransactions(v: View) =
        presenter.clearTags()

    // The "from" extra selects the title of the result screen's button.
    private fun getScreenTitle(): String {
        // A missing extra gives the default 1240. For example, from = 1241 picks
        // edit_transactions_cta_secondary, while 1240 or any other value picks
        // edit_transactions_cta.
        return if (intent.getIntExtra("from", 1240)
            == 1241) {
            getString(R.string.edit_transactions_cta_secondary)
        } else {
            getString(R.string.edit_transactions_cta)
        }
    }
    override fun updateContent(itemList: List<BaseItem<*, *>>) {
        adapter.setItems(itemList)
    }

    override fun clearSelection() {
        // Hides the loading view; on a stub that was never inflated, GONE leaves it uninflated.
        loadingStub.visibility = View.GONE
    }

    override fun setBulkEditEnabled(enable: Boolean) {
        primaryButton.primaryEnabled = enable
    }

    override fun showCount(count: String) {
        countText.text = count
    }

    override fun showAmount(amount: String) {
        amountText.text = amount
    }

    override fun bulkUpdateCategory(
        transactionIds: List<String>,
        category: String?,
        subCategory: String?
    ) {
        // Opens the category picker with the current values; the pick returns under request code
        // 1001 and goes to presenter.showSelectedCategory.
        val intent = UpdateCategoryActivity.createCategoryIntent(this, category, subCategory)
        activityLauncher2.startActivityForResult(
            this,
            intent,
            1001
        )
    }

    override fun bulkUpdateNotes(transactionIds: List<String>, notes: String?) {
        // The edited notes return under request code 1002 and go to presenter.setNotes.
        val intent = UpdateNotesActivity.createCurrentNotesIntent(this, notes)
        activityLauncher2.startActivityForResult(
            this,
            intent,
            1002
        )
    }

    override fun bulkUpdateTags(
        transactionIds: List<String>,
        accountIds: List<String>,
        tags: List<String>?
    ) {
        // Both id lists are copied into ArrayLists for the intent; a null tags list stays null
        // rather than becoming empty, and the result returns under 1003.
        val intent = EditTagsActivity.createAccountsIntent(
            context = this,
            accountIds = accountIds.toArrayList(),
            transactionIds = transactionIds.toArrayList(),
            tags = tags?.let {
                it.toArrayList() },
            isMultiTransactions = true
        )
        activityLauncher2.startActivityForResult(
            this,
            intent,
            1003
        )
    }

    override fun refreshTransactions() {
        // A ViewStub has a parent only until inflate replaces it in the layout. The loading layout
        // is therefore inflated on the first call only, and later calls just make it visible again
        // through the stub, which passes visibility on to the inflated view.
        if (loadingStub.parent != null) {
            loadingStub.layoutResource = R.layout.view_edit_transactions_loading
            loadingStub.inflate()
        }
        loadingStub.visibility = View.VISIBLE
    }

    /**
     * The injected presenter doubles as the upload handler for this overridden hook.
     */
    override fun getUploadHandler(): TransactionDetailPresenter2<*> {
        return presenter
    }

    override fun showTransactions(transactions: List<Transaction>) {
        // Both result launches share request code 10023, so onActivityResult handles their outcome
        // in one branch; the button title comes from getScreenTitle.
        activityLauncher2.startActivityForResult(
            this@ValteLorActivity,
            ValteLorResultActivity.newIntent(
                context = this@ValteLorActivity,
                result = transactions.toArrayList(),
                ctaTitle = getScreenTitle()
            ),
            10023
        )
    }

    override fun showTransactionsAndAccounts(resultWithTransactionsAndAccounts: ValteLorResult) {
        activityLauncher2.startActivityForResult(
            this@ValteLorActivity,
            ValteLorResultActivity.newIntentWithResult(
                context = this@ValteLorActivity,
                result = resultWithTransactionsAndAccounts,
                ctaTitle = getScreenTitle()
            ),
            10023
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The when matches request codes, while the 10023 branch checks result codes, so 1001 as a
        // request code means the category picker and 1001 as a result code comes from
        // ValteLorResultActivity.
        when (requestCode) {
            // Result screen: finish only when it reports one of the accepted codes.
            10023 -> {
                // ValteLorResultActivity sets 1001 both when its primary button finishes it and
                // when it shows its retry state, so either way this screen sets 10024 and
                // finishes. Any other code only records 10025 and keeps this screen open.
                if (resultCode == 1001
                    || resultCode == 1003) {
                    setResult(10024)
                    finish()
                } else {
                    setResult(10025)
                }
            }

            1001 -> {
                // A null intent, absent extra or value of another type all give null, which is
                // still passed to the presenter.
                val selectedCategory = data?.getSerializableExtra("selected_category") as? SelectedCategory
                presenter.showSelectedCategory(selectedCategory)
            }
            1002 -> {
                // Read as a serializable String; any mismatch gives null.
                val updatedNotes = data?.getSerializableExtra("updated_notes") as? String
                presenter.setNotes(updatedNotes)
            }
            1003 -> {
                // Null when the tag screen returned no data.
                presenter.showTags(data?.getStringArrayListExtra("updated_tags"))
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }
}
