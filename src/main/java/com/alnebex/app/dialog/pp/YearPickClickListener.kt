/*
 * A shared click listener whose body does nothing with the click.
 */
package com.alnebex.app.dialog.pp

import android.view.View

val YearPickClickListener = View.OnClickListener {
    // 点击不做处理
}
