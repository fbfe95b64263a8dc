// Stand-in for the input-mask library (com.redmadrobot.inputmask), which no registry serves: only
// what app/util/RegNumberView calls. A mask such as "[AA] [00]{-}[000]": inside [] 0 takes a
// digit, A a letter, _ a letter or digit, - an optional letter or digit; {} holds a literal kept
// in the extracted value; other characters are literals shown in the field only.
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class MaskedTextChangedListener(format: String, private val field: EditText, private val valueListener: ValueListener?) : TextWatcher {

    interface ValueListener {
        fun onTextChanged(inserted: Boolean, extractedValue: String, formattedValue: String, tailPlaceholder: String)
    }

    /** One position of the mask: a placeholder kind (0, A, _, -) or a literal character. */
    private class Slot(val char: Char, val placeholder: Boolean, val extracted: Boolean)

    private val slots = ArrayList<Slot>().apply {
        var bracket = ' '
        for (c in format) when {
            c == '[' || c == '{' -> bracket = c
            c == ']' || c == '}' -> bracket = ' '
            else -> add(Slot(c, bracket == '[', bracket != ' '))
        }
    }
    private var inserted = false
    private var formatting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        inserted = after > count
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        if (formatting) return
        val text = s.toString()
        val formatted = StringBuilder()
        val extracted = StringBuilder()
        var i = 0
        var slot = 0
        while (slot < slots.size && i < text.length) {
            val mask = slots[slot]
            val c = text[i]
            val fits = when (mask.char) {
                '0' -> c.isDigit()
                'A' -> c.isLetter()
                else -> c.isLetterOrDigit()
            }
            when {
                !mask.placeholder -> {
                    formatted.append(mask.char)
                    if (mask.extracted) extracted.append(mask.char)
                    if (c == mask.char) i++
                    slot++
                }
                fits -> {
                    formatted.append(c)
                    extracted.append(c)
                    i++
                    slot++
                }
                mask.char == '-' -> slot++
                else -> i++
            }
        }
        if (formatted.toString() != text) {
            formatting = true
            s.replace(0, s.length, formatted)
            formatting = false
            field.setSelection(s.length)
        }
        val tail = slots.drop(slot).joinToString("") { it.char.toString() }
        valueListener?.onTextChanged(inserted, extracted.toString(), formatted.toString(), tail)
    }

    companion object {
        fun installOn(field: EditText, format: String, valueListener: ValueListener?): MaskedTextChangedListener =
            MaskedTextChangedListener(format, field, valueListener).also { field.addTextChangedListener(it) }
    }
}
