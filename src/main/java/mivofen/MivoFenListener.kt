package mivofen

/**
 * One of the host interfaces that SpendingNavigator gathers; no screen calls a member of its own
 * through it.
 */
interface MivoFenListener
