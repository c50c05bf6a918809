package com.telretra.widgets.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources

import java.util.Locale

object Localization {
    fun getResources(context: Context, locale: String): Resources? =
        getResources(context, Locale.forLanguageTag(locale))

    /**
     * The app's resources in the given locale, or null when the locale names no language.
     */
    fun getResources(context: Context, locale: Locale): Resources? {
        if (locale.language.isEmpty()) return null
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration).resources
    }
}
