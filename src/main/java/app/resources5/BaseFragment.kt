package app.resources5

import android.content.Context
import android.os.Bundle
import androidx.annotation.ArrayRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.view.BaseActivity

/**
 * These resource helpers need the fragment attached, because resources throws when there is no
 * context.
 */
open class BaseFragment : DialogFragment(),
    MvpView {
    lateinit var baseActivity: BaseActivity

    /**
     * Gets a localized String from string resources.
     *
     * @param resId Resource ID of the String.
     * @return String corresponding to the given resource ID.
     */
    override fun getResourceString(@StringRes resId: Int): String {
        return resources.getString(resId)
    }

    /**
     * Method to get an array of string.
     *
     * @param resId The string array resId.
     * @return The required array of strings.
     */
    override fun getStringArray(@ArrayRes resId: Int): Array<String> {
        return resources.getStringArray(resId)
    }

    /**
     * Gets a localized String from string resources.
     *
     * @param resId    Resource ID of the String.
     * @param formArgs arguments required to substitute in the string.
     * @return String corresponding to the given resource ID and arguments.
     */
    override fun getResourceString(@StringRes resId: Int, vararg formArgs: Any): String {
        return resources.getString(resId, *formArgs)
    }

    /**
     * Method to get quantity string.
     *
     * @param resId    The id of the string.
     * @param quantity Quantity of the string
     * @return The quantity string.
     */
    override fun getQuantityString(@PluralsRes resId: Int, quantity: Int): String {
        return resources.getQuantityString(resId, quantity)
    }

    /**
     * Method to get quantity string.
     *
     * @param resId    The id of the string.
     * @param quantity Quantity of the string
     * @param args     Any format arguments that are need to format the string.
     * @return The quantity string.
     */
    override fun getQuantityString(
        @PluralsRes resId: Int,
        quantity: Int,
        vararg args: Any
    ): String {
        return resources.getQuantityString(resId, quantity, *args)
    }

    protected open fun onAttachToContext(context: Context) {
        //no-op
    }

    /**
     * This is final so subclasses hook in through onAttachToContext. That hook always runs before
     * super.onAttach.
     */
    final override fun onAttach(context: Context) {
        onAttachToContext(context)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the host is not a BaseActivity. Reading baseActivity before onCreate
        // throws UninitializedPropertyAccessException.
        baseActivity = activity as BaseActivity
    }

    /**
     * Takes this fragment off screen, whether it was shown as a dialog or added over the content
     * by a transaction.
     */
    open fun dismissOverlay() {
        dismissAllowingStateLoss()
    }
}
