package app.pelnotra

import com.syrinex.model.GuardedKid
import mvp.base.Presenter

interface PelnoTraPresenter: Presenter<PelnoTraView> {
    fun openAlveLio()
    /**
     * A null kid is ignored, so the kid already shown stays on screen.
     */
    fun setKid(kid: GuardedKid?)
}
