package model

/**
 * When the photos handed back from a photo screen were taken, in epoch seconds.
 */
class PhotoDate(val timestamp: Long)
