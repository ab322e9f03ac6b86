// Stands for com.google.android.material.shape.ShapeAppearanceModel (its builder() entry point).
package ir

import com.google.android.material.shape.ShapeAppearanceModel

/** ShapeAppearanceModel under its renamed form: a() is ShapeAppearanceModel.builder(). */
class k_2 private constructor() {
    /** ShapeAppearanceModel.Builder with its renamed members, each handing on to the real builder. */
    class Builder(private val real: ShapeAppearanceModel.Builder) {
        /** Builder.setAllCornerSizes. */
        fun o(cornerSize: Float): Builder = apply { real.setAllCornerSizes(cornerSize) }

        /** Builder.build. */
        fun m(): ShapeAppearanceModel = real.build()
    }

    companion object {
        /** ShapeAppearanceModel.builder. */
        @JvmStatic
        fun a(): Builder = Builder(ShapeAppearanceModel.builder())
    }
}
