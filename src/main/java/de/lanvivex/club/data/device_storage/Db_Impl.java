/*
 * Implements a Room database over fourteen tables and hands out one DAO object per DAO interface.
 * Room calls createOpenHelper() with its configuration, and the anonymous delegate built there
 * creates the tables on a new file. It also drops them for a destructive migration and checks an
 * existing file's layout against the expected one. On each open it turns on foreign keys and
 * starts the invalidation tracker. Each DAO getter builds its implementation, passing this
 * database, at most once. The table list in createAllTables(), dropAllTables(), clearAllTables()
 * and createInvalidationTracker() must stay in step.
 */
package de.lanvivex.club.data.device_storage;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.db.CarDaoImpl;
import app.db.CarDefaultPhotoDao;
import app.db.CarDefaultPhotoDaoImpl;
import app.db.DetailSpendingDaoImpl;
import app.db.DetailSpendingDaoImpl2;
import app.db.DetailSpendingRemote;
import app.db.ExpenseDao;
import app.db.FileDao;
import app.db.FileDaoImpl;
import app.db.FuelRecordDao;
import app.db.GasSpendingDaoImpl;
import app.db.ItemDao;
import app.db.DraveFenDao;
import app.db.DraveFenDaoImpl;
import app.db.NotificationDao;
import app.db.NotificationDaoImpl;
import app.db.TalsaTecDaoImpl;
import app.db.DalnoTixDao;
import app.db.DalnoTixDaoImpl;
import app.db.DalnoTixDaoImpl2;
import app.db.PageDao;
import app.db.ReminderDao;
import app.db.ReminderDao2;
import app.db.ReminderDaoImpl;
import app.db.StatisticsDaoImpl;
import app.db.TransactionDao;
import app.db.UserDao;
import app.db.UserDaoImpl;

public final class Db_Impl extends Db {
    /**
     * Holds the DraveFenDao returned by getFavoriteDao, built as StatisticsDaoImpl; go by
     * the getter, not by the field name. Each DAO field is volatile, which makes the unlocked
     * first read in each getter sound. Without it, another thread could see a non-null reference
     * before the constructor's writes are visible.
     */
    private volatile DraveFenDao norroVikDao;
    /**
     * Holds the CarDefaultPhotoDao returned by getEventDao(), built as CarDefaultPhotoDaoImpl.
     * Null until the first call to that getter, then fixed for the life of this object.
     */
    private volatile CarDefaultPhotoDao fileDao;
    /**
     * Holds the NotificationDao returned by getOrderDao(), built as NotificationDaoImpl. The field
     * name does not match the table or the interface, so go by the getter.
     */
    private volatile NotificationDao dalnoTixInfoDao;
    /**
     * Holds the UserDao returned by getHistoryDao(), built as UserDaoImpl. Null until that getter
     * first runs.
     */
    private volatile UserDao statisticsUpdateHistoryDao;
    /**
     * Holds the ExpenseDao returned by getAnalyticsDao(), built as CarDaoImpl. This is the field
     * that getter reads and writes, whatever its name suggests.
     */
    private volatile ExpenseDao draveFenDao;
    /**
     * Holds the PageDao returned by getSettingsDao(), built as GasSpendingDaoImpl. Null until that
     * getter first runs.
     */
    private volatile PageDao carDao;
    /**
     * Holds the FuelRecordDao returned by getUserDao(), built as TalsaTecDaoImpl. Null until that
     * getter first runs.
     */
    private volatile FuelRecordDao gasSpendingDao;
    /**
     * Holds the ReminderDao2 returned by getArticleDao(), built as DalnoTixDaoImpl2. Null until
     * that getter first runs.
     */
    private volatile ReminderDao2 talsaTecDao;
    /**
     * Holds the DalnoTixDao returned by getCartDao.
     */
    private volatile DalnoTixDao dalnoTixDao;
    /**
     * Holds the ReminderDao returned by getDeviceDao(), built as DetailSpendingDaoImpl. Null until
     * that getter first runs.
     */
    private volatile ReminderDao reminderDao;
    /**
     * Holds the DetailSpendingRemote returned by getTokenDao(), built as DetailSpendingDaoImpl2.
     * Null until that getter first runs.
     */
    private volatile DetailSpendingRemote userDao;
    /**
     * Holds the ItemDao returned by getCacheDao(), built as DraveFenDaoImpl. Null until that
     * getter first runs.
     */
    private volatile ItemDao carDefaultPhotoDao;
    /**
     * Holds the TransactionDao returned by getNotificationDao(), built as ReminderDaoImpl. Null
     * until that getter first runs.
     */
    private volatile TransactionDao detailSpendingDao;
    /**
     * Holds the FileDao returned by getSessionDao(), built as FileDaoImpl. Null until that getter
     * first runs.
     */
    private volatile FileDao notificationDao;

    /**
     * Returns the ExpenseDao, building CarDaoImpl on first use with double-checked locking.
     * Example: two threads call it on a fresh database and both see null at the first check. One
     * takes the lock and stores a new CarDaoImpl. The other then takes the lock, finds the field
     * set, and returns the same object, so only one instance is made. The thirteen getters below
     * follow the same steps and lock on this same object, so a first call to one can wait briefly
     * on another's first construction.
     */
    @Override
    public ExpenseDao getAnalyticsDao() {
        // Fast path once the DAO exists: a single volatile read, with no lock taken.
        if (this.draveFenDao != null) {
            return this.draveFenDao;
        }
        // Several threads can pass the first check while the field is still null. Holding the lock
        // means only one of them can construct.
        synchronized (this) {
            // Second check under the lock. Without it, a thread that waited for the lock would
            // build a second CarDaoImpl and overwrite the first, so callers could hold different
            // instances.
            if (this.draveFenDao == null) {
                // The DAO gets this database, so its queries run through this object's open helper
                // and invalidation tracker.
                this.draveFenDao = new CarDaoImpl(this);
            }
            // Returns the field as read under the lock, which is either the object just built or
            // one another thread built while this thread waited.
            return this.draveFenDao;
        }
    }

    /**
     * Same once-only pattern; CarDefaultPhotoDaoImpl must stay the class paired with
     * CarDefaultPhotoDao in getRequiredTypeConverters().
     */
    @Override
    public CarDefaultPhotoDao getEventDao() {
        if (this.fileDao != null) {
            return this.fileDao;
        }
        synchronized (this) {
            // Taking the lock is the slow path, reached only while fileDao is still null.
            if (this.fileDao == null) {
                this.fileDao = new CarDefaultPhotoDaoImpl(this);
            }
            return this.fileDao;
        }
    }

    /**
     * Same pattern; DetailSpendingDaoImpl serves ReminderDao, as paired in
     * getRequiredTypeConverters().
     */
    @Override
    public ReminderDao getDeviceDao() {
        if (this.reminderDao != null) {
            return this.reminderDao;
        }
        synchronized (this) {
            // Recheck under the lock, as in getAnalyticsDao(), so a waiting thread does not build
            // a second DetailSpendingDaoImpl.
            if (this.reminderDao == null) {
                this.reminderDao = new DetailSpendingDaoImpl(this);
            }
            return this.reminderDao;
        }
    }

    /**
     * Same pattern; DetailSpendingDaoImpl2 serves DetailSpendingRemote, as paired in
     * getRequiredTypeConverters().
     */
    @Override
    public DetailSpendingRemote getTokenDao() {
        if (this.userDao != null) {
            return this.userDao;
        }
        synchronized (this) {
            // Built once and kept in the field named userDao. Despite that name, this field serves
            // getTokenDao(), not getUserDao().
            if (this.userDao == null) {
                this.userDao = new DetailSpendingDaoImpl2(this);
            }
            return this.userDao;
        }
    }

    /**
     * Same pattern; FileDaoImpl serves FileDao, as paired in getRequiredTypeConverters().
     */
    @Override
    public FileDao getSessionDao() {
        if (this.notificationDao != null) {
            return this.notificationDao;
        }
        synchronized (this) {
            if (this.notificationDao == null) {
                // Kept in the field named notificationDao. That field serves getSessionDao(),
                // while getNotificationDao() uses detailSpendingDao.
                this.notificationDao = new FileDaoImpl(this);
            }
            return this.notificationDao;
        }
    }

    /**
     * Same pattern; GasSpendingDaoImpl serves PageDao, as paired in getRequiredTypeConverters().
     */
    @Override
    public PageDao getSettingsDao() {
        if (this.carDao != null) {
            return this.carDao;
        }
        synchronized (this) {
            if (this.carDao == null) {
                // Kept in the field named carDao. Here it backs getSettingsDao() with a
                // GasSpendingDaoImpl.
                this.carDao = new GasSpendingDaoImpl(this);
            }
            return this.carDao;
        }
    }

