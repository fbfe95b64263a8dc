package carfield

import app.model.Car

/**
 * The host activity's callbacks: opens the picker of one field of a car. MasterActivity implements
 * it through SpendingNavigator.
 */
interface CarFieldListener {
    fun editCarFieldZero(car: Car?)

    fun editCarFieldTwo(car: Car?)

    fun editCarFieldThree(car: Car?)

    fun editCarFieldFour(car: Car?)

    fun editCarFieldFive(car: Car?)

    fun editCarFieldSix(car: Car?)

    fun editCarFieldSeven(car: Car?)

    fun changeCarFieldTwo(car: Car?)

    fun changeCarFieldFour(car: Car?)

    fun changeCarFieldSeven(car: Car?)

    fun updateCarFieldFour(car: Car?)

    fun selectCarFieldFour(car: Car?)

    fun editCarOptionZero(car: Car?, value: Int)

    fun editCarOptionTwo(car: Car?, value: Int)

    fun editCarOptionFour(car: Car?, value: Int)
}
