package com.telretra.widgets.info

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.text.font.FontWeight
import androidx.core.view.children

import com.telretra.widgets.utils.overlayURL

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class InfoWidgetTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    // The parts of the title that are set in semi-bold.
    private fun semiBold(title: String): List<String> {
        val text = rule.onNodeWithText(title).fetchSemanticsNode().config[SemanticsProperties.Text].single()
        return text.spanStyles.filter { it.item.fontWeight == FontWeight.SemiBold }.map { text.substring(it.start, it.end) }
    }

    private fun findWebView(view: View): WebView? =
        view as? WebView ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull { findWebView(it) }

    @Test
    fun showsTheTitleWithItsNumberInSemiBoldAndTheLink() {
        rule.setContent {
            Column {
                InfoWidgetBuilder.CreateWidget(locale = "en")
                InfoWidgetBuilder.CreateWidget(locale = "fi")
            }
        }
        // In English the number ends the title, in Finnish it leads it.
        assertEquals(listOf("30 days"), semiBold("Return in store for free within 30 days"))
        assertEquals(listOf("30 päivää"), semiBold("30 päivää aikaa palauttaa ilmaiseksi myymälään"))
        rule.onNodeWithText("Read more").assertExists()
        rule.onNodeWithText("Lue lisää").assertExists()
    }

    @Test
    fun readMoreOpensTheInfoPageAndDismissingClosesIt() {
        rule.setContent {
            InfoWidgetBuilder.CreateWidget(locale = "fi")
        }
        rule.onNodeWithText("Lue lisää").performClick()
        rule.waitForIdle()
        val sheet = ShadowDialog.getLatestDialog()
        assertEquals("$overlayURL?lang=fi", shadowOf(findWebView(sheet.window!!.decorView)).lastLoadedUrl)
        rule.onNodeWithContentDescription("Close sheet").performClick()
        rule.waitForIdle()
        assertFalse(sheet.isShowing)
    }
}
