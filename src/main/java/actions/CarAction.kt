package actions

/**
 * A spending that CarActionEvent reports: eventName is the Firebase event, contentClass and
 * description are what AppsFlyer gets. The subclasses below pick the Firebase keys.
 */
abstract class CarAction(
    val eventName: String,
    val contentClass: String,
    val description: String
)

/**
 * An other spending was added: its categories (ids joined with "%"), what it cost and how many
 * lines it has.
 */
class ExpenseAction(
    val carId: Long,
    val cost: Double,
    val categoryId: String,
    val expenseQty: Int
) : CarAction("Other_expense_added", "other", cost.toString())

/**
 * A fuel spending was added.
 */
class PetrolAction(
    val carId: Long,
    val petrolInfo: String
) : CarAction("Fuel_expense_added", "fuel", petrolInfo)

/**
 * An oil spending was added.
 */
class OilAction(
    val carId: Long,
    val oilInfo: String,
    val replacementInfo: String
) : CarAction("Oil_expense_added", "oil", oilInfo)

/**
 * A parts spending was added.
 */
class CategoryExpenseAction(
    val carId: Long,
    val categoryId: String,
    val subcategoryId: String,
    val expenseQty: Int,
    val replacementInfo: String,
    val purchaseInfo: String
) : CarAction("Parts_expense_added", "parts", categoryId)
