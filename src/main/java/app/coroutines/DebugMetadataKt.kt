/*
 * Builds a StackTraceElement for a coroutine frame from the DebugMetadata annotation on its class.
 * The label field, read by reflection, picks the source line from the l array. The class name
 * gains a module prefix when one is found. Classes without the annotation yield null.
 */
package app.coroutines

private fun checkVersion(argumentVersion: Int, actualVersion: Int) {
    // Only a newer metadata version fails; an equal or older one passes.
    if (actualVersion > argumentVersion) {
        throw IllegalStateException(
            "Debug metadata version mismatch. Expected: $argumentVersion, got $actualVersion" +
                ". Please update the Kotlin standard library."
        )
    }
}

private fun BaseContinuationImpl.getDebugMetadata(): DebugMetadata? =
    javaClass.getAnnotation(DebugMetadata::class.java) as? DebugMetadata

private fun BaseContinuationImpl.getLabel(): Int =
    try {
        // The stored label is one past the index into l, so label 3 selects l[2]. A missing or
        // non-Int value counts as 0 and gives -1, which is the same result as any reflection
        // failure.
        javaClass.getDeclaredField("label").run {
            isAccessible = true
            (get(this@getLabel) as? Int ?: 0) - 1
        }
    } catch (e: Exception) {
        -1
    }

internal fun BaseContinuationImpl.getStackTraceElement(): StackTraceElement? {
    val debugMetadata = getDebugMetadata() ?: return null

    checkVersion(1, debugMetadata.v)
    val label = getLabel()
    // A negative label gives line number -1 instead of indexing l.
    val lineNumber = if (label < 0) -1 else debugMetadata.l[label]
    val moduleName = ModuleNameRetriever.getModuleName(this)
    val className = if (moduleName == null) debugMetadata.c else "$moduleName/${debugMetadata.c}"
    return StackTraceElement(className, debugMetadata.m, debugMetadata.f, lineNumber)
}
