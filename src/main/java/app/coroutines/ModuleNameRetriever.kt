/*
 * Looks up the Java module name of a continuation's class purely through reflection, so this code
 * also loads on runtimes without the module API. The three Method handles are found once and kept
 * in a shared cache. If any lookup fails, the shared unavailable marker is stored instead, and
 * every later call returns null at once.
 */
package app.coroutines

import java.lang.reflect.Method

internal object ModuleNameRetriever {
    private val unavailable = Cache(null, null, null)

    private var cache: Cache? = null

    private fun BaseContinuationImpl.createCache(): Cache {
        try {
            // Class.getModule exists only from Java 9, so on older runtimes this throws and the
            // catch takes over.
            val moduleMethod = Class::class.java.getDeclaredMethod("getModule")
            val classLoader = javaClass.classLoader
            // The module classes are loaded through the continuation's own class loader.
            val moduleClass = classLoader.loadClass("java.lang.Module")
            val descriptorMethod = moduleClass.getDeclaredMethod("getDescriptor")
            val descriptorClass = classLoader.loadClass("java.lang.module.ModuleDescriptor")
            val nameMethod = descriptorClass.getDeclaredMethod("name")

            return Cache(moduleMethod, descriptorMethod, nameMethod).also { cache = it }
        } catch (e: Exception) {
            return unavailable.also { cache = it }
        }
    }

    // Returns the Java 9 module name Class.getModule().getDescriptor().name(),
    // or null when the module API is unavailable or yields no name.
    fun getModuleName(continuation: BaseContinuationImpl): String? {
        val cache = cache ?: continuation.createCache()
        // This is an identity check against the marker, since its handles are all null.
        if (cache === unavailable) return null
        // If a step returns null, the result is null rather than a partial name.
        val module = cache.getModuleMethod?.invoke(continuation.javaClass) ?: return null
        val descriptor = cache.getDescriptorMethod?.invoke(module) ?: return null
        return cache.getNameMethod?.invoke(descriptor) as? String
    }

    private class Cache(
        val getModuleMethod: Method?,
        val getDescriptorMethod: Method?,
        val getNameMethod: Method?
    )
}
