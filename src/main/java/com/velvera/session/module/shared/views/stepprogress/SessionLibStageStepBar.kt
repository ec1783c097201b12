/*
 * Draws a row of equal-width stages, each painted grey and then partly green by how far it is
 * done. Setting currentState redraws the view.
 */
package com.velvera.session.module.shared.views.stepprogress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A bar of 20 stages, each of 5 steps: the stages before [State.stage] are full, that stage shows
 * [State.progress] of its steps, the rest are empty.
 */
class SessionLibStageStepBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    class State(val stage: Int, val progress: Int)

    /**
     * A null state is drawn as State(0, 0), so every stage is empty. Any assignment redraws, even
     * of an equal state.
     */
    var currentState: State? = null
        set(value) {
            field = value
            invalidate()
        }

    private val emptyPaint = Paint().apply { color = Color.LTGRAY }
    private val fullPaint = Paint().apply { color = Color.rgb(46, 125, 50) }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val stageWidth = width / STAGES.toFloat()
        val state = currentState ?: State(0, 0)
        for (stage in 0 until STAGES) {
            val left = stage * stageWidth
            // The 2-pixel cut leaves a gap between stages. With a width of 400, each stage spans
            // 20 pixels and is drawn 18 wide.
            val right = left + stageWidth - 2
            canvas.drawRect(left, 0f, right, height.toFloat(), emptyPaint)
            val filled = when {
                stage < state.stage -> 1f
                // Progress is clamped to 0..5, so progress 3 fills 3/5 of the stage, which is 10.8
                // of its 18 pixels. A stage of 20 or more leaves every stage full.
                stage == state.stage -> state.progress.coerceIn(0, STEPS) / STEPS.toFloat()
                else -> 0f
            }
            // Empty stages skip the green draw, and a full stage's green covers its grey rectangle
            // completely.
            if (filled > 0) canvas.drawRect(left, 0f, left + (right - left) * filled, height.toFloat(), fullPaint)
        }
    }

    private companion object {
        const val STAGES = 20
        const val STEPS = 5
    }
}
