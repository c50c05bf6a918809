/*
 * Keeps the current widget and overlay translations in two state flows and builds their text from
 * built-in Finnish or English strings. Both flows start from the defaults for the locale given at
 * construction, and callers get them as read-only StateFlow views. Calling update() pushes freshly
 * built defaults for that same locale into both flows, so the locale cannot change after
 * construction. The two default() extensions pick the language by an exact match on the locale
 * string.
 */
package com.telretra.widgets.repositories

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The widget's and the sheet's translations for one locale. They are built in, so update() loads the
 * same defaults again; no server is asked.
 */
class LocalizationRepository(private val defaultLocale: String) {
    /**
     * Seeded eagerly, so the first collector gets translations without waiting for update().
     */
    private val _widgetTranslations = MutableStateFlow(ScoreWidgetTranslations.default(defaultLocale))
    private val _overlayTranslations = MutableStateFlow(ScoreOverlayTranslations.default(defaultLocale))

    /**
     * Hands out the mutable flow typed as StateFlow, so callers can read and collect it but cannot
     * emit through this type.
     */
    fun getWidgetTranslations(): StateFlow<ScoreWidgetTranslations> = _widgetTranslations

    fun getOverlayTranslations(): StateFlow<ScoreOverlayTranslations> = _overlayTranslations

    /**
     * Declared suspend because emit is; on a MutableStateFlow, emit sets the value without
     * suspending.
     */
    suspend fun update() {
        // A StateFlow passes on a new value only when it differs by equals from the current one,
        // so collectors are woken only if the rebuilt translations are not equal to those already
        // held.
        _widgetTranslations.emit(ScoreWidgetTranslations.default(defaultLocale))
        _overlayTranslations.emit(ScoreOverlayTranslations.default(defaultLocale))
    }
}

/**
 * Matches the locale string exactly: "fi" gives Finnish, while anything else, such as "FI" or
 * "fi-FI", falls through to English.
 */
fun ScoreWidgetTranslations.Companion.default(locale: String): ScoreWidgetTranslations {
    return when (locale) {
        "fi" -> ScoreWidgetTranslations(
            returns = ScoreWidgetTranslations.Returns(
                title = "Palautusmaksusi",
                order = ScoreWidgetTranslations.Returns.Order(
                    title = "Tilauksen palautusmaksu",
                )
            ),
            labels = ScoreWidgetTranslations.Labels(
                discounted = "Alennettu",
                original = "Alkuperäinen",
                clickToLearnMore = "Avaa saadaksesi lisätietoja",
            )
        )
        else -> ScoreWidgetTranslations(
            returns = ScoreWidgetTranslations.Returns(
                title = "Your return fee",
                order = ScoreWidgetTranslations.Returns.Order(
                    title = "Order return fee",
                )
            ),
            labels = ScoreWidgetTranslations.Labels(
                discounted = "Discounted",
                original = "Original",
                clickToLearnMore = "Open to learn more",
            )
        )
    }
}

/**
 * Follows the same exact-match rule as the widget default. Each call builds a new instance, and
 * every constructor field must be filled in both branches because none has a default.
 */
fun ScoreOverlayTranslations.Companion.default(locale: String): ScoreOverlayTranslations {
    return when (locale) {
        "fi" -> ScoreOverlayTranslations(
            returns = ScoreOverlayTranslations.Returns(
                title = "Palautusmaksun tiedot",
                order = ScoreOverlayTranslations.Returns.Order(
                    fee = "Tilauksen palautusmaksu"
                ),
                fee = "Palautusmaksu",
                rate = "Palautusosuus",
                inStore = "Myymäläpalautus",
                nextReturn = "Seuraava palautuksesi",
                free = "Ilmainen",
                alwaysFree = "Aina ilmainen",
                consecutiveReturns = "Kaikki sitä seuraavat palautukset",
                disclaimer = "Lisätietoja löydät asiakaspalvelusivujemme palautusosiosta.",
            ),
            labels = ScoreOverlayTranslations.Labels(
                discounted = "Alennettu",
                original = "Alkuperäinen",
                telretraLogo = "telreTra-logo",
            ),
            actions = ScoreOverlayTranslations.Actions(
                close = "Sulje"
            )
        )
        else -> ScoreOverlayTranslations(
            returns = ScoreOverlayTranslations.Returns(
                title = "Return fee details",
                order = ScoreOverlayTranslations.Returns.Order(
                    fee = "Order return fee"
                ),
                fee = "Return fee",
                rate = "Return rate",
                inStore = "In-store return",
                nextReturn = "Your next return",
                free = "Free",
                alwaysFree = "Always free",
                consecutiveReturns = "Every return after",
                disclaimer = "For more info, please visit the returns section in our Customer Service pages.",
            ),
            labels = ScoreOverlayTranslations.Labels(
                discounted = "Discounted",
                original = "Original",
                telretraLogo = "telreTra logo",
            ),
            actions = ScoreOverlayTranslations.Actions(
                close = "Close"
            )
        )
    }
}
