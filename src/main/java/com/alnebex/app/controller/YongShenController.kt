package com.alnebex.app.controller

import com.alnebex.app.epoxy.controller.YongShenCanKaoTitleController

/**
 * 用神参考 title list; the same controller as YongShenCanKaoTitleController.
 */
typealias YongShenController = YongShenCanKaoTitleController
