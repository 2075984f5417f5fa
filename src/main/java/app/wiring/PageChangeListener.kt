/*
 * Lets a subclass override only the ViewPager callbacks it needs, because all three interface
 * methods already have empty bodies.
 */
package app.wiring

import androidx.viewpager.widget.ViewPager

/**
 * A page change listener whose callbacks do nothing until overridden.
 */
abstract class PageChangeListener : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageSelected(position: Int) {}
    override fun onPageScrollStateChanged(state: Int) {}
}
