package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.ImageUploadViewModel

/**
 * Each call returns a new ImageUploadViewModel; no instance is cached or shared here.
 */
object ImageUploadViewModelProvider : () -> ImageUploadViewModel {
    override fun invoke(): ImageUploadViewModel {
        return ImageUploadViewModel()
    }
}
