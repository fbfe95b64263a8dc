package app.util

import app.model.RegNumberConfig

/** Returns the registration number input format for this country/language code, or null if none is known. */
fun String.findFormat(): RegNumberConfig? = when (this) {
    "ch" -> RegNumberConfig(
            "ch",
            length = arrayOf(6),
            pattern = arrayOf("[000AAA]"),
            hint = arrayOf("Ex: \"123ABC\"")
    )

    "de" -> RegNumberConfig(
            "de",
            hint = arrayOf("ZU 2 / ZU 2.1", "ZU 3 / ZU 2.2"),
            length = arrayOf(4, 3),
            pattern = arrayOf("[0000]", "[__-]")
    )

    "dk" -> RegNumberConfig("dk", "DK", arrayOf("Ex: \"AB 12 345\""), arrayOf(9), arrayOf("[AA] [00] [000]"))

    "fi" -> RegNumberConfig("fi", "FIN", arrayOf("Ex: \"ABC-123\""), arrayOf(7), arrayOf("[AAA]{-}[000]"))

    "fr" -> RegNumberConfig("fr", "F", arrayOf("Ex: \"AB-123-CD\""), arrayOf(9), arrayOf("[AA]{-}[000]{-}[AA]"))

    "it" -> RegNumberConfig("it", "I", arrayOf("Ex: \"AB 123 CD\""), arrayOf(9), arrayOf("[AA] [000] [AA]"))

    "nb", "nn", "no" -> RegNumberConfig("no", "N", arrayOf("Ex: \"AB 12345\""), arrayOf(8), arrayOf("[AA] [00000]"))

    "nl" -> RegNumberConfig("nl", "NL", arrayOf("Ex: \"12-ABC3\""), arrayOf(7), arrayOf("[00]{-}[AAA0]"))

    "pt" -> RegNumberConfig(
            "pt", "P",
            arrayOf("Ex: \"XX-XX-XX\""),
            arrayOf(8),
            arrayOf("[__]{-}[__]{-}[__]")
    )

    "se" -> RegNumberConfig("se", "S", arrayOf("Ex: \"ABC 123\""), arrayOf(7), arrayOf("[AAA] [000]"))

    else -> null
}

/** The formats above name each field's input mask its pattern. */
private fun RegNumberConfig(countryCode: String, countrySymbol: String? = null, hint: Array<String>?, length: Array<Int>, pattern: Array<String>) =
    RegNumberConfig(countryCode, countrySymbol, hint, length, mask = pattern)
