package app.dravodor

import kotlin.jvm.internal.ClassReference
import kotlin.reflect.KClass

/**
 * Returns a Java [Class] instance corresponding to the given [KClass] instance.
 */
@Suppress("UNCHECKED_CAST", "unused")
fun <T : Any> KClass<T>.getJavaClass(): Class<T> = (this as ClassReference).jClass as Class<T>

/**
 * Returns the Java wrapper class when the given [KClass] represents a primitive type,
 * otherwise the Java class itself.
 */
@Suppress("UNCHECKED_CAST")
val <T : Any> KClass<T>.javaObjectType: Class<T>
    get() {
        // This relies on every KClass on the JVM being a ClassReference.
        val clazz = this.getJavaClass<T>()
        // Non-primitive classes are returned unchanged.
        if (!clazz.isPrimitive) return clazz as Class<T>
        // Maps a primitive to its boxed class, for example Int::class from int to Integer and
        // "void" to Void.
        return when (clazz.name) {
            "int" -> java.lang.Integer::class.java
            "char" -> java.lang.Character::class.java
            "boolean" -> java.lang.Boolean::class.java
            "long" -> java.lang.Long::class.java
            "byte" -> java.lang.Byte::class.java
            "short" -> java.lang.Short::class.java
            "float" -> java.lang.Float::class.java
            "double" -> java.lang.Double::class.java
            "void" -> Void::class.java
            else -> clazz
        } as Class<T>
    }
