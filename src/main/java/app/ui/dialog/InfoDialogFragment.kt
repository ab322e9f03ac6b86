/*
 * Builds the info dialog from the info_dialog layout through DialogBuilderFactory and wires its
 * close view.
 */
package app.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Ga

import app.resources.R
import app.resources5.BaseFragment

import au.com.valrevan.view.DialogBuilderFactory

class InfoDialogFragment : BaseFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireActivity()
        val builder = DialogBuilderFactory.createDialogBuilder(context)
        // No parent and attachToRoot false: the builder's dialog supplies the container once
        // setView runs.
        val dialogView = LayoutInflater.from(activity).inflate(R.layout.info_dialog, null, false)
        builder.setView(dialogView)

        val closeInfoDialog = dialogView.findViewById<View>(R.id.close_info_dialog)
        // Each tap on close_info_dialog calls Ga().
        closeInfoDialog.setOnClickListener { Ga() }

        return builder.create()
    }
}
