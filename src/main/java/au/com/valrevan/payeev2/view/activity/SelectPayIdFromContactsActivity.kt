/*
 * Screen that lets the user pick a detail of a contact and hands it back to the caller as an
 * activity result. It acts as the ContactSearchView for the presenter, which is attached in
 * onResume and detached in onPause. The presenter pushes item lists, asks for an option sheet, or
 * ends the screen. Item clicks and search text are forwarded to the presenter. Permission to read
 * contacts is requested lazily through isSearchAvailable. Its answer is delivered through a
 * SingleSubject that onRequestPermissionsResult completes. A chosen detail returns RESULT_OK with
 * a "detail" extra, and the blank state returns RESULT_CANCELED.
 */
package au.com.valrevan.payeev2.view.activity

import app.accessibility.text.setButtonSemantics
import app.injection.SubComponentFactory
import app.payee2.PayeeContactSearchPresenter
import app.ui.binding.FabListBinding
import app.payee.view.ContactSearchView
import app.analytics5.Analytics
import app.analytics5.Screen
import app.wallpaper.WallpaperActivity
import app.payee.callbacks.DefaultDashboardItemClickListener
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.P2
import androidx.recyclerview.widget.j
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.adapter.BaseItemAdapter
import au.com.valrevan.search.view.holder.SearchViewHolder
import au.com.valrevan.widget.bottomsheet.BaseBottomSheetItem
import app.sheet.BottomSheetController
import app.sheet.DefaultItemClickListener
import app.contacts.Contact
import javax.inject.Inject
import app.util3.getAppComponent
import app.resources5.R
import androidx.core.app.ActivityCompat
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject

class SelectPayIdFromContactsActivity : WallpaperActivity(), ContactSearchView {

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, SelectPayIdFromContactsActivity::class.java)
        }

        /**
         * The chosen detail is carried under the key "detail", which the caller must read.
         */
        private fun buildResultIntent(
            detail: String
        ): Intent {
            return Intent().apply {
                putExtra("detail", detail)
            }
        }
    }

    @Inject
    lateinit var presenter: PayeeContactSearchPresenter

    private val adapter = BaseItemAdapter()

    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * Pending or answered permission result, shared between isSearchAvailable and
     * onRequestPermissionsResult. It stays non-null until onPause finds it answered.
     */
    private var permissionSubject: SingleSubject<Boolean>? = null
    private lateinit var binding: FabListBinding

    private val backgroundImage: ImageView
        get() = binding.layoutBg

    val contactsRecycler: RecyclerView
        get() = binding.recyclerViewContacts

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter is injected before super.onCreate and before any view callback can reach
        // it.
        injectDependencies()

        super.onCreate(savedInstanceState)
        binding = FabListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The back arrow only asks the presenter to clear the search. It does not finish the
        // activity itself.
        binding.imgBackArrow.setOnClickListener { dismiss() }
        binding.imgBackArrow.setButtonSemantics(getString(R.string.content_description_back))
        linearLayoutManager = LinearLayoutManager(this).apply {
            P2(RecyclerView.VERTICAL)
        }

        contactsRecycler.apply {
            layoutManager = linearLayoutManager
            adapter = this@SelectPayIdFromContactsActivity.adapter
            itemAnimator = DefaultItemAnimator()
        }

        adapter.setOnItemClickListener(object : DefaultDashboardItemClickListener() {
            override fun onContactSelected(contact: Contact) {
                presenter.onContactSelected(contact)
            }

            override fun onSearchTextChange(searchText: String) {
                presenter.onSearchTextChanged(searchText)
            }
        })

        contactsRecycler.j(object : RecyclerView.ItemDecoration() {
            private val spacing = resources.getDimensionPixelOffset(
                R.dimen.d_spacing_item_vertical_default)

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Only the search row gets a bottom gap of the spacing dimension. Every other row
                // keeps the default offsets.
                when (parent.getChildViewHolder(view)) {
                    is SearchViewHolder -> {
                        outRect.set(0, 0, 0, spacing)
                    }
                    else
                    -> super.getItemOffsets(outRect, view, parent, state)
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Attaching here pairs with the detach in onPause.
        presenter.onAttach(this)
        Analytics.track(Screen.m_payment_payee_via_contacts)
    }

    override fun onPause() {
        super.onPause()

        presenter.onDetach()

        // An answered subject is dropped so the next isSearchAvailable call checks the permission
        // again. An unanswered one is kept so a result that arrives later still reaches it.
        permissionSubject?.let {
            it.takeIf { it.hasValue() }
                ?.let {
                    permissionSubject = null
                }
        }
    }

    override fun updateNavIcon() {
        applyStatusBarStyle()
    }

    override fun updateContent(items: List<BaseItem<*, *>>) {
        adapter.setItems(items)
    }

    override fun showContactOptions(contact: Contact, options: List<String>) {
        val bottomSheet = BottomSheetController()
        val sheetItems = ArrayList<BaseBottomSheetItem>(options.size)
        // Each sheet item's id is its index in options, so onSheetSelected can map the tap back
        // with options[sheetId].
        for (index in options.indices) {
            val item = BaseBottomSheetItem(
                id = index,
                title = options[index],
            )
            sheetItems.add(item)
        }

        bottomSheet.show(
            activity = this,
            title = "What detail would you like to use?",
            sheetModelList = sheetItems,
            onItemClickListener = object : DefaultItemClickListener() {
                override fun onSheetSelected(sheetId: Int) {
                    bottomSheet.dismissSheet()
                    // For options ["mobile", "email"], tapping the second row gives sheetId 1, so
                    // "email" is passed to the presenter.
                    presenter.onContactDetailSelected(contact, options[sheetId])
                }
            }
        )
    }

    override fun showBlankState() {
        setResult(RESULT_CANCELED)
        finishAndReleaseLauncher()
    }

    override fun showDetailMessage(detail: String) {
        setResult(RESULT_OK, buildResultIntent(detail))
        finishAndReleaseLauncher()
    }

    override fun setBlurredBackgroundImage(bitmap: Bitmap, imageId: Int) {
        backgroundImage.setImageBitmap(bitmap)
    }

    override fun isSearchAvailable(): Single<Boolean> {
        // Returning the existing subject makes repeated calls share one pending request, or its
        // recorded answer, instead of prompting again.
        permissionSubject
            ?.let { subject ->
                return subject
            }

        return if (M1.a_2.a(this, Manifest.permission.READ_CONTACTS) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            // Request code 1 must match the branch in onRequestPermissionsResult that completes
            // the subject.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_CONTACTS), 1)
            SingleSubject.create<Boolean>().also {
                permissionSubject = it
            }
        } else {
            Single.just(true)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // An empty grantResults array is treated as denied, so the subject still completes
            // with false.
            1 -> permissionSubject?.onSuccess(grantResults.isNotEmpty() && grantResults[0] ==
                PackageManager.PERMISSION_GRANTED)
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    private fun injectDependencies() {
        SubComponentFactory.newBuilder()
            .setDependencies(getAppComponent(this))
            .build()
            .inject(this)
    }

    private fun dismiss() {
        presenter.onClearSearch()
    }

}
