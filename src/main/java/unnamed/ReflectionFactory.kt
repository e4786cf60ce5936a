/*
 * Provides the basic reflection objects: a ClassReference for each class, a string for each lambda
 * taken from its first generic interface, and each property reference returned unchanged. Every
 * method is open so a subclass can override it.
 */
package unnamed

import kotlin.jvm.internal.ClassReference
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.PropertyReference1
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

open class ReflectionFactory {
    open fun createKotlinClass(javaClass: Class<*>): KClass<*> {
        return ClassReference(javaClass)
    }


    open fun renderLambda(lambda: Lambda<*>): String {
        return renderFunction(lambda)
    }

    open fun renderFunction(function: FunctionBase<*>): String {
        // The class has to declare at least one interface. For example,
        // kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit> renders as
        // Function1<java.lang.String, kotlin.Unit>.
        val superTypeString = function.javaClass.genericInterfaces[0].toString()
        val prefix = "kotlin.jvm.functions."
        if (superTypeString.startsWith(prefix)) {
            return superTypeString.substring(prefix.length)
        }
        return superTypeString
    }

    open fun createPropertyReference(reference: PropertyReference1): KProperty<*> {
        return reference
    }
}
