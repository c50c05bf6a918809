/*
 * Hides the return-rate bottom sheet by suspending until the sheet's hide animation completes.
 */
package com.telretra.widgets.score.compose

import androidx.compose.material3.SheetState

private suspend fun hideReturnRateSheet(returnRateSheetState: SheetState) {
    returnRateSheetState.hide()
}
