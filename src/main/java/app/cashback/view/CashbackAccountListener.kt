/*
 * Callback for a tapped cashback row that passes its adapter position and a flag.
 */
package app.cashback.view

interface CashbackAccountListener {
    fun onCashbackAccountClicked(adapterPosition: Int, cashbackAccount: Boolean)
}
