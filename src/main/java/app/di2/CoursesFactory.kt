package app.di2

import app.eltafen.EltaFenPresenter
import app.eltafen.EltaFenPresenterImpl
import app.eltafen.EltaFenView
import com.syrinex.model.Courses
import m7.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

class CoursesFactory(
  private val moduleDefinition: ModuleDefinition
) : Function1<Arguments, EltaFenPresenter> {

  /**
   * Builds a EltaFenPresenterImpl from the view at index 0 of params and a Courses value;
   * each cast throws on any other type.
   */
  override fun invoke(params: Arguments): EltaFenPresenter {

    val param1 = params.get(0) as EltaFenView


    val param2 = moduleDefinition.koinContext.instanceRegistry.resolve<Any>(
      InstanceRequest(
        "",
        Courses::class,
        null,
        emptyArguments()
      )
    ) as Courses


    return EltaFenPresenterImpl(param1,param2)
  }
}
