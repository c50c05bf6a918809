/*
 * Serializable tree of widget text: a returns section with a title and a nested order title, plus
 * labels for discounted, original and learn-more wording.
 */
package com.telretra.widgets.repositories

import kotlinx.serialization.Serializable

@Serializable
data class ScoreWidgetTranslations(
    val returns: Returns,
    val labels: Labels,
) {
    @Serializable
    data class Returns(
        val title: String,
        val order: Order,
    ) {
        @Serializable
        data class Order(
            val title: String,
        )
    }

    @Serializable
    data class Labels(
        val discounted: String,
        val original:String,
        val clickToLearnMore: String,
    )
}
