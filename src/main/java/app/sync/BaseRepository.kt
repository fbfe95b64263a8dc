package app.sync

/**
 * What the repositories that pick a data source per call have in common: nothing yet beyond the
 * type.
 */
abstract class BaseRepository
