package mivofen

/**
 * The host of MivoFenFragment, the garage sync after the shop's login.
 */
interface MivoFenLsn {
    /**
     * The main car is chosen and its mileage saved.
     */
    fun onGarageSynced()

    fun onAddCarClicked()
}
