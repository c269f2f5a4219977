package com.callalio.bean

/** School home page: header, master, statistics, votes, pack papers and documents. */
data class SchoolPageBean(
    val schoolInfo: SchoolInfo? = null,
    val masterInfo: MasterInfo? = null,
    val documentStatistics: DocumentStatistics? = null,
    val voteInfo: VoteInfo? = null,
    val packPapers: Section<Album>? = null,
    val documents: Section<Document> = Section()
) {
    /** A list plus the link behind its "more" button. */
    data class Section<T>(val data: List<T> = emptyList(), val more: MoreBean? = null)

    data class DocumentStatistics(val totalCount: Int = 0, val totalViews: Int = 0)

    data class VoteInfo(val master: Int = 0)
}
