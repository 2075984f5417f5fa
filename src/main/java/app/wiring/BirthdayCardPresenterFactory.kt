/*
 * Builds a birthday card presenter by reading the view from the arguments and then resolving three
 * dependencies by class from the module's instance registry. It makes one registry lookup per
 * dependency, each with no arguments.
 */
package app.wiring

import app.birthday.BirthdayCardPresenter
import app.birthday.BirthdayCardPresenterImpl
import app.birthday.BirthdayCardView
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper
import com.syrinex.model.GuardedKids
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

/**
 * Builds a BirthdayCardPresenterImpl for the BirthdayCardView at index 0 of params.
 */
class BirthdayCardPresenterFactory(
  private val moduleDefinition: ModuleDefinition
) : Function1<Arguments, BirthdayCardPresenter> {

  override fun invoke(params: Arguments): BirthdayCardPresenter {

    // Only index 0 is read, so any extra arguments are ignored.
    val birthdayCardView = params.get(0) as BirthdayCardView


    // The lookups share no state, so their order can change without effect; only the constructor's
    // argument order matters.
    val dateHelper: DateBitmapHelper = moduleDefinition.koinContext.instanceRegistry.resolve(
      InstanceRequest(
        "",
        DateBitmapHelper::class,
        null,
        emptyArguments()
      )
    )


    // Resolved by class, so the presenter gets whatever GuardedKids instance the registry supplies
    // for that type.
    val guardedKidList: GuardedKids = moduleDefinition.koinContext.instanceRegistry.resolve(
      InstanceRequest(
        "",
        GuardedKids::class,
        null,
        emptyArguments()
      )
    )


    val prefStore: PreferenceStore = moduleDefinition.koinContext.instanceRegistry.resolve(
      InstanceRequest(
        "",
        PreferenceStore::class,
        null,
        emptyArguments()
      )
    )


    // Unlike NewsCardPresenterFactory, DateBitmapHelper comes before PreferenceStore here, with
    // GuardedKids between them; keep this order for the positional constructor.
    return BirthdayCardPresenterImpl(birthdayCardView,dateHelper,guardedKidList,prefStore)
  }
}
