/*
 * Describes the overlay's text as a nested serializable tree of strings for returns, labels and
 * actions. Multi-word fields are given snake_case JSON keys, and no field has a default, so
 * decoding requires every key.
 */
package com.telretra.widgets.repositories

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ScoreOverlayTranslations(
    val returns: Returns,
    val labels: Labels,
    val actions: Actions,
) {
    /**
     * Order adds one more level of nesting, so the order fee is found under returns.order.fee.
     */
    @Serializable
    data class Returns(
        val title: String,
        val order: Order,
        val fee: String,
        val rate: String,
        @SerialName("in_store") val inStore: String,
        @SerialName("next_return") val nextReturn: String,
        val free: String,
        @SerialName("always_free") val alwaysFree: String,
        @SerialName("consecutive_returns") val consecutiveReturns: String,
        val disclaimer: String,
    ) {
        @Serializable
        data class Order(
            val fee: String,
        )
    }

    @Serializable
    data class Labels(
        val discounted: String,
        val original: String,
        @SerialName("telretra_logo") val telretraLogo: String,
    )

    @Serializable
    data class Actions(
        val close: String,
    )

    /**
     * Empty, but it lets default() in LocalizationRepository.kt be declared as
     * ScoreOverlayTranslations.default(locale).
     */
    companion object {}
}
