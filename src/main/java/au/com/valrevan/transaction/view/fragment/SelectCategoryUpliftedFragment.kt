package au.com.valrevan.transaction.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import app.category.SelectCategoryUpliftedViewModel
import app.search.filters.searchCategories as defaultCategorySearchStrategy
import app.ui.theme.Scaffold
import au.com.valrevan.banking.search.filters.ui.screens.CategorySelectUi
import app.util3.ImmutableSet
import app.util3.getAppComponent
import au.com.valrevan.view.BaseFragment
import app.transaction2.TransactionsPresenterComponent as DaggerTransactionComponent
import javax.inject.Inject

class SelectCategoryUpliftedFragment:BaseFragment(){

    @Inject
    lateinit var viewModelFactory: SelectCategoryUpliftedViewModel.ViewModelFactory

    companion object {

        /**
         * The maximum is written only when non-null. An absent key is later read back as 0 and
         * turned into 1.
         */
        fun newInstance(
            category:String?,
            subCategory: String?,
            title: String?,
            maxCategoriesToSelect: Int?=null,

        ): SelectCategoryUpliftedFragment {
            val bundle = Bundle().apply {
                putString(BUNDLE_KEY_CATEGORY, category)
                putString(BUNDLE_KEY_SUB_CATEGORY, subCategory)
                putString(BUNDLE_KEY_TITLE, title)
                maxCategoriesToSelect?.run { putInt(BUNDLE_KEY_MAX_CATEGORIES_TO_SELECT, this) }
            }
            return SelectCategoryUpliftedFragment().apply { arguments = bundle }
        }

        const val BUNDLE_KEY_CATEGORY = "category"
        const val BUNDLE_KEY_SUB_CATEGORY = "sub_category"
        const val BUNDLE_KEY_TITLE = "title"
        const val BUNDLE_KEY_MAX_CATEGORIES_TO_SELECT = "max_categories_to_select"

    }
    private var listener: SelectCategoryCallbacks? = null
    private lateinit var viewModel: SelectCategoryUpliftedViewModel

    interface SelectCategoryCallbacks {
        fun onCategoriesSelected(selectedCategories: List<Pair<String, String>>)
        fun onSelectionConfirmed()
    }

    /**
     * Injection happens here so viewModelFactory is set before onCreate builds the ViewModel.
     */
    override fun onAttachToContext(context: Context) {
        DaggerTransactionComponent.builder()
            .appComponent(requireActivity().getAppComponent())
            .build()
            .onCategorySelected(this)
        super.onAttachToContext(context)
        try {
            listener = context as SelectCategoryCallbacks
        } catch (e: ClassCastException) {
            throw ClassCastException(
                "Make sure your parent fragment/activity implements" +
                    SelectCategoryCallbacks::class.java.simpleName
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt returns 0 for a missing key. The elvis only covers null arguments. For example,
        // newInstance(..., null) reads 0, and the factory then gets 1.
        val maxCategorySelection = arguments?.getInt(BUNDLE_KEY_MAX_CATEGORIES_TO_SELECT) ?: 1
        val factory = SelectCategoryUpliftedViewModel.createFactory(
            viewModelFactory,
            if (maxCategorySelection != 0) maxCategorySelection else 1
        )
        viewModel = ViewModelProvider(this, factory)[SelectCategoryUpliftedViewModel::class.java]
        // This runs on every onCreate, including after recreation.
        viewModel.getAllCategories()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val category = arguments?.getString(BUNDLE_KEY_CATEGORY)
        val subCategory = arguments?.getString(BUNDLE_KEY_SUB_CATEGORY)
        // A preselection exists only when both category and subcategory are non-empty. Otherwise
        // it starts empty.
        val currentSelection = if (category.isNullOrEmpty() || subCategory.isNullOrEmpty())
            ImmutableSet(setOf<Pair<String, String>>()) else
                ImmutableSet(setOf(category to subCategory))
        return ComposeView(requireContext()).apply {
            // The composition is tied to the view lifecycle, so it is disposed when the view is
            // destroyed while the fragment may live on.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {

                Scaffold {
                    // Keyed on confirm, so the effect restarts when the flag changes. The host is
                    // told only when it is true.
                    LaunchedEffect(viewModel.getUiState().closeAfterConfirmation) {
                        if (viewModel.getUiState().closeAfterConfirmation) {
                            listener?.onSelectionConfirmed()
                        }
                    }

                    val title = arguments?.getString(BUNDLE_KEY_TITLE)

                    // On confirm, the host receives the selected pairs before viewModel.confirm()
                    // runs. Cancel finishes the hosting activity.
                    CategorySelectUi(
                        title = title,
                        categoriesResult = viewModel.getUiState().categoriesUiResult,
                        searchStrategy = ::defaultCategorySearchStrategy,
                        preSelectedCategories = currentSelection,
                        onClickBack = { requireBaseActivity.finish() },
                        onConfirmed = {
                            listener?.onCategoriesSelected(it.toList())
                            viewModel.confirm()
                        },
                    )
                }
            }
        }
    }

    /**
     * Prevents callbacks reaching a host the fragment is no longer attached to.
     */
    override fun onDetach() {
        super.onDetach()
        listener = null
    }
}
