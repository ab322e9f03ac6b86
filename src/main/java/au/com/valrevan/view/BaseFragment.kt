/*
 * A base fragment that hands string and plural lookups to its own resources and hands progress
 * dialogs, snackbars and error dialogs to the hosting BaseActivity. A style id can be stored in
 * the fragment arguments under ARG_THEME by setTheme, and onGetLayoutInflater later wraps the
 * inflater's context in that style. For the theme to reach the views, setTheme has to run before
 * the layout inflater is first requested.
 */
package au.com.valrevan.view

import activity.ActivityLauncher
import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.annotation.ArrayRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.fragment.app.Fragment
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.widget.ToastHelper
import iu.c_2

open class BaseFragment : Fragment(), MvpView {

    /**
     * requireActivity throws when the fragment is not attached, and the cast throws when the host
     * is not a BaseActivity, so every forwarding method below needs an attached BaseActivity host.
     */
    val requireBaseActivity:BaseActivity
        get() = requireActivity() as BaseActivity

    protected val activityLauncher: ActivityLauncher
        get() = requireBaseActivity.activityLauncher

    override fun getResourceString(@StringRes res: Int): String {
        return resources.getString(res)
    }

    override fun getResourceString(@StringRes res: Int, vararg formArgs: Any): String {
        return resources.getString(res, *formArgs)
    }

    override fun getQuantityString(@PluralsRes res: Int, quantity: Int): String {
        return resources.getQuantityString(res, quantity)
    }

    override fun getQuantityString(@PluralsRes res: Int, quantity: Int, vararg args: Any): String {
        return resources.getQuantityString(res, quantity, *args)
    }

    override fun getStringArray(@ArrayRes id: Int): Array<String> {
        return resources.getStringArray(id)
    }

    /**
     * Hook called when the session status changes.
     */
    open fun sessionStatusChanged(){
    }

    /**
     * Hook called when the help and support menu item is clicked.
     */
    open fun onClickHelpAndSupportItem(){
    }

    /**
     * Hook called when the what's new menu item is clicked.
     */
    open fun onClickWhatsNewItem(){
    }

    open fun showProgressDialog(message: String? = null, vararg disposable: c_2){
        requireBaseActivity.showProgressDialog(message, *disposable)
    }

    open fun showProgressDialog(message: String){
        requireBaseActivity.showProgressDialog(message)
    }

    open fun showProgressDialog(){
        requireBaseActivity.showProgressDialog()
    }

    open fun hideProgressDialog(){
        requireBaseActivity.hideProgressDialog()
    }

    /**
     * The default offset is read from resources when the call is made, so it also needs an
     * attached fragment.
     */
    open fun showSnackBar(message: String, type: ToastHelper.ToastType = ToastHelper.ToastType.INFO, offset: Int = resources.getDimensionPixelOffset(R.dimen.bottom_snackbar_margin)){
        requireBaseActivity.showSnackBar(message, type, offset = offset)
    }

    open fun showErrorDialog(title: String?, message: String){
        requireBaseActivity.showTitledErrorDialog(title, message)
    }

    /**
     * Adds to the existing arguments Bundle instead of replacing it, so other arguments survive;
     * Fragment refuses new arguments once its state is saved.
     */
    fun setTheme(@StyleRes theme: Int) {
        val args = (arguments ?: Bundle()).apply {
            putInt(ARG_THEME, theme)
        }
        arguments = args
    }

    /**
     * The containsKey check tells "no theme" apart from a stored 0, because getInt returns 0 for a
     * missing key.
     */
    fun getTheme(): Int? {
        return arguments?.run { if(!containsKey(ARG_THEME)) null else getInt(ARG_THEME) }
    }

    /**
     * It is final so subclasses override onAttachToContext instead, and that hook runs before
     * super.onAttach.
     */
    final override fun onAttach(context: Context) {
        onAttachToContext(context)
        super.onAttach(context)
    }

    protected open fun onAttachToContext(context: Context) {
    }
    /**
     * Hook to allow a fragment's view to inflate with a custom theme
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        // With a stored theme, the inflater is cloned over a ContextThemeWrapper of the fragment
        // context, so only this fragment's views pick up the style; otherwise the default inflater
        // is returned as is.
        return super.onGetLayoutInflater(savedInstanceState).let { layoutInflater ->
            getTheme()?.let {
                val contextThemeWrapper = ContextThemeWrapper(context, it)
                layoutInflater.cloneInContext(contextThemeWrapper)
            } ?: layoutInflater
        }
    }

    companion object {
        const val ARG_THEME = "arg_theme"
    }
}
