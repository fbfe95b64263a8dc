/*
 * Groups remote recommendations into up to three views: regular recommendations, diagnostics and
 * inspections. In each view, recommendations are keyed by the parent title of their generics.
 * toRecommendationGroups walks the input once. For every group a recommendation qualifies for, it
 * calls toRecommendationPair once per generic, which builds the Recommendation with that group's
 * mileage and time values and converts the generics through toGeneric.
 */
package de.lanvivex.club.domain.mappers

import app.model.Generic
import app.model.Recommendation
import app.model.RecommendationKind
import app.model.RecommendationView
import de.lanvivex.club.data.models.remote.GenericAPI
import de.lanvivex.club.data.models.remote.RecommendationAPI

object RecommendationMapper {
    private fun GenericAPI.toGeneric(): Generic = Generic(
        id = this.id,
        name = this.name,
        link = this.link,
        mobileLink = this.mobileLink,
        parentId = this.parentId,
        parentAlias = this.parentAlias,
        parentTitle = this.parentTitle
    )


    /**
     * The title becomes the map key, and hasMileage and hasTime become the isMileage and isTime
     * flags, so each caller decides which flags and values describe its group.
     */
    private fun toRecommendationPair(
        title: String,
        item: RecommendationAPI,
        itemsGeneric: List<GenericAPI>,
        hasMileage: Boolean,
        hasTime: Boolean,
        mileage: String?,
        time: String?
    ): Pair<String, Recommendation> = Pair(
        first = title,
        second = Recommendation(
            id = item.id,
            name = item.name,
            text = item.text,
            timeType = item.timeType,
            isMileage = hasMileage,
            mileage = mileage,
            isTime = hasTime,
            time = time,
            isServiceOnly = item.isServiceOnly,
            generics = itemsGeneric.map { it.toGeneric() }
        )
    )


    /**
     * One recommendation can land in several groups and under several titles. For example, take
     * one with a mileage, isTimeDiagnostic true, and generics whose parents have the titles "Oil"
     * and "Brakes". It appears under both titles in the regular map and again under both in the
     * diagnostic map. A recommendation with no generics adds nothing anywhere.
     */
    fun toRecommendationGroups(remote: List<RecommendationAPI>): List<RecommendationView> {
        val recommendations = mutableListOf<RecommendationView>()
        // These maps come from mutableMapOf, which keeps insertion order, so titles appear in the
        // order they were first met in the input.
        val recommendationsMap = mutableMapOf<String, MutableList<Recommendation>>()
        val diagnosticMap = mutableMapOf<String, MutableList<Recommendation>>()
        val inspectionMap = mutableMapOf<String, MutableList<Recommendation>>()
        remote.forEach { recommendation ->
            // A regular recommendation needs a mileage, or a non-empty time together with its time type
            if (!(
                    recommendation.mileage == null &&
                        (recommendation.time.isNullOrEmpty() || recommendation.timeType == null)
                    )
            ) {
                recommendation.generics.forEach {
                    // Only generics with this generic's parentId are attached, so the item listed
                    // under a title carries just the siblings from that parent. isTime is set from
                    // time being non-null, so an empty time together with a mileage still sets it.
                    val recommendationPair = toRecommendationPair(
                        it.parentTitle,
                        recommendation,
                        recommendation.generics.filter { g ->
                            g.parentId == it.parentId
                        },
                        recommendation.mileage != null,
                        recommendation.time != null,
                        recommendation.mileage,
                        recommendation.time
                    )

                    // The contains check skips a Recommendation equal to one already listed under
                    // this title. This happens when two generics share a parent, since both build
                    // the same item. Whether the two count as equal depends on Recommendation's
                    // equals.
                    if (recommendationsMap.containsKey(recommendationPair.first)) {
                        if (
                            recommendationsMap[recommendationPair.first]?.contains(
                                recommendationPair.second
                            ) == false
                        ) {
                            recommendationsMap[recommendationPair.first]?.add(recommendationPair.second)
                        }
                    } else {
                        recommendationsMap[recommendationPair.first] = mutableListOf(recommendationPair.second)
                    }
                }
            }

            if (recommendation.isTimeDiagnostic || recommendation.isMileageDiagnostic) {
                recommendation.generics.forEach {
                    // Diagnostic entries carry the diagnostic flags and values instead of the
                    // regular mileage and time, and the mileage diagnostic is turned into text
                    // with toString.
                    val recommendationPair = toRecommendationPair(
                        it.parentTitle,
                        recommendation,
                        recommendation.generics.filter { g ->
                            g.parentId == it.parentId
                        },
                        recommendation.isMileageDiagnostic,
                        recommendation.isTimeDiagnostic,
                        recommendation.mileageDiagnostic.toString(),
                        recommendation.timeDiagnostic
                    )

                    if (diagnosticMap.containsKey(recommendationPair.first)) {
                        if (
                            diagnosticMap[recommendationPair.first]?.contains(
                                recommendationPair.second
                            ) == false
                        ) {
                            diagnosticMap[recommendationPair.first]?.add(recommendationPair.second)
                        }
                    } else {
                        diagnosticMap[recommendationPair.first] = mutableListOf(recommendationPair.second)
                    }
                }
            }

            // Grouping works the same way as above, using the inspection flags and values, which
            // are passed through as they are.
            if (recommendation.isTimeInspection || recommendation.isMileageInspection) {
                recommendation.generics.forEach {
                    val recommendationPair = toRecommendationPair(
                        it.parentTitle,
                        recommendation,
                        recommendation.generics.filter { g ->
                            g.parentId == it.parentId
                        },
                        recommendation.isMileageInspection,
                        recommendation.isTimeInspection,
                        recommendation.mileageInspection,
                        recommendation.timeInspection
                    )

                    if (inspectionMap.containsKey(recommendationPair.first)) {
                        if (
                            inspectionMap[recommendationPair.first]?.contains(
                                recommendationPair.second
                            ) == false
                        ) {
                            inspectionMap[recommendationPair.first]?.add(recommendationPair.second)
                        }
                    } else {
                        inspectionMap[recommendationPair.first] = mutableListOf(recommendationPair.second)
                    }
                }
            }
        }

        // Views are added in a fixed order: recommendations, diagnostics, inspections. A group
        // with no entries is left out, so an empty input gives an empty list.
        if (recommendationsMap.isNotEmpty()) {
            recommendations.add(
                RecommendationView(
                    recommendationItems = recommendationsMap,
                    recommendationType = RecommendationKind.RECOMMENDATIONS
                )
            )
        }

        if (diagnosticMap.isNotEmpty()) {
            recommendations.add(
                RecommendationView(
                    recommendationItems = diagnosticMap,
                    recommendationType = RecommendationKind.DIAGNOSTICS
                )
            )
        }
        if (inspectionMap.isNotEmpty()) {
            recommendations.add(
                RecommendationView(
                    recommendationItems = inspectionMap,
                    recommendationType = RecommendationKind.INSPECTIONS
                )
            )
        }

        return recommendations
    }
}
