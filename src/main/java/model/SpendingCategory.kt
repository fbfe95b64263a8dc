package model

import app.model.DalnoTixInfo

/**
 * One line of an other spending: its category and what it cost. The form builds it under this
 * name.
 */
typealias SpendingCategory = DalnoTixInfo

fun SpendingCategory(categoryId: Long, title: String, costs: Double) =
    DalnoTixInfo(categoryId = categoryId, categoryName = title, price = costs)
