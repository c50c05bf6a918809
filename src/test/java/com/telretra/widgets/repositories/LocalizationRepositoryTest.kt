package com.telretra.widgets.repositories

import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Test

class LocalizationRepositoryTest {
    @Test
    fun finnishForFiElseEnglish() = runBlocking {
        val finnish = LocalizationRepository("fi")
        val english = LocalizationRepository("en")
        finnish.update()
        english.update()
        assertEquals("Palautusmaksusi", finnish.getWidgetTranslations().value.returns.title)
        assertEquals("Sulje", finnish.getOverlayTranslations().value.actions.close)
        assertEquals("Your return fee", english.getWidgetTranslations().value.returns.title)
        assertEquals("Return fee details", english.getOverlayTranslations().value.returns.title)
    }
}
