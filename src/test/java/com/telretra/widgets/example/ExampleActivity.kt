package com.telretra.widgets.example

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.telretra.widgets.info.InfoWidgetBuilder
import com.telretra.widgets.score.ScoreWidgetBuilder

/**
 * The example host app: an Activity that shows both widgets, as a host embeds them. The token is one that a
 * host would get from its server (score 0.87, base fee 495 and discounted fee 395 euro cents).
 */
class ExampleActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                InfoWidgetBuilder.CreateWidget(locale = "en", showBorder = true)
                ScoreWidgetBuilder.CreateWidget(clientId = "example-client", locale = "en", token = SAMPLE_TOKEN)
            }
        }
    }

    companion object {
        const val SAMPLE_TOKEN =
            "eyJhbGciOiJIUzI1NiIsInR5cCI6IkpXVCJ9.eyJkYXRhIjp7InNjb3JlIjowLjg3LCJmZWVfY3VycmVuY3kiOiJldXIiLCJiYXNlX2ZlZV9hbW91bnQiOjQ5NSwiZGlzY291bnRlZF9mZWVfYW1vdW50IjozOTV9fQ.c2lnbmF0dXJl"
    }
}
