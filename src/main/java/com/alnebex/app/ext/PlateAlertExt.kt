/*
 * Every public variant here hands its alert words to one private check, so each runs its block
 * only when those words are neither null nor empty.
 */
package com.alnebex.app.ext

/**
 * A chart's notice: block runs only when the chart came with alert words.
 */
private fun String?.showAlert(block: () -> Unit) {
    // Only null and "" skip the block; text of spaces alone, such as " ", still runs it.
    if (!isNullOrEmpty()) block()
}

/**
 * The receiver is never read, so a null receiver still shows the alert.
 */
fun Any?.showBZAlert(alertWords: String?, block: () -> Unit) = alertWords.showAlert(block)

fun Any?.showZWAlert(alertWords: String?, block: () -> Unit) = alertWords.showAlert(block)

fun Any?.showQMAlert(alertWords: String?, block: () -> Unit) = alertWords.showAlert(block)

/**
 * Here the receiver itself is the alert words.
 */
fun String?.showQMAlert(block: () -> Unit) = showAlert(block)

fun Any?.showLYAlert(alertWords: String?, block: () -> Unit) = alertWords.showAlert(block)

fun Any?.showMHAlert(alertWords: String?, block: () -> Unit) = alertWords.showAlert(block)

fun Any?.showLRAlert(alertWords: String?, block: () -> Unit) = alertWords.showAlert(block)

fun String?.showLRAlert(block: () -> Unit) = showAlert(block)

fun Any?.showJKJAlert(alertWords: String?, block: () -> Unit) = alertWords.showAlert(block)
