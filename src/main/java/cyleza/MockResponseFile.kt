package cyleza

/** A stored mock response file (its path and name) under the name the count actions use. */
typealias MockResponseFile = MockResponse
