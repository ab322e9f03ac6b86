/*
 * Checks a nine-digit number against a weighted checksum, and accepts eight-digit strings
 * outright.
 */
package app.util3

class TfnValidator {
    companion object {
        fun getChecksumWeights(): List<Int> {
            return weights
        }

        fun isValidTfn(tfn: String): Boolean {
            // Eight-digit numbers are accepted without a checksum
            if (tfn.length == 8 && tfn.all { it.isDigit() }) {
                return true
            }

            if (tfn.length != 9) {
                return false
            }

            // This also rejects a leading zero, since the first digit must be 1 to 9.
            if (!tfn.matchesDigitsRegex()) {
                return false
            }

            if (tfn == "000000000" || tfn == "888888888") {
                return false
            }

            // Weighted digit sum must be divisible by 11
            val sum = (0..8).sumOf {
                // For 123456782 the products are 1, 8, 9, 28, 25, 48, 42, 72 and 20, summing to
                // 253 = 23 × 11, so it passes.
                tfn.substring(it, it + 1).toInt() * weights[it]
            }

            return sum % 11 == 0
        }

        private fun String.matchesDigitsRegex(): Boolean {
            return this.matches(Regex("^[1-9]+[0-9]*$"))
        }

        private val weights = listOf(1, 4, 3, 7, 5, 8, 6, 9, 10)
    }
}
