package com.telretra.widgets.score

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick

import com.telretra.widgets.score.ScoreWidgetBuilder.ScoreWidgetOptions
import com.telretra.widgets.utils.token

import java.util.Currency

import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScoreWidgetTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    private val euro = Currency.getInstance("EUR")

    // The row's texts are cleared from the semantics; its spoken label says what it shows.
    private fun row(label: String) = rule.onNode(SemanticsMatcher.expectValue(SemanticsProperties.StateDescription, label))

    @Test
    fun showsTheTokenFeeInTheLocaleFormat() {
        rule.setContent {
            Column {
                ScoreWidgetBuilder.CreateWidget(clientId = "client", locale = "en", token = token(0.87, 495, 0))
                ScoreWidgetBuilder.CreateWidget(clientId = "client", locale = "fi", token = token(0.87, 495, 395))
            }
        }
        row("Your return fee €4.95").assertExists()
        row("Palautusmaksusi Alennettu 3,95\u00a0€, Alkuperäinen 4,95\u00a0€").assertExists()
    }

    @Test
    fun showsTheOptionsWhereTheTokenLacksAndTheOrderTitleForOrder() {
        rule.setContent {
            Column {
                ScoreWidgetBuilder.CreateWidget(clientId = "client", locale = "en", options = ScoreWidgetOptions("order", euro, 0, 0, 0.5))
                ScoreWidgetBuilder.CreateWidget(clientId = "client", locale = "en", token = token(0.87, 495, 0), options = ScoreWidgetOptions(null, euro, 200, 100, 0.5))
            }
        }
        row("Your return fee €4.95").assertExists()
        row("Order return fee €0.00").performClick()
        row("Order return fee Free").assertExists()
        row("Return rate 50%").assertExists()
    }

    @Test
    fun showsNothingWithoutClientIdOrUsableData() {
        rule.setContent {
            Column {
                ScoreWidgetBuilder.CreateWidget(clientId = "", locale = "en", token = token(0.87, 495, 0))
                ScoreWidgetBuilder.CreateWidget(clientId = "client", locale = "en", token = "malformed")
            }
        }
        rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.StateDescription)).assertCountEquals(0)
    }

    @Test
    fun tapOpensTheFeeDetailsAndCloseHidesThem() {
        rule.setContent {
            ScoreWidgetBuilder.CreateWidget(clientId = "client", locale = "en", token = token(0.87, 495, 0))
        }
        row("Your return fee €4.95").performClick()
        rule.onNodeWithText("Return fee details").assertExists()
        row("Return rate 13%").assertExists()
        row("Your next return Free").assertExists()
        row("Every return after €4.95").assertExists()
        row("In-store return Always free").assertExists()
        rule.onNodeWithContentDescription("telreTra logo").assertExists()
        rule.onNodeWithContentDescription("Close").performClick()
        rule.onNodeWithText("Return fee details").assertDoesNotExist()
    }

    @Test
    fun aChangedTokenShowsTheNewFee() {
        var currentToken by mutableStateOf(token(0.87, 495, 0))
        rule.setContent {
            ScoreWidgetBuilder.CreateWidget(clientId = "client", locale = "en", token = currentToken)
        }
        row("Your return fee €4.95").assertExists()
        currentToken = token(0.87, 1250, 0)
        row("Your return fee €12.50").assertExists()
    }
}
