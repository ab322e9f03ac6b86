/*
 * Shows a two-list category and sub-category picker, driven by an injected CategoryPresenter
 * through the CategoryListView callbacks. The arguments set in newInstance seed the presenter at
 * attach time. The presenter holds this view only between onResume and onPause. The chosen pair
 * goes to the host activity through CategorySelectionListener. Three prediction rows offer
 * shortcuts whose "category: sub-category" text is split and sent to both the host and the
 * presenter. A search screen started for result can supply a category, which sets a flag the
 * presenter can read back.
 */
package category

import M1.a_2
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.A
import androidx.recyclerview.widget.F1
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.j
import androidx.recyclerview.widget.w
import androidx.appcompat.app.w
import animator.InterpolatedItemAnimator
import app.ui.binding.SectionListBinding as FragmentSelectCategoryBinding
import au.com.valrevan.ui.transaction.view.activity.SearchCategoryActivity
import au.com.valrevan.ui.transaction.view.adapter.CategorySubCategoryAdapter
import au.com.valrevan.ui.transaction.view.holder.CategoryItem
import au.com.valrevan.view.BaseFragment
import au.com.valrevan.widget.styleToolbar
import app.divider.BaseItemDecoration
import app.transaction.factory.CategoryPresenterFactory
import app.transaction.factory.DaggerTransactionDetailComponent
import javax.inject.Inject
import app.category2.CategoryPresenter
import resources.R
import tracing.ClickTracer
import app.util3.getAppComponent
import app.util3.viewLifecycleProperty
import app.transaction.category.CategoryListView

