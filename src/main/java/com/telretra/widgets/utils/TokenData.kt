/*
 * Holds the values that parseTokenData reads from a token payload.
 */
package com.telretra.widgets.utils

import java.util.Currency

data class TokenData(
    val score: Double,
    val currency: Currency,
    val returnsFee: Int,
    val discountedReturnsFee: Int,
)
