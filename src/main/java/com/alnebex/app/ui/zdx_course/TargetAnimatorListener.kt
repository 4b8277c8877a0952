/*
 * Drives a temporary view along a straight path from a start location to an end location as an
 * animator advances.
 */
package com.alnebex.app.ui.zdx_course

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

class TargetAnimatorListener(
    private val fragment: DynamicQuestionFragment,
    private val tempTextView: View,
    private val fromLocation: IntArray,
    private val toLocation: IntArray,
    private val rootView: ViewGroup,
    private val position: Int
) : ValueAnimator.AnimatorUpdateListener {
    
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Index 0 of each location array is x and index 1 is y; at fraction 1 the view sits
        // exactly on toLocation.
        val fraction = animation.animatedFraction
        tempTextView.x = fromLocation[0] + (toLocation[0] - fromLocation[0]) * fraction
        tempTextView.y = fromLocation[1] + (toLocation[1] - fromLocation[1]) * fraction
    }
}
