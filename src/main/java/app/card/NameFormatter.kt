package app.card

object NameFormatter {

    /**
     * Takes in an embossed name and returns the part before the first '/',
     * split on ',' and joined in reverse order. Empty parts are ignored and
     * the names are separated only by a space.
     * eg. DOE,JOHN/X = JOHN DOE
     *
     * @param embossedName embossed name of the card, could pass in null
     *
     * @return formatted name for the card or an empty String
     */
    fun formatEmbossedName(embossedName: String?): String {
        val stringBuilder = StringBuilder()

        if (!embossedName.isNullOrEmpty()) {
            // Only the part before the first '/' is used.
            val fullName = embossedName.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
            val names = fullName.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (i in names.size - 1 downTo 0) {
                val name = names[i]
                // Skipping empty parts means "DOE,,JOHN" still gives "JOHN DOE" with a single
                // space.
                if (name.isNotEmpty()) {
                    if (stringBuilder.isNotEmpty()) {
                        stringBuilder.append(" ")
                    }
                    stringBuilder.append(name)
                }
            }
        }

        return stringBuilder.toString()
    }
}
