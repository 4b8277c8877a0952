/*
 * Builds a new ImageUploadViewModel each time it is invoked, acting as a no-argument factory
 * function.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.mvvm.vm.ImageUploadViewModel

private object ImageUploadViewModelFactory : Function0<ImageUploadViewModel> {
    override fun invoke(): ImageUploadViewModel {
        return ImageUploadViewModel()
    }
}
