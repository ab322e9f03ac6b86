/*
 * Shows one What's New item. newInstance stores the item in the fragment arguments, and view
 * creation reads it back. The item's foreground layout is inflated into the base container and
 * given the foreground data if it is a wallpaper view. If the layout observes lifecycle, it is
 * registered with the view lifecycle.
 */
package whatsnew3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver
import app.util2.isAtLeastAndroid13
import au.com.valrevan.view.BaseFragment
import au.com.valrevan.whatsnew.model.WhatsNewUiItem
import au.com.valrevan.whatsnew.view.widget.WhatsNewWallPaperView
import whatsnew.R

class WhatsNewFragment : BaseFragment() {

    companion object {
        /**
         * Use this to create the fragment; getWhatsNewItem calls requireArguments and needs the
         * item stored here.
         */
        fun newInstance(item: WhatsNewUiItem) = WhatsNewFragment().apply {
            arguments = Bundle().apply {
                putSerializable(WHATS_NEW_ITEM, item)
            }
        }

        private const val WHATS_NEW_ITEM = "WHATS_NEW_ITEM"
    }

    private fun getWhatsNewItem() =
        with(requireArguments()) {
            // The typed getSerializable exists from Android 13; older versions fall back to the
            // untyped call plus a cast.
            if (isAtLeastAndroid13()) {
                getSerializable(WHATS_NEW_ITEM, WhatsNewUiItem::class.java)
                    ?: throw IllegalArgumentException("Missing Serializable for $WHATS_NEW_ITEM")
            } else {
                getSerializable(WHATS_NEW_ITEM) as WhatsNewUiItem
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootLayout = inflater.inflate(
            R.layout.fragment_whatsnew,
            container,
            false
        ) as ViewGroup

        // Without a context nothing is inflated, and the empty container is returned.
        context?.let {
            val layoutView = LayoutInflater.from(it).inflate(
                getWhatsNewItem().foreground.foregroundLayout,
                null
            )
            if (layoutView is WhatsNewWallPaperView) {
                layoutView.setWhatsNewForeground(getWhatsNewItem().foreground)
            }
            rootLayout.addView(layoutView)
            // Registering with viewLifecycleOwner, not the fragment, ties the observer to the
            // view's lifetime.
            if(layoutView is LifecycleObserver) {
                viewLifecycleOwner.lifecycle.addObserver(layoutView)
            }
        }
        return rootLayout
    }
}
