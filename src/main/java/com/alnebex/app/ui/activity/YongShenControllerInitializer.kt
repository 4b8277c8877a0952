/*
 * Provides a function that creates a new YongShenCanKaoTitleController on every call.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.epoxy.controller.YongShenCanKaoTitleController

val YongShenControllerInitializer: () -> YongShenCanKaoTitleController = ::YongShenCanKaoTitleController
