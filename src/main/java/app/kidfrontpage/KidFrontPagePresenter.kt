/*
 * The contract for a kid's front page: set the kid shown, and open that kid's menu.
 */
package app.kidfrontpage

import com.syrinex.model.GuardedKid
import mvp.base.Presenter

interface KidFrontPagePresenter: Presenter<KidFrontPageView> {
    fun openKidMenu()
    /**
     * A null kid is ignored, so the kid already shown stays on screen.
     */
    fun setKid(kid: GuardedKid?)
}
