/*
 * Exercises the dependency container on its own, outside the app. Each test loads modules through
 * StandAloneContext and resolves by type, and the container is reset after each test so that
 * definitions never carry over. The tests cover shared singles against new factories with
 * parameters, a missing type, two definitions bound to one interface, overriding with and without
 * permission, and a construction cycle.
 */
package app.di

import app.module.createModule
import arguments.Arguments
import exceptions.DependencyResolutionException
import exceptions.DefinitionOverrideException
import exceptions.NoDefinitionFoundException
import di.instance.InstanceRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.koin.core.parameter.parametersOf

class ContainerTest {

    class Engine
    class Car(val engine: Engine, val name: String)
    interface Part
    class Wheel : Part
    class Door : Part
    class Egg(val hen: Hen)
    class Hen(val egg: Egg)

    private val container get() = (StandAloneContext.koinContext as app.koin.KoinContext).instanceRegistry

    /**
     * Builds a request with an empty name and passes the parameters through a function, so the
     * factory receives them as Arguments.
     */
    private inline fun <reified T : Any> resolve(vararg params: Any): T =
        container.resolve(InstanceRequest("", T::class, null, { parametersOf(*params) }))

    @After
    fun reset() = resetContainer()

    @Test
    fun singleIsSharedFactoryIsNewAndParametersReachTheFactory() {
        StandAloneContext.loadKoinModules(listOf(createModule {
            single { Engine() }
            // Car is added by hand as a Factory whose lambda takes the Arguments: index 0 is the
            // first value given to resolve, and the engine comes from the container.
            definitions.add(inject.definition.BeanDefinition(clazz = Car::class, kind = inject.definition.BeanKind.Factory) { args: Arguments ->
                Car(get(), args.get(0))
            })
        }))
        assertSame(resolve<Engine>(), resolve<Engine>())
        val first = resolve<Car>("a")
        val second = resolve<Car>("b")
        assertNotSame(first, second)
        // Each Car is new, yet both share the one Engine single.
        assertSame(first.engine, second.engine)
        assertEquals("b", second.name)
    }

    @Test(expected = NoDefinitionFoundException::class)
    fun missingTypeFails() {
        StandAloneContext.loadKoinModules(listOf(createModule { single { Engine() } }))
        resolve<Wheel>()
    }

    @Test(expected = DependencyResolutionException::class)
    fun twoCandidatesFail() {
        StandAloneContext.loadKoinModules(listOf(createModule {
            // Both singles are also bound to Part, so resolving Part finds two candidates.
            single { Wheel() }.types = listOf(Part::class)
            single { Door() }.types = listOf(Part::class)
        }))
        resolve<Part>()
    }

    @Test(expected = DefinitionOverrideException::class)
    fun overrideNotAllowedFails() {
        // Two modules that define Engine without override fail while loading.
        StandAloneContext.loadKoinModules(listOf(createModule { single { Engine() } }, createModule { single { Engine() } }))
    }

    @Test
    fun overrideAllowedReplaces() {
        val replacement = Engine()
        StandAloneContext.loadKoinModules(listOf(createModule { single { Engine() } }, createModule { single(override = true) { replacement } }))
        assertSame(replacement, resolve<Engine>())
    }

    @Test(expected = exceptions.InstanceCreationException::class)
    fun cycleFails() {
        StandAloneContext.loadKoinModules(listOf(createModule {
            // Egg needs Hen and Hen needs Egg, so creating Egg ends in an instance creation error.
            single { Egg(get()) }
            single { Hen(get()) }
        }))
        resolve<Egg>()
    }
}
