package helpers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import au.com.valrevan.R

/**
 * Draws a payment receipt from the receipt layout: each field of the map ("paymentReference",
 * "description", "amount", "from", "to", "when") fills its row, and a row whose value is missing
 * or empty is left out.
 */
object ReceiptImageGenerator {

    /** Width of the drawn receipt, in dp. */
    private const val RECEIPT_WIDTH_DP = 360

    private val rows = listOf(
        "paymentReference" to (R.id.receipt_payment_reference_row to R.id.receipt_payment_reference),
        "description" to (R.id.receipt_description_row to R.id.receipt_description),
        "amount" to (R.id.receipt_amount_row to R.id.receipt_amount),
        "from" to (R.id.receipt_from_row to R.id.receipt_from),
        "to" to (R.id.receipt_to_row to R.id.receipt_to),
        "when" to (R.id.receipt_when_row to R.id.receipt_when)
    )

    fun generate(context: Context, fields: Map<String, String?>): Bitmap {
        val receipt = LayoutInflater.from(context).inflate(R.layout.receipt_share_image, null)
        for ((key, ids) in rows) {
            val value = fields[key]
            val row = receipt.findViewById<View>(ids.first)
            if (value.isNullOrEmpty()) {
                row.visibility = View.GONE
            } else {
                row.visibility = View.VISIBLE
                receipt.findViewById<TextView>(ids.second).text = value
            }
        }

        val width = (RECEIPT_WIDTH_DP * context.resources.displayMetrics.density).toInt()
        receipt.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        receipt.layout(0, 0, receipt.measuredWidth, receipt.measuredHeight)

        val bitmap = Bitmap.createBitmap(receipt.measuredWidth, receipt.measuredHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        receipt.draw(canvas)
        return bitmap
    }
}
