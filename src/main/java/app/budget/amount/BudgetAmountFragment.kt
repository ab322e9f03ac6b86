/*
 * Shows a budget amount screen for one category and subcategory and hands the result to its host.
 * newInstance stores the inputs as arguments. onAttachToContext reads them, injects the presenter
 * and casts the host to AmountListener. The presenter is bound to this view only between onResume
 * and onPause. The next button and the menu action call into the presenter, and its show*
 * callbacks either update views or forward results to the listener.
 */
package app.budget.amount

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.w
import androidx.appcompat.widget.Toolbar
import app.budget.di.AmountPresenterFactory
import app.budget.di.BudgetComponent
import app.budget.presenter.BudgetSpendPresenterBase
import app.constants.AttributeIds
import app.constants.DimensionIds
import app.constants.StyleIds
import app.resources5.AttrIds
import app.util3.CurrencyFormatter
import app.util3.getAppComponent
import au.com.valrevan.view.BaseFragment
import au.com.valrevan.widget.AmountEditText
import au.com.valrevan.widget.styleToolbar
import budget3.BudgetAmountView
import javax.inject.Inject
import mqui.customview.MqStickyButton

class BudgetAmountFragment : BaseFragment(), BudgetAmountView
{

    // Set by the inject call in onAttachToContext, so any use before attach throws
    // UninitializedPropertyAccessException.
    @Inject lateinit var mBudgetAmountPresenter: BudgetSpendPresenterBase

    // Assigned from the host context on attach and cleared in onDetach; every call uses ?. so
    // callbacks after detach are dropped.
    private var listener: AmountListener? = null

    // Each lazy lookup caches its first result and calls requireView, so the first access must
    // come after onCreateView has returned a view, or it throws IllegalStateException.
    private val toolbar by lazy { requireView().findViewById<Toolbar>(AttributeIds.toolbar) }
    private val categoryImage by lazy { requireView().findViewById<ImageView>(AttributeIds.categoryImage) }
    private val titleView by lazy { requireView().findViewById<TextView>(AttributeIds.title) }
    private val errorView by lazy { requireView().findViewById<TextView>(AttributeIds.errorText) }
    private val amountInput by lazy { requireView().findViewById<AmountEditText>(AttributeIds.amount) }
    private val endDateView by lazy { requireView().findViewById<TextView>(AttributeIds.endDate) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        return inflater.inflate(DimensionIds.fragmentBudgetAmount, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // Making the toolbar the support action bar lets the options menu and showToolbarTitle,
        // which goes through supportActionBar, act on this toolbar.
        requireBaseActivity.setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onToolbarNavigate(it) }
        toolbar.styleToolbar()

        amountInput.setLengthFilter(10)

        val primaryButton = view.findViewById<MqStickyButton>(AttributeIds.nextButton)
        primaryButton.setOnPrimaryButtonClickListener { onNextButtonClick(it) }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater)
    {
        inflater.inflate(StyleIds.budgetAmountMenu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        when (item.itemId)
        {
            // This item can only arrive when an options menu exists, which onCreate allows only
            // outside create mode; returning true consumes the event.
            AttributeIds.menuAction ->
            {
                mBudgetAmountPresenter.showLoading()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun onToolbarNavigate(view: View)
    {
        requireBaseActivity.onBackPressed()
    }

    private fun onNextButtonClick(view: View)
    {
        onClickNext()
    }

    fun onClickNext()
    {
        mBudgetAmountPresenter.submitSpend()
    }

    override fun onAttachToContext(context: Context)
    {
        // The !! makes a missing category or sub_category argument throw NullPointerException,
        // while budget_amount may be null because newInstance accepts a nullable amount.
        val categoryId = requireArguments().getString("category")!!
        val subcategoryId = requireArguments().getString("sub_category")!!
        val amount = requireArguments().getString("budget_amount")
        val createMode = isCreateMode()

        // Inject the presenter before the base class handles the attach
        val factory = AmountPresenterFactory(categoryId, subcategoryId, amount, createMode)
        // The factory carries the four argument values into the component so the injected
        // presenter is built with this screen's inputs.
        BudgetComponent.builder()
            .appComponent(getAppComponent(requireBaseActivity))
            .amountPresenterFactory(factory)
            .build()
            .inject(this)

        super.onAttachToContext(context)

        try
        {
            // A host that does not implement AmountListener fails here, and the exception is
            // rethrown with a message naming the interface.
            listener = context as AmountListener
        }
        catch (t: ClassCastException)
        {
            throw ClassCastException("Make sure your parent fragment/activity implements"
                + AmountListener::class.java.simpleName)
        }
    }

    private fun isCreateMode(): Boolean
    {
        return requireArguments().getBoolean("is_create_mode")
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // The menu is enabled only when editing an existing amount; in create mode no menu is
        // inflated.
        setHasOptionsMenu(!isCreateMode())
    }

    override fun onResume()
    {
        super.onResume()
        // Pairing attach here with detach in onPause keeps the presenter from holding this view
        // while the fragment is paused.
        mBudgetAmountPresenter.onAttach(this)
    }

    override fun onPause()
    {
        super.onPause()
        mBudgetAmountPresenter.onDetach()
    }

    override fun onDetach()
    {
        super.onDetach()
        listener = null
    }

    override fun showProgressDialog()
    {
        requireBaseActivity.showProgressDialog()
    }

    override fun showMessage(message: String)
    {
        // Nothing in this class hides the error view again, so once a message is shown it stays
        // visible and later messages replace its text.
        errorView.visibility = View.VISIBLE
        errorView.text = message
    }

    override fun showEndDate(endDate: String)
    {
        endDateView.text = endDate
    }

    override fun showTitle(title: String)
    {
        titleView.text = title
    }

    override fun showToolbarTitle(toolbarTitle: String)
    {
        val actionBar: ActionBar? = requireBaseActivity.supportActionBar
        actionBar?.w(toolbarTitle)
    }

    override fun showRemainingAmount(amount: String)
    {
        amountInput.setText(amount)
    }

    override fun showAmount(amount: String)
    {
        // The amount is not displayed; it goes straight to the host through the listener.
        listener?.onAmountSelected(amount)
    }

    override fun showCategoryImage(categoryImage: Int)
    {
        this.categoryImage.setImageResource(categoryImage)
    }

    override fun getAmountText(): String?
    {
        // Returns null when the field has no text, otherwise the field's string passed through
        // CurrencyFormatter.normalizeDecimal.
        if(amountInput.text != null)
            return CurrencyFormatter.normalizeDecimal(amountInput.text.toString())
        return null
    }

    override fun showDatePicker()
    {
        listener?.onAmountCancelled()
    }

    override fun showCreateButton()
    {
        // Loads the animation resource and plays it on the amount field; no view visibility
        // changes here.
        val animation: Animation = AnimationUtils.loadAnimation(requireBaseActivity,
            AttrIds.amountErrorAnimation)
        amountInput.startAnimation(animation)
    }

    // The attaching context must implement this, or onAttachToContext throws.
    interface AmountListener
    {
        fun onAmountSelected(amount: String)
        fun onAmountCancelled()
    }

    companion object
    {
        fun newInstance(category: String, subCategory: String,
            amount: String?, createMode: Boolean): BudgetAmountFragment
        {
            // These keys must match the ones read in onAttachToContext and isCreateMode, or the
            // reads there get null or false.
            val args = Bundle().apply {
                putString("category", category)
                putString("sub_category", subCategory)
                putBoolean("is_create_mode", createMode)
                putString("budget_amount", amount)
            }

            val fragment = BudgetAmountFragment()
            fragment.arguments = args

            return fragment
        }
    }
}
