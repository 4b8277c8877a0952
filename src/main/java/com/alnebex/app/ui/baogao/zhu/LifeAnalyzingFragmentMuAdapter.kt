/*
 * Acts as a no-argument factory that builds a new BaoGaoButtonNewAdapter on each call.
 */
package com.alnebex.app.ui.baogao.zhu

import com.alnebex.app.adapter.baogao.BaoGaoButtonNewAdapter

internal object LifeAnalyzingFragmentMuAdapter: () -> BaoGaoButtonNewAdapter {

    override fun invoke(): BaoGaoButtonNewAdapter {
        return BaoGaoButtonNewAdapter();
    }

}
