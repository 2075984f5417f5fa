/*
 * Holds one parsed update reply: status, version, language and source, then the items of each kind
 * alongside a separate list of Long ids for each kind.
 */
package com.syrinex.model.update

/**
 * Fields with a null default may be left out when constructing it. learningCards and every id list
 * are nullable, so readers must handle null.
 */
class UpdateResponse (
    val status:String,
    val statusText:String?,
    val version:Long,
    val language:String,
    val source:String,
    val festival: Festival,
    val infoItems: List<InfoItem>,
    var infoItemsDel : List<Long>? = null,
    var newsItems: List<NewsItem>? = null,
    var newsItemsDel : List<Long>? = null,
    val learningCardGroups: List<LearningCardGroup>,
    var learningCardGroupsDel: List<Long>? = null,
    val learningCards: List<LearningCard> ? = null,
    var learningCardsDel: List<Long>? = null
)