    /**
     * Same pattern; DraveFenDaoImpl serves ItemDao, as paired in getRequiredTypeConverters().
     */
    @Override
    public ItemDao getCacheDao() {
        if (this.carDefaultPhotoDao != null) {
            return this.carDefaultPhotoDao;
        }
        synchronized (this) {
            if (this.carDefaultPhotoDao == null) {
                // Kept in the field named carDefaultPhotoDao, which backs getCacheDao() and not
                // getEventDao().
                this.carDefaultPhotoDao = new DraveFenDaoImpl(this);
            }
            return this.carDefaultPhotoDao;
        }
    }

    /**
     * Same pattern; TalsaTecDaoImpl serves FuelRecordDao, as paired in getRequiredTypeConverters().
     */
    @Override
    public FuelRecordDao getUserDao() {
        if (this.gasSpendingDao != null) {
            return this.gasSpendingDao;
        }
        synchronized (this) {
            if (this.gasSpendingDao == null) {
                // Kept in the field named gasSpendingDao. Here it backs getUserDao() with a
                // TalsaTecDaoImpl.
                this.gasSpendingDao = new TalsaTecDaoImpl(this);
            }
            return this.gasSpendingDao;
        }
    }

    /**
     * Same pattern; DalnoTixDaoImpl2 serves ReminderDao2, as paired in getRequiredTypeConverters().
     */
    @Override
    public ReminderDao2 getArticleDao() {
        if (this.talsaTecDao != null) {
            return this.talsaTecDao;
        }
        synchronized (this) {
            if (this.talsaTecDao == null) {
                // Kept in the field named talsaTecDao, which backs getArticleDao().
                this.talsaTecDao = new DalnoTixDaoImpl2(this);
            }
            return this.talsaTecDao;
        }
    }

    /**
     * Same pattern; DalnoTixDaoImpl serves DalnoTixDao, as paired in getRequiredTypeConverters().
     */
    @Override
    public DalnoTixDao getCartDao() {
        if (this.dalnoTixDao != null) {
            return this.dalnoTixDao;
        }
        synchronized (this) {
            if (this.dalnoTixDao == null) {
                // Unlike most getters here, the field name, interface and implementation class
                // share one name.
                this.dalnoTixDao = new DalnoTixDaoImpl(this);
            }
            return this.dalnoTixDao;
        }
    }

    /**
     * Same pattern; NotificationDaoImpl serves NotificationDao, as paired in
     * getRequiredTypeConverters().
     */
    @Override
    public NotificationDao getOrderDao() {
        if (this.dalnoTixInfoDao != null) {
            return this.dalnoTixInfoDao;
        }
        synchronized (this) {
            if (this.dalnoTixInfoDao == null) {
                // Kept in the field named dalnoTixInfoDao, which backs getOrderDao().
                this.dalnoTixInfoDao = new NotificationDaoImpl(this);
            }
            return this.dalnoTixInfoDao;
        }
    }

    /**
     * Same pattern; ReminderDaoImpl serves TransactionDao, as paired in
     * getRequiredTypeConverters().
     */
    @Override
    public TransactionDao getNotificationDao() {
        if (this.detailSpendingDao != null) {
            return this.detailSpendingDao;
        }
        synchronized (this) {
            if (this.detailSpendingDao == null) {
                // Kept in the field named detailSpendingDao, which backs getNotificationDao() with
                // a ReminderDaoImpl.
                this.detailSpendingDao = new ReminderDaoImpl(this);
            }
            return this.detailSpendingDao;
        }
    }

    /**
     * Same pattern; StatisticsDaoImpl serves DraveFenDao, as paired in getRequiredTypeConverters().
     */
    @Override
    public DraveFenDao getFavoriteDao() {
        if (this.norroVikDao != null) {
            return this.norroVikDao;
        }
        synchronized (this) {
            if (this.norroVikDao == null) {
                // Kept in the field named norroVikDao, which backs getFavoriteDao().
                this.norroVikDao = new StatisticsDaoImpl(this);
            }
            return this.norroVikDao;
        }
    }

    /**
     * Same pattern; UserDaoImpl serves UserDao, as paired in getRequiredTypeConverters().
     */
    @Override
    public UserDao getHistoryDao() {
        if (this.statisticsUpdateHistoryDao != null) {
            return this.statisticsUpdateHistoryDao;
        }
        synchronized (this) {
            if (this.statisticsUpdateHistoryDao == null) {
                // Kept in the field named statisticsUpdateHistoryDao, which backs getHistoryDao().
                this.statisticsUpdateHistoryDao = new UserDaoImpl(this);
            }
            return this.statisticsUpdateHistoryDao;
        }
    }

    /**
     * Empties every entity table in one transaction. Foreign keys are checked only at its end, so
     * the order of the deletes does not matter.
     */
    @Override
    public void clearAllTables() {
        // The base class rejects a call on the main thread unless the configuration allows
        // main-thread queries. The deletes below can be slow on large tables.
        super.assertNotMainThread();
        // Gets the writable connection before the transaction starts. A failure to open the
        // database surfaces here, before any row is touched.
        SupportSQLiteDatabase database = super.getOpenHelper().getWritableDatabase();
        try {
            // All fourteen deletes share this transaction. If any execSQL throws,
            // setTransactionSuccessful() is skipped and endTransaction() in the finally block
            // rolls everything back, leaving no table half cleared.
            super.beginTransaction();
            database.execSQL("PRAGMA defer_foreign_keys = TRUE");
            database.execSQL("DELETE FROM `reminders`");
            database.execSQL("DELETE FROM `users`");
            // With foreign keys on, deleting cars also cascades to rows in reminders,
            // gas_spendings, oil_spendings, other_spendings, detail_spendings and mileage_history
            // that point at a car's serverId. The later deletes on those tables then find fewer
            // rows or none, which does no harm.
            database.execSQL("DELETE FROM `cars`");
            database.execSQL("DELETE FROM `gas_spendings`");
            database.execSQL("DELETE FROM `oil_spendings`");
            database.execSQL("DELETE FROM `other_spendings`");
            database.execSQL("DELETE FROM `other_spendings_info`");
            database.execSQL("DELETE FROM `detail_spendings`");
            database.execSQL("DELETE FROM `detail_spending_info`");
            database.execSQL("DELETE FROM `mileage_history`");
            database.execSQL("DELETE FROM `files`");
            database.execSQL("DELETE FROM `statistics_update_history`");
            database.execSQL("DELETE FROM `car_default_photo`");
            database.execSQL("DELETE FROM `notifications`");
            // Only marks the transaction for commit; the commit itself happens in
            // endTransaction(). Deferred foreign key checks run at that point and find every table
            // empty.
            super.setTransactionSuccessful();
        } finally {
            // Runs on success and on failure, so the transaction is closed either way and no lock
            // stays held on the connection.
            super.endTransaction();
        }
    }

