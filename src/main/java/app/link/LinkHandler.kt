/*
 * Presenter contract for link handling; the link may be null.
 */
package app.link

import mvp.base.Presenter

interface LinkHandler : Presenter<LinkView> {
    fun handleLink(link: String?)
}
