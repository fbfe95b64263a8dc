package app.util

import com.airbnb.lottie.LottieDrawable

/** Plays a Lottie drawable once from its start. */
fun playLottieAnimation(drawable: LottieDrawable) {
    drawable.repeatCount = 0
    drawable.playAnimation()
}
