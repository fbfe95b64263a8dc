package kits

import analytics3.FirebaseProvider

/**
 * The name some events give the Firebase kit.
 */
typealias MainTrackingKit = FirebaseProvider
