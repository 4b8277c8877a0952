package com.alnebex.app.dialog

import android.content.Context
import com.alnebex.app.bean.baogao.ReportName

/**
 * The same full-screen confirmation as the free one, shown for a report the server says is not
 * bought yet. Confirm runs the callback, if any, then closes. Cancel only closes.
 */
class ConfirmZheBGOrderDialog(context: Context, val report: ReportName?) : ConfirmZheFreeBGOrderDialog(context)
