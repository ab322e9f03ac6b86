/*
 * Runs the screen that creates or edits one budget. It reads an optional Budget and a new-budget
 * flag from the launching intent and hands them to the presenter through the injection component.
 * The presenter then drives the screen through the BudgetCategoryView callbacks: a category
 * picker, then an amount form, each swapped into fragment_container. Selections, confirmations and
 * the amount result from those fragments are passed back to the presenter, which saves or deletes
 * the budget. The presenter is attached in onCreate and detached in onDestroy, and pause and
 * resume are forwarded to it in between.
 */
package au.com.valrevan.budget.view.activity

import android.os.Bundle
import android.widget.Toast
import au.com.valrevan.repository.budget.model.Budget
import au.com.valrevan.view.BaseActivity
import app.budget.amount.BudgetAmountFragment
import app.budget.amount.BudgetAmountFragment.AmountListener
import app.budget.di.AddEditBudgetComponent
import app.budget.di.BudgetPresenterFactory
import app.budget.presenter.BudgetPresenterBase
import budgetres.R
import budget3.BudgetCategoryView
import category.SelectCategoryFragment
import category.SelectCategoryFragment.CategorySelectionListener
import design.R as DesignR
import app.util3.getAppComponent
import app.core.EdgeToEdgeHelper
import au.com.valrevan.transaction.view.fragment.SelectCategoryUpliftedFragment as UpliftedSelectCategoryFragment
import au.com.valrevan.transaction.view.fragment.SelectCategoryUpliftedFragment.SelectCategoryCallbacks
import theme.ColorRes
import app.util2.isAtLeastAndroid13
import javax.inject.Inject

/**
 * Acts as the presenter's view and as the listener for both category-picker variants and the
 * amount fragment, so every fragment result is routed through this activity.
 */
class AddEditBudgetActivity : BaseActivity(), BudgetCategoryView, CategorySelectionListener,
    SelectCategoryCallbacks, AmountListener {

    /**
     * Set by setupInjection; reading it before that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mBaseBudgetPresenter: BudgetPresenterBase

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first, before super.onCreate, so the lateinit presenter exists by the
        // time onAttach and loadBudget run below.
        setupInjection()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_edit_budget)
        // The view is attached before loadBudget so that whatever the presenter shows in response
        // has a view to call.
        mBaseBudgetPresenter.onAttach(this)
        mBaseBudgetPresenter.loadBudget()
        EdgeToEdgeHelper.applyColorRes(this, ColorRes.themeColor, ColorRes.themeColor)
    }

    private fun setupInjection() {
        // A missing "budget" extra, or one that is not a Budget, gives null. Android 13+ uses the
        // typed getter; older versions use the deprecated untyped one with a safe cast.
        val budget: Budget? = if (intent.hasExtra("budget")) {
            val intent = intent
            if (isAtLeastAndroid13()) {
                intent.getSerializableExtra("budget", Budget::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra("budget") as? Budget
            } as? Budget
        } else null
        // Defaults to false when the launcher did not set the flag.
        val isNewBudget = intent.getBooleanExtra("is_new_budget", false)

        // The factory carries the budget and flag into the component, so the injected presenter is
        // built for this specific budget.
        AddEditBudgetComponent.builder()
            .appComponent(getAppComponent(this))
            .budgetPresenterFactory(BudgetPresenterFactory(budget, isNewBudget))
            .build()
            .inject(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mBaseBudgetPresenter.onDetach()
    }

    override fun onPause() {
        super.onPause()
        mBaseBudgetPresenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        mBaseBudgetPresenter.onResume()
    }

    override fun onCategorySelected(
        category: String,
        subCategory: String
    ) {
        mBaseBudgetPresenter.setCategories(category, subCategory)
    }

    /**
     * Only the first pair is used. An empty list changes nothing and skips the refresh.
     */
    override fun onCategoriesSelected(selectedCategories: List<Pair<String, String>>) {
        val pair = selectedCategories.firstOrNull()

        if (pair != null) {
            mBaseBudgetPresenter.setCategories(pair.first, pair.second)
            mBaseBudgetPresenter.refreshView()
        }
    }

    override fun onBackRequested() {
        mBaseBudgetPresenter.refreshView()
    }

    /**
     * After the default back handling, the activity is also finished through activityLauncher.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        activityLauncher.finishActivity(this)
    }

    override fun onSelectionConfirmed() {
        mBaseBudgetPresenter.refreshView()
    }

    override fun showSelectedCategory(
        showUpliftedSelectedCategory: Boolean,
        category: String?,
        subCategory: String?
    ) {
        // Both variants get the same category, subcategory and title. replace drops whichever
        // fragment was in the container.
        val fragment = if(showUpliftedSelectedCategory) {
            UpliftedSelectCategoryFragment.newInstance(category, subCategory, getResourceString(R.string.select_category_title))
        } else {
            SelectCategoryFragment.newInstance(category, subCategory, getResourceString(R.string.select_category_title))
        }
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(DesignR.anim.slide_from_right_to_left, DesignR.anim.slide_from_left_to_right, DesignR.anim.slide_from_right_to_left, DesignR.anim.slide_from_left_to_right)
            .replace(R.id.fragment_container, fragment, "select_category_fragment_tag")
            .commit()
    }

    /**
     * Replaces the container content with the amount form, carrying the chosen category pair, any
     * existing amount and createMode.
     */
    override fun showBudgetForm(
        category: String,
        subCategory: String,
        amount: String?,
        createMode: Boolean
    ) {
        val fragment = BudgetAmountFragment.newInstance(category, subCategory, amount, createMode)
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                DesignR.anim.slide_from_right_to_left,
                DesignR.anim.slide_from_left_to_right,
                DesignR.anim.slide_from_right_to_left,
                DesignR.anim.slide_from_left_to_right
            )
            .replace(R.id.fragment_container, fragment, "budget_amount_fragment_tag")
            .commit()
    }

    override fun onAmountSelected(amount: String) {
        mBaseBudgetPresenter.saveBudget(amount)
    }

    /**
     * Cancelling the amount form deletes the budget through the presenter rather than just leaving
     * the screen.
     */
    override fun onAmountCancelled() {
        mBaseBudgetPresenter.deleteBudget()
    }

    /**
     * An empty state closes the screen through the same back path as the user's back press.
     */
    override fun showEmptyState() {
        onBackPressed()
    }

    override fun getThemeColorRes(): Int = ColorRes.themeColor

    override fun showError(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    companion object
}
