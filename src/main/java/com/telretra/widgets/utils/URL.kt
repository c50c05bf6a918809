/*
 * Holds the base address of the info overlay HTML page.
 */
package com.telretra.widgets.utils

const val overlayURL = "https://modules.widgets.example/html/overlays/info"
