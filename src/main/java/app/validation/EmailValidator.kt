package app.validation

object EmailValidator {

    private val LOCAL_PART_PATTERN = Regex("[A-Za-z0-9\\!\\#\\$\\%\\&\\'\\*\\+\\-\\/\\=\\?\\^\\_\\`\\{\\|\\}\\~\\.]+")
    private val DOMAIN_LABEL_PATTERN = Regex("[A-Za-z0-9\\-]+")

    /**
     * True when the token leads, trails or appears twice in a row, e.g. ".a", "a." or "a..b".
     */
    private fun String.hasMisplacedDot(token: String): Boolean {
        return this.startsWith(token) || this.endsWith(token) || this.contains(token + token)
    }

    fun isValidEmail(email: String): Boolean {
        val split = email.split("@")

        // Only a single '@' yields exactly two parts: "a@b@c" splits into three and "ab" into one,
        // so both are rejected.
        if (split.size != 2) { return false }

        if (split[0].matches(LOCAL_PART_PATTERN) && !split[0].hasMisplacedDot(".")) {
            // Here we know that we have just a single '@' and our local part fits the criteria, check the
            // domain. Split the domain into the labels, and check that there are at least 2 (separated by a '.')
            // and that every label is valid
            val domainSplit = split[1].split(".")

            if (domainSplit.size < 2) { return false }

            // Keeps only the failing labels, so an empty list means every label passed. An empty
            // label from "a..com" fails the pattern.
            val mapped = domainSplit.map { it.matches(DOMAIN_LABEL_PATTERN) && !it.hasMisplacedDot("-") }.filter { item -> !item }

            return mapped.isEmpty()
        }

        return false
    }
}
