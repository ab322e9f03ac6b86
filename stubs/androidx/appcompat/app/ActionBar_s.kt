// Stands for androidx.appcompat.app.ActionBar (setDisplayHomeAsUpEnabled, under the renamed name s).
package androidx.appcompat.app

/** ActionBar.setDisplayHomeAsUpEnabled under its renamed name. */
fun ActionBar.s(showHomeAsUp: Boolean) {
    setDisplayHomeAsUpEnabled(showHomeAsUp)
}
