package cyleza

/**
 * One response a mapping can answer with, as the option list of the mapping screen shows it: a
 * mock asset file name or one of the simulated errors that [MockFileDiscovery.listMockOptions]
 * lists. [text] is what the row shows and what a mapping stores as its selected option.
 */
data class MockAssetOption(val text: String)
