/*
 * Detail-screen view contract, adding nothing beyond BaseView and Navigator.
 */
package app.newsdetails

import mvp.base.BaseView
import mvp.base.Navigator

interface NewsDetailsView : BaseView<NewsDetailsPresenter>, Navigator