class SelectCategoryFragment : BaseFragment(),
    CategoryListView,
    CategorySubCategoryAdapter.CategoryUpdateListener {

    /**
     * Injected in onAttachToContext before super is called, so it is set before any later
     * lifecycle callback uses it.
     */
    @Inject
    lateinit var mSelectCategoryPresenter: CategoryPresenter

    /**
     * Feeds primaryRecycler through showCategories, while subCategoryAdapter feeds
     * secondaryRecycler through showSubCategories. Both are rebuilt on every onCreateView.
     */
    private var categoryAdapter: CategorySubCategoryAdapter? = null
    private var subCategoryAdapter: CategorySubCategoryAdapter? = null

    /**
     * Set after a successful search result, or by the presenter through setCategorySearched.
     * Reported back by isCategorySelected.
     */
    private var categorySearched = false
    /**
     * The host activity, cast from the attach context. It is cleared in onDetach so the fragment
     * keeps no reference to it after leaving.
     */
    private var listener: CategorySelectionListener? = null

    private var binding by viewLifecycleProperty<FragmentSelectCategoryBinding>()

    private fun navigateBack(view: View) = requireBaseActivity.onBackPressed()

    /**
     * Expects "category:sub-category" text. For example, "Food: Groceries" gives category "Food"
     * and sub-category "Groceries", because only the second part is trimmed. Text without a colon
     * makes item[1] throw IndexOutOfBoundsException. The host is told first, then the presenter.
     */
    private fun applyCategoryPrediction(categoryPrediction: String) {
        val item = categoryPrediction.split(":")
        val category = item[0]
        val subCategory = item[1].trim().toString()

        navigateToSubCategory(category, subCategory)
        mSelectCategoryPresenter.onSubCategorySelected(category, subCategory)
    }

    /**
     * Each prediction row reads the text of its own section, so the pair applied is whatever that
     * TextView shows at click time.
     */
    private fun onFirstPredictionClicked(view: View) =
        applyCategoryPrediction(binding.headerSection.predictionText.text.toString())

    private fun onSecondPredictionClicked(view: View) =
        applyCategoryPrediction(binding.listSection.predictionText.text.toString())

    private fun onThirdPredictionClicked(view: View) =
        applyCategoryPrediction(binding.footerSection.predictionText.text.toString())

    // Click handlers are reported to the click tracer before and after they run
    private fun handleNavigationClick(view: View) {
        ClickTracer.onClickEnter(view)
        // The finally block reports the exit even when the handler throws, so every enter call is
        // paired with an exit.
        try {
            navigateBack(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun handleFirstPredictionClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            onFirstPredictionClicked(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun handleSecondPredictionClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            onSecondPredictionClicked(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun handleThirdPredictionClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            onThirdPredictionClicked(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    override fun selectCategory(selectedIndex: Int) {
        binding.secondaryRecycler.F1(selectedIndex)
    }

    override fun onSubCategorySelected(subCategory: String?) {
        mSelectCategoryPresenter.onSubCategoryCleared(subCategory)
    }

    override fun showCategories(categoriesItemList: List<CategoryItem>) {
        categoryAdapter?.update(categoriesItemList)
    }

    override fun selectSubCategory(selectedIndex: Int) {
        binding.primaryRecycler.F1(selectedIndex)
    }

    override fun clearSelection() {
        binding.progressBar.visibility = View.GONE
    }

    override fun isCategorySelected() = categorySearched

    /**
     * Opens the search screen instead of showing an empty list. Its result returns to
     * onActivityResult under SEARCH_CATEGORY_REQUEST.
     */
    override fun showEmptyCategories() = startActivityForResult(
        SearchCategoryActivity.createIntent(requireBaseActivity),
        SEARCH_CATEGORY_REQUEST
    )

    override fun navigateToSubCategory(category: String, subCategory: String) {
        listener?.onCategorySelected(category, subCategory)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and other request codes are ignored. The "category" extra is null when
        // data or the extra is absent, and the presenter receives it as is.
        if (requestCode == SEARCH_CATEGORY_REQUEST && resultCode == Activity.RESULT_OK) {
            val category = data?.getStringExtra("category")
            mSelectCategoryPresenter.onCategorySelected(category)
            categorySearched = true
        }
    }

    /**
     * Reads the category and sub-category arguments written by newInstance, which are null when
     * not given, and builds the presenter's module from them before injection.
     */
    override fun onAttachToContext(context: Context) {
        val category = arguments?.getString("category")
        val subCategory = arguments?.getString("sub_category")

        DaggerTransactionDetailComponent.builder()
            .appComponent(requireActivity().getAppComponent())
            .setModule(CategoryPresenterFactory(category, subCategory))
            .build()
            .inject(this)

        super.onAttachToContext(context)

        // Only the attach context is checked, so the host activity itself must implement
        // CategorySelectionListener. A parent fragment is not consulted, and any other host fails
        // attachment with a ClassCastException.
        try {
            listener = context as CategorySelectionListener
        } catch (e: ClassCastException) {
            throw ClassCastException(
                "Make sure your parent fragment/activity implements" +
                        CategorySelectionListener::class.java.simpleName
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for onCreateOptionsMenu to be called, which adds the clear-category item handled
        // in onOptionsItemSelected.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.select_category, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSelectCategoryBinding.inflate(inflater)

        // The fragment's own toolbar becomes the activity's support action bar, so the title and
        // the options menu apply to it.
        requireBaseActivity.setSupportActionBar(binding.footerBinding.toolbar)

        // The title is applied only when one was passed to newInstance.
        if (arguments?.getString("title") != null) {
            val actionBar = requireBaseActivity.supportActionBar
            actionBar?.w(arguments?.getString("title"))
        }

        binding.footerBinding.toolbar.apply {
            styleToolbar()
            setNavigationOnClickListener { handleNavigationClick(it) }
        }

        // Fresh adapters are built for each view, and both report back to this fragment as its
        // CategoryUpdateListener.
        categoryAdapter = CategorySubCategoryAdapter()
        subCategoryAdapter = CategorySubCategoryAdapter()

        categoryAdapter!!.setCategoryUpdateListener(this)
        subCategoryAdapter!!.setCategoryUpdateListener(this)

        binding.primaryRecycler.layoutManager = LinearLayoutManager(requireBaseActivity)
        binding.secondaryRecycler.layoutManager = LinearLayoutManager(requireBaseActivity)
        binding.primaryRecycler.adapter = categoryAdapter
        binding.secondaryRecycler.adapter = subCategoryAdapter
        // Only the sub-category list gets the decelerating item animator.
        binding.secondaryRecycler.itemAnimator = InterpolatedItemAnimator(DecelerateInterpolator()).apply {
            w(500L)
            A(300L)
        }

        binding.primaryRecycler.j(
            BaseItemDecoration(
                a_2.e(
                    requireBaseActivity,
                    R.drawable.list_divider
                )
            )
        )

        binding.secondaryRecycler.j(
            BaseItemDecoration(
                a_2.e(
                    requireBaseActivity,
                    R.drawable.list_divider
                )
            )
        )

        // The header, list and footer sections hold the first, second and third predictions.
        binding.headerSection.predictionLayout.setOnClickListener { view ->
            handleFirstPredictionClick(view)
        }

        binding.listSection.predictionLayout.setOnClickListener { view ->
            handleSecondPredictionClick(view)
        }

        binding.footerSection.predictionLayout.setOnClickListener { view ->
            handleThirdPredictionClick(view)
        }

        return binding.root
    }

    /**
     * Detaching the listeners stops the adapters from calling into the fragment once its view is
     * gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        categoryAdapter?.setCategoryUpdateListener(null)
        subCategoryAdapter?.setCategoryUpdateListener(null)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * The clear item is handled by the presenter and consumed. Any other item falls through to the
     * default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.clear_category) {
            mSelectCategoryPresenter.onClearCategories()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Paired with onAttach in onResume, so presenter callbacks reach this view only while it
        // is in the foreground.
        mSelectCategoryPresenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        mSelectCategoryPresenter.onAttach(this)
    }

    override fun setCategorySearched(categorySearched: Boolean) {
        this.categorySearched = categorySearched
    }

    override fun dismissSearch() {
        listener?.onBackRequested()
    }

    override fun onCategorySelected(category: String?) {
        mSelectCategoryPresenter.onCategoryDeselected(category)
    }

    override fun showProgressBar() {
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun showSubCategories(subCategoryItemList: List<CategoryItem>) {
        subCategoryAdapter?.update(subCategoryItemList)
    }

    companion object {

        /**
         * Matched in onActivityResult to recognise the search screen's result.
         */
        private const val SEARCH_CATEGORY_REQUEST = 1001

        /**
         * The keys written here are read in onAttachToContext ("category", "sub_category") and in
         * onCreateView ("title"). Any of the values may be null.
         */
        fun newInstance(category: String?, subCategory: String?, title: String?) =
            SelectCategoryFragment().apply {
                arguments = Bundle().apply {
                    putString("category", category)
                    putString("sub_category", subCategory)
                    putString("title", title)
                }
            }
    }

    /**
     * Implemented by the host activity. It receives the chosen pair from navigateToSubCategory and
     * back requests from dismissSearch.
     */
    interface CategorySelectionListener {
        fun onCategorySelected(category: String, subCategory: String)

        fun onBackRequested()
    }
}
