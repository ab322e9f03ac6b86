/*
 * Hosts a drag-and-drop editor for account groups. A RecyclerView backed by
 * AccountsGroupingAdapter shows the items, while AccountsGroupingViewModel holds them and pushes
 * list states, save states and update events back to the activity. Adapter callbacks, dialog
 * results and the options menu pass user actions to the view model, and the view model's events
 * drive the adapter. Back press, toolbar navigation and finish() all call saveGrouping first; only
 * a Done save state, or choosing discard after a save error, reaches closeScreen and ends the
 * activity.
 */
package au.com.valrevan.account.view.activity

import app.accounts.grouping2.AccountsGroupingAdapter
import app.analytics5.MeltaTecSdk
import app.analytics5.Screen
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.accounts.grouping3.ItemsResult as AccountGroupListState
import app.accounts.grouping3.AccountAction2 as AccountGroupingUiEvent
import app.accounts.grouping3.AccountsGroupingViewModel
import app.accounts.grouping3.SimpleResult as SaveChangesState
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.DialogBuilderFactory.createDialogBuilder
import au.com.valrevan.widget.ToastHelper
import au.com.valrevan.widget.styleToolbar
import app.ui.binding.ListBinding
import app.util3.ViewModelFactory
import app.util3.getAppComponent
import dragdrop.ItemMoveCallback
import dragdrop.OnStartDragListener
import app.display.EditGroupNameDialog
import app.di4.DaggerAppComponent
import app.lifecycle.bindTo
import app.calrivan.UpdateNicknameDialogFragment
import resources.Anims
import resources.Ids
import resources.Menus
import resources.Strings
import styles.Colors
import java.util.HashSet
import javax.inject.Inject
import androidx.recyclerview.widget.w1
import androidx.recyclerview.widget.P2
import androidx.recyclerview.widget.H
import androidx.fragment.app.Wb
import androidx.fragment.app.jd
internal class AccountsGroupingActivity : BaseActivity(), OnStartDragListener,
    AccountsGroupingAdapter.AccountsGroupingListener,
    UpdateNicknameDialogFragment.NicknameDialogListener,
    EditGroupNameDialog.GroupNameListener {

    override fun getThemeColorRes() = Colors.screen_background

    /**
     * Set by the Dagger inject call at the start of onCreate and read only when the lazy viewModel
     * delegate first resolves.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<AccountsGroupingViewModel>

    private lateinit var binding: ListBinding

    /**
     * Lazily created on first access, in ItemMoveCallback(viewModel) in onCreate, so
     * viewModelFactory must already be injected by then or the lateinit read throws
     * UninitializedPropertyAccessException.
     */
    private val viewModel: AccountsGroupingViewModel
            by viewModels { viewModelFactory }

    private lateinit var mAccountGroupingAdapter: AccountsGroupingAdapter
    private lateinit var mLinearLayoutManager: LinearLayoutManager
    private lateinit var mItemTouchHelper: ItemTouchHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before anything touches viewModel, because the viewModels delegate needs
        // viewModelFactory.
        DaggerAppComponent.builder()
            .appComponent(getAppComponent())
            .build()
            .inject(this)

        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)
        binding = ListBinding.inflate(layoutInflater)

        setContentView(binding.root)
        getToolbar()?.apply {
            title = getString(Strings.accounts_grouping_title)
            styleToolbar()
            setNavigationOnClickListener {
                onBackPressed()
            }
        }

        // With no extras the safe call yields null, which is not true, so the recycler view keeps
        // its default background.
        if (intent.extras?.getBoolean(IS_CUSTOMISE_ACCOUNT_PAGE) == true) {
            binding.recyclerView.setBackgroundResource(Colors.screen_background)
        }
        mAccountGroupingAdapter = AccountsGroupingAdapter(this, this)

        mLinearLayoutManager = LinearLayoutManager(this)

        mLinearLayoutManager.P2(
            LinearLayoutManager.VERTICAL
        )
        binding.recyclerView.apply {
            layoutManager = mLinearLayoutManager
            adapter = mAccountGroupingAdapter
        }
        // The drag callback gets the view model directly, so drag gestures reach the view model
        // without passing through this activity.
        val creatgroupsItemTouchHelper = ItemMoveCallback(viewModel)
        mItemTouchHelper = ItemTouchHelper(creatgroupsItemTouchHelper)
        mItemTouchHelper.attachToRecyclerView(binding.recyclerView)

        // All three observers are registered before viewModel.onStart(), so states and events
        // emitted during onStart reach the handlers.
        viewModel.getState.observe(this, ::handleAccountGroupListStates)
        viewModel.getDialogState.observe(this, ::handleSavingChangesState)
        viewModel.observeEvents
            .subscribe(::handleEvents)
            .bindTo(lifecycle)

        viewModel.onStart()
    }

    override fun onResume() {
        super.onResume()
        MeltaTecSdk.setContext(Screen.m_acct_customisation)
    }

    /**
     * Every branch sets the progress bar. Only Success hands a full item list to the adapter, and
     * Error keeps whatever items were already shown.
     */
    private fun handleAccountGroupListStates(state: AccountGroupListState) {
        when (state) {
            AccountGroupListState.Empty -> {
                binding.progressBar.visibility = View.GONE
            }
            AccountGroupListState.Loading -> {
                binding.progressBar.visibility = View.VISIBLE
            }
            is AccountGroupListState.Error -> {
                binding.progressBar.visibility = View.GONE
                showToast(state.errorMessage, ToastHelper.ToastType.ERROR)
            }
            is AccountGroupListState.Success -> {
                binding.progressBar.visibility = View.GONE
                mAccountGroupingAdapter.update(state.items)
            }
        }
    }

    /**
     * Each update event carries the current items together with the positions it affects. The
     * adapter applies the change, and this activity keeps no copy of the list.
     */
    private fun handleEvents(event: AccountGroupingUiEvent) {
        when (event) {
            is AccountGroupingUiEvent.UpdateHiddenAccountsAndCards -> mAccountGroupingAdapter.setHiddenIds(
                event.hiddenAccountResourceIds,
                event.hiddenCardResourceIds
            )
            is AccountGroupingUiEvent.UpdateAllItemsOnScreen -> mAccountGroupingAdapter.update(event.items)
            is AccountGroupingUiEvent.UpdateItemChanged -> mAccountGroupingAdapter.changeItem(event.items, event.position)
            is AccountGroupingUiEvent.UpdateItemAdded -> mAccountGroupingAdapter.insertItems(event.items, event.position)
            is AccountGroupingUiEvent.UpdateItemMoved -> mAccountGroupingAdapter.moveItem(
                event.items,
                event.fromPosition,
                event.toPosition
            )
            is AccountGroupingUiEvent.UpdateGroupMove -> mAccountGroupingAdapter.moveItems(
                event.items,
                event.amountItems,
                event.fromPosition,
                event.toPosition
            )
            is AccountGroupingUiEvent.UpdateItemRemoved -> mAccountGroupingAdapter.removeItem(event.items, event.position)
            // Dismiss is routed through onItemMoved with position 0.
            AccountGroupingUiEvent.Dismiss -> onItemMoved(0)
            // Reset only shows the confirmation dialog; its single button just dismisses it.
            AccountGroupingUiEvent.Reset -> showConfirmationDialog()
            is AccountGroupingUiEvent.ShowEditAccountGroupNameDialog -> showUpdateGroupNameDialog(
                event.title,
                event.position,
                event.blacklistedItems
            )
            is AccountGroupingUiEvent.ShowEditAccountNickNameDialog -> showEditNicknameDialog(event.account)
        }
    }

    /**
     * This is the second half of the close flow. Pending covers the save with a progress dialog,
     * Done closes the screen, and Error hides the progress dialog and offers retry or discard.
     */
    private fun handleSavingChangesState(state: SaveChangesState) {
        when (state) {
            SaveChangesState.Idle -> hideProgressDialog()
            SaveChangesState.Pending -> showProgressDialog(null)
            is SaveChangesState.Done -> {
                hideProgressDialog()
                closeScreen()
            }
            is SaveChangesState.Error -> {
                hideProgressDialog()
                showErrorDialog(state.errorMessage)
            }
        }
    }

    private fun showEditNicknameDialog(account: Account) {
        val fragment = UpdateNicknameDialogFragment.newInstance(account)
        fragment.Wb(true)
        fragment.jd(supportFragmentManager, "update nickname")
    }

    private fun showConfirmationDialog() {
        createDialogBuilder(this)
            .setTitle(Strings.confirmation_dialog_title)
            .setMessage(Strings.confirmation_dialog_message)
            .setPositiveButton(Strings.confirmation_dialog_button) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
            .also { dialog ->
                dialog.setCancelable(false)
                dialog.show()
            }
    }

    private fun showUpdateGroupNameDialog(
        titleToEdit: String,
        positionInList: Int,
        blacklistedItems: HashSet<String>
    ) {
        val fragment = EditGroupNameDialog.newInstance(
            titleToEdit,
            positionInList,
            blacklistedItems
        )
        fragment.Wb(true)
        fragment.jd(supportFragmentManager, "update groupname")
    }

    private fun showErrorDialog(message: String) {
        val errorTitle = getString(Strings.save_error_title)
        // Retry calls saveGrouping again, and the result comes back through
        // handleSavingChangesState as a new Pending, Done or Error state.
        val positiveNavigationPair = Pair(getString(Strings.save_error_retry)) { _: DialogInterface ->
            viewModel.saveGrouping()
        }

        // Discard closes the screen without a successful save.
        val negativeNavigationPair = Pair(getString(Strings.save_error_discard)) { _: DialogInterface ->
            closeScreen()
        }

        // Named arguments pick the overload with title and actions, not this single-argument
        // method.
        showErrorDialog(
            title = errorTitle,
            message = message,
            positiveAction = positiveNavigationPair,
            negativeAction = negativeNavigationPair
        )
    }

    // The screen closes only once the grouping has been saved.
    override fun finish() {
        // super.finish() is deliberately not called here, so the activity stays open until the
        // save reports Done.
        viewModel.saveGrouping()
    }

    override fun onBackPressed() {
        // Back press goes through the overridden finish, so it starts a save and does not close
        // the screen directly.
        finish()
    }

    /**
     * Calls super.finish() so the overridden finish is skipped and no further save starts. The
     * closing animation is set right after it.
     */
    fun closeScreen() {
        super.finish()
        overridePendingTransition(Anims.close_enter, Anims.close_exit)
    }

    /**
     * The adapter callbacks below only forward positions and ids to the view model. Any list
     * change comes back later through getState or observeEvents.
     */
    override fun onHeaderClicked(title: String, position: Int) {
        viewModel.renameGroup(title, position)
    }

    override fun onMoveUpRequested(position: Int) {
        viewModel.moveGroupUp(position)
    }

    override fun onMoveDownRequested(position: Int) {
        viewModel.moveGroupDown(position)
    }

    override fun onGroupHideRequested(position: Int) {
        viewModel.removeGroup(position)
    }

    override fun onItemMoved(adapterPosition: Int) {
        binding.recyclerView.w1(adapterPosition)
    }

    override fun onAccountLoaded(account: Account) {

    }

    override fun onAccountUpdated(account: Account) {
        viewModel.updateAccount(account)
    }

    override fun onGroupNameUpdated(newGroupName: String, positionInList: Int) {
        viewModel.editGroupTitle(newGroupName, positionInList)
    }

    override fun setCardHidden(cardResourceId: String, shouldHideCard: Boolean) {
        viewModel.setCardHidden(cardResourceId, shouldHideCard)
    }

    override fun onSelectionRejected() {
        // Passes null as the title, so the dialog shows only the rejection message.
        showTitledErrorDialog(null, getString(Strings.selection_rejected_message))
    }

    override fun setAccountHidden(accountResourceId: String, shouldHideAccount: Boolean) {
        viewModel.setAccountHidden(accountResourceId, shouldHideAccount)
    }

    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        // Called by the adapter when a drag starts, so the drag is handled by the same
        // ItemTouchHelper attached in onCreate.
        mItemTouchHelper.H(viewHolder)
    }

    override fun onAccountNameCopied(effectiveAccountName: String) {
        viewModel.selectAccount(effectiveAccountName)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(Menus.accounts_grouping, menu)
        // The add-group item uses an action view, so its click is wired here instead of through
        // onOptionsItemSelected. If actionView is null, no listener is set.
        val actionView = menu.findItem(Ids.action_add_group).actionView

        actionView?.setOnClickListener {
            viewModel.addNewGroup()
        }
        // Returning true makes the inflated menu show.
        return true
    }

    companion object {
        /**
         * Extra key written by createIntent and read in onCreate to choose the recycler view
         * background.
         */
        private const val IS_CUSTOMISE_ACCOUNT_PAGE = "isCustomiseAccountPage"

        /**
         * isCustomiseAccountPage defaults to false, so callers who leave it out get the default
         * recycler view background.
         */
        fun createIntent(context: Context, isCustomiseAccountPage: Boolean = false) =
            Intent(context, AccountsGroupingActivity::class.java).apply {
                putExtra(IS_CUSTOMISE_ACCOUNT_PAGE, isCustomiseAccountPage)
            }
    }
}
