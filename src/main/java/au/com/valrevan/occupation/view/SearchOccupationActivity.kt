/*
 * Lets the user pick an occupation from a searchable list and returns it to the caller. The
 * activity builds its Dagger component and attaches itself as the OccupationView to
 * SearchPresenter while resumed. It forwards each edit of the search field to filterKeywords and
 * receives filtered names back through showOccupations. That method groups the names under letter
 * headers in an ItemListAdapter, and tapping a row finishes the activity with the chosen name as a
 * RESULT_OK extra.
 */
package au.com.valrevan.occupation.view

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import util.appComponent
import app.ui.binding.ToolbarListBinding
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.occupation.holder.TextChoiceViewHolder
import au.com.valrevan.occupation.item.SearchListHeaderItem
import au.com.valrevan.occupation.item.TextChoiceItem
import au.com.valrevan.recyclerview.adapter.ItemListAdapter
import au.com.valrevan.view.BaseActivity
import dashboard.listener.NoOpDashboardItemClickListener
import palette.ColorRes
import occupation.OccupationComponent
import occupation.OccupationFactory
import occupation2.OccupationView
import app.core.applyColorRes
import search2.SearchPresenter
import au.com.valrevan.R
import tw.E
import javax.inject.Inject

class SearchOccupationActivity : BaseActivity(), OccupationView {

    @Inject lateinit var presenter: SearchPresenter

    private val adapter = ItemListAdapter()
    private lateinit var binding: ToolbarListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Dependencies are injected before super.onCreate, so the presenter is set before any
        // other setup in this method.
        injectDependencies()
        super.onCreate(savedInstanceState)
        binding = ToolbarListBinding.inflate(layoutInflater).also { setContentView(it.root) }
        getToolbar()?.let { toolbar ->
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            // The toolbar's up arrow behaves like the back button.
            toolbar.setNavigationOnClickListener { onNavigationClick(this, it) }
        }
        setupRecyclerView()
        applyColorRes(ColorRes.systemBarColor)
        // Each text change goes through onOccupationTextChanged to the presenter.
        binding.searchEdit.addTextWatcher(
            afterTextChanged = { onOccupationTextChanged(this, it) }
        )
    }

    override fun onPause() {
        super.onPause()
        // Paired with onAttach in onResume, so the view is detached whenever the activity is
        // paused.
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)
    }

    //region DISPLAY
    // The first commit's id (TypeThreeIds.typeThreeId1) names no array the framework can load; the
    // app's own occupation list stands in its place.
    override fun getOccupations(): List<String> = resources
        .getStringArray(R.array.search_occupations)
        .map { it.E() }

    override fun showOccupations(occupations: List<String>) {
        // Inserts a letter header before each run of occupations sharing the same first character
        val contents = occupations
            .map(::TextChoiceItem)
            .fold(mutableListOf<BaseItem<*, *>>()) { mutableList, item ->
                val lastSeemsItem = mutableList
                    .lastOrNull()
                    .let { it as? TextChoiceItem }
                    ?.item
                    ?.firstOrNull()
                val seemsChar = item.item.firstOrNull()

                // Blank names have no first character and are dropped along with their header.
                if (seemsChar != null) {
                    // Only the previous row is compared, and case matters. For example, ["Actor",
                    // "Baker", "Architect"] gives headers A, B and then A again, and "actor" after
                    // "Actor" gets its own "a" header.
                    if (lastSeemsItem != seemsChar) {
                        mutableList.add(
                            SearchListHeaderItem(SearchListHeaderItem.Content(seemsChar.toString()))
                        )
                    }
                    mutableList.add(item)
                }
                mutableList
            }

        // Replaces the adapter's list; for example, ["Actor", "Artist", "Baker"] becomes [A,
        // Actor, Artist, B, Baker].
        adapter.setItems(contents)
    }
    //endregion

    //region SETUP
    private fun injectDependencies() = OccupationComponent
        .builder()
        .appComponent(appComponent())
        .occupationFactory(OccupationFactory())
        .build()
        .inject(this)

    private fun setupRecyclerView() = binding.recyclerView.apply {
        layoutManager = LinearLayoutManager(context)
        // Extending OccupationClickListener lets this listener pass the as? OnContentClickListener
        // cast in TextChoiceViewHolder, so row taps reach onContentClick.
        val listener = object : SearchOccupationActivity.OccupationClickListener() {
            override fun onContentClick(content: String) {
                finishWithOccupation(this@SearchOccupationActivity, content)
            }
        }

        this@SearchOccupationActivity.adapter.setOnItemClickListener(listener)
        // Inside apply, the bare name adapter is the RecyclerView's property, hence the qualified
        // reference to the activity's field.
        adapter = this@SearchOccupationActivity.adapter
    }

    /**
     * Combines NoOpDashboardItemClickListener with TextChoiceViewHolder's content-click callback,
     * so one object serves both roles.
     */
    abstract class OccupationClickListener : NoOpDashboardItemClickListener(),
        TextChoiceViewHolder.OnContentClickListener
    //endregion

    private fun returnOccupation(occupation: String) {
        val intent = Intent().apply {
            // Callers read the chosen name from the "select_result_occupation" extra.
            putExtra("select_result_occupation", occupation)
        }

        setResult(RESULT_OK, intent)
        finish()
    }

    companion object {
        private fun navigateBack(activity: SearchOccupationActivity, it: View?) {
            activity.onBackPressed()
        }

        private fun onNavigationClick(activity: SearchOccupationActivity, it: View?) =
            navigateBack(activity, it)

        private fun onOccupationTextChanged(
            activity: SearchOccupationActivity,
            custId: Editable?
        ) {
            // A null Editable returns early without filtering, while an empty string is still
            // passed on.
            activity.presenter.filterKeywords(custId?.toString() ?: return)
        }

        private fun finishWithOccupation(
            activity: SearchOccupationActivity,
            occupation: String
        ) = activity.returnOccupation(occupation)
    }
}
