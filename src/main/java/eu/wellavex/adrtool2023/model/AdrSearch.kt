/*
 * Bundles an id and a required UN with nullable text fields and an optional Carriage, compared by
 * value.
 */
package eu.wellavex.adrtool2023.model

import eu.wellavex.adrtool2023.repository.Carriage

data class AdrSearch(
    val id: Long,
    val un1: UN,
    val classificationCode3b: String?,
    val packingGroup4: String?,
    val labels5: String?,
    val hin20: String?,
    val psn: String?,
    val carriage: Carriage?,
)
