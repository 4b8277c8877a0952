/*
 * Each call returns a new ImageUploadViewModel, so callers never share an instance.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.ImageUploadViewModel

internal object ImageUploadViewModelProvider : () -> ImageUploadViewModel {
    override fun invoke(): ImageUploadViewModel {
        return ImageUploadViewModel()
    }
}
