/*
 * Builds two font families from one variable font resource, each pinning the weight axis to a
 * fixed value, and a Material 3 typography whose body style uses the regular family and the shared
 * primary text color.
 */
package com.telretra.widgets.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.telretra.widgets.R

val saansRegularFamily = FontFamily(
    Font(
        R.font.saans_variable,
        variationSettings = FontVariation.Settings(FontVariation.weight(400))
    )
)

val saansMediumFamily = FontFamily(
    Font(
        R.font.saans_variable,
        variationSettings = FontVariation.Settings(FontVariation.weight(500))
    )
)

/**
 * Only bodyLarge is set here, so every other style keeps the Material defaults.
 */
val typography = Typography(
    bodyLarge = TextStyle(
        fontFamily = saansRegularFamily,
        fontWeight = FontWeight(570),
        fontSize = 13.sp,
        letterSpacing = 0.26.sp,
        lineHeight = 18.sp,
        color = PrimaryFont,
    ),
)
