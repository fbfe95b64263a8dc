package app.sync

/**
 * What the use cases that pick a data source per call have in common: nothing yet beyond the type.
 */
abstract class BaseUseCase
