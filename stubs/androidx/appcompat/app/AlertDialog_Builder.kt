// Stands for androidx.appcompat.app.AlertDialog.Builder (setView, setPositiveButton, setCancelable and create, under the renamed names t, o, d and a).
package androidx.appcompat.app

import android.content.DialogInterface
import android.view.View

/** AlertDialog.Builder.setView under its renamed name. */
fun AlertDialog.Builder.t(view: View): AlertDialog.Builder = setView(view)

/** AlertDialog.Builder.setPositiveButton under its renamed name. */
fun AlertDialog.Builder.o(textId: Int, listener: DialogInterface.OnClickListener): AlertDialog.Builder =
    setPositiveButton(textId, listener)

/** AlertDialog.Builder.setCancelable under its renamed name. */
fun AlertDialog.Builder.d(cancelable: Boolean): AlertDialog.Builder = setCancelable(cancelable)

/** AlertDialog.Builder.create under its renamed name. */
fun AlertDialog.Builder.a(): AlertDialog = create()
