/*
 * Forwards class, lambda and property reflection calls to one ReflectionFactory, picked once when
 * the object is first used. The @JvmStatic methods add no logic of their own, so the chosen
 * factory decides every result.
 */
package unnamed

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.PropertyReference1
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

object Reflection {
    private val factory: ReflectionFactory

    /**
     * kotlin-reflect's ReflectionFactoryImpl is tried first; it extends the stdlib's
     * ReflectionFactory, not this one, so the cast fails and the basic factory is used.
     */
    init {
        var factory: ReflectionFactory
        try {
            // Each of the four caught exceptions falls back to the basic factory; any other
            // exception from loading or constructing the class escapes from the initializer.
            factory = Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance() as ReflectionFactory
        } catch (e: ClassCastException) {
            factory = ReflectionFactory()
        } catch (e: ClassNotFoundException) {
            factory = ReflectionFactory()
        } catch (e: InstantiationException) {
            factory = ReflectionFactory()
        } catch (e: IllegalAccessException) {
            factory = ReflectionFactory()
        }

        this.factory = factory
    }

    private val EMPTY_K_CLASSES = arrayOfNulls<KClass<*>>(0)


    @JvmStatic
    fun createKotlinClass(javaClass: Class<*>): KClass<*> {
        return factory.createKotlinClass(javaClass)
    }


    @JvmStatic
    fun renderLambda(lambda: Lambda<*>): String {
        return factory.renderLambda(lambda)
    }

    @JvmStatic
    fun createPropertyReference(p: PropertyReference1): KProperty<*> {
        return factory.createPropertyReference(p)
    }
}
