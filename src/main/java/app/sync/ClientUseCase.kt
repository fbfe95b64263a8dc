/*
 * Declares a use case whose constructor takes a DataFacade without storing it.
 */
package app.sync

import app.data.DataFacade

class ClientUseCase(dataManager: DataFacade)
