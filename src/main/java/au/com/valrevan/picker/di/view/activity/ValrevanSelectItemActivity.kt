/*
 * Subclasses the picker's select-item screen so that setupModule builds a component from the app
 * component and the given presenter factory, then attaches this activity to it. The companion
 * re-exports the parent's layout constant as a static field and builds the launching intent.
 * Callers must read the list and the title resource id back under the same "items" and "titleRes"
 * keys.
 */
package au.com.valrevan.picker.di.view.activity

import android.content.Context
import android.content.Intent

import app.picker.PickerPresenterFactory
import app.picker.SettingsComponentProvider
import app.util3.getAppComponent

import au.com.valrevan.picker.model.SelectItem

import picker.SelectItemActivity

import java.util.ArrayList

class ValrevanSelectItemActivity : SelectItemActivity() {

    override fun setupModule(selectItemModule: PickerPresenterFactory) {
        SettingsComponentProvider.builder().setCoreModule(getAppComponent(this))
            .setSettingsModule(selectItemModule).build().onActivityAttached(this)
    }

    companion object {
        @JvmField
        val LAYOUT_RES = SelectItemActivity.LAYOUT_RES

        fun createIntent(context: Context, items: ArrayList<SelectItem>, titleRes: Int): Intent {
            return Intent(context, ValrevanSelectItemActivity::class.java).also {
                it.putExtra("items", items)
                it.putExtra("titleRes", titleRes)
            }
        }
    }
}
