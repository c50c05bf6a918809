package com.telretra.widgets.utils

import java.util.Currency

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class TokenParserTest {
    @Test
    fun readsTheDataOfAGoodToken() {
        assertEquals(
            TokenData(score = 0.87, currency = Currency.getInstance("EUR"), returnsFee = 495, discountedReturnsFee = 395),
            parseTokenData(token(0.87, 495, 395))
        )
    }

    @Test
    fun givesNullForATokenWithoutUsableData() {
        listOf(
            "no-dots",
            "header.!!!.signature",
            token("""{"score":0.87}"""),
            token("""{"data":{"fee_currency":"eur","base_fee_amount":495}}"""),
            token(0.87, 0, 0),
            token(0.87, 495, 0, currency = "xyz"),
        ).forEach { assertNull(it, parseTokenData(it)) }
    }
}
