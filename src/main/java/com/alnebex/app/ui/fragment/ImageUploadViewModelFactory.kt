/*
 * Produces a fresh ImageUploadViewModel per invocation, with no caching between calls.
 */
package com.alnebex.app.ui.fragment

import com.alnebex.app.mvvm.vm.ImageUploadViewModel

internal object ImageUploadViewModelFactory : () -> ImageUploadViewModel {
    override fun invoke(): ImageUploadViewModel {
        return ImageUploadViewModel()
    }
}
