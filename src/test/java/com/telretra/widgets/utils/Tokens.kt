package com.telretra.widgets.utils

import java.util.Base64

/** A token as the host's server hands it on: header, base64url JSON payload, signature. */
fun token(payload: String): String =
    "header." + Base64.getUrlEncoder().withoutPadding().encodeToString(payload.toByteArray()) + ".signature"

fun token(score: Double, baseFee: Int, discountedFee: Int, currency: String = "eur"): String =
    token("""{"data":{"score":$score,"fee_currency":"$currency","base_fee_amount":$baseFee,"discounted_fee_amount":$discountedFee}}""")
