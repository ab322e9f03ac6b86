package search.filters.ui2

// String resource ids; -1 when not set
data class SearchInfoModalState(
    val title: Int = -1,
    val message: Int = -1,
    val tagSearchTitle: Int = -1,
    val tagSearchMessage: Int = -1,
    val olderHistoryTitle: Int = -1,
    val olderHistoryMessage: Int = -1,
    // The sheet's further descriptions and button titles; SearchInfoModal does not draw these yet
    val descriptionActionList: Int = -1,
    val descriptionExamples: Int = -1,
    val primaryButtonTitle: Int = -1,
    val tertiaryButtonTitle: Int = -1
)
