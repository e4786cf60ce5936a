package unnamed

import kotlin.reflect.KClass

/**
 * Returns the Java class of this KClass, mapping primitive classes to their boxed counterparts.
 */
@Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
fun <T : Any> KClass<T>.getJavaClass(): Class<T> {
    val jClass = (this as ClassHolder).jClass
    // Primitive classes such as int map to boxed ones like java.lang.Integer, so the result works
    // where a reference type is needed.
    if (!jClass.isPrimitive) return jClass as Class<T>
    return when (jClass.name) {
        "double" -> java.lang.Double::class.java
        "int" -> java.lang.Integer::class.java
        "byte" -> java.lang.Byte::class.java
        "char" -> java.lang.Character::class.java
        "long" -> java.lang.Long::class.java
        "void" -> java.lang.Void::class.java
        "boolean" -> java.lang.Boolean::class.java
        "float" -> java.lang.Float::class.java
        "short" -> java.lang.Short::class.java
        else -> jClass
    } as Class<T>
}
