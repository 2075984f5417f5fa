/*
 * Draws a camera-style focus circle centred in the view, with a radius of 20% of the canvas width.
 * Everything outside the circle is dimmed with translucent black, and a translucent white ring is
 * stroked on its edge. The paints are built once at construction, while onDraw rebuilds the mask
 * path on every frame from the current canvas size. setDetected changes only the ring's opacity
 * and asks for a redraw, so callers can fade the ring in and out.
 */
package com.syrinex.parts.main.capture

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import org.redcross.babysitting.R
import kotlin.math.max
import kotlin.math.min

class FocusView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private val maskPath = Path()
    private var innerPaint: Paint? = null
    private var maskPaint: Paint? = null
    private var strokePaint: Paint? = null
    var strokeHalfWidth = 10f

    init {
        initPaints()
    }

    private fun initPaints() {
        strokePaint = Paint()
        strokePaint!!.style = Paint.Style.STROKE
        strokePaint!!.color = Color.WHITE
        strokePaint!!.alpha = 51


        // Half the stroke width pushes the mask circle out to the ring's outer edge, so the
        // dimming stops where the ring ends.
        strokeHalfWidth = 0.5f * resources.getDimension(R.dimen.viewfinderStrokeWidth)
        strokePaint!!.strokeWidth = resources.getDimension(R.dimen.viewfinderStrokeWidth)

        innerPaint = Paint()
        innerPaint!!.color = Color.TRANSPARENT
        innerPaint!!.strokeWidth = 0f

        maskPaint = Paint()
        maskPaint!!.color = Color.TRANSPARENT
        maskPaint!!.strokeWidth = 0f
    }

    override fun onDraw(canvas: Canvas) {
        // The save/restore pair undoes the clip set below. Without it, the inner half of the ring,
        // which lies inside the circle, would be clipped away.
        canvas.save()

        super.onDraw(canvas)

        maskPath.reset()

        // For example, a canvas 1080 px wide gives a radius of 216 px.
        val radius = (canvas.width * 0.2f)
        maskPath.addCircle(
            canvas.width / 2f,
            canvas.height / 2f,
            radius + strokeHalfWidth,
            Path.Direction.CW
        )

        // The inverse fill makes the path cover everything outside the circle, so clipPath limits
        // drawColor to that area.
        maskPath.fillType = Path.FillType.INVERSE_EVEN_ODD
        canvas.drawCircle(
            canvas.width / 2f,
            canvas.height / 2f,
            radius,
            innerPaint!!
        )
        canvas.drawPath(maskPath, maskPaint!!)

        // dim everything outside the focus circle
        canvas.clipPath(maskPath)
        canvas.drawColor(Color.parseColor("#66000000"))

        canvas.restore()

        strokePaint?.let {
            canvas.drawCircle(
                canvas.width / 2f,
                canvas.height / 2f,
                radius,
                it
            )
        }
    }

    fun setDetected(alpha: Float) {
        // The value is clamped to 0.2..1, so 1.5 gives 255 and 0.05 gives 51, which is the
        // starting alpha.
        val finalAlpha = max(0.2f, min(1f, alpha))
        strokePaint?.alpha = (255f * finalAlpha).toInt()
        postInvalidate()
    }
}
