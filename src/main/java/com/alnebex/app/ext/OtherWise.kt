/*
 * Single false branch; Nothing lets it fit any BooleanExt<T>.
 */
package com.alnebex.app.ext

object OtherWise : BooleanExt<Nothing>()
