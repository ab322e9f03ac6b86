/*
 * Row view showing a merchant name, its formatted amount and a bar whose width is a fraction of
 * the row's measured width. bind stores the ratio and sets the texts; onMeasure turns the stored
 * ratio into the bar's layout width just before the children are measured.
 */
package au.com.valrevan.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.DividerRowBinding
import app.util3.formatBalance
import au.com.valrevan.repository.stats.model.Node

class MerchantBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0

) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private var barRatio = 0f

    private val binding: DividerRowBinding
    private val valrevanSeekBar get() = binding.progressBar
    private val txtAmountSpent get() = binding.txtAmountSpent
    private val txtMerchantName get() = binding.txtMerchantName

    companion object {}

    init {
        val inflater = LayoutInflater.from(context)
        binding = DividerRowBinding.inflate(inflater, this, true)
    }

    fun bind(node: Node, ratio: Float) {
        // Ratios at or below 0.01 become 0.01, so a zero or negative ratio still leaves a sliver:
        // at 400 px width the bar is 4 px.
        barRatio = when {
            ratio > 0.01f -> ratio
            else -> 0.01f
        }

        txtMerchantName.setText(node.label)
        txtAmountSpent.setText(formatBalance(node.sum))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        val frameWidth = MeasureSpec.getSize(widthMeasureSpec)

        // This runs before super.onMeasure so the children are measured with the new width; the
        // bar width is only recomputed during a measure pass.
        val barWidth = (frameWidth * barRatio).toInt()
        val layoutParams = valrevanSeekBar.layoutParams
        layoutParams.width = barWidth

        valrevanSeekBar.layoutParams = layoutParams

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    }

    fun setColour(colorId: Int) {
        // colorId is a colour resource id, which resources.getColor resolves.
        valrevanSeekBar.setBackgroundColor(resources.getColor(colorId))
    }
}
