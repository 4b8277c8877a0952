/*
 * Moves a temporary view in a straight line between two screen points as a ValueAnimator runs.
 */
package com.alnebex.app.ui.zdx_course

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import com.alnebex.app.ui.zdx_course.entity.Option

class SuggestionAnimatorListener(
    private val fragment: DynamicQuestionFragment,
    private val tempView: View,
    private val fromLocation: IntArray,
    private val toLocation: IntArray,
    private val rootView: ViewGroup,
    private val word: Option
) : ValueAnimator.AnimatorUpdateListener {
    
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Each axis is interpolated linearly; for example, going from x 100 to x 300 at fraction
        // 0.25 gives x 150.
        val fraction = animation.animatedFraction
        tempView.x = fromLocation[0] + (toLocation[0] - fromLocation[0]) * fraction
        tempView.y = fromLocation[1] + (toLocation[1] - fromLocation[1]) * fraction
    }
}
