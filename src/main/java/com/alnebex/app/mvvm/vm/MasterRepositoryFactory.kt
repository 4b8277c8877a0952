package com.alnebex.app.mvvm.vm

import com.alnebex.app.mvvm.repository.MasterRepository
import kotlin.jvm.functions.Function0

/**
 * A singleton no-argument function that returns a new MasterRepository each time it is invoked.
 */
internal object MasterRepositoryFactory : Function0<MasterRepository> {
    override operator fun invoke(): MasterRepository = MasterRepository()
}
