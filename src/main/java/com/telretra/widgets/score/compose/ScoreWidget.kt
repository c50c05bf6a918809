/*
 * Shows a full-width return-fee row that opens a modal bottom sheet listing the return terms when
 * tapped. The view model's state flows (return rate, base and reduced fee, free and discount
 * flags) and the localization repository's translation flows are collected as Compose state, and
 * any emission recomposes both the row and the sheet. A local boolean decides whether the sheet is
 * composed at all. The row's click sets it, and it is cleared only after the sheet's hide
 * animation has finished. `viewModel.location` picks between an "order" layout and a default
 * layout, for both the row title and the sheet rows. Most rows build their own spoken text so a
 * screen reader hears each label and its value together.
 */
package com.telretra.widgets.score.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.telretra.widgets.R
import com.telretra.widgets.repositories.LocalizationRepository
import com.telretra.widgets.theme.Padding
import com.telretra.widgets.theme.PrimaryFont
import kotlinx.coroutines.launch

/**
 * The opt-in is needed because `ModalBottomSheet` and `rememberModalBottomSheetState` are
 * experimental Material 3 APIs. `modifier` is applied only to the outer row and never to the
 * sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScoreWidget(
    modifier: Modifier = Modifier,
    viewModel: ScoreWidgetViewModel,
    localization: LocalizationRepository
) {
    // Keyed on the viewModel, so init() runs once for each view model, not on every
    // recomposition. A different viewModel passed later runs it again.
    LaunchedEffect(viewModel) {
        viewModel.init()
    }

    // `hide()` is a suspend function, so the click and dismiss callbacks launch it in this
    // composition-bound scope. Jobs started here are cancelled when the widget leaves the
    // composition.
    val scope = rememberCoroutineScope()

    // `collectAsStateWithLifecycle` only collects while the lifecycle is at least STARTED and
    // keeps the last value otherwise. Each delegated read below recomposes the widget when its
    // flow emits a new value.
    val returnRate by viewModel.returnRate.collectAsStateWithLifecycle()
    val baseReturnFee by viewModel.baseReturnFee.collectAsStateWithLifecycle()
    val reducedReturnFee by viewModel.reducedReturnFee.collectAsStateWithLifecycle()
    // The widget translations feed only the collapsed row, and the overlay translations feed only
    // the sheet.
    val widgetTranslations by localization.getWidgetTranslations().collectAsStateWithLifecycle()
    val overlayTranslations by localization.getOverlayTranslations().collectAsStateWithLifecycle()
    // `isFree` is read only in the "order" layout of the sheet. `hasDiscount` is read only by the
    // collapsed row.
    val isFree by viewModel.isFree.collectAsStateWithLifecycle()
    val hasDiscount by viewModel.hasDiscount.collectAsStateWithLifecycle()

    // This flag controls whether the sheet is in the composition. Because it uses `remember`
    // rather than a saveable state, a recreated composition starts with the sheet closed.
    var returnRateSheet by remember { mutableStateOf(false) }
    // The same sheet state object is shared by the sheet and both close paths, so `isVisible`
    // reflects the animation they started.
    val returnRateSheetState = rememberModalBottomSheetState()

    // This runs once per entry into composition. Translations shown before it
    // completes come from whatever the flows hold at that moment.
    LaunchedEffect(Unit) {
        localization.update()
    }

    // Dialogs
    if (returnRateSheet) {
        // This callback runs when the user dismisses the sheet by tapping the scrim, swiping it
        // down or pressing back. It uses the same hide-then-remove sequence as the close button.
        ModalBottomSheet(
            onDismissRequest = {
                scope.launch {
                    // The sheet animates out first. Clearing the flag straight away would drop the
                    // sheet from the composition and cut its exit animation short.
                    returnRateSheetState.hide()
                }.invokeOnCompletion {
                    // `invokeOnCompletion` also runs if the hide job is cancelled. The `isVisible`
                    // check keeps the sheet composed if it is still showing at that point.
                    if (!returnRateSheetState.isVisible) {
                        returnRateSheet = false
                    }
                }
            },
            sheetState = returnRateSheetState,
            containerColor = Color.White,
            contentColor = Color.White,
        ) {
            // A polite live region makes accessibility services announce changed content, such as
            // fees or translations updating while the sheet is open, without interrupting current
            // speech.
            Column(
                modifier = Modifier
                    .semantics {
                        liveRegion = LiveRegionMode.Polite
                    },
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start,
            ) {
                // The title fills the whole width and centres its own text, while the close button
                // sits on top of it at the right end. Because of this overlay, the title stays
                // centred across the sheet rather than within the space left of the button.
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 23.dp),
                        text = overlayTranslations.returns.title,
                        style = TextStyle(
                            color = PrimaryFont,
                            fontSize = 16.sp,
                            fontWeight = FontWeight(600),
                            fontFamily = viewModel.fontFamily,
                            lineHeight = 14.sp,
                        ),
                        textAlign = TextAlign.Center
                    )
                    // Keep this close sequence in step with `onDismissRequest`. The end padding
                    // comes after `size`, so it is taken from inside the 48 dp box and moves the
                    // icon inward.
                    IconButton(
                        modifier = Modifier.size(48.dp)
                            .padding(end = Padding.L),
                        onClick = {
                            scope.launch {
                                returnRateSheetState.hide()
                            }.invokeOnCompletion {
                                if (!returnRateSheetState.isVisible) {
                                    returnRateSheet = false
                                }
                            }
                        },
                    ) {
                        // The translated close label is what a screen reader announces for this
                        // button. `ContentScale.None` draws the drawable at its own size without
                        // scaling it.
                        Image(
                            painter = painterResource(R.drawable.close_20),
                            contentDescription = overlayTranslations.actions.close,
                            contentScale = ContentScale.None
                        )
                    }
                }
                Column(
                    modifier = Modifier.padding(horizontal = Padding.XL).padding(vertical = Padding.L),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Only the exact string "order" selects this layout. Any other value,
                    // including an empty one, falls through to the default layout.
                    if (viewModel.location == "order") {
                        Row(
                            modifier = Modifier.padding(bottom = Padding.XS)
                                .clearAndSetSemantics {
                                    stateDescription =
                                        "${overlayTranslations.returns.order.fee} ${
                                            if (isFree) overlayTranslations.returns.free else baseReturnFee
                                        }"
                                },
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {
                            Text(
                                text = overlayTranslations.returns.order.fee,
                                style = TextStyle(
                                    color = PrimaryFont,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight(400),
                                    fontFamily = viewModel.fontFamily,
                                    lineHeight = 16.sp,
                                ),
                            )
                            // The weighted spacer takes all leftover width and pushes the value to
                            // the row's end. This `Spacer` pattern is repeated in every label and
                            // value row below.
                            Spacer(modifier = Modifier.weight(1f))
                            // In the "order" layout, `isFree` replaces the base fee with the
                            // translated free label.
                            Text(
                                text = if (isFree) overlayTranslations.returns.free else baseReturnFee,
                                style = TextStyle(
                                    color = PrimaryFont,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight(600),
                                    fontFamily = viewModel.fontFamily,
                                    lineHeight = 14.sp,
                                ),
                            )
                        }
                    } else {
                        // The default layout always shows the next return as free, whatever
                        // `isFree` holds. It then lists consecutive returns at the base fee.
                        Row(
                            modifier = Modifier.padding(bottom = Padding.XS)
                                .clearAndSetSemantics {
                                    stateDescription =
                                        "${overlayTranslations.returns.nextReturn} ${overlayTranslations.returns.free}"
                                },
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {
                            Text(
                                text = overlayTranslations.returns.nextReturn,
                                style = TextStyle(
                                    color = PrimaryFont,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight(400),
                                    fontFamily = viewModel.fontFamily,
                                    lineHeight = 16.sp,
                                ),
                            )
                            Spacer(modifier = Modifier.weight(1f))
                            Text(
                                text = overlayTranslations.returns.free,
                                style = TextStyle(
                                    color = PrimaryFont,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight(600),
                                    fontFamily = viewModel.fontFamily,
                                    lineHeight = 14.sp,
                                ),
                            )
                        }
                        Row(
                            modifier = Modifier.padding(bottom = Padding.XS)
                                .semantics(mergeDescendants = true) {
                                    stateDescription =
                                        "${overlayTranslations.returns.consecutiveReturns} $baseReturnFee"
                                },
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {
                            Text(
                                text = overlayTranslations.returns.consecutiveReturns,
                                style = TextStyle(
                                    color = PrimaryFont,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight(400),
                                    fontFamily = viewModel.fontFamily,
                                    lineHeight = 16.sp,
                                ),
                            )
                            Spacer(modifier = Modifier.weight(1f))
                            Text(
                                text = baseReturnFee,
                                style = TextStyle(
                                    color = PrimaryFont,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight(600),
                                    fontFamily = viewModel.fontFamily,
                                    lineHeight = 16.sp,
                                ),
                            )
                        }
                    }
                    // The return rate and in-store rows are shown in both branches.
                    Row(
                        modifier = Modifier.padding(bottom = Padding.XS)
                            .semantics(mergeDescendants = true) {
                                // `returnRate` is shown and spoken exactly as the view model emits
                                // it, with no formatting added here.
                                stateDescription =
                                    "${overlayTranslations.returns.rate} $returnRate"
                            },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        Text(
                            text = overlayTranslations.returns.rate,
                            style = TextStyle(
                                color = PrimaryFont,
                                fontSize = 16.sp,
                                fontWeight = FontWeight(400),
                                fontFamily = viewModel.fontFamily,
                                lineHeight = 16.sp,
                            ),
                        )
                        Spacer(modifier = Modifier.weight(1f))
                        Text(
                            text = returnRate,
                            style = TextStyle(
                                color = PrimaryFont,
                                fontSize = 16.sp,
                                fontWeight = FontWeight(600),
                                fontFamily = viewModel.fontFamily,
                                lineHeight = 16.sp,
                            ),
                        )
                    }
                    // Both texts in this row come from translations, so nothing in it depends on
                    // view-model state.
                    Row(
                        modifier = Modifier.padding(bottom = Padding.XS)
                            .semantics(mergeDescendants = true) {
                                stateDescription =
                                    "${overlayTranslations.returns.inStore} ${overlayTranslations.returns.alwaysFree}"
                            },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        Text(
                            text = overlayTranslations.returns.inStore,
                            style = TextStyle(
                                color = PrimaryFont,
                                fontSize = 16.sp,
                                fontWeight = FontWeight(400),
                                fontFamily = viewModel.fontFamily,
                                lineHeight = 16.sp,
                            ),
                        )
                        Spacer(modifier = Modifier.weight(1f))
                        Text(
                            text = overlayTranslations.returns.alwaysFree,
                            style = TextStyle(
                                color = PrimaryFont,
                                fontSize = 16.sp,
                                fontWeight = FontWeight(600),
                                fontFamily = viewModel.fontFamily,
                                lineHeight = 16.sp,
                            ),
                        )
                    }

                    HorizontalDivider(
                        modifier = Modifier
                            .padding(vertical = Padding.XL)
                            .semantics {
                                // This removes the divider from the accessibility tree, so focus
                                // moves straight from the rows to the disclaimer.
                                this.hideFromAccessibility()
                            },
                        color = Color(0xFFF0F2F4)
                    )

                    // The disclaimer has no custom semantics and is read as its plain text.
                    Text(
                        text = overlayTranslations.returns.disclaimer,
                        style = TextStyle(
                            color = PrimaryFont,
                            fontSize = 16.sp,
                            fontWeight = FontWeight(400),
                            fontFamily = viewModel.fontFamily,
                            lineHeight = 20.8.sp,
                        ),
                    )
                }
            }

            // This box is outside the inner column but still inside the sheet content, so the logo
            // appears below the disclaimer. The empty merge block makes the logo a single node
            // that is read by its content description.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics(mergeDescendants = true) { },
                contentAlignment = Alignment.Center
            ) {
                // The tint recolours the drawable to a single colour. The explicit width and
                // height fix its drawn size.
                Icon(
                    painter = painterResource(R.drawable.logo),
                    contentDescription = overlayTranslations.labels.telretraLogo,
                    modifier = Modifier
                        .padding(vertical = Padding.XL)
                        .width(46.dp)
                        .height(10.dp),
                    tint = Color(0xFF767676)
                )
            }
        }
    }

    // The title is chosen once per composition. The same value feeds both the visible text and the
    // spoken description, so the two cannot disagree.
    val title = if (viewModel.location == "order") widgetTranslations.returns.order.title else widgetTranslations.returns.title
    // Tapping anywhere on the row sets the flag, and the sheet is composed on the next
    // recomposition.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable {
                returnRateSheet = true
            }
            .clearAndSetSemantics {
                // With a discount this reads as "<title> <discounted> <reduced>, <original>
                // <base>"; without one it reads "<title> <base>", with the title shown.
                stateDescription =
                    if (hasDiscount) "$title ${widgetTranslations.labels.discounted} $reducedReturnFee, ${widgetTranslations.labels.original} $baseReturnFee" else "$title $baseReturnFee"
                // `Role.Button` makes a screen reader announce the row as a button.
                role = Role.Button
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Only the visible title is uppercased. The spoken description uses the title as
        // translated, so readers pronounce it in normal case.
        Text(
            text = title.uppercase(),
            style = TextStyle(
                color = PrimaryFont,
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                fontFamily = viewModel.fontFamily,
                textDecoration = TextDecoration.Underline,
                lineHeight = 14.sp,
            ),
        )
        Spacer(modifier = Modifier.weight(1f))
        // With a discount, the reduced fee is shown in bold, followed by the base fee in grey with
        // a line through it. For example, reduced "2.00" and base "4.00" draw as 2.00 followed by
        // a struck-out 4.00.
        if (hasDiscount) {
            Text(
                text = reducedReturnFee,
                style = TextStyle(
                    color = PrimaryFont,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(600),
                    fontFamily = viewModel.fontFamily,
                    lineHeight = 14.sp,
                ),
            )
            // The start padding separates the struck-out base fee from the reduced fee.
            Text(
                modifier = Modifier.padding(start = Padding.M),
                text = baseReturnFee,
                style = TextStyle(
                    color = Color(0xFFB1B3B5),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = viewModel.fontFamily,
                    textDecoration = TextDecoration.LineThrough,
                    lineHeight = 14.sp,
                ),
            )
        } else {
            // Without a discount, only the base fee is shown, in the same bold style as the
            // reduced fee.
            Text(
                text = baseReturnFee,
                style = TextStyle(
                    color = PrimaryFont,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(600),
                    fontFamily = viewModel.fontFamily,
                    lineHeight = 14.sp,
                ),
            )
        }
    }
}
