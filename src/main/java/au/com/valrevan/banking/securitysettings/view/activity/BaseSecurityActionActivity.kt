/*
 * Base screen for a list with one action button. It gives the recycler base its layout and content
 * container, then in onCreate applies insets to the button, sets the tap handler and shows the
 * subclass's label. Each tap goes straight to onActionConfirmed.
 */
package au.com.valrevan.banking.securitysettings.view.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import au.com.valrevan.view.BaseRecyclerActivity
import au.com.valrevan.view.applyInsetsWithListener
import securitysettings.R

abstract class BaseSecurityActionActivity : BaseRecyclerActivity() {

    /**
     * Looked up on first use, so it must not be read before the layout from getLayoutResId is in
     * place.
     */
    protected val actionButton: Button by lazy { findViewById<Button>(R.id.btnAction) }
    protected val actionView: View by lazy { findViewById<View>(R.id.btnLayout) }

    abstract fun getActionLabel(): String
    abstract fun onActionConfirmed()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        actionButton.applyInsetsWithListener(top = true, bottom = true)
        actionButton.setOnClickListener(::onActionClick)
        actionButton.text = getActionLabel()
    }

    override fun getLayoutResId() = R.layout.activity_list_action

    override fun getContentViewId(): Int = R.id.containerFrameLayout

    private fun onActionClick(view: View) {
        onActionConfirmed()
    }
}
