/*
 * Lists wealth statements and passes a tapped row's position to the injected ContentPresenter,
 * which can hand a file back to callIntentOpenAttachment for viewing. Pull-to-refresh calls
 * presenter.onLoad. The presenter and the click listener are attached only between onResume and
 * onPause.
 */
package au.com.valrevan.banking.wealth.view.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import au.com.valrevan.banking.wealth.view.OnWealthDetailsClickListenerItem
import app.observers.ColorResolver
import app.resources5.ResourceIds
import app.resources5.TypeEightIds
import app.divider.BaseItemDecoration
import app.util3.fileProviderUri
import androidx.recyclerview.widget.j
import app.wealth.inject.WealthComponent2
import app.wealth.presenter.ContentPresenter
import app.core.StringValidator
import app.account.view.AttachmentView
import java.io.File
import javax.inject.Inject

@Keep
class WealthStatementsFragment : BaseWealthFragment(), AttachmentView {

    @Inject
    lateinit var presenter: ContentPresenter

    override fun inject(component: WealthComponent2) {
        component.injectStatements(this)
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)
        mAdapter?.setOnItemClickListener(
            object : OnWealthDetailsClickListenerItem() {
                override fun onClick(position: Int) {
                    presenter.onClick(position)
                }
            }
        )
    }

    override fun onPause() {
        super.onPause()
        // The listener is removed before the presenter detaches, so no tap reaches a detached
        // presenter.
        mAdapter?.removeOnItemClickListener()
        presenter.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the same divider decoration as the other wealth lists, built from the dividerColor
        // drawable.
        mRecyclerView.j(
            BaseItemDecoration(
                ColorResolver.getDrawable(requireBaseActivity, TypeEightIds.dividerColor)
            )
        )
    }

    override fun onSwipedToRefresh() {
        presenter.onLoad()
    }

    /**
     * Wraps the file in a content URI through fileProviderUri with a fixed authority, instead of a
     * raw file path, and shows an app chooser for ACTION_VIEW. When mimeType is null, the type is
     * derived from filePath by StringValidator.getMimeType.
     */
    override fun callIntentOpenAttachment(filePath: String, mimeType: String?) {
        val file = File(filePath)
        val intentOpenFile = Intent(Intent.ACTION_VIEW)
        val fileUri = intentOpenFile.fileProviderUri(
            requireContext(),
            "au.com.valrevan.banking",
            file
        )
        val mime = mimeType ?: StringValidator.getMimeType(filePath)
        intentOpenFile.setDataAndType(fileUri, mime)
        startActivity(
            Intent.createChooser(
                intentOpenFile,
                this.resources.getString(ResourceIds.chooserTitle)
            )
        )
    }

    companion object {
        @JvmStatic
        fun newInstance(): WealthStatementsFragment {
            return WealthStatementsFragment()
        }
    }
}
