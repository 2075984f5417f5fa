/*
 * Resolves a presenter from the instance registry reached through the component callbacks. It is
 * shaped as a function so it can serve as a lazy initializer.
 */
package com.syrinex.parts.quiz

import android.content.ComponentCallbacks
import app.di.koinContext
import di.instance.InstanceRequest
import app.quiz.QuizPresenter
import di.scope.Scope
import arguments.Arguments

class PresenterFactory<T : Any>(private val callbacks: ComponentCallbacks,
                                private val name: String,
                                private val scope: Scope?,
                                private val parameters: () -> Arguments) : () -> T {
    override fun invoke() : T {
       // The request always names QuizPresenter as the class. The parameters supplier is passed on
       // unevaluated.
       return callbacks.koinContext.instanceRegistry.resolve<T>(InstanceRequest(name = name, clazz = QuizPresenter::class,
          scope = scope, parameters = parameters))
    }
}
