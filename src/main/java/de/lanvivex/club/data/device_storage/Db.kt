package de.lanvivex.club.data.device_storage

import androidx.room.RoomDatabase
import app.db.CarDefaultPhotoDao
import app.db.DalnoTixDao
import app.db.DetailSpendingRemote
import app.db.DraveFenDao
import app.db.ExpenseDao
import app.db.FileDao
import app.db.FuelRecordDao
import app.db.ItemDao
import app.db.NotificationDao
import app.db.PageDao
import app.db.ReminderDao
import app.db.ReminderDao2
import app.db.TransactionDao
import app.db.UserDao

/**
 * The app's Room database, schema version 10; Db_Impl implements it. Each getter serves the table
 * noted beside it, whatever its name.
 */
abstract class Db : RoomDatabase() {
    abstract val analyticsDao: ExpenseDao // cars
    abstract val eventDao: CarDefaultPhotoDao // car_default_photo
    abstract val deviceDao: ReminderDao // detail_spendings
    abstract val tokenDao: DetailSpendingRemote // detail_spending_info
    abstract val sessionDao: FileDao // files
    abstract val settingsDao: PageDao // gas_spendings
    abstract val cacheDao: ItemDao // mileage_history
    abstract val userDao: FuelRecordDao // oil_spendings
    abstract val articleDao: ReminderDao2 // other_spendings
    abstract val cartDao: DalnoTixDao // other_spendings_info
    abstract val orderDao: NotificationDao // notifications
    abstract val notificationDao: TransactionDao // reminders
    abstract val favoriteDao: DraveFenDao // statistics_update_history
    abstract val historyDao: UserDao // users
}
