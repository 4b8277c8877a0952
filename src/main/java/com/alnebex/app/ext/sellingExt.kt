/*
 * Holds string constants: one click key and six ysbg names that come in _sy and _dy pairs for
 * look_line_button, line_pay and line_pay_success.
 */
package com.alnebex.app.ext

class sellingExt {
    companion object {
        const val sellingclick = "click"
        const val ysbg1 = "look_line_button_sy"
        const val ysbg2 = "look_line_button_dy"
        const val ysbg3 = "line_pay_dy"
        const val ysbg4 = "line_pay_sy"
        const val ysbg5 = "line_pay_success_dy"
        const val ysbg6 = "line_pay_success_sy"
    }
}
