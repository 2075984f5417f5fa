/*
 * Presenter base that runs Rx jobs and gathers their subscriptions in one CompositeDisposable;
 * attachView does nothing by default.
 */
package mvp.base

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BasePresenter<V : BaseView<out P>, P : Presenter<V>> : Presenter<V> {

    private val disposables: CompositeDisposable = CompositeDisposable()

    fun addDisposable(job: () -> Disposable) {
        disposables.add(job.invoke())
    }

    override fun attachView(view: V) {}
}
