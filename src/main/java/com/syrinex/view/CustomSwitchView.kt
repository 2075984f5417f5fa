/*
 * A two-sided toggle built from the custom_switch layout, where a thumb slides inside a container
 * between x 0 (left side) and container width minus thumb width (right side). Dragging moves the
 * thumb instantly through setTo. Releasing either flips the side on a tap or snaps to the nearer
 * half through animateThumb. Both paths give updateLabels a fraction from 0 at the left to 1 at
 * the right; it blends the label colours, fades thumbLeft and reports onSlide. A setLeftSelected
 * call made before the first global layout is stored in pendingSet and replayed once sizes exist.
 */
package com.syrinex.view

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import org.redcross.babysitting.R
import app.wiring.ViewIds
import app.support.dpToPx
import kotlin.math.abs

class CustomSwitchView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Set by the global layout listener; until then widths are zero, so setLeftSelected only
     * records its request.
     */
    var switchAvailable: Boolean = false
    /**
     * Side requested before layout; the layout listener consumes and clears it.
     */
    var pendingSet: Boolean? = null

    /**
     * Created lazily by findCachedView and maps view ids to child views.
     */
    private var viewCache: HashMap<Int, View>? = null
    private var listener: SwitchListener? = null

    /**
     * Side last reported or set, where true means left; updateSelection compares against it so the
     * listener hears only real changes.
     */
    private var leftSelected = true
    /**
     * Thumb x minus the finger's rawX at touch down; adding it to later rawX values keeps the grip
     * point instead of jumping the thumb under the finger.
     */
    private var dragOffset = 0F
    /**
     * Touch-down time, used on release to tell a tap under 200 ms from a drag.
     */
    private var touchDownTime: Long = 0L
    private val longPressHandler = Handler(Looper.getMainLooper())

    /**
     * These stay 0 when the view is created without attributes.
     */
    private var leftLabelSelectedColor = 0
    private var rightLabelSelectedColor = 0
    private var leftLabelUnselectedColor = 0
    private var rightLabelUnselectedColor = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.custom_switch, this)

        if (attrs != null) {
            val styles = context.obtainStyledAttributes(attrs, R.styleable.CustomSwitchView, 0, 0)

            // Every colour falls back to
            // colorAccent.
            leftLabelSelectedColor = styles.getColor(
                R.styleable.CustomSwitchView_leftLabelSelectedColor,
                ContextCompat.getColor(context, R.color.colorAccent)
            )
            rightLabelSelectedColor = styles.getColor(
                R.styleable.CustomSwitchView_rightLabelSelectedColor,
                ContextCompat.getColor(
                    context,
                    R.color.colorAccent
                )
            )
            leftLabelUnselectedColor = styles.getColor(
                R.styleable.CustomSwitchView_leftLabelUnselectedColor,
                ContextCompat.getColor(
                    context,
                    R.color.colorAccent
                )
            )
            rightLabelUnselectedColor = styles.getColor(
                R.styleable.CustomSwitchView_rightLabelUnselectedColor,
                ContextCompat.getColor(
                    context,
                    R.color.colorAccent
                )
            )

            // These attributes take resource ids, so a drawable or a colour resource both work as
            // backgrounds.
            findCachedView(ViewIds.thumbLeft).setBackgroundResource(
                styles.getResourceId(
                    R.styleable.CustomSwitchView_thumbLeftBackground,
                    R.color.colorAccent
                )
            )
            findCachedView(ViewIds.thumbRight).setBackgroundResource(
                styles.getResourceId(
                    R.styleable.CustomSwitchView_thumbRightBackground,
                    R.color.colorAccent
                )
            )
            findCachedView(ViewIds.switchBackground).setBackgroundResource(
                styles.getResourceId(
                    R.styleable.CustomSwitchView_switchBackground,
                    (R.color.colorPrimaryDark)
                )
            )

            (findCachedView(ViewIds.leftLabel) as TextView).setText(
                styles.getResourceId(
                    R.styleable.CustomSwitchView_leftLabel,
                    R.string.GENERAL_BTN_OK
                )
            )
            (findCachedView(ViewIds.rightLabel) as TextView).setText(
                styles.getResourceId(
                    R.styleable.CustomSwitchView_rightLabel,
                    R.string.GENERAL_BTN_OK
                )
            )

            (findCachedView(ViewIds.leftLabel) as TextView).setTextColor(leftLabelUnselectedColor)
            (findCachedView(ViewIds.rightLabel) as TextView).setTextColor(rightLabelSelectedColor)
            // Recycled only after the last attribute read.
            styles.recycle()
        }

        // Runs after the labels get their text, so the measured widths reflect that text.
        initSizes()

        // The listener is never removed, so it runs on every global layout. pendingSet is cleared
        // before the replay, so a stored request is applied once, with trigger false so no
        // selection callback fires.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                switchAvailable = true
                pendingSet?.let {
                    pendingSet = null
                    setLeftSelected(it, false)
                }
            }
        })
    }

    /**
     * Moves the thumb over 100 ms, but the new side is reported at the start through
     * updateSelection, not when the motion ends.
     */
    private fun animateThumb(x: Float) {
        val fromX = findCachedView(ViewIds.thumb).x
        findCachedView(ViewIds.thumb).clearAnimation()
        findCachedView(ViewIds.thumb).animate()
            .x(x)
            .setDuration(100)
            .setInterpolator(DecelerateInterpolator())
            .setUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    if (animation.duration == 0L) {
                        return
                    }

                    val width = (findCachedView(ViewIds.container) as RelativeLayout).width
                    // Rebuilds the fraction from the animator's progress t. With container 300 and
                    // thumb 100, travel is 200. Moving right from fromX 50 to x 200 gives 50/200 +
                    // t*150/200, so 0.25 at t 0 and 1.0 at t 1. Moving left to 0 from fromX 200
                    // gives 1.0*(1-t).
                    val xValue = if (x == 0F) {
                        (fromX / (width - (findCachedView(ViewIds.thumb) as FrameLayout).width) * (1 - animation.animatedValue as Float))
                    } else {
                        (fromX / (width - (findCachedView(ViewIds.thumb) as FrameLayout).width) + (animation.animatedValue as Float * (x - fromX)) / (width - (findCachedView(
                            ViewIds.thumb
                        ) as FrameLayout).width))
                    }

                    updateLabels(xValue)
                }
            })
            .start()

        updateSelection(x == 0F)
    }

    /**
     * At position 0 the left label takes leftLabelUnselectedColor and the right label
     * rightLabelSelectedColor. At 1 each switches to its other colour, and in between, for example
     * at 0.5, each gets the ARGB midpoint.
     */
    private fun updateLabels(position: Float) {
        val leftLabel = findCachedView(ViewIds.leftLabel) as TextView
        leftLabel.setTextColor(
            ArgbEvaluator().evaluate(
                position,
                leftLabelUnselectedColor,
                leftLabelSelectedColor
            ) as Int
        )

        val rightLabel = findCachedView(ViewIds.rightLabel) as TextView
        rightLabel.setTextColor(
            ArgbEvaluator().evaluate(
                position,
                rightLabelSelectedColor,
                rightLabelUnselectedColor
            ) as Int
        )

        val thumbLeft = findCachedView(ViewIds.thumbLeft)
        // thumbLeft is fully opaque at the left end and invisible at the right end.
        thumbLeft.alpha = 1 - position
        listener?.onSlide(position)
    }


    /**
     * Assigning the params back makes the view request a new layout; the view must already have
     * layout params, which inflation provides.
     */
    private fun setViewWidth(view: View, width: Int) {
        val layoutParams = view.layoutParams
        layoutParams.width = width
        view.layoutParams = layoutParams
    }

    /**
     * Both labels and the thumb get the wider label's natural width, with a floor of 96 dp. For
     * example, labels of 150 and 200 px with a 288 px floor all become 288, while 300 and 200
     * become 300.
     */
    private fun initSizes() {
        val defaultSize = 96.dpToPx(resources)

        val leftLabelWidth = findCachedView(ViewIds.leftLabel).run {
            // UNSPECIFIED with size 0 measures each label at its unconstrained width.
            measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            measuredWidth
        }

        val rightLabelWidth = findCachedView(ViewIds.rightLabel).run {
            measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            measuredWidth
        }

        val maxWidth = if (leftLabelWidth >= rightLabelWidth) leftLabelWidth else rightLabelWidth

        setViewWidth(findCachedView(ViewIds.leftLabel), if (maxWidth >= defaultSize) maxWidth else defaultSize)
        setViewWidth(findCachedView(ViewIds.rightLabel), if (maxWidth >= defaultSize) maxWidth else defaultSize)
        setViewWidth(findCachedView(ViewIds.thumb), if (maxWidth >= defaultSize) maxWidth else defaultSize)
    }

    private fun updateSelection(selected: Boolean) {
        if (leftSelected != selected) {
            leftSelected = selected
            listener?.onSelectionChanged(selected)
        }
    }

    /**
     * Moves the thumb with a zero-duration animation, then reports the position as thumb x over
     * travel; for example, x 100 with travel 200 gives 0.5.
     */
    private fun setTo(x: Float) {
        findCachedView(ViewIds.thumb).clearAnimation()
        findCachedView(ViewIds.thumb).animate()
            .x(x)
            .setDuration(0L)
            .start()

        val value =
            findCachedView(ViewIds.thumb).x / (findCachedView(ViewIds.container).width - findCachedView(
                ViewIds.thumb
            ).width)
        updateLabels(value)
    }

    /**
     * Looks up a child once and reuses it; an id with no matching child stores null and then
     * throws NullPointerException at the final assertion.
     */
    fun findCachedView(viewId: Int): View {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![viewId]
        if (view == null) {
            view = findViewById<View>(viewId)
            viewCache!![viewId] = view
        }
        return view!!
    }

    /**
     * Animated move. Unlike setLeftSelected it does not wait for layout, and the listener hears
     * onSelectionChanged only if the side actually changes.
     */
    fun selectLeft(left: Boolean) {
        val x = if (left) {
            0
        } else {
            findCachedView(ViewIds.container).width - findCachedView(
                ViewIds.thumb
            ).width
        }

        animateThumb(x.toFloat())
    }

    /**
     * Instant move. The listener is notified only when trigger is true; the switch takes the side
     * either way. Before the first layout, a later call replaces an earlier stored one.
     */
    fun setLeftSelected(left: Boolean, trigger: Boolean) {

        if (!switchAvailable) {
            pendingSet = left
            return
        }

        val x = if (left) {
            0
        } else {
            findCachedView(ViewIds.container).width - findCachedView(
                ViewIds.thumb
            ).width
        }

        setTo(x.toFloat())

        if (trigger) {
            updateSelection(left)
        } else {
            // A silent update still records the side, so later changes are compared against it.
            leftSelected = left
        }
    }

    fun setListener(listener: SwitchListener) {
        this.listener = listener
    }

    /**
     * onSlide receives the 0 to 1 fraction on every drag step and animation frame.
     */
    interface SwitchListener {
        fun onSelectionChanged(leftItemSelected: Boolean)
        fun onSlide(fraction: Float)
        fun onLongPress()
    }

    /**
     * Always returns true, so this view consumes the whole gesture.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                dragOffset = findCachedView(ViewIds.thumb).x - event.rawX
                touchDownTime = System.currentTimeMillis()

                // long press delay
                longPressHandler.postDelayed(object : Runnable {
                    override fun run() {
                        listener?.onLongPress()
                    }
                }, 1000)
            }
            MotionEvent.ACTION_MOVE -> {
                val x = event.rawX + dragOffset
                // Clamps the thumb to [0, travel]; with travel 200, x -30 becomes 0 and x 250
                // becomes 200.
                setTo(Math.min(findCachedView(ViewIds.container).width - findCachedView(ViewIds.thumb).width.toFloat(), Math.max(0F, x)))
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // Letting go ends the wait for a long press.
                longPressHandler.removeCallbacksAndMessages(null)
                // A release within 200 ms flips the current side wherever the thumb sits.
                // Otherwise the side follows the thumb centre: x 40 with width 100 in a 300
                // container puts the centre at 90, which is under 150, so left wins.
                val left = if (abs(System.currentTimeMillis() - touchDownTime) < 200) {
                    !leftSelected
                } else {
                    val x = findCachedView(ViewIds.thumb).x
                    x + findCachedView(ViewIds.thumb).width / 2F < findCachedView(ViewIds.container).width / 2F
                }
                selectLeft(left)
            }
        }

        return true
    }
}
