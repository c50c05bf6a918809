/*
 * Reads the second dot-separated segment of a token as URL-safe Base64 JSON and builds TokenData
 * from its data object, returning null when the segment or data object is missing, parsing fails,
 * the score is absent or the base fee is zero.
 */
package com.telretra.widgets.utils

import java.util.Base64
import java.util.Currency

import org.json.JSONObject

fun parseTokenData(token: String): TokenData? =
    try {
        val parts = token.split(".")
        if (parts.size < 2) {
            return null
        }
        var base64 = parts[1]
        base64 = base64.replace('-', '+').replace('_', '/')
        // Pads to a multiple of four, so a length of 10 gets 2 '=' characters.
        val padding = (4 - base64.length % 4) % 4
        base64 += "=".repeat(padding)

        // Decode Base64
        val bytes = Base64.getDecoder().decode(base64)
        val json = String(bytes, Charsets.UTF_8)

        val root = JSONObject(json)
        val data = root.optJSONObject("data") ?: return null

        val score = data.optDouble("score", Double.NaN)
        val returnsFee = data.optInt("base_fee_amount", 0)
        val discountedReturnsFee = data.optInt("discounted_fee_amount", 0)
        // An unknown currency code throws, and the catch turns that into null.
        val currency = Currency.getInstance(data.optString("fee_currency", "eur").uppercase())

        if (score.isNaN() || returnsFee == 0) {
            null
        } else {
            TokenData(score = score, returnsFee = returnsFee, discountedReturnsFee = discountedReturnsFee, currency = currency)
        }
    } catch (e: Exception) {
        null
    }
