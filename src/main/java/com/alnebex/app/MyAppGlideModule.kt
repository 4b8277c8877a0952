package com.alnebex.app

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/**
 * Glide's compiler makes GlideApp from this module.
 */
@GlideModule
class MyAppGlideModule : AppGlideModule()
