// Stands for androidx.appcompat.app.AlertDialog.Builder (setView, setPositiveButton, setCancelable, create, setTitle, setMessage and setNegativeButton, under the renamed names t, o and p, d, a, s and r, i and h, j, k and l).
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

/** AlertDialog.Builder.setTitle under its renamed name. */
fun AlertDialog.Builder.s(title: CharSequence?): AlertDialog.Builder = setTitle(title)

/** AlertDialog.Builder.setMessage under its renamed name. */
fun AlertDialog.Builder.i(message: CharSequence?): AlertDialog.Builder = setMessage(message)

/** AlertDialog.Builder.setNegativeButton under its renamed name. */
fun AlertDialog.Builder.j(textId: Int, listener: DialogInterface.OnClickListener): AlertDialog.Builder =
    setNegativeButton(textId, listener)

/** AlertDialog.Builder.setTitle, with a string resource, under its renamed name. */
fun AlertDialog.Builder.r(titleId: Int): AlertDialog.Builder = setTitle(titleId)

/** AlertDialog.Builder.setMessage under its renamed name. */
fun AlertDialog.Builder.h(messageId: Int): AlertDialog.Builder = setMessage(messageId)

/** AlertDialog.Builder.setPositiveButton, with the button's text, under its renamed name. */
fun AlertDialog.Builder.p(text: CharSequence, listener: DialogInterface.OnClickListener): AlertDialog.Builder =
    setPositiveButton(text, listener)

/** AlertDialog.Builder.setNegativeButton, with the button's text, under its renamed name. */
fun AlertDialog.Builder.k(text: CharSequence, listener: DialogInterface.OnClickListener): AlertDialog.Builder =
    setNegativeButton(text, listener)

/** AlertDialog.Builder.setNegativeButton, with a string resource and an optional listener, under its renamed name. */
fun AlertDialog.Builder.l(textId: Int, listener: DialogInterface.OnClickListener?): AlertDialog.Builder =
    setNegativeButton(textId, listener)
