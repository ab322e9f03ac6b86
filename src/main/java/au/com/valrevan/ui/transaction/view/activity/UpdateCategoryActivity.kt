/*
 * Lets the user pick a category and sub-category for a transaction, for the payments flow, or on
 * its own, depending on which factory built the launching intent. onCreate reads the extras and
 * seeds a Dagger module with them. It then attaches the presenter and asks it to refresh. The
 * presenter answers through showCategoryResult, which swaps in one of two picker fragments. Both
 * fragments report choices through listener callbacks, which are forwarded to
 * presenter.updateCategory with a flag saying whether a transactionId extra is present. The final
 * choice either comes back as a SelectedCategory result or simply closes the screen.
 */
package au.com.valrevan.ui.transaction.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.category2.BaseCategoryPresenter
import app.resources5.ResourceIds
import app.resources5.TypeTwoIds
import app.resources5.ViewIds
import app.transaction.category.CategorySelectionView
import app.transaction.category.SelectedCategory
import app.transaction.factory.DaggerUpdateCategoryComponent
import app.transaction.factory.TransactionPresenterFactory
import app.ui.binding.FrameLayoutBinding
import app.util3.getAppComponent
import app.analytics5.Analytics
import app.analytics5.Screen
import au.com.valrevan.view.BaseActivity
import category.SelectCategoryFragment as CategoryPickerFragment
import category.SelectCategoryFragment.CategorySelectionListener
import au.com.valrevan.transaction.view.fragment.SelectCategoryUpliftedFragment as SelectCategoryFragment
import au.com.valrevan.transaction.view.fragment.SelectCategoryUpliftedFragment.SelectCategoryCallbacks
import theme.ColorRes
import javax.inject.Inject

class UpdateCategoryActivity : BaseActivity(), CategorySelectionView, CategorySelectionListener, SelectCategoryCallbacks {

    @Inject
    lateinit var presenter: BaseCategoryPresenter

    private lateinit var binding: FrameLayoutBinding

    companion object {
        /**
         * Carries no transactionId and is the only builder that sets is_payments_flow to true.
         */
        fun createPaymentsIntent(context: Context?, category: String?, subCategory: String?): Intent {
            val intent = Intent(context, UpdateCategoryActivity::class.java)
            val bundle = Bundle()
            bundle.putString("category", category)
            // The "sub_Category" key, including its capital C, must match the key read in
            // initFromIntent.
            bundle.putString("sub_Category", subCategory)
            bundle.putBoolean("is_payments_flow", true)
            intent.putExtras(bundle)
            return intent
        }

        /**
         * The only builder that adds transactionId, so only screens opened this way send
         * isTransaction as true to the presenter.
         */
        fun createIntent(
            context: Context?,
            transactionId: String,
            category: String?,
            subCategory: String?
        ): Intent {
            val intent = Intent(context, UpdateCategoryActivity::class.java)
            val bundle = Bundle()
            bundle.putString("transactionId", transactionId)
            bundle.putString("category", category)
            bundle.putString("sub_Category", subCategory)
            bundle.putBoolean("is_payments_flow", false)
            intent.putExtras(bundle)
            return intent
        }

        fun createCategoryIntent(
            context: Context?,
            category: String?,
            subCategory: String?
        ): Intent {
            val intent = Intent(context, UpdateCategoryActivity::class.java)
            val bundle = Bundle()
            bundle.putString("category", category)
            bundle.putString("sub_Category", subCategory)
            bundle.putBoolean("is_payments_flow", false)
            intent.putExtras(bundle)
            return intent
        }
    }

    /**
     * Missing extras become null strings, and is_payments_flow becomes false. These values are
     * fixed into the presenter module at injection time, so later changes to the intent do not
     * reach the presenter.
     */
    private fun initFromIntent() {
        val transactionId = intent.extras?.getString("transactionId")
        val category = intent.extras?.getString("category")
        val subCategory = intent.extras?.getString("sub_Category")
        val isPaymentsFlow = intent.extras?.getBoolean("is_payments_flow") ?: false
        val scopedComponent = DaggerUpdateCategoryComponent.builder()
            .appComponent(getAppComponent(this))
            .setModule(TransactionPresenterFactory(transactionId, category, subCategory, isPaymentsFlow))
            .build()
        scopedComponent.inject(this)
    }

    override fun onSelectionConfirmed() {
        presenter.onDoneClicked()
    }

    /**
     * Only the first pair is used, with first as the category and second as the sub-category; an
     * empty list does nothing.
     */
    override fun onCategoriesSelected(selectedCategories: List<Pair<String, String>>) {
        selectedCategories.firstOrNull()?.let {
            val isTransaction = intent.getStringExtra("transactionId") != null
            presenter.updateCategory(it.first, it.second, isTransaction)
        }
    }

    override fun onSessionTimedOut() {
        super.onSessionTimedOut()
        logout(true)
    }

    override fun showCategoryResult(
        showUpliftedSelectCategory: Boolean,
        category: String?,
        subCategory: String?
    ) {
        // Both fragment variants receive the same current values and title; the presenter's flag
        // alone picks which one is shown.
        val fragment = if (showUpliftedSelectCategory) {
            SelectCategoryFragment.newInstance(category, subCategory, getResourceString(ResourceIds.selectCategory))
        } else {
            CategoryPickerFragment.newInstance(category, subCategory, getResourceString(ResourceIds.selectCategory))
        }

        // Replacing under a fixed tag swaps out any picker already shown instead of stacking a
        // second one. Without addToBackStack, back is not handled by the fragment manager. The
        // four animations are enter, exit, popEnter and popExit.
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                TypeTwoIds.slideIn,
                TypeTwoIds.slideOut,
                TypeTwoIds.slideIn,
                TypeTwoIds.slideOut
            )
            .replace(
                ViewIds.fragmentContainer,
                fragment,
                "select_category_fragment_tag"
            )
            .commit()
    }

    override fun close() {
        finish()
    }

    override fun getThemeColorRes(): Int {
        return ColorRes.themeColor
    }

    /**
     * Same path as onCategoriesSelected for pickers that report a single choice.
     */
    override fun onCategorySelected(category: String, subCategory: String) {
        presenter.updateCategory(category, subCategory, intent.getStringExtra("transactionId") != null)
    }

    /**
     * initFromIntent must run before anything touches presenter, because it is the injection step.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        initFromIntent()
        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)
        binding = FrameLayoutBinding.inflate(layoutInflater)
        val view = binding.rootView
        setContentView(view)
        // Attaching comes before refreshView so the presenter's showCategoryResult call has a view
        // to reach.
        presenter.onAttach(this)
        presenter.refreshView()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        Analytics.trackScreen(Screen.m_payments_select_categories)
    }

    /**
     * Returns the choice under "selected_category" with RESULT_OK and closes the screen.
     */
    override fun onCategorySelected(selectedCategory: SelectedCategory) {
        val intent = Intent()
        intent.putExtra("selected_category", selectedCategory)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Back goes through the presenter, the same as confirming, so leaving the screen is decided by
     * presenter.onDoneClicked.
     */
    override fun onBackRequested() {
        presenter.onDoneClicked()
    }
}
