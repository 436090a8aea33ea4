/*
 * Builds a horizontal row of plain views and animates their scale with one repeating ValueAnimator
 * whose value runs from 0 to the number of dots. On each frame, scaleDots turns that value into a
 * scale for every dot, so a single grown dot moves left to right. The constructor is private, so
 * instances come only from Builder.build.
 */
package com.mirivex.ratp.beacon.annonce_station

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import kotlin.math.sin

/**
 * A row of dots, each scaled in turn from minScale up to maxScale and back over the animation
 * duration. Radius and margin are in dp.
 */
class DotProgressBar private constructor(
    context: Context, numberOfDots: Int, dotRadius: Int, margin: Int, dotBackground: Int,
    private val minScale: Float, private val maxScale: Float, animationDuration: Long
) : LinearLayout(context) {

    /**
     * The linear interpolator moves the value at a constant rate, so each dot's turn lasts the
     * duration divided by the dot count: 1000 ms over 4 dots is 250 ms each.
     */
    private val animator = ValueAnimator.ofFloat(0f, numberOfDots.toFloat()).apply {
        duration = animationDuration
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener { animation -> scaleDots(animation.animatedValue as Float) }
    }

    init {
        val density = context.resources.displayMetrics.density
        // Converts dp to pixels and truncates: radius 8 at density 2 gives a 32-pixel square. The
        // margin goes on all four sides, so neighbouring dots sit two margins apart.
        val size = (2 * dotRadius * density).toInt()
        val dotMargin = (margin * density).toInt()
        for (i in 0 until numberOfDots) {
            val dot = View(context)
            dot.setBackgroundResource(dotBackground)
            addView(dot, LayoutParams(size, size).apply { setMargins(dotMargin, dotMargin, dotMargin, dotMargin) })
        }
        scaleDots(0f)
    }

    // The dot at index i grows and shrinks back while value runs from i to i + 1.
    private fun scaleDots(value: Float) {
        for (i in 0 until childCount) {
            val phase = value - i
            // With minScale 0.5 and maxScale 1, value 1.25 gives dot 1 phase 0.25 and a scale of
            // 0.5 + 0.5 × sin(π/4) ≈ 0.85, while dot 0 (phase 1.25) stays at 0.5. The peak is at
            // phase 0.5.
            val scale = if (phase in 0f..1f) minScale + (maxScale - minScale) * sin(phase * Math.PI).toFloat() else minScale
            getChildAt(i).scaleX = scale
            getChildAt(i).scaleY = scale
        }
    }

    fun startAnimation() {
        animator.start()
    }

    fun stopAnimation() {
        animator.cancel()
        // cancel leaves the dots at the last frame's sizes, and value 0 puts every dot back to
        // minScale.
        scaleDots(0f)
    }

    class Builder {
        private var margin = 0
        private var animationDuration = 1000L
        private var dotBackground = 0
        private var maxScale = 1f
        private var minScale = 1f
        private var numberOfDots = 3
        private var dotRadius = 8

        fun setMargin(margin: Int) = apply { this.margin = margin }
        fun setAnimationDuration(animationDuration: Long) = apply { this.animationDuration = animationDuration }
        fun setDotBackground(dotBackground: Int) = apply { this.dotBackground = dotBackground }
        fun setMaxScale(maxScale: Float) = apply { this.maxScale = maxScale }
        fun setMinScale(minScale: Float) = apply { this.minScale = minScale }
        fun setNumberOfDots(numberOfDots: Int) = apply { this.numberOfDots = numberOfDots }
        fun setDotRadius(dotRadius: Int) = apply { this.dotRadius = dotRadius }

        fun build(context: Context): DotProgressBar {
            return DotProgressBar(context, numberOfDots, dotRadius, margin, dotBackground, minScale, maxScale, animationDuration)
        }
    }
}
