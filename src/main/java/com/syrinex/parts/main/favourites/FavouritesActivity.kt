/*
 * Favourites screen. The presenter is injected with this screen as its view and is started from
 * initViews during BaseActivity.onCreate. After that it supplies the courses for a pager of
 * favourite pages, and back, by key or by button, goes to the presenter.
 */
package com.syrinex.parts.main.favourites

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.wiring.ViewIds
import app.favourites.FavouritesPagerAdapter
import app.favourites.FavouritesPresenter
import app.favourites.FavouritesView
import com.syrinex.parts.base.BaseActivity
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.redcross.babysitting.R

/**
 * The favourite cards of the current module, or of the current course when no module is current,
 * one page each.
 */
class FavouritesActivity : BaseActivity(), FavouritesView {
    private val presenter by inject<FavouritesPresenter> { parametersOf(this) }

    override val layoutResId: Int = R.layout.favourites_activity

    override fun initViews() {
        presenter.start()
    }

    override fun handleBackPress() {
        presenter.onBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<ViewPager>(ViewIds.viewPager).apply {
            adapter = FavouritesPagerAdapter(supportFragmentManager, presenter.getCourses())
            // A negative margin lets neighbouring pages overlap; for example, a 16 px side margin
            // gives -24.
            pageMargin = (resources.getDimensionPixelSize(R.dimen.side_margin_main) * -1.5f).toInt()
            // Keeps three pages on each side of the current one alive.
            offscreenPageLimit = 3
        }

        findViewById<View>(ViewIds.back_button).setOnClickListener {
            presenter.onBack()
        }
    }
}