    /**
     * Names the fourteen entity tables in the same order that createAllTables() creates them,
     * dropAllTables() drops them and clearAllTables() empties them. A table added to the schema has
     * to be added to all four lists. room_master_table is in none of them.
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The first empty map means no table has shadow tables to track. The second means there
        // are no views. A DAO query observing a table not named here would not be told when that
        // table changes.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "reminders", "users", "cars", "gas_spendings", "oil_spendings", "other_spendings", "other_spendings_info", "detail_spendings", "detail_spending_info", "mileage_history", "files", "statistics_update_history", "car_default_photo", "notifications");
    }

    /**
     * Builds the open helper around an anonymous schema object. Its createAllTables() creates every
     * table, dropAllTables() drops them, onOpen() prepares a connection, and onValidateSchema()
     * checks an existing file against the expected layout.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 10 passed to the delegate is the schema version. The first string after the delegate
        // must equal the identity_hash that createAllTables() writes into room_master_table. When
        // opening an existing file, Room compares the stored value with the strings given here and
        // refuses a file that matches neither.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
            @Override
            public void createAllTables(SupportSQLiteDatabase database) {
                // carId points at cars.serverId, not cars.id. A reminder must therefore carry the
                // server-side car number, and deleting that car deletes its reminders once foreign
                // keys are on.
                database.execSQL("CREATE TABLE IF NOT EXISTS `reminders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER NOT NULL, `type` INTEGER NOT NULL, `categoryId` INTEGER, `subcategoryId` INTEGER, `carId` INTEGER NOT NULL, `isRepeat` INTEGER NOT NULL, `mileage` INTEGER NOT NULL, `created` INTEGER NOT NULL, `odometerData` INTEGER, `distanceInterval` INTEGER, `periodId` INTEGER, `date` INTEGER, `priority` INTEGER NOT NULL, `custom` TEXT, `expired` INTEGER NOT NULL, `completed` INTEGER NOT NULL, `notes` TEXT, `timestamp` INTEGER NOT NULL, `dirty` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, FOREIGN KEY(`carId`) REFERENCES `cars`(`serverId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // onValidateSchema() expects this index by name alongside the primary key, so any
                // change here must be made there too.
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_reminders_id` ON `reminders` (`id`)");
                database.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER NOT NULL, `lastName` TEXT, `firstName` TEXT, `nickName` TEXT, `birthDate` TEXT, `aboutMe` TEXT, `isVerifyEmail` INTEGER NOT NULL, `email` TEXT NOT NULL, `isNeedSync` INTEGER NOT NULL, `isSync` INTEGER NOT NULL, `avatarUrl` TEXT, `city` TEXT, `country` TEXT, `createdAt` TEXT NOT NULL, `currency` TEXT NOT NULL, `isShopUser` INTEGER NOT NULL, `shopUserId` INTEGER NOT NULL, `isNewUser` INTEGER NOT NULL, `token` TEXT, `expiresIn` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `dirty` INTEGER NOT NULL)");
                // users.serverId is the parent key for cars.serverUserId. SQLite requires a parent
                // key to be unique, so dropping this index would make every write to cars fail
                // with a foreign key mismatch.
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_users_serverId` ON `users` (`serverId`)");
                database.execSQL("CREATE TABLE IF NOT EXISTS `cars` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER NOT NULL, `serverUserId` INTEGER NOT NULL, `makerTitle` TEXT, `modelTitle` TEXT, `engineTitle` TEXT, `name` TEXT, `color` TEXT, `makerId` INTEGER NOT NULL, `modelId` INTEGER NOT NULL, `engineId` INTEGER NOT NULL, `makerLogo` TEXT, `engineCapacity` TEXT, `mileage` INTEGER, `mileageUnits` TEXT, `createdAt` INTEGER, `issueYear` INTEGER, `purchaseYear` INTEGER, `registrationNumber` TEXT, `vinNumber` TEXT, `fuelType` TEXT, `isMain` INTEGER, `image` TEXT, `mileageLastUpdate` INTEGER, `timestamp` INTEGER NOT NULL, `dirty` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `isUserImage` INTEGER NOT NULL, FOREIGN KEY(`serverUserId`) REFERENCES `users`(`serverId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // cars.serverId is the parent key for reminders and four spending or history
                // tables. This unique index is what lets SQLite accept those foreign keys, and it
                // also means two cars cannot share a serverId.
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cars_serverId` ON `cars` (`serverId`)");
                // Non-unique index on the child column. When a users row is deleted, SQLite can
                // find the cars to cascade without scanning the whole table.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_cars_serverUserId` ON `cars` (`serverUserId`)");
                // draveFenId is nullable, and SQLite skips the foreign key check for a row
                // whose child key is NULL, so a fuel entry need not be tied to a mileage_history
                // row. If it is tied, deleting that mileage_history row deletes the entry too.
                database.execSQL("CREATE TABLE IF NOT EXISTS `gas_spendings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER NOT NULL, `carId` INTEGER NOT NULL, `draveFenId` INTEGER, `datetime` INTEGER NOT NULL, `mileage` INTEGER NOT NULL, `priceUnit` TEXT, `fillUnit` TEXT NOT NULL, `filled` REAL, `totalPrice` REAL, `fuel` TEXT, `fuelId` INTEGER, `pricePerUnit` REAL, `gasStationName` TEXT, `gasStationAddress` TEXT, `notes` TEXT, `timestamp` INTEGER NOT NULL, `dirty` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, FOREIGN KEY(`carId`) REFERENCES `cars`(`serverId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`draveFenId`) REFERENCES `mileage_history`(`serverId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Uniqueness is over the pair. Since id is already the primary key, each pair is
                // unique on its own, so two gas_spendings rows may share a serverId.
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_gas_spendings_serverId_id` ON `gas_spendings` (`serverId`, `id`)");
                // Same two foreign keys as gas_spendings: removing the car or the linked
                // mileage_history row removes the oil entry. The index at the next step, again on
                // (serverId, id), does not make serverId unique.
                database.execSQL("CREATE TABLE IF NOT EXISTS `oil_spendings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER NOT NULL, `carId` INTEGER NOT NULL, `draveFenId` INTEGER, `datetime` INTEGER NOT NULL, `mileage` INTEGER NOT NULL, `priceUnit` TEXT, `isFullBleed` INTEGER NOT NULL, `liters` REAL, `fillUnit` TEXT NOT NULL, `oilPrice` REAL, `isNewPacking` INTEGER, `packingPrice` REAL, `article` TEXT, `name` TEXT, `brand` TEXT, `type` TEXT, `typeAlias` TEXT, `specification` TEXT, `viscosity` TEXT, `modeOnlineShopping` INTEGER, `storeNote` TEXT, `storeName` TEXT, `storeUrl` TEXT, `storeAddress` TEXT, `isSelfService` INTEGER, `isSamePurchasePlace` INTEGER NOT NULL, `servicePrice` REAL, `serviceName` TEXT, `serviceLocation` TEXT, `notes` TEXT, `timestamp` INTEGER NOT NULL, `dirty` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, FOREIGN KEY(`carId`) REFERENCES `cars`(`serverId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`draveFenId`) REFERENCES `mileage_history`(`serverId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_oil_spendings_serverId_id` ON `oil_spendings` (`serverId`, `id`)");
                // other_spendings is a parent table. Its serverId must be unique, which the next
                // index gives, because other_spendings_info points at it.
                database.execSQL("CREATE TABLE IF NOT EXISTS `other_spendings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER NOT NULL, `carId` INTEGER NOT NULL, `draveFenId` INTEGER, `datetime` INTEGER NOT NULL, `mileage` INTEGER NOT NULL, `priceUnit` TEXT NOT NULL, `notes` TEXT, `timestamp` INTEGER NOT NULL, `dirty` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, FOREIGN KEY(`carId`) REFERENCES `cars`(`serverId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`draveFenId`) REFERENCES `mileage_history`(`serverId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_other_spendings_serverId` ON `other_spendings` (`serverId`)");
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_other_spendings_id` ON `other_spendings` (`id`)");
                // Each row is one priced category line of an other_spendings entry, found by that
                // entry's serverId. Deleting the entry removes its lines.
                database.execSQL("CREATE TABLE IF NOT EXISTS `other_spendings_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `spendingId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `categoryName` TEXT NOT NULL, `price` REAL NOT NULL, FOREIGN KEY(`spendingId`) REFERENCES `other_spendings`(`serverId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_other_spendings_info_spendingId_id` ON `other_spendings_info` (`spendingId`, `id`)");
                // Like other_spendings, this table is a parent: detail_spending_info points at its
                // serverId, made unique by the index that follows.
                database.execSQL("CREATE TABLE IF NOT EXISTS `detail_spendings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER NOT NULL, `draveFenId` INTEGER, `carId` INTEGER NOT NULL, `datetime` INTEGER NOT NULL, `mileage` INTEGER NOT NULL, `priceUnit` TEXT NOT NULL, `isSelfService` INTEGER, `isSamePurchasePlace` INTEGER, `servicePrice` REAL, `serviceName` TEXT, `serviceLocation` TEXT, `notes` TEXT, `timestamp` INTEGER NOT NULL, `dirty` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, FOREIGN KEY(`carId`) REFERENCES `cars`(`serverId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`draveFenId`) REFERENCES `mileage_history`(`serverId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_detail_spendings_serverId` ON `detail_spendings` (`serverId`)");
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_detail_spendings_id` ON `detail_spendings` (`id`)");
                // Each row is one part line of a detail_spendings entry, keyed by that entry's
                // serverId. Deleting the entry cascades to its lines.
                database.execSQL("CREATE TABLE IF NOT EXISTS `detail_spending_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `spendingId` INTEGER NOT NULL, `subcategoryId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `price` REAL NOT NULL, `article` TEXT, `detailName` TEXT, `detailBrand` TEXT, `detailOEM` TEXT, `isOnlineStore` INTEGER, `modeOnlineShopping` INTEGER NOT NULL, `storeNote` TEXT, `storeName` TEXT, `storeUrl` TEXT, `storeAddress` TEXT, FOREIGN KEY(`spendingId`) REFERENCES `detail_spendings`(`serverId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_detail_spending_info_spendingId_id` ON `detail_spending_info` (`spendingId`, `id`)");
                // serverId is nullable here, unlike in the other tables, so a mileage entry can
                // exist before it has a server number. Spending rows can only link to it once that
                // number is set.
                database.execSQL("CREATE TABLE IF NOT EXISTS `mileage_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER, `carId` INTEGER NOT NULL, `datetime` INTEGER NOT NULL, `mileage` INTEGER NOT NULL, `createFrom` TEXT, `timestamp` INTEGER NOT NULL, `dirty` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, FOREIGN KEY(`carId`) REFERENCES `cars`(`serverId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_mileage_history_id` ON `mileage_history` (`id`)");
                // SQLite treats NULLs in a unique index as distinct. Many mileage_history rows may
                // lack a serverId, while each set serverId must be unique, which the spending
                // tables' foreign keys require.
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_mileage_history_serverId` ON `mileage_history` (`serverId`)");
                // No foreign key: entityId is a plain number with no link SQLite enforces, so
                // deleting the row it names leaves files rows in place. The non-unique index on
                // entityId speeds lookups by that number.
                database.execSQL("CREATE TABLE IF NOT EXISTS `files` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `entityId` INTEGER NOT NULL, `url` TEXT, `localPath` TEXT)");
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_files_id` ON `files` (`id`)");
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_files_entityId` ON `files` (`entityId`)");
                // carId here has no foreign key to cars, so these rows are not removed when a car
                // is deleted.
                database.execSQL("CREATE TABLE IF NOT EXISTS `statistics_update_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `carId` INTEGER NOT NULL, `totalDetail` REAL, `totalOil` REAL, `totalGas` REAL, `totalOther` REAL, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `datetime` INTEGER NOT NULL)");
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_statistics_update_history_id` ON `statistics_update_history` (`id`)");
                // The primary key is modelId itself, with no AUTOINCREMENT, so the caller supplies
                // the key. Because no CREATE INDEX follows, onValidateSchema() expects an empty
                // index set for this table.
                database.execSQL("CREATE TABLE IF NOT EXISTS `car_default_photo` (`modelId` INTEGER NOT NULL, `url` TEXT NOT NULL, `localPath` TEXT, PRIMARY KEY(`modelId`))");
                // Neither userId nor reminderId is a foreign key. Deleting a user or reminder
                // leaves its notifications, and reminderId may be NULL.
                database.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `reminderId` INTEGER, `title` TEXT, `message` TEXT, `type` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `viewed` INTEGER NOT NULL)");
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_notifications_id` ON `notifications` (`id`)");
                // Room's own bookkeeping table. It is left out of the drop, clear and tracker
                // lists on purpose.
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row under this fixed id, so running this again
                // overwrites the stored hash instead of adding a row. The hash must match the one
                // given to RoomOpenHelper.
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c084550f3e5987c7834fbb347d220225')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase database) {
                // Room calls dropAllTables() for a destructive migration, after which it recreates
                // the tables. The drop list must name every table createAllTables() makes, or an
                // old table would survive and fail validation.
                database.execSQL("DROP TABLE IF EXISTS `reminders`");
                database.execSQL("DROP TABLE IF EXISTS `users`");
                database.execSQL("DROP TABLE IF EXISTS `cars`");
                database.execSQL("DROP TABLE IF EXISTS `gas_spendings`");
                database.execSQL("DROP TABLE IF EXISTS `oil_spendings`");
                database.execSQL("DROP TABLE IF EXISTS `other_spendings`");
                database.execSQL("DROP TABLE IF EXISTS `other_spendings_info`");
                database.execSQL("DROP TABLE IF EXISTS `detail_spendings`");
                database.execSQL("DROP TABLE IF EXISTS `detail_spending_info`");
                database.execSQL("DROP TABLE IF EXISTS `mileage_history`");
                database.execSQL("DROP TABLE IF EXISTS `files`");
                database.execSQL("DROP TABLE IF EXISTS `statistics_update_history`");
                database.execSQL("DROP TABLE IF EXISTS `car_default_photo`");
                database.execSQL("DROP TABLE IF EXISTS `notifications`");
                // mCallbacks may be null; every method that walks it checks this first and then
                // does nothing.
                if (Db_Impl.this.mCallbacks != null) {
                    // The size is read once before the loop, so a callback added during the loop
                    // is not called in this pass.
                    int size = Db_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) Db_Impl.this.mCallbacks.get(i)).onDestructiveMigration(database);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase database) {
                // Runs only when the database file is first created, after the tables exist.
                // Callbacks registered through the builder see the empty schema here.
                if (Db_Impl.this.mCallbacks != null) {
                    int size = Db_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) Db_Impl.this.mCallbacks.get(i)).onCreate(database);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase database) {
                // Stored first, so the base class holds the live connection before the tracker
                // setup and the callbacks below run.
                Db_Impl.this.mDatabase = database;
                database.execSQL("PRAGMA foreign_keys = ON");
                // Sets up the invalidation tracker on this connection, for the table names given
                // in createInvalidationTracker(). DAO queries that observe tables depend on it
                // being ready.
                Db_Impl.this.internalInitInvalidationTracker(database);
                if (Db_Impl.this.mCallbacks != null) {
                    int size = Db_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) Db_Impl.this.mCallbacks.get(i)).onOpen(database);
                    }
                }
            }

            // Left empty: no step is needed before migrations run.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase database) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase database) {
                // Removes Room's FTS content-sync triggers after a migration, so that any left
                // behind do not remain on the migrated file.
                DBUtil.dropFtsSyncTriggers(database);
            }

            // Compares every table found in the database with the schema this class expects.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
                // Each table check below follows one recipe: build the expected columns, foreign
                // keys and indices, read the live table, and compare. Column entries must match the
                // CREATE TABLE text in createAllTables() name for name, and the boolean is true
                // exactly where createAllTables() says NOT NULL. The map size is only an initial
                // capacity equal to the column count (21 here); a wrong value just costs a resize.
                HashMap remindersColumns = new HashMap(21);
                // Arguments are name, declared type, not-null flag, position in the primary key,
                // and default value. Here 1 marks id as the first and only primary key column, and
                // 0 marks the other columns as outside the key. The null default matches the
                // CREATE TABLE text, which has no DEFAULT clauses.
                remindersColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                remindersColumns.put("serverId", new TableInfo.Column("serverId", "INTEGER", true, 0, null, 1));
                remindersColumns.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                remindersColumns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", false, 0, null, 1));
                remindersColumns.put("subcategoryId", new TableInfo.Column("subcategoryId", "INTEGER", false, 0, null, 1));
                remindersColumns.put("carId", new TableInfo.Column("carId", "INTEGER", true, 0, null, 1));
                remindersColumns.put("isRepeat", new TableInfo.Column("isRepeat", "INTEGER", true, 0, null, 1));
                remindersColumns.put("mileage", new TableInfo.Column("mileage", "INTEGER", true, 0, null, 1));
                remindersColumns.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, 1));
                remindersColumns.put("odometerData", new TableInfo.Column("odometerData", "INTEGER", false, 0, null, 1));
                remindersColumns.put("distanceInterval", new TableInfo.Column("distanceInterval", "INTEGER", false, 0, null, 1));
                remindersColumns.put("periodId", new TableInfo.Column("periodId", "INTEGER", false, 0, null, 1));
                remindersColumns.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, 1));
                remindersColumns.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, 1));
                remindersColumns.put("custom", new TableInfo.Column("custom", "TEXT", false, 0, null, 1));
                remindersColumns.put("expired", new TableInfo.Column("expired", "INTEGER", true, 0, null, 1));
                remindersColumns.put("completed", new TableInfo.Column("completed", "INTEGER", true, 0, null, 1));
                remindersColumns.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, 1));
                remindersColumns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                remindersColumns.put("dirty", new TableInfo.Column("dirty", "INTEGER", true, 0, null, 1));
                remindersColumns.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, 1));
                // Capacity 1, matching the single FOREIGN KEY clause of reminders.
                HashSet remindersForeignKeys = new HashSet(1);
                // Mirrors FOREIGN KEY(carId) REFERENCES cars(serverId) with ON DELETE CASCADE and
                // ON UPDATE NO ACTION; these strings must agree with the clause in
                // createAllTables().
                remindersForeignKeys.add(new TableInfo.ForeignKey("cars", "CASCADE", "NO ACTION", Arrays.asList("carId"), Arrays.asList("serverId")));
                HashSet remindersIndices = new HashSet(1);
                // Name, columns and uniqueness here must match the CREATE INDEX statement for
                // reminders in createAllTables().
                remindersIndices.add(new TableInfo.Index("index_reminders_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
                TableInfo remindersInfo = new TableInfo("reminders", remindersColumns, remindersForeignKeys, remindersIndices);
                // Reads the table as it exists in the opened file, including its columns, foreign
                // keys and indices. The expected and found objects can then be compared with
                // equals().
                TableInfo remindersExisting = TableInfo.read(database, "reminders");
                // Checks stop at the first mismatching table. A later table is not examined until
                // every earlier one matches.
                if (!remindersInfo.equals(remindersExisting)) {
                    // Room turns a false result into an exception whose message is this text. The
                    // class name and the Expected and Found dumps only help whoever reads that
                    // report.
                    return new RoomOpenHelper.ValidationResult(false, "reminders(de.lanvivex.club.data.models.db.RemindersDb).\n Expected:\n" + remindersInfo + "\n Found:\n" + remindersExisting);
                }
                // Capacity 23 matches the column count of users in createAllTables().
                HashMap usersColumns = new HashMap(23);
                usersColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                usersColumns.put("serverId", new TableInfo.Column("serverId", "INTEGER", true, 0, null, 1));
                usersColumns.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, 1));
                usersColumns.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, 1));
                usersColumns.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0, null, 1));
                usersColumns.put("birthDate", new TableInfo.Column("birthDate", "TEXT", false, 0, null, 1));
                usersColumns.put("aboutMe", new TableInfo.Column("aboutMe", "TEXT", false, 0, null, 1));
                usersColumns.put("isVerifyEmail", new TableInfo.Column("isVerifyEmail", "INTEGER", true, 0, null, 1));
                usersColumns.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, 1));
                usersColumns.put("isNeedSync", new TableInfo.Column("isNeedSync", "INTEGER", true, 0, null, 1));
                usersColumns.put("isSync", new TableInfo.Column("isSync", "INTEGER", true, 0, null, 1));
                usersColumns.put("avatarUrl", new TableInfo.Column("avatarUrl", "TEXT", false, 0, null, 1));
                usersColumns.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, 1));
                usersColumns.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, 1));
                usersColumns.put("createdAt", new TableInfo.Column("createdAt", "TEXT", true, 0, null, 1));
                usersColumns.put("currency", new TableInfo.Column("currency", "TEXT", true, 0, null, 1));
                usersColumns.put("isShopUser", new TableInfo.Column("isShopUser", "INTEGER", true, 0, null, 1));
                usersColumns.put("shopUserId", new TableInfo.Column("shopUserId", "INTEGER", true, 0, null, 1));
                usersColumns.put("isNewUser", new TableInfo.Column("isNewUser", "INTEGER", true, 0, null, 1));
                usersColumns.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, 1));
                usersColumns.put("expiresIn", new TableInfo.Column("expiresIn", "INTEGER", true, 0, null, 1));
                usersColumns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                usersColumns.put("dirty", new TableInfo.Column("dirty", "INTEGER", true, 0, null, 1));
                // users declares no foreign keys, so the expected set is empty; a key added in
                // createAllTables() must be added here too.
                HashSet usersForeignKeys = new HashSet(0);
                HashSet usersIndices = new HashSet(1);
                usersIndices.add(new TableInfo.Index("index_users_serverId", true, Arrays.asList("serverId"), Arrays.asList("ASC")));
                TableInfo usersInfo = new TableInfo("users", usersColumns, usersForeignKeys, usersIndices);
                TableInfo usersExisting = TableInfo.read(database, "users");
                if (!usersInfo.equals(usersExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "users(de.lanvivex.club.data.models.db.UserDb).\n Expected:\n" + usersInfo + "\n Found:\n" + usersExisting);
                }
                // Capacity 28 matches the columns of cars. Among them, mileage through
                // mileageLastUpdate are expected nullable, while timestamp, dirty, deleted and
                // isUserImage are NOT NULL.
                HashMap carsColumns = new HashMap(28);
                carsColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                carsColumns.put("serverId", new TableInfo.Column("serverId", "INTEGER", true, 0, null, 1));
                carsColumns.put("serverUserId", new TableInfo.Column("serverUserId", "INTEGER", true, 0, null, 1));
                carsColumns.put("makerTitle", new TableInfo.Column("makerTitle", "TEXT", false, 0, null, 1));
                carsColumns.put("modelTitle", new TableInfo.Column("modelTitle", "TEXT", false, 0, null, 1));
                carsColumns.put("engineTitle", new TableInfo.Column("engineTitle", "TEXT", false, 0, null, 1));
                carsColumns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                carsColumns.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, 1));
                carsColumns.put("makerId", new TableInfo.Column("makerId", "INTEGER", true, 0, null, 1));
                carsColumns.put("modelId", new TableInfo.Column("modelId", "INTEGER", true, 0, null, 1));
                carsColumns.put("engineId", new TableInfo.Column("engineId", "INTEGER", true, 0, null, 1));
                carsColumns.put("makerLogo", new TableInfo.Column("makerLogo", "TEXT", false, 0, null, 1));
                carsColumns.put("engineCapacity", new TableInfo.Column("engineCapacity", "TEXT", false, 0, null, 1));
                carsColumns.put("mileage", new TableInfo.Column("mileage", "INTEGER", false, 0, null, 1));
                carsColumns.put("mileageUnits", new TableInfo.Column("mileageUnits", "TEXT", false, 0, null, 1));
                carsColumns.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, 1));
                carsColumns.put("issueYear", new TableInfo.Column("issueYear", "INTEGER", false, 0, null, 1));
                carsColumns.put("purchaseYear", new TableInfo.Column("purchaseYear", "INTEGER", false, 0, null, 1));
                carsColumns.put("registrationNumber", new TableInfo.Column("registrationNumber", "TEXT", false, 0, null, 1));
                carsColumns.put("vinNumber", new TableInfo.Column("vinNumber", "TEXT", false, 0, null, 1));
                carsColumns.put("fuelType", new TableInfo.Column("fuelType", "TEXT", false, 0, null, 1));
                carsColumns.put("isMain", new TableInfo.Column("isMain", "INTEGER", false, 0, null, 1));
                carsColumns.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
                carsColumns.put("mileageLastUpdate", new TableInfo.Column("mileageLastUpdate", "INTEGER", false, 0, null, 1));
                carsColumns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                carsColumns.put("dirty", new TableInfo.Column("dirty", "INTEGER", true, 0, null, 1));
                carsColumns.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, 1));
                carsColumns.put("isUserImage", new TableInfo.Column("isUserImage", "INTEGER", true, 0, null, 1));
                HashSet carsForeignKeys = new HashSet(1);
                // Matches FOREIGN KEY(serverUserId) REFERENCES users(serverId) in
                // createAllTables(). The second and third arguments are the on-delete and
                // on-update actions, in that order.
                carsForeignKeys.add(new TableInfo.ForeignKey("users", "CASCADE", "NO ACTION", Arrays.asList("serverUserId"), Arrays.asList("serverId")));
                HashSet carsIndices = new HashSet(2);
                carsIndices.add(new TableInfo.Index("index_cars_serverId", true, Arrays.asList("serverId"), Arrays.asList("ASC")));
                // false marks this index as non-unique, matching the plain CREATE INDEX in
                // createAllTables().
                carsIndices.add(new TableInfo.Index("index_cars_serverUserId", false, Arrays.asList("serverUserId"), Arrays.asList("ASC")));
                TableInfo carsInfo = new TableInfo("cars", carsColumns, carsForeignKeys, carsIndices);
                TableInfo carsExisting = TableInfo.read(database, "cars");
                if (!carsInfo.equals(carsExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "cars(de.lanvivex.club.data.models.db.CarDb).\n Expected:\n" + carsInfo + "\n Found:\n" + carsExisting);
                }
                // Capacity 19 for gas_spendings. Only draveFenId among the link columns is
                // nullable, matching its CREATE TABLE text.
                HashMap gasSpendingsColumns = new HashMap(19);
                gasSpendingsColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                gasSpendingsColumns.put("serverId", new TableInfo.Column("serverId", "INTEGER", true, 0, null, 1));
                gasSpendingsColumns.put("carId", new TableInfo.Column("carId", "INTEGER", true, 0, null, 1));
                gasSpendingsColumns.put("draveFenId", new TableInfo.Column("draveFenId", "INTEGER", false, 0, null, 1));
                gasSpendingsColumns.put("datetime", new TableInfo.Column("datetime", "INTEGER", true, 0, null, 1));
                gasSpendingsColumns.put("mileage", new TableInfo.Column("mileage", "INTEGER", true, 0, null, 1));
                gasSpendingsColumns.put("priceUnit", new TableInfo.Column("priceUnit", "TEXT", false, 0, null, 1));
                gasSpendingsColumns.put("fillUnit", new TableInfo.Column("fillUnit", "TEXT", true, 0, null, 1));
                gasSpendingsColumns.put("filled", new TableInfo.Column("filled", "REAL", false, 0, null, 1));
                gasSpendingsColumns.put("totalPrice", new TableInfo.Column("totalPrice", "REAL", false, 0, null, 1));
                gasSpendingsColumns.put("fuel", new TableInfo.Column("fuel", "TEXT", false, 0, null, 1));
                gasSpendingsColumns.put("fuelId", new TableInfo.Column("fuelId", "INTEGER", false, 0, null, 1));
                gasSpendingsColumns.put("pricePerUnit", new TableInfo.Column("pricePerUnit", "REAL", false, 0, null, 1));
                gasSpendingsColumns.put("gasStationName", new TableInfo.Column("gasStationName", "TEXT", false, 0, null, 1));
                gasSpendingsColumns.put("gasStationAddress", new TableInfo.Column("gasStationAddress", "TEXT", false, 0, null, 1));
                gasSpendingsColumns.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, 1));
                gasSpendingsColumns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                gasSpendingsColumns.put("dirty", new TableInfo.Column("dirty", "INTEGER", true, 0, null, 1));
                gasSpendingsColumns.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, 1));
                HashSet gasSpendingsForeignKeys = new HashSet(2);
                gasSpendingsForeignKeys.add(new TableInfo.ForeignKey("cars", "CASCADE", "NO ACTION", Arrays.asList("carId"), Arrays.asList("serverId")));
                // Second expected foreign key. Both must be present, since the found set must
                // equal this set exactly.
                gasSpendingsForeignKeys.add(new TableInfo.ForeignKey("mileage_history", "CASCADE", "NO ACTION", Arrays.asList("draveFenId"), Arrays.asList("serverId")));
                HashSet gasSpendingsIndices = new HashSet(1);
                // List the columns in the order createAllTables() gives them, serverId then id,
                // since an index on (id, serverId) is a different index.
                gasSpendingsIndices.add(new TableInfo.Index("index_gas_spendings_serverId_id", true, Arrays.asList("serverId", "id"), Arrays.asList("ASC", "ASC")));
                TableInfo gasSpendingsInfo = new TableInfo("gas_spendings", gasSpendingsColumns, gasSpendingsForeignKeys, gasSpendingsIndices);
                TableInfo gasSpendingsExisting = TableInfo.read(database, "gas_spendings");
                if (!gasSpendingsInfo.equals(gasSpendingsExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "gas_spendings(de.lanvivex.club.data.models.db.GasSpendingDb).\n Expected:\n" + gasSpendingsInfo + "\n Found:\n" + gasSpendingsExisting);
                }
                // Capacity 34, the widest table here. A column added to oil_spendings must be
                // added both here and in createAllTables(), with the same type and nullability.
                HashMap oilSpendingsColumns = new HashMap(34);
                oilSpendingsColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                oilSpendingsColumns.put("serverId", new TableInfo.Column("serverId", "INTEGER", true, 0, null, 1));
                oilSpendingsColumns.put("carId", new TableInfo.Column("carId", "INTEGER", true, 0, null, 1));
                oilSpendingsColumns.put("draveFenId", new TableInfo.Column("draveFenId", "INTEGER", false, 0, null, 1));
                oilSpendingsColumns.put("datetime", new TableInfo.Column("datetime", "INTEGER", true, 0, null, 1));
                oilSpendingsColumns.put("mileage", new TableInfo.Column("mileage", "INTEGER", true, 0, null, 1));
                oilSpendingsColumns.put("priceUnit", new TableInfo.Column("priceUnit", "TEXT", false, 0, null, 1));
                oilSpendingsColumns.put("isFullBleed", new TableInfo.Column("isFullBleed", "INTEGER", true, 0, null, 1));
                oilSpendingsColumns.put("liters", new TableInfo.Column("liters", "REAL", false, 0, null, 1));
                oilSpendingsColumns.put("fillUnit", new TableInfo.Column("fillUnit", "TEXT", true, 0, null, 1));
                oilSpendingsColumns.put("oilPrice", new TableInfo.Column("oilPrice", "REAL", false, 0, null, 1));
                oilSpendingsColumns.put("isNewPacking", new TableInfo.Column("isNewPacking", "INTEGER", false, 0, null, 1));
                oilSpendingsColumns.put("packingPrice", new TableInfo.Column("packingPrice", "REAL", false, 0, null, 1));
                oilSpendingsColumns.put("article", new TableInfo.Column("article", "TEXT", false, 0, null, 1));
                oilSpendingsColumns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                oilSpendingsColumns.put("brand", new TableInfo.Column("brand", "TEXT", false, 0, null, 1));
                oilSpendingsColumns.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                oilSpendingsColumns.put("typeAlias", new TableInfo.Column("typeAlias", "TEXT", false, 0, null, 1));
                oilSpendingsColumns.put("specification", new TableInfo.Column("specification", "TEXT", false, 0, null, 1));
                oilSpendingsColumns.put("viscosity", new TableInfo.Column("viscosity", "TEXT", false, 0, null, 1));
                oilSpendingsColumns.put("modeOnlineShopping", new TableInfo.Column("modeOnlineShopping", "INTEGER", false, 0, null, 1));
                oilSpendingsColumns.put("storeNote", new TableInfo.Column("storeNote", "TEXT", false, 0, null, 1));
                oilSpendingsColumns.put("storeName", new TableInfo.Column("storeName", "TEXT", false, 0, null, 1));
                oilSpendingsColumns.put("storeUrl", new TableInfo.Column("storeUrl", "TEXT", false, 0, null, 1));
                oilSpendingsColumns.put("storeAddress", new TableInfo.Column("storeAddress", "TEXT", false, 0, null, 1));
                oilSpendingsColumns.put("isSelfService", new TableInfo.Column("isSelfService", "INTEGER", false, 0, null, 1));
                // NOT NULL here, while the same column name in detail_spendings is nullable. Each
                // table is checked against its own CREATE TABLE text, not against the others.
                oilSpendingsColumns.put("isSamePurchasePlace", new TableInfo.Column("isSamePurchasePlace", "INTEGER", true, 0, null, 1));
                oilSpendingsColumns.put("servicePrice", new TableInfo.Column("servicePrice", "REAL", false, 0, null, 1));
                oilSpendingsColumns.put("serviceName", new TableInfo.Column("serviceName", "TEXT", false, 0, null, 1));
                oilSpendingsColumns.put("serviceLocation", new TableInfo.Column("serviceLocation", "TEXT", false, 0, null, 1));
                oilSpendingsColumns.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, 1));
                oilSpendingsColumns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                oilSpendingsColumns.put("dirty", new TableInfo.Column("dirty", "INTEGER", true, 0, null, 1));
                oilSpendingsColumns.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, 1));
                HashSet oilSpendingsForeignKeys = new HashSet(2);
                oilSpendingsForeignKeys.add(new TableInfo.ForeignKey("cars", "CASCADE", "NO ACTION", Arrays.asList("carId"), Arrays.asList("serverId")));
                oilSpendingsForeignKeys.add(new TableInfo.ForeignKey("mileage_history", "CASCADE", "NO ACTION", Arrays.asList("draveFenId"), Arrays.asList("serverId")));
                HashSet oilSpendingsIndices = new HashSet(1);
                oilSpendingsIndices.add(new TableInfo.Index("index_oil_spendings_serverId_id", true, Arrays.asList("serverId", "id"), Arrays.asList("ASC", "ASC")));
                TableInfo oilSpendingsInfo = new TableInfo("oil_spendings", oilSpendingsColumns, oilSpendingsForeignKeys, oilSpendingsIndices);
                TableInfo oilSpendingsExisting = TableInfo.read(database, "oil_spendings");
                if (!oilSpendingsInfo.equals(oilSpendingsExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "oil_spendings(de.lanvivex.club.data.models.db.TalsaTecDb).\n Expected:\n" + oilSpendingsInfo + "\n Found:\n" + oilSpendingsExisting);
                }
                // Capacity 11. Unlike in gas_spendings and oil_spendings, priceUnit here is
                // expected NOT NULL.
                HashMap otherSpendingsColumns = new HashMap(11);
                otherSpendingsColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                otherSpendingsColumns.put("serverId", new TableInfo.Column("serverId", "INTEGER", true, 0, null, 1));
                otherSpendingsColumns.put("carId", new TableInfo.Column("carId", "INTEGER", true, 0, null, 1));
                otherSpendingsColumns.put("draveFenId", new TableInfo.Column("draveFenId", "INTEGER", false, 0, null, 1));
                otherSpendingsColumns.put("datetime", new TableInfo.Column("datetime", "INTEGER", true, 0, null, 1));
                otherSpendingsColumns.put("mileage", new TableInfo.Column("mileage", "INTEGER", true, 0, null, 1));
                // priceUnit is NOT NULL for other_spendings and detail_spendings but nullable for
                // gas_spendings and oil_spendings. Keep each entry matched to its own table.
                otherSpendingsColumns.put("priceUnit", new TableInfo.Column("priceUnit", "TEXT", true, 0, null, 1));
                otherSpendingsColumns.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, 1));
                otherSpendingsColumns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                otherSpendingsColumns.put("dirty", new TableInfo.Column("dirty", "INTEGER", true, 0, null, 1));
                otherSpendingsColumns.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, 1));
                HashSet otherSpendingsForeignKeys = new HashSet(2);
                otherSpendingsForeignKeys.add(new TableInfo.ForeignKey("cars", "CASCADE", "NO ACTION", Arrays.asList("carId"), Arrays.asList("serverId")));
                otherSpendingsForeignKeys.add(new TableInfo.ForeignKey("mileage_history", "CASCADE", "NO ACTION", Arrays.asList("draveFenId"), Arrays.asList("serverId")));
                // Two single-column unique indices here, not the composite one used by
                // gas_spendings. The serverId index is the one the other_spendings_info foreign
                // key depends on.
                HashSet otherSpendingsIndices = new HashSet(2);
                otherSpendingsIndices.add(new TableInfo.Index("index_other_spendings_serverId", true, Arrays.asList("serverId"), Arrays.asList("ASC")));
                otherSpendingsIndices.add(new TableInfo.Index("index_other_spendings_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
                TableInfo otherSpendingsInfo = new TableInfo("other_spendings", otherSpendingsColumns, otherSpendingsForeignKeys, otherSpendingsIndices);
                TableInfo otherSpendingsExisting = TableInfo.read(database, "other_spendings");
                if (!otherSpendingsInfo.equals(otherSpendingsExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "other_spendings(de.lanvivex.club.data.models.db.DalnoTixDb).\n Expected:\n" + otherSpendingsInfo + "\n Found:\n" + otherSpendingsExisting);
                }
                // Capacity 5. Every column of other_spendings_info is NOT NULL, so every flag
                // below is true.
                HashMap otherSpendingsInfoColumns = new HashMap(5);
                otherSpendingsInfoColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                otherSpendingsInfoColumns.put("spendingId", new TableInfo.Column("spendingId", "INTEGER", true, 0, null, 1));
                otherSpendingsInfoColumns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, 1));
                otherSpendingsInfoColumns.put("categoryName", new TableInfo.Column("categoryName", "TEXT", true, 0, null, 1));
                otherSpendingsInfoColumns.put("price", new TableInfo.Column("price", "REAL", true, 0, null, 1));
                HashSet otherSpendingsInfoForeignKeys = new HashSet(1);
                otherSpendingsInfoForeignKeys.add(new TableInfo.ForeignKey("other_spendings", "CASCADE", "NO ACTION", Arrays.asList("spendingId"), Arrays.asList("serverId")));
                HashSet otherSpendingsInfoIndices = new HashSet(1);
                // The column order spendingId then id must match the CREATE INDEX text. Listing id
                // first would describe a different index and fail the check.
                otherSpendingsInfoIndices.add(new TableInfo.Index("index_other_spendings_info_spendingId_id", true, Arrays.asList("spendingId", "id"), Arrays.asList("ASC", "ASC")));
                TableInfo otherSpendingsInfoInfo = new TableInfo("other_spendings_info", otherSpendingsInfoColumns, otherSpendingsInfoForeignKeys, otherSpendingsInfoIndices);
                TableInfo otherSpendingsInfoExisting = TableInfo.read(database, "other_spendings_info");
                if (!otherSpendingsInfoInfo.equals(otherSpendingsInfoExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "other_spendings_info(de.lanvivex.club.data.models.db.DalnoTixInfoDb).\n Expected:\n" + otherSpendingsInfoInfo + "\n Found:\n" + otherSpendingsInfoExisting);
                }
                // Capacity 16. Column order in this map does not matter, since columns are looked
                // up by name, though draveFenId comes before carId in the CREATE TABLE text.
                HashMap detailSpendingsColumns = new HashMap(16);
                detailSpendingsColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                detailSpendingsColumns.put("serverId", new TableInfo.Column("serverId", "INTEGER", true, 0, null, 1));
                detailSpendingsColumns.put("draveFenId", new TableInfo.Column("draveFenId", "INTEGER", false, 0, null, 1));
                detailSpendingsColumns.put("carId", new TableInfo.Column("carId", "INTEGER", true, 0, null, 1));
                detailSpendingsColumns.put("datetime", new TableInfo.Column("datetime", "INTEGER", true, 0, null, 1));
                detailSpendingsColumns.put("mileage", new TableInfo.Column("mileage", "INTEGER", true, 0, null, 1));
                detailSpendingsColumns.put("priceUnit", new TableInfo.Column("priceUnit", "TEXT", true, 0, null, 1));
                detailSpendingsColumns.put("isSelfService", new TableInfo.Column("isSelfService", "INTEGER", false, 0, null, 1));
                detailSpendingsColumns.put("isSamePurchasePlace", new TableInfo.Column("isSamePurchasePlace", "INTEGER", false, 0, null, 1));
                detailSpendingsColumns.put("servicePrice", new TableInfo.Column("servicePrice", "REAL", false, 0, null, 1));
                detailSpendingsColumns.put("serviceName", new TableInfo.Column("serviceName", "TEXT", false, 0, null, 1));
                detailSpendingsColumns.put("serviceLocation", new TableInfo.Column("serviceLocation", "TEXT", false, 0, null, 1));
                detailSpendingsColumns.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, 1));
                detailSpendingsColumns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                detailSpendingsColumns.put("dirty", new TableInfo.Column("dirty", "INTEGER", true, 0, null, 1));
                detailSpendingsColumns.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, 1));
                HashSet detailSpendingsForeignKeys = new HashSet(2);
                detailSpendingsForeignKeys.add(new TableInfo.ForeignKey("cars", "CASCADE", "NO ACTION", Arrays.asList("carId"), Arrays.asList("serverId")));
                detailSpendingsForeignKeys.add(new TableInfo.ForeignKey("mileage_history", "CASCADE", "NO ACTION", Arrays.asList("draveFenId"), Arrays.asList("serverId")));
                HashSet detailSpendingsIndices = new HashSet(2);
                detailSpendingsIndices.add(new TableInfo.Index("index_detail_spendings_serverId", true, Arrays.asList("serverId"), Arrays.asList("ASC")));
                detailSpendingsIndices.add(new TableInfo.Index("index_detail_spendings_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
                TableInfo detailSpendingsInfo = new TableInfo("detail_spendings", detailSpendingsColumns, detailSpendingsForeignKeys, detailSpendingsIndices);
                TableInfo detailSpendingsExisting = TableInfo.read(database, "detail_spendings");
                if (!detailSpendingsInfo.equals(detailSpendingsExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "detail_spendings(de.lanvivex.club.data.models.db.DetailSpendingDb).\n Expected:\n" + detailSpendingsInfo + "\n Found:\n" + detailSpendingsExisting);
                }
                // These variables hold the expected layout of detail_spending_info, not of a table
                // named after the variable.
                HashMap norroVikColumns = new HashMap(15);
                norroVikColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                norroVikColumns.put("spendingId", new TableInfo.Column("spendingId", "INTEGER", true, 0, null, 1));
                norroVikColumns.put("subcategoryId", new TableInfo.Column("subcategoryId", "INTEGER", true, 0, null, 1));
                norroVikColumns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, 1));
                norroVikColumns.put("price", new TableInfo.Column("price", "REAL", true, 0, null, 1));
                norroVikColumns.put("article", new TableInfo.Column("article", "TEXT", false, 0, null, 1));
                norroVikColumns.put("detailName", new TableInfo.Column("detailName", "TEXT", false, 0, null, 1));
                norroVikColumns.put("detailBrand", new TableInfo.Column("detailBrand", "TEXT", false, 0, null, 1));
                norroVikColumns.put("detailOEM", new TableInfo.Column("detailOEM", "TEXT", false, 0, null, 1));
                norroVikColumns.put("isOnlineStore", new TableInfo.Column("isOnlineStore", "INTEGER", false, 0, null, 1));
                // modeOnlineShopping is NOT NULL here but nullable in oil_spendings. The flag must
                // follow this table's own CREATE TABLE text.
                norroVikColumns.put("modeOnlineShopping", new TableInfo.Column("modeOnlineShopping", "INTEGER", true, 0, null, 1));
                norroVikColumns.put("storeNote", new TableInfo.Column("storeNote", "TEXT", false, 0, null, 1));
                norroVikColumns.put("storeName", new TableInfo.Column("storeName", "TEXT", false, 0, null, 1));
                norroVikColumns.put("storeUrl", new TableInfo.Column("storeUrl", "TEXT", false, 0, null, 1));
                norroVikColumns.put("storeAddress", new TableInfo.Column("storeAddress", "TEXT", false, 0, null, 1));
                HashSet norroVikForeignKeys = new HashSet(1);
                norroVikForeignKeys.add(new TableInfo.ForeignKey("detail_spendings", "CASCADE", "NO ACTION", Arrays.asList("spendingId"), Arrays.asList("serverId")));
                HashSet norroVikIndices = new HashSet(1);
                norroVikIndices.add(new TableInfo.Index("index_detail_spending_info_spendingId_id", true, Arrays.asList("spendingId", "id"), Arrays.asList("ASC", "ASC")));
                TableInfo norroVikInfo = new TableInfo("detail_spending_info", norroVikColumns, norroVikForeignKeys, norroVikIndices);
                TableInfo norroVikExisting = TableInfo.read(database, "detail_spending_info");
                if (!norroVikInfo.equals(norroVikExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "detail_spending_info(de.lanvivex.club.data.models.db.NorroVikDb).\n Expected:\n" + norroVikInfo + "\n Found:\n" + norroVikExisting);
                }
                // These variables describe mileage_history. The error message below names
                // DraveFenDb as its entity.
                HashMap draveFenColumns = new HashMap(9);
                draveFenColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                // The only serverId expected nullable, matching mileage_history in
                // createAllTables().
                draveFenColumns.put("serverId", new TableInfo.Column("serverId", "INTEGER", false, 0, null, 1));
                draveFenColumns.put("carId", new TableInfo.Column("carId", "INTEGER", true, 0, null, 1));
                draveFenColumns.put("datetime", new TableInfo.Column("datetime", "INTEGER", true, 0, null, 1));
                draveFenColumns.put("mileage", new TableInfo.Column("mileage", "INTEGER", true, 0, null, 1));
                draveFenColumns.put("createFrom", new TableInfo.Column("createFrom", "TEXT", false, 0, null, 1));
                draveFenColumns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                draveFenColumns.put("dirty", new TableInfo.Column("dirty", "INTEGER", true, 0, null, 1));
                draveFenColumns.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, 1));
                HashSet draveFenForeignKeys = new HashSet(1);
                draveFenForeignKeys.add(new TableInfo.ForeignKey("cars", "CASCADE", "NO ACTION", Arrays.asList("carId"), Arrays.asList("serverId")));
                HashSet draveFenIndices = new HashSet(2);
                draveFenIndices.add(new TableInfo.Index("index_mileage_history_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
                // Matches the unique serverId index that the spending tables' foreign keys depend
                // on. Its columns and uniqueness must match createAllTables().
                draveFenIndices.add(new TableInfo.Index("index_mileage_history_serverId", true, Arrays.asList("serverId"), Arrays.asList("ASC")));
                TableInfo draveFenInfo = new TableInfo("mileage_history", draveFenColumns, draveFenForeignKeys, draveFenIndices);
                TableInfo draveFenExisting = TableInfo.read(database, "mileage_history");
                if (!draveFenInfo.equals(draveFenExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "mileage_history(de.lanvivex.club.data.models.db.DraveFenDb).\n Expected:\n" + draveFenInfo + "\n Found:\n" + draveFenExisting);
                }
                // Capacity 4. The files table has no foreign keys, so the set below is empty.
                HashMap filesColumns = new HashMap(4);
                filesColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                filesColumns.put("entityId", new TableInfo.Column("entityId", "INTEGER", true, 0, null, 1));
                filesColumns.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                filesColumns.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0, null, 1));
                HashSet filesForeignKeys = new HashSet(0);
                HashSet filesIndices = new HashSet(2);
                filesIndices.add(new TableInfo.Index("index_files_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
                // The false flag marks a plain index. Making index_files_entityId unique in
                // createAllTables() without changing this flag would fail validation.
                filesIndices.add(new TableInfo.Index("index_files_entityId", false, Arrays.asList("entityId"), Arrays.asList("ASC")));
                TableInfo filesInfo = new TableInfo("files", filesColumns, filesForeignKeys, filesIndices);
                TableInfo filesExisting = TableInfo.read(database, "files");
                if (!filesInfo.equals(filesExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "files(de.lanvivex.club.data.models.db.FileDb).\n Expected:\n" + filesInfo + "\n Found:\n" + filesExisting);
                }
                // statistics_update_history expects no foreign keys. carId here is an ordinary NOT
                // NULL column.
                HashMap statisticsColumns = new HashMap(9);
                statisticsColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                statisticsColumns.put("carId", new TableInfo.Column("carId", "INTEGER", true, 0, null, 1));
                statisticsColumns.put("totalDetail", new TableInfo.Column("totalDetail", "REAL", false, 0, null, 1));
                statisticsColumns.put("totalOil", new TableInfo.Column("totalOil", "REAL", false, 0, null, 1));
                statisticsColumns.put("totalGas", new TableInfo.Column("totalGas", "REAL", false, 0, null, 1));
                statisticsColumns.put("totalOther", new TableInfo.Column("totalOther", "REAL", false, 0, null, 1));
                statisticsColumns.put("start", new TableInfo.Column("start", "INTEGER", true, 0, null, 1));
                statisticsColumns.put("end", new TableInfo.Column("end", "INTEGER", true, 0, null, 1));
                statisticsColumns.put("datetime", new TableInfo.Column("datetime", "INTEGER", true, 0, null, 1));
                HashSet statisticsForeignKeys = new HashSet(0);
                HashSet statisticsIndices = new HashSet(1);
                statisticsIndices.add(new TableInfo.Index("index_statistics_update_history_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
                TableInfo statisticsInfo = new TableInfo("statistics_update_history", statisticsColumns, statisticsForeignKeys, statisticsIndices);
                TableInfo statisticsExisting = TableInfo.read(database, "statistics_update_history");
                if (!statisticsInfo.equals(statisticsExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "statistics_update_history(de.lanvivex.club.data.models.db.StatisticsUpdateHistoryDb).\n Expected:\n" + statisticsInfo + "\n Found:\n" + statisticsExisting);
                }
                HashMap defaultPhotoColumns = new HashMap(3);
                // modelId has primary key position 1 because of the table-level PRIMARY
                // KEY(modelId) clause, not an inline INTEGER PRIMARY KEY.
                defaultPhotoColumns.put("modelId", new TableInfo.Column("modelId", "INTEGER", true, 1, null, 1));
                defaultPhotoColumns.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
                defaultPhotoColumns.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0, null, 1));
                HashSet defaultPhotoForeignKeys = new HashSet(0);
                // Empty, since createAllTables() creates no index for car_default_photo.
                HashSet defaultPhotoIndices = new HashSet(0);
                TableInfo defaultPhotoInfo = new TableInfo("car_default_photo", defaultPhotoColumns, defaultPhotoForeignKeys, defaultPhotoIndices);
                TableInfo defaultPhotoExisting = TableInfo.read(database, "car_default_photo");
                if (!defaultPhotoInfo.equals(defaultPhotoExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "car_default_photo(de.lanvivex.club.data.models.db.CarDefaultPhotoDb).\n Expected:\n" + defaultPhotoInfo + "\n Found:\n" + defaultPhotoExisting);
                }
                // Capacity 8 for notifications, the last table checked.
                HashMap notificationsColumns = new HashMap(8);
                notificationsColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                notificationsColumns.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, 1));
                notificationsColumns.put("reminderId", new TableInfo.Column("reminderId", "INTEGER", false, 0, null, 1));
                notificationsColumns.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                notificationsColumns.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
                notificationsColumns.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                notificationsColumns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                notificationsColumns.put("viewed", new TableInfo.Column("viewed", "INTEGER", true, 0, null, 1));
                HashSet notificationsForeignKeys = new HashSet(0);
                HashSet notificationsIndices = new HashSet(1);
                notificationsIndices.add(new TableInfo.Index("index_notifications_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
                TableInfo notificationsInfo = new TableInfo("notifications", notificationsColumns, notificationsForeignKeys, notificationsIndices);
                TableInfo notificationsExisting = TableInfo.read(database, "notifications");
                // The test is inverted for the last table. Reaching this line means the thirteen
                // earlier tables matched, so a match here means the whole schema passed.
                if (notificationsInfo.equals(notificationsExisting)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // Only a notifications mismatch reaches this return; earlier mismatches returned
                // above.
                return new RoomOpenHelper.ValidationResult(false, "notifications(de.lanvivex.club.data.models.db.PushNotificationDb).\n Expected:\n" + notificationsInfo + "\n Found:\n" + notificationsExisting);
            }
        }, "c084550f3e5987c7834fbb347d220225", "6c323dc9858a8d8a1b674b7d977b041c");
        // Wraps the RoomOpenHelper as the callback of the low-level helper, passing the context
        // and database name from the configuration. The open, create and upgrade events then reach
        // the delegate above.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper);
        // The factory comes from the builder configuration, so the concrete SQLite helper is
        // chosen there, not in this class.
        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }

    /**
     * No automatic migrations are declared, so the map of specs passed in is not read.
     */
    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        return Arrays.asList(new Migration[0]);
    }

    /**
     * Empty, matching the empty list of automatic migrations: no AutoMigrationSpec has to be
     * supplied when building this database.
     */
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    /**
     * Maps each DAO interface to the list that its implementation class reports. Room uses this to
     * check that the type converters these DAOs need have been provided.
     */
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // One entry per DAO interface, fourteen in all, the same interfaces the getters above
        // return. A new DAO needs a field, a getter and an entry here.
        HashMap hashMap = new HashMap();
        hashMap.put(UserDao.class, UserDaoImpl.emptyList());
        // ExpenseDao pairs with CarDaoImpl, as in getAnalyticsDao(). The key is the interface,
        // never the implementation class.
        hashMap.put(ExpenseDao.class, CarDaoImpl.getEmptyList());
        hashMap.put(PageDao.class, GasSpendingDaoImpl.getAll());
        hashMap.put(FuelRecordDao.class, TalsaTecDaoImpl.getRequiredConverters());
        hashMap.put(ReminderDao2.class, DalnoTixDaoImpl2.emptyList());
        hashMap.put(DalnoTixDao.class, DalnoTixDaoImpl.emptyList());
        // ReminderDao pairs with DetailSpendingDaoImpl, matching getDeviceDao(). Each key must
        // match the implementation that getter builds.
        hashMap.put(ReminderDao.class, DetailSpendingDaoImpl.getRequiredConverters());
        hashMap.put(DetailSpendingRemote.class, DetailSpendingDaoImpl2.getRequiredConverters());
        hashMap.put(ItemDao.class, DraveFenDaoImpl.emptyList());
        hashMap.put(TransactionDao.class, ReminderDaoImpl.getRequiredConverters());
        hashMap.put(FileDao.class, FileDaoImpl.getRequiredConverters());
        // DraveFenDao pairs with StatisticsDaoImpl, as built in getFavoriteDao(). The entry
        // follows the getter, not the class names.
        hashMap.put(DraveFenDao.class, StatisticsDaoImpl.getRequiredConverters());
        hashMap.put(CarDefaultPhotoDao.class, CarDefaultPhotoDaoImpl.emptyList());
        hashMap.put(NotificationDao.class, NotificationDaoImpl.emptyList());
        return hashMap;
    }
}
