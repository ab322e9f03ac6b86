package ml

import android.content.Context
import org.tensorflow.lite.support.model.Model
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer

/**
 * The model binding of the app's text classifier (the TensorFlow Lite model
 * `text_classifier.tflite` in the assets): takes the encoded text and gives one score per
 * category.
 */
class TextClassifier private constructor(private val model: Model) {

    /** The model's results: [output] holds the category scores. */
    class Outputs(val output: TensorBuffer)

    /** Runs the model on [input] and returns its first output tensor. */
    fun process(input: TensorBuffer): Outputs {
        val outputTensor = model.getOutputTensor(0)
        val output = TensorBuffer.createFixedSize(outputTensor.shape(), outputTensor.dataType())
        model.run(arrayOf<Any>(input.buffer), mapOf<Int, Any>(0 to output.buffer))
        return Outputs(output)
    }

    /** Releases the interpreter. */
    fun close() {
        model.close()
    }

    companion object {
        private const val MODEL_FILE = "text_classifier.tflite"

        /** Loads the model from the app's assets. */
        fun newInstance(context: Context): TextClassifier =
            TextClassifier(Model.createModel(context, MODEL_FILE))
    }
}
