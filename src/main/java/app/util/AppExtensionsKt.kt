package app.util

import android.animation.ArgbEvaluator
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Outline
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.LayoutRes

import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputEditText

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.TimeZone

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.math.roundToInt

fun Long.secondsToMillis(): Long = this * 1000L

fun View.clipToRoundedOutline(
    radius: Float = 0f,
    offsetX: Int = 0,
    offsetY: Int = 0,
    alpha: Float = 0.35f
) {
    val provider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // Create a Rect for the outline
            val rect = Rect(0, 0, view.measuredWidth, view.measuredHeight)
            rect.offset(offsetX, offsetY) // Apply the offset
            outline.setRoundRect(rect, radius)
            outline.alpha = alpha
        }
    }
    outlineProvider = provider
    clipToOutline = true
}

fun Activity.toggleKeyboard() {
    try {
        this.currentFocus?.let { view ->
            val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInputFromWindow(
                view.applicationWindowToken,
                InputMethodManager.SHOW_IMPLICIT,
                0
            )
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Activity.hideKeyboard() {
    try {
        this.currentFocus?.let { view ->
            val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Context.hideKeyboardFrom(view: View?) {
    try {
        if (view != null) {
            val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
            view.clearFocus()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Context.getScreenHeight(): Int {
    return (this.getSystemService(Context.WINDOW_SERVICE) as WindowManager).run {
        val displayMetrics = DisplayMetrics().apply {
            defaultDisplay.getMetrics(this)
        }
        displayMetrics.heightPixels
    }
}

fun Context.getScreenWidth(): Int {
    return (this.getSystemService(Context.WINDOW_SERVICE) as WindowManager).run {
        val displayMetrics = DisplayMetrics().apply {
            defaultDisplay.getMetrics(this)
        }
        displayMetrics.widthPixels
    }
}

fun Context.getStatusBarHeight(): Int {
    var result = 0
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    result = if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
    return result
}

fun Context.getActionBarHeight(): Int {
    val tv = intArrayOf(android.R.attr.actionBarSize)
    var array: TypedArray? = null
    return try {
        array = this.theme.obtainStyledAttributes(tv)
        array.getDimension(0, 0f).toInt()
    } catch (e: Exception) {
        0
    } finally {
        array?.recycle()
    }
}

fun EditText.getTextString(): String {
    return this.text.toString()
}

fun dpToPx(dp: Int): Int {
    val density = Resources.getSystem().displayMetrics.density
    return (dp * density).roundToInt()
}

private val argbEvaluator = ArgbEvaluator()

fun Long.normalizeToSeconds(): Long = if (this.toString().length >= 12) this / 1000L else this

fun Long.millisToSeconds(): Long = this / 1000L

fun Long.timestampToDate(): Date {
    val currentDate = Date(this.secondsToMillis())
    return if (this.toString().length >= 12) Date(this) else currentDate
}
fun Long.formatTimestamp(format: String): String {
    val date = this.normalizeToSeconds().timestampToDate()
    val dateFormat = SimpleDateFormat(format, Locale.GERMAN).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    return dateFormat.format(date)
}

fun Long.formatTimestampAsInt(targetFormat: String): Int {
    val formattedDate = this.normalizeToSeconds().formatTimestamp(targetFormat)
    return formattedDate.parseIntOrZero()
}

fun String.formatDate(currentFormat: String, targetFormat: String): Int {
    val date = SimpleDateFormat(currentFormat, Locale.GERMAN).parse(this)
    return SimpleDateFormat(targetFormat, Locale.getDefault()).format(date).parseIntOrZero()
}

fun String.parseDateTimeToEpochSecond(currentFormat: String): Long {
    return LocalDateTime.parse(this.normalizeArabicDigits(), DateTimeFormatter.ofPattern(currentFormat))
        .toInstant(ZoneOffset.UTC).epochSecond
}

fun String.parseDateToEpochSecond(format: String, alternativeFormat: String = ""): Long {
    val normalizedInput = this.normalizeArabicDigits()
    return try {
        if (this.contains("Z")) {
            // Handle OffsetDateTime
            val offsetDateTime = if (normalizedInput.contains("T")) {
                OffsetDateTime.parse(normalizedInput) // Use the default ISO parsing
            } else {
                val dateTimeFormatter = DateTimeFormatter.ofPattern(format)
                OffsetDateTime.parse(normalizedInput, dateTimeFormatter)
            }
            offsetDateTime.toEpochSecond()
        } else {
            // Handle LocalDateTime
            val localDateTime = if (normalizedInput.contains("T")) {
                LocalDateTime.parse(normalizedInput) // Use the default ISO parsing
            } else {
                val dateTimeFormatter = DateTimeFormatter.ofPattern(format)
                LocalDateTime.parse(normalizedInput, dateTimeFormatter)
            }
            localDateTime.toEpochSecond(ZoneOffset.UTC)
        }
    } catch (e: Exception) {
        // Fall back to the alternative format
        if (this.contains("Z")) {
            val offsetDateTime = if (normalizedInput.contains("T")) {
                OffsetDateTime.parse(normalizedInput)
            } else {
                val dateTimeFormatter = DateTimeFormatter.ofPattern(alternativeFormat)
                OffsetDateTime.parse(normalizedInput, dateTimeFormatter)
            }
            offsetDateTime.toEpochSecond()
        } else {
            val localDateTime = if (normalizedInput.contains("T")) {
                LocalDateTime.parse(normalizedInput)
            } else {
                val dateTimeFormatter = DateTimeFormatter.ofPattern(alternativeFormat)
                LocalDateTime.parse(normalizedInput, dateTimeFormatter)
            }
            localDateTime.toEpochSecond(ZoneOffset.UTC)
        }
    }
}

fun String.parseDayToEpochSecond(currentFormat: String): Long {
    return LocalDate.parse(this.normalizeArabicDigits(), DateTimeFormatter.ofPattern(currentFormat))
        .atStartOfDay()
        .toInstant(ZoneOffset.UTC).epochSecond
}

fun String.parseDate(): Date? {
    val normalized = this.normalizeArabicDigits()

    // UNIX-Zeitstempel (long)
    normalized.toLongOrNull()?.let { return it.timestampToDate() }

    // ISO-Format ohne Zeitzone
    try {
        val isoFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.GERMAN).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        isoFormatter.parse(normalized)?.let { return it }
    } catch (e: Exception) {
    }

    // "yyyy-MM-dd HH:mm:ss"
    try {
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.GERMAN).apply { timeZone =
            TimeZone.getTimeZone("UTC") }.parse(normalized)?.let { return it }
    } catch (e: Exception) {
    }

    // "yyyy-MM-dd"
    try {
        SimpleDateFormat("yyyy-MM-dd", Locale.GERMAN).apply { timeZone =
            TimeZone.getTimeZone("UTC") }.parse(normalized)?.let { return it }
    } catch (e: Exception) {
    }

    // "dd.MM.yyyy"
    try {
        SimpleDateFormat("dd.MM.yyyy", Locale.GERMAN).apply { timeZone =
            TimeZone.getTimeZone("UTC") }.parse(normalized)?.let { return it }
    } catch (e: Exception) {
    }

    return null // Kein passendes Format gefunden
}

fun String.parseDateWithFormat(currentFormat: String): Date {
    val normalized = this.normalizeArabicDigits()
    return SimpleDateFormat(currentFormat, Locale.GERMAN).parse(normalized)
}

fun Long.formatTimestampIso() = this.normalizeToSeconds().formatTimestamp("yyyy-MM-dd'T'HH:mm:ss")

fun Long.formatTimestampGerman() = this.normalizeToSeconds().formatTimestamp("dd.MM.yyyy")

fun Long.timestampToYear(): Int = this.normalizeToSeconds().formatTimestamp("yyyy").toInt()

fun String.convertDateFormat(currentFormat: String, targetFormat: String): String {
    val localDate = try {
        // Try using currentFormat first
        LocalDate.parse(this, DateTimeFormatter.ofPattern(currentFormat))
    } catch (e: Exception) {
        // Fall back to reading the string as a date-time and taking its UTC date
        Instant.ofEpochSecond(this.parseDateToEpochSecond("yyyy-MM-dd'T'HH:mm:ss.Z"))
            .atOffset(ZoneOffset.UTC)
            .toLocalDate()
    }
    return localDate.format(DateTimeFormatter.ofPattern(targetFormat))
}

fun Context.showToast(content: Any, length: Int = Toast.LENGTH_SHORT): Toast {
    val message: String = when (content) {
        is String -> content
        is Int -> getString(content)
        else -> throw IllegalArgumentException("Content must be a String or a String resource id.")
    }
    return Toast.makeText(this, message, length).also { it.show() }
}

fun Number?.calculatePercent(total: Number): Double {
    if (this == 0.0) return 0.0

    val percent = when (this) {
        is Int -> (this * 100 / total.toInt())
        is Float -> (this * 100 / total.toFloat())
        is Short -> (this * 100 / total.toShort())
        is Byte -> (this * 100 / total.toByte())
        is Double -> (this * 100 / total.toDouble())
        is Long -> (this * 100 / total.toLong())
        else -> return 0.0
    }
    // Round to one decimal place
    return Math.round(percent.toDouble() * 10) / 10.0
}

fun Int.pxToDp(context: Context): Int {
    return Math.round(this / context.resources.displayMetrics.density)
}

fun ViewGroup.inflateView(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
}

fun Context.isAppInForeground(packageName: String): Boolean {
    val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val runningProcesses = activityManager.runningAppProcesses ?: return false

    return runningProcesses.firstOrNull { it.processName == packageName }?.importance ==
        ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
}

fun EditText.addSingleCharWatcher(handle: (Char) -> Unit, handleRemove: () -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            if (s.isNullOrEmpty())
                handleRemove()
            if (s != null && s.length == 1) {
                val char = s[0]
                handle(char)
            }
        }
    })
}

fun TextInputEditText.addDecimalPlacesFilter(patternFractionalPart: String = "##") {
    var filters = this.filters?.toMutableList() ?: mutableListOf()
    filters.add(DecimalDigitsInputFilter(patternFractionalPart.length))

    this.filters = filters.toTypedArray()
}

fun TextInputEditText.addValidationWatcher(validator: () -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            validator()
        }
    })
}

fun TextView.enableLinkMovement() {
    val currentMovementMethod = movementMethod

    if ((currentMovementMethod == null || currentMovementMethod !is LinkMovementMethod) && linksClickable) {
        movementMethod = LinkMovementMethod.getInstance()
    }
}

// Utility function to convert Arabic digits to Latin digits
fun String.normalizeArabicDigits(): String {
    return this.replace("٠", "0")
        .replace("١", "1")
        .replace("٢", "2")
        .replace("٣", "3")
        .replace("٤", "4")
        .replace("٥", "5")
        .replace("٦", "6")
        .replace("٧", "7")
        .replace("٨", "8")
        .replace("٩", "9")
}


fun Context.loadDrawableWithCallback(
    url: String,
    width: Int,
    height: Int,
    onResourceReady: (Drawable) -> Unit
) {
    Glide.with(this)
        .asDrawable()
        .load(url)
        .into(
            object : com.bumptech.glide.request.target.CustomTarget<Drawable>(width, height) {
                override fun onResourceReady(resource: Drawable, transition: com.bumptech.glide.request.transition.Transition<in Drawable>?) {
                    onResourceReady(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            }
        )
}

fun Context.loadBitmapWithCallback(
    url: String,
    cb: (Bitmap) -> Unit
) {
    Glide.with(this)
        .asBitmap()
        .load(url)
        .transition(com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions.withCrossFade())
        .into(
            object : com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
                    cb(resource)
                }
            }
        )
}

fun String.reformatDate(currentFormat: String, targetFormat: String): String {
    val normalized = this.normalizeArabicDigits()
    val date = SimpleDateFormat(currentFormat, Locale.getDefault()).parse(normalized)
    return SimpleDateFormat(targetFormat, Locale.getDefault()).format(date)
}

fun Drawable.restartAnimation() {
    if (this is Animatable) {
        this.stop()
        this.start()
    }
}

fun Date.formatDate(format: String): String {
    return SimpleDateFormat(format, Locale.GERMAN).format(this)
}
