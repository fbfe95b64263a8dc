package de.lanvivex.club.data.device_storage;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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

/**
 * Database class that hands out one instance of each of its fourteen DAO interfaces and describes
 * the matching fourteen-table schema. Every DAO is built with this object as its only constructor
 * argument.
 */
public final class Db_Impl extends Db {
    /**
     * Holds the DraveFenDao returned by getFavoriteDao, built as StatisticsDaoImpl; go by
     * the getter, not by the field name. Each DAO field is volatile, which makes the unlocked
     * first read in each getter sound. Without it, another thread could see a non-null reference
     * before the constructor's writes are visible.
     */
    private volatile DraveFenDao norroVikDao;
    /**
     * Holds the CarDefaultPhotoDao returned by getEventDao.
     */
    private volatile CarDefaultPhotoDao fileDao;
    /**
     * Holds the NotificationDao returned by getOrderDao.
     */
    private volatile NotificationDao dalnoTixInfoDao;
    /**
     * Holds the UserDao returned by getHistoryDao.
     */
    private volatile UserDao statisticsUpdateHistoryDao;
    /**
     * Holds the ExpenseDao returned by getAnalyticsDao.
     */
    private volatile ExpenseDao draveFenDao;
    /**
     * Holds the PageDao returned by getSettingsDao.
     */
    private volatile PageDao carDao;
    /**
     * Holds the FuelRecordDao returned by getUserDao.
     */
    private volatile FuelRecordDao gasSpendingDao;
    /**
     * Holds the ReminderDao2 returned by getArticleDao.
     */
    private volatile ReminderDao2 talsaTecDao;
    /**
     * Holds the DalnoTixDao returned by getCartDao.
     */
    private volatile DalnoTixDao dalnoTixDao;
    /**
     * Holds the ReminderDao returned by getDeviceDao.
     */
    private volatile ReminderDao reminderDao;
    /**
     * Holds the DetailSpendingRemote returned by getTokenDao.
     */
    private volatile DetailSpendingRemote userDao;
    /**
     * Holds the ItemDao returned by getCacheDao.
     */
    private volatile ItemDao carDefaultPhotoDao;
    /**
     * Holds the TransactionDao returned by getNotificationDao.
     */
    private volatile TransactionDao detailSpendingDao;
    /**
     * Holds the FileDao returned by getSessionDao.
     */
    private volatile FileDao notificationDao;

    /**
     * Builds the ExpenseDao once and returns that same instance on every later call. After the
     * field is set, the first read skips the lock. The second check under the lock stops two
     * threads that both saw null from each building an instance. All fourteen getters lock on this
     * same object, so a slow DAO constructor also delays first calls to the other getters.
     */
    @Override
    public ExpenseDao getAnalyticsDao() {
        // Fast path without the lock; correct only because the field is volatile.
        if (this.draveFenDao != null) {
            return this.draveFenDao;
        }
        synchronized (this) {
            // Another thread may have filled the field while this one waited for the lock, so
            // check again before building.
            if (this.draveFenDao == null) {
                this.draveFenDao = new CarDaoImpl(this);
            }
            return this.draveFenDao;
        }
    }

    /**
     * Same once-only pattern; CarDefaultPhotoDaoImpl must stay the class paired with
     * CarDefaultPhotoDao in q().
     */
    @Override
    public CarDefaultPhotoDao getEventDao() {
        if (this.fileDao != null) {
            return this.fileDao;
        }
        synchronized (this) {
            if (this.fileDao == null) {
                this.fileDao = new CarDefaultPhotoDaoImpl(this);
            }
            return this.fileDao;
        }
    }

    /**
     * Same pattern; DetailSpendingDaoImpl serves ReminderDao, as paired in q().
     */
    @Override
    public ReminderDao getDeviceDao() {
        if (this.reminderDao != null) {
            return this.reminderDao;
        }
        synchronized (this) {
            if (this.reminderDao == null) {
                this.reminderDao = new DetailSpendingDaoImpl(this);
            }
            return this.reminderDao;
        }
    }

    /**
     * Same pattern; DetailSpendingDaoImpl2 serves DetailSpendingRemote, as paired in q().
     */
    @Override
    public DetailSpendingRemote getTokenDao() {
        if (this.userDao != null) {
            return this.userDao;
        }
        synchronized (this) {
            if (this.userDao == null) {
                this.userDao = new DetailSpendingDaoImpl2(this);
            }
            return this.userDao;
        }
    }

    /**
     * Same pattern; FileDaoImpl serves FileDao, as paired in q().
     */
    @Override
    public FileDao getSessionDao() {
        if (this.notificationDao != null) {
            return this.notificationDao;
        }
        synchronized (this) {
            if (this.notificationDao == null) {
                this.notificationDao = new FileDaoImpl(this);
            }
            return this.notificationDao;
        }
    }

    /**
     * Same pattern; GasSpendingDaoImpl serves PageDao, as paired in q().
     */
    @Override
    public PageDao getSettingsDao() {
        if (this.carDao != null) {
            return this.carDao;
        }
        synchronized (this) {
            if (this.carDao == null) {
                this.carDao = new GasSpendingDaoImpl(this);
            }
            return this.carDao;
        }
    }

    /**
     * Same pattern; DraveFenDaoImpl serves ItemDao, as paired in q().
     */
    @Override
    public ItemDao getCacheDao() {
        if (this.carDefaultPhotoDao != null) {
            return this.carDefaultPhotoDao;
        }
        synchronized (this) {
            if (this.carDefaultPhotoDao == null) {
                this.carDefaultPhotoDao = new DraveFenDaoImpl(this);
            }
            return this.carDefaultPhotoDao;
        }
    }

    /**
     * Same pattern; TalsaTecDaoImpl serves FuelRecordDao, as paired in q().
     */
    @Override
    public FuelRecordDao getUserDao() {
        if (this.gasSpendingDao != null) {
            return this.gasSpendingDao;
        }
        synchronized (this) {
            if (this.gasSpendingDao == null) {
                this.gasSpendingDao = new TalsaTecDaoImpl(this);
            }
            return this.gasSpendingDao;
        }
    }

    /**
     * Same pattern; DalnoTixDaoImpl2 serves ReminderDao2, as paired in q().
     */
    @Override
    public ReminderDao2 getArticleDao() {
        if (this.talsaTecDao != null) {
            return this.talsaTecDao;
        }
        synchronized (this) {
            if (this.talsaTecDao == null) {
                this.talsaTecDao = new DalnoTixDaoImpl2(this);
            }
            return this.talsaTecDao;
        }
    }

    /**
     * Same pattern; DalnoTixDaoImpl serves DalnoTixDao, as paired in q().
     */
    @Override
    public DalnoTixDao getCartDao() {
        if (this.dalnoTixDao != null) {
            return this.dalnoTixDao;
        }
        synchronized (this) {
            if (this.dalnoTixDao == null) {
                this.dalnoTixDao = new DalnoTixDaoImpl(this);
            }
            return this.dalnoTixDao;
        }
    }

    /**
     * Same pattern; NotificationDaoImpl serves NotificationDao, as paired in q().
     */
    @Override
    public NotificationDao getOrderDao() {
        if (this.dalnoTixInfoDao != null) {
            return this.dalnoTixInfoDao;
        }
        synchronized (this) {
            if (this.dalnoTixInfoDao == null) {
                this.dalnoTixInfoDao = new NotificationDaoImpl(this);
            }
            return this.dalnoTixInfoDao;
        }
    }

    /**
     * Same pattern; ReminderDaoImpl serves TransactionDao, as paired in q().
     */
    @Override
    public TransactionDao getNotificationDao() {
        if (this.detailSpendingDao != null) {
            return this.detailSpendingDao;
        }
        synchronized (this) {
            if (this.detailSpendingDao == null) {
                this.detailSpendingDao = new ReminderDaoImpl(this);
            }
            return this.detailSpendingDao;
        }
    }

    /**
     * Same pattern; StatisticsDaoImpl serves DraveFenDao, as paired in q().
     */
    @Override
    public DraveFenDao getFavoriteDao() {
        if (this.norroVikDao != null) {
            return this.norroVikDao;
        }
        synchronized (this) {
            if (this.norroVikDao == null) {
                this.norroVikDao = new StatisticsDaoImpl(this);
            }
            return this.norroVikDao;
        }
    }

    /**
     * Same pattern; UserDaoImpl serves UserDao, as paired in q().
     */
    @Override
    public UserDao getHistoryDao() {
        if (this.statisticsUpdateHistoryDao != null) {
            return this.statisticsUpdateHistoryDao;
        }
        synchronized (this) {
            if (this.statisticsUpdateHistoryDao == null) {
                this.statisticsUpdateHistoryDao = new UserDaoImpl(this);
            }
            return this.statisticsUpdateHistoryDao;
        }
    }

    /**
     * Names the fourteen entity tables in the same order that a() creates them and b() drops them.
     * A table added to the schema has to be added to all three lists. room_master_table is in none
     * of them.
     */
    @Override
    protected v0.q_2 g() {
        return new v0.q_2(this, new HashMap(0), new HashMap(0), "reminders", "users", "cars", "gas_spendings", "oil_spendings", "other_spendings", "other_spendings_info", "detail_spendings", "detail_spending_info", "mileage_history", "files", "statistics_update_history", "car_default_photo", "notifications");
    }

    /**
     * Builds the open helper around an anonymous schema object. Its a() creates every table, b()
     * drops them, d() prepares a connection, and g() checks an existing file against the expected
     * layout.
     */
    @Override
    protected z0.h_2 h(v0.h_2 configuration) {
        v0.y_2 openHelper = new v0.y_2(configuration, new v0.y_2.b_2(10) {
            @Override
            public void a(z0.g_2 database) {
                // Every child table points at its parent's serverId, not at the local id, so rows
                // are linked by server-side identity. SQLite requires a foreign key's parent
                // column to be a primary key or to carry a unique index. For cars.serverId that is
                // index_cars_serverId below. Without such an index, writes to the child table fail
                // with a foreign key mismatch.
                database.w("CREATE TABLE IF NOT EXISTS `reminders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER NOT NULL, `type` INTEGER NOT NULL, `categoryId` INTEGER, `subcategoryId` INTEGER, `carId` INTEGER NOT NULL, `isRepeat` INTEGER NOT NULL, `mileage` INTEGER NOT NULL, `created` INTEGER NOT NULL, `odometerData` INTEGER, `distanceInterval` INTEGER, `periodId` INTEGER, `date` INTEGER, `priority` INTEGER NOT NULL, `custom` TEXT, `expired` INTEGER NOT NULL, `completed` INTEGER NOT NULL, `notes` TEXT, `timestamp` INTEGER NOT NULL, `dirty` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, FOREIGN KEY(`carId`) REFERENCES `cars`(`serverId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // g() expects this index by name alongside the primary key, so any change here
                // must be made there too.
                database.w("CREATE UNIQUE INDEX IF NOT EXISTS `index_reminders_id` ON `reminders` (`id`)");
                database.w("CREATE TABLE IF NOT EXISTS `users` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER NOT NULL, `lastName` TEXT, `firstName` TEXT, `nickName` TEXT, `birthDate` TEXT, `aboutMe` TEXT, `isVerifyEmail` INTEGER NOT NULL, `email` TEXT NOT NULL, `isNeedSync` INTEGER NOT NULL, `isSync` INTEGER NOT NULL, `avatarUrl` TEXT, `city` TEXT, `country` TEXT, `createdAt` TEXT NOT NULL, `currency` TEXT NOT NULL, `isShopUser` INTEGER NOT NULL, `shopUserId` INTEGER NOT NULL, `isNewUser` INTEGER NOT NULL, `token` TEXT, `expiresIn` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `dirty` INTEGER NOT NULL)");
                // Parent key for cars.serverUserId; it must stay unique for that foreign key to
                // work.
                database.w("CREATE UNIQUE INDEX IF NOT EXISTS `index_users_serverId` ON `users` (`serverId`)");
                database.w("CREATE TABLE IF NOT EXISTS `cars` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER NOT NULL, `serverUserId` INTEGER NOT NULL, `makerTitle` TEXT, `modelTitle` TEXT, `engineTitle` TEXT, `name` TEXT, `color` TEXT, `makerId` INTEGER NOT NULL, `modelId` INTEGER NOT NULL, `engineId` INTEGER NOT NULL, `makerLogo` TEXT, `engineCapacity` TEXT, `mileage` INTEGER, `mileageUnits` TEXT, `createdAt` INTEGER, `issueYear` INTEGER, `purchaseYear` INTEGER, `registrationNumber` TEXT, `vinNumber` TEXT, `fuelType` TEXT, `isMain` INTEGER, `image` TEXT, `mileageLastUpdate` INTEGER, `timestamp` INTEGER NOT NULL, `dirty` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `isUserImage` INTEGER NOT NULL, FOREIGN KEY(`serverUserId`) REFERENCES `users`(`serverId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                database.w("CREATE UNIQUE INDEX IF NOT EXISTS `index_cars_serverId` ON `cars` (`serverId`)");
                // Non-unique lookup index on the child column, since one user may own many cars.
                database.w("CREATE INDEX IF NOT EXISTS `index_cars_serverUserId` ON `cars` (`serverUserId`)");
                // draveFenId is nullable, and SQLite skips the foreign key check for a row
                // whose child key is NULL, so a fuel entry need not be tied to a mileage_history
                // row. If it is tied, deleting that mileage_history row deletes the entry too.
                database.w("CREATE TABLE IF NOT EXISTS `gas_spendings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER NOT NULL, `carId` INTEGER NOT NULL, `draveFenId` INTEGER, `datetime` INTEGER NOT NULL, `mileage` INTEGER NOT NULL, `priceUnit` TEXT, `fillUnit` TEXT NOT NULL, `filled` REAL, `totalPrice` REAL, `fuel` TEXT, `fuelId` INTEGER, `pricePerUnit` REAL, `gasStationName` TEXT, `gasStationAddress` TEXT, `notes` TEXT, `timestamp` INTEGER NOT NULL, `dirty` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, FOREIGN KEY(`carId`) REFERENCES `cars`(`serverId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`draveFenId`) REFERENCES `mileage_history`(`serverId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Uniqueness here is on the pair (serverId, id), and id alone is already unique,
                // so serverId may repeat. Rows with id 5 and id 6 may both carry serverId 0. No
                // table references gas_spendings, so its serverId needs no index of its own.
                database.w("CREATE UNIQUE INDEX IF NOT EXISTS `index_gas_spendings_serverId_id` ON `gas_spendings` (`serverId`, `id`)");
                database.w("CREATE TABLE IF NOT EXISTS `oil_spendings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER NOT NULL, `carId` INTEGER NOT NULL, `draveFenId` INTEGER, `datetime` INTEGER NOT NULL, `mileage` INTEGER NOT NULL, `priceUnit` TEXT, `isFullBleed` INTEGER NOT NULL, `liters` REAL, `fillUnit` TEXT NOT NULL, `oilPrice` REAL, `isNewPacking` INTEGER, `packingPrice` REAL, `article` TEXT, `name` TEXT, `brand` TEXT, `type` TEXT, `typeAlias` TEXT, `specification` TEXT, `viscosity` TEXT, `modeOnlineShopping` INTEGER, `storeNote` TEXT, `storeName` TEXT, `storeUrl` TEXT, `storeAddress` TEXT, `isSelfService` INTEGER, `isSamePurchasePlace` INTEGER NOT NULL, `servicePrice` REAL, `serviceName` TEXT, `serviceLocation` TEXT, `notes` TEXT, `timestamp` INTEGER NOT NULL, `dirty` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, FOREIGN KEY(`carId`) REFERENCES `cars`(`serverId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`draveFenId`) REFERENCES `mileage_history`(`serverId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Same pair rule as gas_spendings: serverId may repeat across oil_spendings rows.
                database.w("CREATE UNIQUE INDEX IF NOT EXISTS `index_oil_spendings_serverId_id` ON `oil_spendings` (`serverId`, `id`)");
                database.w("CREATE TABLE IF NOT EXISTS `other_spendings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER NOT NULL, `carId` INTEGER NOT NULL, `draveFenId` INTEGER, `datetime` INTEGER NOT NULL, `mileage` INTEGER NOT NULL, `priceUnit` TEXT NOT NULL, `notes` TEXT, `timestamp` INTEGER NOT NULL, `dirty` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, FOREIGN KEY(`carId`) REFERENCES `cars`(`serverId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`draveFenId`) REFERENCES `mileage_history`(`serverId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Unlike gas and oil, serverId alone is unique here because other_spendings_info
                // references it, so a second row with an existing serverId is rejected.
                database.w("CREATE UNIQUE INDEX IF NOT EXISTS `index_other_spendings_serverId` ON `other_spendings` (`serverId`)");
                database.w("CREATE UNIQUE INDEX IF NOT EXISTS `index_other_spendings_id` ON `other_spendings` (`id`)");
                // Line items of one other spending. Deleting the parent row removes them, and
                // while foreign keys are on, a line item whose spendingId matches no
                // other_spendings.serverId is rejected.
                database.w("CREATE TABLE IF NOT EXISTS `other_spendings_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `spendingId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `categoryName` TEXT NOT NULL, `price` REAL NOT NULL, FOREIGN KEY(`spendingId`) REFERENCES `other_spendings`(`serverId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                database.w("CREATE UNIQUE INDEX IF NOT EXISTS `index_other_spendings_info_spendingId_id` ON `other_spendings_info` (`spendingId`, `id`)");
                database.w("CREATE TABLE IF NOT EXISTS `detail_spendings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER NOT NULL, `draveFenId` INTEGER, `carId` INTEGER NOT NULL, `datetime` INTEGER NOT NULL, `mileage` INTEGER NOT NULL, `priceUnit` TEXT NOT NULL, `isSelfService` INTEGER, `isSamePurchasePlace` INTEGER, `servicePrice` REAL, `serviceName` TEXT, `serviceLocation` TEXT, `notes` TEXT, `timestamp` INTEGER NOT NULL, `dirty` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, FOREIGN KEY(`carId`) REFERENCES `cars`(`serverId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`draveFenId`) REFERENCES `mileage_history`(`serverId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Parent key for detail_spending_info.spendingId; serverId alone must stay unique
                // here, as in other_spendings.
                database.w("CREATE UNIQUE INDEX IF NOT EXISTS `index_detail_spendings_serverId` ON `detail_spendings` (`serverId`)");
                database.w("CREATE UNIQUE INDEX IF NOT EXISTS `index_detail_spendings_id` ON `detail_spendings` (`id`)");
                // Line items of one detail spending; they go with their parent through the
                // cascade.
                database.w("CREATE TABLE IF NOT EXISTS `detail_spending_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `spendingId` INTEGER NOT NULL, `subcategoryId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `price` REAL NOT NULL, `article` TEXT, `detailName` TEXT, `detailBrand` TEXT, `detailOEM` TEXT, `isOnlineStore` INTEGER, `modeOnlineShopping` INTEGER NOT NULL, `storeNote` TEXT, `storeName` TEXT, `storeUrl` TEXT, `storeAddress` TEXT, FOREIGN KEY(`spendingId`) REFERENCES `detail_spendings`(`serverId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                database.w("CREATE UNIQUE INDEX IF NOT EXISTS `index_detail_spending_info_spendingId_id` ON `detail_spending_info` (`spendingId`, `id`)");
                // Unlike the other synced tables, serverId is nullable here, yet it is the parent
                // key for the gas, oil, other and detail spending tables.
                database.w("CREATE TABLE IF NOT EXISTS `mileage_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER, `carId` INTEGER NOT NULL, `datetime` INTEGER NOT NULL, `mileage` INTEGER NOT NULL, `createFrom` TEXT, `timestamp` INTEGER NOT NULL, `dirty` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, FOREIGN KEY(`carId`) REFERENCES `cars`(`serverId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                database.w("CREATE UNIQUE INDEX IF NOT EXISTS `index_mileage_history_id` ON `mileage_history` (`id`)");
                // SQLite treats NULLs as distinct in a unique index. Many rows may have a NULL
                // serverId, while non-null values stay unique and can serve as parent keys.
                database.w("CREATE UNIQUE INDEX IF NOT EXISTS `index_mileage_history_serverId` ON `mileage_history` (`serverId`)");
                // files has no foreign key, so entityId is never checked, and file rows stay when
                // the row it names is deleted.
                database.w("CREATE TABLE IF NOT EXISTS `files` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `entityId` INTEGER NOT NULL, `url` TEXT, `localPath` TEXT)");
                database.w("CREATE UNIQUE INDEX IF NOT EXISTS `index_files_id` ON `files` (`id`)");
                // Non-unique, so several files may share one entityId.
                database.w("CREATE INDEX IF NOT EXISTS `index_files_entityId` ON `files` (`entityId`)");
                // carId has no foreign key here, so deleting a car leaves its statistics rows in
                // place.
                database.w("CREATE TABLE IF NOT EXISTS `statistics_update_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `carId` INTEGER NOT NULL, `totalDetail` REAL, `totalOil` REAL, `totalGas` REAL, `totalOther` REAL, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `datetime` INTEGER NOT NULL)");
                database.w("CREATE UNIQUE INDEX IF NOT EXISTS `index_statistics_update_history_id` ON `statistics_update_history` (`id`)");
                // modelId is the whole primary key and is supplied by the caller, not generated.
                // There is one photo row per model id, and a second insert for the same modelId
                // hits the key constraint.
                database.w("CREATE TABLE IF NOT EXISTS `car_default_photo` (`modelId` INTEGER NOT NULL, `url` TEXT NOT NULL, `localPath` TEXT, PRIMARY KEY(`modelId`))");
                // There is no foreign key to reminders. reminderId may name a reminder that no
                // longer exists, and deleting a reminder leaves its notifications.
                database.w("CREATE TABLE IF NOT EXISTS `notifications` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `reminderId` INTEGER, `title` TEXT, `message` TEXT, `type` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `viewed` INTEGER NOT NULL)");
                database.w("CREATE UNIQUE INDEX IF NOT EXISTS `index_notifications_id` ON `notifications` (`id`)");
                database.w("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps this table at one row, even when the statement runs
                // again on an existing file. The string must be identical to the first string
                // passed to the open helper at the end of this method; change both together or
                // neither.
                database.w("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c084550f3e5987c7834fbb347d220225')");
            }

            @Override
            public void b(z0.g_2 database) {
                // If foreign keys are enforced on this connection, SQLite empties a table before
                // dropping it, and that fires its ON DELETE actions. Every foreign key here
                // cascades, so dropping users before cars, or cars before their children, works. A
                // new child key without CASCADE could make this order fail.
                database.w("DROP TABLE IF EXISTS `reminders`");
                database.w("DROP TABLE IF EXISTS `users`");
                database.w("DROP TABLE IF EXISTS `cars`");
                database.w("DROP TABLE IF EXISTS `gas_spendings`");
                database.w("DROP TABLE IF EXISTS `oil_spendings`");
                database.w("DROP TABLE IF EXISTS `other_spendings`");
                database.w("DROP TABLE IF EXISTS `other_spendings_info`");
                database.w("DROP TABLE IF EXISTS `detail_spendings`");
                database.w("DROP TABLE IF EXISTS `detail_spending_info`");
                database.w("DROP TABLE IF EXISTS `mileage_history`");
                database.w("DROP TABLE IF EXISTS `files`");
                database.w("DROP TABLE IF EXISTS `statistics_update_history`");
                database.w("DROP TABLE IF EXISTS `car_default_photo`");
                database.w("DROP TABLE IF EXISTS `notifications`");
                // h may be null; every method that walks it checks this first and then does
                // nothing.
                if (Db_Impl.this.h != null) {
                    int size = Db_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((v0.w_2.b_2) Db_Impl.this.h.get(i)).b(database);
                    }
                }
            }

            @Override
            public void c(z0.g_2 database) {
                if (Db_Impl.this.h != null) {
                    int size = Db_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((v0.w_2.b_2) Db_Impl.this.h.get(i)).a(database);
                    }
                }
            }

            @Override
            public void d(z0.g_2 database) {
                Db_Impl.this.a = database;
                database.w("PRAGMA foreign_keys = ON");
                Db_Impl.this.w(database);
                if (Db_Impl.this.h != null) {
                    int size = Db_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((v0.w_2.b_2) Db_Impl.this.h.get(i)).c(database);
                    }
                }
            }

            @Override
            public void e(z0.g_2 database) {
            }

            @Override
            public void f(z0.g_2 database) {
                x0.b_2.a(database);
            }

            // Compares every table found in the database with the schema this class expects.
            @Override
            public v0.y_2.c_2 g(z0.g_2 database) {
                // Each table check below follows one recipe: build the expected columns, foreign
                // keys and indices, read the live table, and compare. Column entries must match
                // the CREATE TABLE text in a() name for name, and the boolean is true exactly
                // where a() says NOT NULL. The map size is only an initial capacity equal to the
                // column count (21 here); a wrong value just costs a resize.
                HashMap remindersColumns = new HashMap(21);
                remindersColumns.put("id", new x0.e_2.a_2("id", "INTEGER", true, 1, null, 1));
                remindersColumns.put("serverId", new x0.e_2.a_2("serverId", "INTEGER", true, 0, null, 1));
                remindersColumns.put("type", new x0.e_2.a_2("type", "INTEGER", true, 0, null, 1));
                remindersColumns.put("categoryId", new x0.e_2.a_2("categoryId", "INTEGER", false, 0, null, 1));
                remindersColumns.put("subcategoryId", new x0.e_2.a_2("subcategoryId", "INTEGER", false, 0, null, 1));
                remindersColumns.put("carId", new x0.e_2.a_2("carId", "INTEGER", true, 0, null, 1));
                remindersColumns.put("isRepeat", new x0.e_2.a_2("isRepeat", "INTEGER", true, 0, null, 1));
                remindersColumns.put("mileage", new x0.e_2.a_2("mileage", "INTEGER", true, 0, null, 1));
                remindersColumns.put("created", new x0.e_2.a_2("created", "INTEGER", true, 0, null, 1));
                remindersColumns.put("odometerData", new x0.e_2.a_2("odometerData", "INTEGER", false, 0, null, 1));
                remindersColumns.put("distanceInterval", new x0.e_2.a_2("distanceInterval", "INTEGER", false, 0, null, 1));
                remindersColumns.put("periodId", new x0.e_2.a_2("periodId", "INTEGER", false, 0, null, 1));
                remindersColumns.put("date", new x0.e_2.a_2("date", "INTEGER", false, 0, null, 1));
                remindersColumns.put("priority", new x0.e_2.a_2("priority", "INTEGER", true, 0, null, 1));
                remindersColumns.put("custom", new x0.e_2.a_2("custom", "TEXT", false, 0, null, 1));
                remindersColumns.put("expired", new x0.e_2.a_2("expired", "INTEGER", true, 0, null, 1));
                remindersColumns.put("completed", new x0.e_2.a_2("completed", "INTEGER", true, 0, null, 1));
                remindersColumns.put("notes", new x0.e_2.a_2("notes", "TEXT", false, 0, null, 1));
                remindersColumns.put("timestamp", new x0.e_2.a_2("timestamp", "INTEGER", true, 0, null, 1));
                remindersColumns.put("dirty", new x0.e_2.a_2("dirty", "INTEGER", true, 0, null, 1));
                remindersColumns.put("deleted", new x0.e_2.a_2("deleted", "INTEGER", true, 0, null, 1));
                HashSet remindersForeignKeys = new HashSet(1);
                // Mirrors FOREIGN KEY(carId) REFERENCES cars(serverId) with ON DELETE CASCADE and
                // ON UPDATE NO ACTION; these strings must agree with the clause in a().
                remindersForeignKeys.add(new x0.e_2.c_2("cars", "CASCADE", "NO ACTION", Arrays.asList("carId"), Arrays.asList("serverId")));
                HashSet remindersIndices = new HashSet(1);
                // Name, columns and uniqueness here must match the CREATE INDEX statement for
                // reminders in a().
                remindersIndices.add(new x0.e_2.e_3("index_reminders_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
                x0.e_2 remindersInfo = new x0.e_2("reminders", remindersColumns, remindersForeignKeys, remindersIndices);
                x0.e_2 remindersExisting = x0.e_2.a(database, "reminders");
                // Returns at the first mismatch, so later tables are not examined and the message
                // reports only the first differing table in this order.
                if (!remindersInfo.equals(remindersExisting)) {
                    // The message names the table and its model class, then prints the expected
                    // and the found layouts for comparison.
                    return new v0.y_2.c_2(false, "reminders(de.lanvivex.club.data.models.db.RemindersDb).\n Expected:\n" + remindersInfo + "\n Found:\n" + remindersExisting);
                }
                HashMap usersColumns = new HashMap(23);
                usersColumns.put("id", new x0.e_2.a_2("id", "INTEGER", true, 1, null, 1));
                usersColumns.put("serverId", new x0.e_2.a_2("serverId", "INTEGER", true, 0, null, 1));
                usersColumns.put("lastName", new x0.e_2.a_2("lastName", "TEXT", false, 0, null, 1));
                usersColumns.put("firstName", new x0.e_2.a_2("firstName", "TEXT", false, 0, null, 1));
                usersColumns.put("nickName", new x0.e_2.a_2("nickName", "TEXT", false, 0, null, 1));
                usersColumns.put("birthDate", new x0.e_2.a_2("birthDate", "TEXT", false, 0, null, 1));
                usersColumns.put("aboutMe", new x0.e_2.a_2("aboutMe", "TEXT", false, 0, null, 1));
                usersColumns.put("isVerifyEmail", new x0.e_2.a_2("isVerifyEmail", "INTEGER", true, 0, null, 1));
                usersColumns.put("email", new x0.e_2.a_2("email", "TEXT", true, 0, null, 1));
                usersColumns.put("isNeedSync", new x0.e_2.a_2("isNeedSync", "INTEGER", true, 0, null, 1));
                usersColumns.put("isSync", new x0.e_2.a_2("isSync", "INTEGER", true, 0, null, 1));
                usersColumns.put("avatarUrl", new x0.e_2.a_2("avatarUrl", "TEXT", false, 0, null, 1));
                usersColumns.put("city", new x0.e_2.a_2("city", "TEXT", false, 0, null, 1));
                usersColumns.put("country", new x0.e_2.a_2("country", "TEXT", false, 0, null, 1));
                usersColumns.put("createdAt", new x0.e_2.a_2("createdAt", "TEXT", true, 0, null, 1));
                usersColumns.put("currency", new x0.e_2.a_2("currency", "TEXT", true, 0, null, 1));
                usersColumns.put("isShopUser", new x0.e_2.a_2("isShopUser", "INTEGER", true, 0, null, 1));
                usersColumns.put("shopUserId", new x0.e_2.a_2("shopUserId", "INTEGER", true, 0, null, 1));
                usersColumns.put("isNewUser", new x0.e_2.a_2("isNewUser", "INTEGER", true, 0, null, 1));
                usersColumns.put("token", new x0.e_2.a_2("token", "TEXT", false, 0, null, 1));
                usersColumns.put("expiresIn", new x0.e_2.a_2("expiresIn", "INTEGER", true, 0, null, 1));
                usersColumns.put("timestamp", new x0.e_2.a_2("timestamp", "INTEGER", true, 0, null, 1));
                usersColumns.put("dirty", new x0.e_2.a_2("dirty", "INTEGER", true, 0, null, 1));
                // users declares no foreign keys, so the expected set is empty; a key added in a()
                // must be added here too.
                HashSet usersForeignKeys = new HashSet(0);
                HashSet usersIndices = new HashSet(1);
                usersIndices.add(new x0.e_2.e_3("index_users_serverId", true, Arrays.asList("serverId"), Arrays.asList("ASC")));
                x0.e_2 usersInfo = new x0.e_2("users", usersColumns, usersForeignKeys, usersIndices);
                x0.e_2 usersExisting = x0.e_2.a(database, "users");
                if (!usersInfo.equals(usersExisting)) {
                    return new v0.y_2.c_2(false, "users(de.lanvivex.club.data.models.db.UserDb).\n Expected:\n" + usersInfo + "\n Found:\n" + usersExisting);
                }
                HashMap carsColumns = new HashMap(28);
                carsColumns.put("id", new x0.e_2.a_2("id", "INTEGER", true, 1, null, 1));
                carsColumns.put("serverId", new x0.e_2.a_2("serverId", "INTEGER", true, 0, null, 1));
                carsColumns.put("serverUserId", new x0.e_2.a_2("serverUserId", "INTEGER", true, 0, null, 1));
                carsColumns.put("makerTitle", new x0.e_2.a_2("makerTitle", "TEXT", false, 0, null, 1));
                carsColumns.put("modelTitle", new x0.e_2.a_2("modelTitle", "TEXT", false, 0, null, 1));
                carsColumns.put("engineTitle", new x0.e_2.a_2("engineTitle", "TEXT", false, 0, null, 1));
                carsColumns.put("name", new x0.e_2.a_2("name", "TEXT", false, 0, null, 1));
                carsColumns.put("color", new x0.e_2.a_2("color", "TEXT", false, 0, null, 1));
                carsColumns.put("makerId", new x0.e_2.a_2("makerId", "INTEGER", true, 0, null, 1));
                carsColumns.put("modelId", new x0.e_2.a_2("modelId", "INTEGER", true, 0, null, 1));
                carsColumns.put("engineId", new x0.e_2.a_2("engineId", "INTEGER", true, 0, null, 1));
                carsColumns.put("makerLogo", new x0.e_2.a_2("makerLogo", "TEXT", false, 0, null, 1));
                carsColumns.put("engineCapacity", new x0.e_2.a_2("engineCapacity", "TEXT", false, 0, null, 1));
                carsColumns.put("mileage", new x0.e_2.a_2("mileage", "INTEGER", false, 0, null, 1));
                carsColumns.put("mileageUnits", new x0.e_2.a_2("mileageUnits", "TEXT", false, 0, null, 1));
                carsColumns.put("createdAt", new x0.e_2.a_2("createdAt", "INTEGER", false, 0, null, 1));
                carsColumns.put("issueYear", new x0.e_2.a_2("issueYear", "INTEGER", false, 0, null, 1));
                carsColumns.put("purchaseYear", new x0.e_2.a_2("purchaseYear", "INTEGER", false, 0, null, 1));
                carsColumns.put("registrationNumber", new x0.e_2.a_2("registrationNumber", "TEXT", false, 0, null, 1));
                carsColumns.put("vinNumber", new x0.e_2.a_2("vinNumber", "TEXT", false, 0, null, 1));
                carsColumns.put("fuelType", new x0.e_2.a_2("fuelType", "TEXT", false, 0, null, 1));
                carsColumns.put("isMain", new x0.e_2.a_2("isMain", "INTEGER", false, 0, null, 1));
                carsColumns.put("image", new x0.e_2.a_2("image", "TEXT", false, 0, null, 1));
                carsColumns.put("mileageLastUpdate", new x0.e_2.a_2("mileageLastUpdate", "INTEGER", false, 0, null, 1));
                carsColumns.put("timestamp", new x0.e_2.a_2("timestamp", "INTEGER", true, 0, null, 1));
                carsColumns.put("dirty", new x0.e_2.a_2("dirty", "INTEGER", true, 0, null, 1));
                carsColumns.put("deleted", new x0.e_2.a_2("deleted", "INTEGER", true, 0, null, 1));
                carsColumns.put("isUserImage", new x0.e_2.a_2("isUserImage", "INTEGER", true, 0, null, 1));
                HashSet carsForeignKeys = new HashSet(1);
                carsForeignKeys.add(new x0.e_2.c_2("users", "CASCADE", "NO ACTION", Arrays.asList("serverUserId"), Arrays.asList("serverId")));
                HashSet carsIndices = new HashSet(2);
                carsIndices.add(new x0.e_2.e_3("index_cars_serverId", true, Arrays.asList("serverId"), Arrays.asList("ASC")));
                // false marks this index as non-unique, matching the plain CREATE INDEX in a().
                carsIndices.add(new x0.e_2.e_3("index_cars_serverUserId", false, Arrays.asList("serverUserId"), Arrays.asList("ASC")));
                x0.e_2 carsInfo = new x0.e_2("cars", carsColumns, carsForeignKeys, carsIndices);
                x0.e_2 carsExisting = x0.e_2.a(database, "cars");
                if (!carsInfo.equals(carsExisting)) {
                    return new v0.y_2.c_2(false, "cars(de.lanvivex.club.data.models.db.CarDb).\n Expected:\n" + carsInfo + "\n Found:\n" + carsExisting);
                }
                HashMap gasSpendingsColumns = new HashMap(19);
                gasSpendingsColumns.put("id", new x0.e_2.a_2("id", "INTEGER", true, 1, null, 1));
                gasSpendingsColumns.put("serverId", new x0.e_2.a_2("serverId", "INTEGER", true, 0, null, 1));
                gasSpendingsColumns.put("carId", new x0.e_2.a_2("carId", "INTEGER", true, 0, null, 1));
                gasSpendingsColumns.put("draveFenId", new x0.e_2.a_2("draveFenId", "INTEGER", false, 0, null, 1));
                gasSpendingsColumns.put("datetime", new x0.e_2.a_2("datetime", "INTEGER", true, 0, null, 1));
                gasSpendingsColumns.put("mileage", new x0.e_2.a_2("mileage", "INTEGER", true, 0, null, 1));
                gasSpendingsColumns.put("priceUnit", new x0.e_2.a_2("priceUnit", "TEXT", false, 0, null, 1));
                gasSpendingsColumns.put("fillUnit", new x0.e_2.a_2("fillUnit", "TEXT", true, 0, null, 1));
                gasSpendingsColumns.put("filled", new x0.e_2.a_2("filled", "REAL", false, 0, null, 1));
                gasSpendingsColumns.put("totalPrice", new x0.e_2.a_2("totalPrice", "REAL", false, 0, null, 1));
                gasSpendingsColumns.put("fuel", new x0.e_2.a_2("fuel", "TEXT", false, 0, null, 1));
                gasSpendingsColumns.put("fuelId", new x0.e_2.a_2("fuelId", "INTEGER", false, 0, null, 1));
                gasSpendingsColumns.put("pricePerUnit", new x0.e_2.a_2("pricePerUnit", "REAL", false, 0, null, 1));
                gasSpendingsColumns.put("gasStationName", new x0.e_2.a_2("gasStationName", "TEXT", false, 0, null, 1));
                gasSpendingsColumns.put("gasStationAddress", new x0.e_2.a_2("gasStationAddress", "TEXT", false, 0, null, 1));
                gasSpendingsColumns.put("notes", new x0.e_2.a_2("notes", "TEXT", false, 0, null, 1));
                gasSpendingsColumns.put("timestamp", new x0.e_2.a_2("timestamp", "INTEGER", true, 0, null, 1));
                gasSpendingsColumns.put("dirty", new x0.e_2.a_2("dirty", "INTEGER", true, 0, null, 1));
                gasSpendingsColumns.put("deleted", new x0.e_2.a_2("deleted", "INTEGER", true, 0, null, 1));
                HashSet gasSpendingsForeignKeys = new HashSet(2);
                gasSpendingsForeignKeys.add(new x0.e_2.c_2("cars", "CASCADE", "NO ACTION", Arrays.asList("carId"), Arrays.asList("serverId")));
                gasSpendingsForeignKeys.add(new x0.e_2.c_2("mileage_history", "CASCADE", "NO ACTION", Arrays.asList("draveFenId"), Arrays.asList("serverId")));
                HashSet gasSpendingsIndices = new HashSet(1);
                // List the columns in the order a() gives them, serverId then id, since an index
                // on (id, serverId) is a different index.
                gasSpendingsIndices.add(new x0.e_2.e_3("index_gas_spendings_serverId_id", true, Arrays.asList("serverId", "id"), Arrays.asList("ASC", "ASC")));
                x0.e_2 gasSpendingsInfo = new x0.e_2("gas_spendings", gasSpendingsColumns, gasSpendingsForeignKeys, gasSpendingsIndices);
                x0.e_2 gasSpendingsExisting = x0.e_2.a(database, "gas_spendings");
                if (!gasSpendingsInfo.equals(gasSpendingsExisting)) {
                    return new v0.y_2.c_2(false, "gas_spendings(de.lanvivex.club.data.models.db.GasSpendingDb).\n Expected:\n" + gasSpendingsInfo + "\n Found:\n" + gasSpendingsExisting);
                }
                HashMap oilSpendingsColumns = new HashMap(34);
                oilSpendingsColumns.put("id", new x0.e_2.a_2("id", "INTEGER", true, 1, null, 1));
                oilSpendingsColumns.put("serverId", new x0.e_2.a_2("serverId", "INTEGER", true, 0, null, 1));
                oilSpendingsColumns.put("carId", new x0.e_2.a_2("carId", "INTEGER", true, 0, null, 1));
                oilSpendingsColumns.put("draveFenId", new x0.e_2.a_2("draveFenId", "INTEGER", false, 0, null, 1));
                oilSpendingsColumns.put("datetime", new x0.e_2.a_2("datetime", "INTEGER", true, 0, null, 1));
                oilSpendingsColumns.put("mileage", new x0.e_2.a_2("mileage", "INTEGER", true, 0, null, 1));
                oilSpendingsColumns.put("priceUnit", new x0.e_2.a_2("priceUnit", "TEXT", false, 0, null, 1));
                oilSpendingsColumns.put("isFullBleed", new x0.e_2.a_2("isFullBleed", "INTEGER", true, 0, null, 1));
                oilSpendingsColumns.put("liters", new x0.e_2.a_2("liters", "REAL", false, 0, null, 1));
                oilSpendingsColumns.put("fillUnit", new x0.e_2.a_2("fillUnit", "TEXT", true, 0, null, 1));
                oilSpendingsColumns.put("oilPrice", new x0.e_2.a_2("oilPrice", "REAL", false, 0, null, 1));
                oilSpendingsColumns.put("isNewPacking", new x0.e_2.a_2("isNewPacking", "INTEGER", false, 0, null, 1));
                oilSpendingsColumns.put("packingPrice", new x0.e_2.a_2("packingPrice", "REAL", false, 0, null, 1));
                oilSpendingsColumns.put("article", new x0.e_2.a_2("article", "TEXT", false, 0, null, 1));
                oilSpendingsColumns.put("name", new x0.e_2.a_2("name", "TEXT", false, 0, null, 1));
                oilSpendingsColumns.put("brand", new x0.e_2.a_2("brand", "TEXT", false, 0, null, 1));
                oilSpendingsColumns.put("type", new x0.e_2.a_2("type", "TEXT", false, 0, null, 1));
                oilSpendingsColumns.put("typeAlias", new x0.e_2.a_2("typeAlias", "TEXT", false, 0, null, 1));
                oilSpendingsColumns.put("specification", new x0.e_2.a_2("specification", "TEXT", false, 0, null, 1));
                oilSpendingsColumns.put("viscosity", new x0.e_2.a_2("viscosity", "TEXT", false, 0, null, 1));
                oilSpendingsColumns.put("modeOnlineShopping", new x0.e_2.a_2("modeOnlineShopping", "INTEGER", false, 0, null, 1));
                oilSpendingsColumns.put("storeNote", new x0.e_2.a_2("storeNote", "TEXT", false, 0, null, 1));
                oilSpendingsColumns.put("storeName", new x0.e_2.a_2("storeName", "TEXT", false, 0, null, 1));
                oilSpendingsColumns.put("storeUrl", new x0.e_2.a_2("storeUrl", "TEXT", false, 0, null, 1));
                oilSpendingsColumns.put("storeAddress", new x0.e_2.a_2("storeAddress", "TEXT", false, 0, null, 1));
                oilSpendingsColumns.put("isSelfService", new x0.e_2.a_2("isSelfService", "INTEGER", false, 0, null, 1));
                oilSpendingsColumns.put("isSamePurchasePlace", new x0.e_2.a_2("isSamePurchasePlace", "INTEGER", true, 0, null, 1));
                oilSpendingsColumns.put("servicePrice", new x0.e_2.a_2("servicePrice", "REAL", false, 0, null, 1));
                oilSpendingsColumns.put("serviceName", new x0.e_2.a_2("serviceName", "TEXT", false, 0, null, 1));
                oilSpendingsColumns.put("serviceLocation", new x0.e_2.a_2("serviceLocation", "TEXT", false, 0, null, 1));
                oilSpendingsColumns.put("notes", new x0.e_2.a_2("notes", "TEXT", false, 0, null, 1));
                oilSpendingsColumns.put("timestamp", new x0.e_2.a_2("timestamp", "INTEGER", true, 0, null, 1));
                oilSpendingsColumns.put("dirty", new x0.e_2.a_2("dirty", "INTEGER", true, 0, null, 1));
                oilSpendingsColumns.put("deleted", new x0.e_2.a_2("deleted", "INTEGER", true, 0, null, 1));
                HashSet oilSpendingsForeignKeys = new HashSet(2);
                oilSpendingsForeignKeys.add(new x0.e_2.c_2("cars", "CASCADE", "NO ACTION", Arrays.asList("carId"), Arrays.asList("serverId")));
                oilSpendingsForeignKeys.add(new x0.e_2.c_2("mileage_history", "CASCADE", "NO ACTION", Arrays.asList("draveFenId"), Arrays.asList("serverId")));
                HashSet oilSpendingsIndices = new HashSet(1);
                oilSpendingsIndices.add(new x0.e_2.e_3("index_oil_spendings_serverId_id", true, Arrays.asList("serverId", "id"), Arrays.asList("ASC", "ASC")));
                x0.e_2 oilSpendingsInfo = new x0.e_2("oil_spendings", oilSpendingsColumns, oilSpendingsForeignKeys, oilSpendingsIndices);
                x0.e_2 oilSpendingsExisting = x0.e_2.a(database, "oil_spendings");
                if (!oilSpendingsInfo.equals(oilSpendingsExisting)) {
                    return new v0.y_2.c_2(false, "oil_spendings(de.lanvivex.club.data.models.db.TalsaTecDb).\n Expected:\n" + oilSpendingsInfo + "\n Found:\n" + oilSpendingsExisting);
                }
                HashMap otherSpendingsColumns = new HashMap(11);
                otherSpendingsColumns.put("id", new x0.e_2.a_2("id", "INTEGER", true, 1, null, 1));
                otherSpendingsColumns.put("serverId", new x0.e_2.a_2("serverId", "INTEGER", true, 0, null, 1));
                otherSpendingsColumns.put("carId", new x0.e_2.a_2("carId", "INTEGER", true, 0, null, 1));
                otherSpendingsColumns.put("draveFenId", new x0.e_2.a_2("draveFenId", "INTEGER", false, 0, null, 1));
                otherSpendingsColumns.put("datetime", new x0.e_2.a_2("datetime", "INTEGER", true, 0, null, 1));
                otherSpendingsColumns.put("mileage", new x0.e_2.a_2("mileage", "INTEGER", true, 0, null, 1));
                otherSpendingsColumns.put("priceUnit", new x0.e_2.a_2("priceUnit", "TEXT", true, 0, null, 1));
                otherSpendingsColumns.put("notes", new x0.e_2.a_2("notes", "TEXT", false, 0, null, 1));
                otherSpendingsColumns.put("timestamp", new x0.e_2.a_2("timestamp", "INTEGER", true, 0, null, 1));
                otherSpendingsColumns.put("dirty", new x0.e_2.a_2("dirty", "INTEGER", true, 0, null, 1));
                otherSpendingsColumns.put("deleted", new x0.e_2.a_2("deleted", "INTEGER", true, 0, null, 1));
                HashSet otherSpendingsForeignKeys = new HashSet(2);
                otherSpendingsForeignKeys.add(new x0.e_2.c_2("cars", "CASCADE", "NO ACTION", Arrays.asList("carId"), Arrays.asList("serverId")));
                otherSpendingsForeignKeys.add(new x0.e_2.c_2("mileage_history", "CASCADE", "NO ACTION", Arrays.asList("draveFenId"), Arrays.asList("serverId")));
                HashSet otherSpendingsIndices = new HashSet(2);
                otherSpendingsIndices.add(new x0.e_2.e_3("index_other_spendings_serverId", true, Arrays.asList("serverId"), Arrays.asList("ASC")));
                otherSpendingsIndices.add(new x0.e_2.e_3("index_other_spendings_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
                x0.e_2 otherSpendingsInfo = new x0.e_2("other_spendings", otherSpendingsColumns, otherSpendingsForeignKeys, otherSpendingsIndices);
                x0.e_2 otherSpendingsExisting = x0.e_2.a(database, "other_spendings");
                if (!otherSpendingsInfo.equals(otherSpendingsExisting)) {
                    return new v0.y_2.c_2(false, "other_spendings(de.lanvivex.club.data.models.db.DalnoTixDb).\n Expected:\n" + otherSpendingsInfo + "\n Found:\n" + otherSpendingsExisting);
                }
                HashMap otherSpendingsInfoColumns = new HashMap(5);
                otherSpendingsInfoColumns.put("id", new x0.e_2.a_2("id", "INTEGER", true, 1, null, 1));
                otherSpendingsInfoColumns.put("spendingId", new x0.e_2.a_2("spendingId", "INTEGER", true, 0, null, 1));
                otherSpendingsInfoColumns.put("categoryId", new x0.e_2.a_2("categoryId", "INTEGER", true, 0, null, 1));
                otherSpendingsInfoColumns.put("categoryName", new x0.e_2.a_2("categoryName", "TEXT", true, 0, null, 1));
                otherSpendingsInfoColumns.put("price", new x0.e_2.a_2("price", "REAL", true, 0, null, 1));
                HashSet otherSpendingsInfoForeignKeys = new HashSet(1);
                otherSpendingsInfoForeignKeys.add(new x0.e_2.c_2("other_spendings", "CASCADE", "NO ACTION", Arrays.asList("spendingId"), Arrays.asList("serverId")));
                HashSet otherSpendingsInfoIndices = new HashSet(1);
                otherSpendingsInfoIndices.add(new x0.e_2.e_3("index_other_spendings_info_spendingId_id", true, Arrays.asList("spendingId", "id"), Arrays.asList("ASC", "ASC")));
                x0.e_2 otherSpendingsInfoInfo = new x0.e_2("other_spendings_info", otherSpendingsInfoColumns, otherSpendingsInfoForeignKeys, otherSpendingsInfoIndices);
                x0.e_2 otherSpendingsInfoExisting = x0.e_2.a(database, "other_spendings_info");
                if (!otherSpendingsInfoInfo.equals(otherSpendingsInfoExisting)) {
                    return new v0.y_2.c_2(false, "other_spendings_info(de.lanvivex.club.data.models.db.DalnoTixInfoDb).\n Expected:\n" + otherSpendingsInfoInfo + "\n Found:\n" + otherSpendingsInfoExisting);
                }
                HashMap detailSpendingsColumns = new HashMap(16);
                detailSpendingsColumns.put("id", new x0.e_2.a_2("id", "INTEGER", true, 1, null, 1));
                detailSpendingsColumns.put("serverId", new x0.e_2.a_2("serverId", "INTEGER", true, 0, null, 1));
                detailSpendingsColumns.put("draveFenId", new x0.e_2.a_2("draveFenId", "INTEGER", false, 0, null, 1));
                detailSpendingsColumns.put("carId", new x0.e_2.a_2("carId", "INTEGER", true, 0, null, 1));
                detailSpendingsColumns.put("datetime", new x0.e_2.a_2("datetime", "INTEGER", true, 0, null, 1));
                detailSpendingsColumns.put("mileage", new x0.e_2.a_2("mileage", "INTEGER", true, 0, null, 1));
                detailSpendingsColumns.put("priceUnit", new x0.e_2.a_2("priceUnit", "TEXT", true, 0, null, 1));
                detailSpendingsColumns.put("isSelfService", new x0.e_2.a_2("isSelfService", "INTEGER", false, 0, null, 1));
                detailSpendingsColumns.put("isSamePurchasePlace", new x0.e_2.a_2("isSamePurchasePlace", "INTEGER", false, 0, null, 1));
                detailSpendingsColumns.put("servicePrice", new x0.e_2.a_2("servicePrice", "REAL", false, 0, null, 1));
                detailSpendingsColumns.put("serviceName", new x0.e_2.a_2("serviceName", "TEXT", false, 0, null, 1));
                detailSpendingsColumns.put("serviceLocation", new x0.e_2.a_2("serviceLocation", "TEXT", false, 0, null, 1));
                detailSpendingsColumns.put("notes", new x0.e_2.a_2("notes", "TEXT", false, 0, null, 1));
                detailSpendingsColumns.put("timestamp", new x0.e_2.a_2("timestamp", "INTEGER", true, 0, null, 1));
                detailSpendingsColumns.put("dirty", new x0.e_2.a_2("dirty", "INTEGER", true, 0, null, 1));
                detailSpendingsColumns.put("deleted", new x0.e_2.a_2("deleted", "INTEGER", true, 0, null, 1));
                HashSet detailSpendingsForeignKeys = new HashSet(2);
                detailSpendingsForeignKeys.add(new x0.e_2.c_2("cars", "CASCADE", "NO ACTION", Arrays.asList("carId"), Arrays.asList("serverId")));
                detailSpendingsForeignKeys.add(new x0.e_2.c_2("mileage_history", "CASCADE", "NO ACTION", Arrays.asList("draveFenId"), Arrays.asList("serverId")));
                HashSet detailSpendingsIndices = new HashSet(2);
                detailSpendingsIndices.add(new x0.e_2.e_3("index_detail_spendings_serverId", true, Arrays.asList("serverId"), Arrays.asList("ASC")));
                detailSpendingsIndices.add(new x0.e_2.e_3("index_detail_spendings_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
                x0.e_2 detailSpendingsInfo = new x0.e_2("detail_spendings", detailSpendingsColumns, detailSpendingsForeignKeys, detailSpendingsIndices);
                x0.e_2 detailSpendingsExisting = x0.e_2.a(database, "detail_spendings");
                if (!detailSpendingsInfo.equals(detailSpendingsExisting)) {
                    return new v0.y_2.c_2(false, "detail_spendings(de.lanvivex.club.data.models.db.DetailSpendingDb).\n Expected:\n" + detailSpendingsInfo + "\n Found:\n" + detailSpendingsExisting);
                }
                HashMap norroVikColumns = new HashMap(15);
                norroVikColumns.put("id", new x0.e_2.a_2("id", "INTEGER", true, 1, null, 1));
                norroVikColumns.put("spendingId", new x0.e_2.a_2("spendingId", "INTEGER", true, 0, null, 1));
                norroVikColumns.put("subcategoryId", new x0.e_2.a_2("subcategoryId", "INTEGER", true, 0, null, 1));
                norroVikColumns.put("categoryId", new x0.e_2.a_2("categoryId", "INTEGER", true, 0, null, 1));
                norroVikColumns.put("price", new x0.e_2.a_2("price", "REAL", true, 0, null, 1));
                norroVikColumns.put("article", new x0.e_2.a_2("article", "TEXT", false, 0, null, 1));
                norroVikColumns.put("detailName", new x0.e_2.a_2("detailName", "TEXT", false, 0, null, 1));
                norroVikColumns.put("detailBrand", new x0.e_2.a_2("detailBrand", "TEXT", false, 0, null, 1));
                norroVikColumns.put("detailOEM", new x0.e_2.a_2("detailOEM", "TEXT", false, 0, null, 1));
                norroVikColumns.put("isOnlineStore", new x0.e_2.a_2("isOnlineStore", "INTEGER", false, 0, null, 1));
                norroVikColumns.put("modeOnlineShopping", new x0.e_2.a_2("modeOnlineShopping", "INTEGER", true, 0, null, 1));
                norroVikColumns.put("storeNote", new x0.e_2.a_2("storeNote", "TEXT", false, 0, null, 1));
                norroVikColumns.put("storeName", new x0.e_2.a_2("storeName", "TEXT", false, 0, null, 1));
                norroVikColumns.put("storeUrl", new x0.e_2.a_2("storeUrl", "TEXT", false, 0, null, 1));
                norroVikColumns.put("storeAddress", new x0.e_2.a_2("storeAddress", "TEXT", false, 0, null, 1));
                HashSet norroVikForeignKeys = new HashSet(1);
                norroVikForeignKeys.add(new x0.e_2.c_2("detail_spendings", "CASCADE", "NO ACTION", Arrays.asList("spendingId"), Arrays.asList("serverId")));
                HashSet norroVikIndices = new HashSet(1);
                norroVikIndices.add(new x0.e_2.e_3("index_detail_spending_info_spendingId_id", true, Arrays.asList("spendingId", "id"), Arrays.asList("ASC", "ASC")));
                x0.e_2 norroVikInfo = new x0.e_2("detail_spending_info", norroVikColumns, norroVikForeignKeys, norroVikIndices);
                x0.e_2 norroVikExisting = x0.e_2.a(database, "detail_spending_info");
                if (!norroVikInfo.equals(norroVikExisting)) {
                    return new v0.y_2.c_2(false, "detail_spending_info(de.lanvivex.club.data.models.db.NorroVikDb).\n Expected:\n" + norroVikInfo + "\n Found:\n" + norroVikExisting);
                }
                HashMap draveFenColumns = new HashMap(9);
                draveFenColumns.put("id", new x0.e_2.a_2("id", "INTEGER", true, 1, null, 1));
                // The only serverId expected nullable, matching mileage_history in a().
                draveFenColumns.put("serverId", new x0.e_2.a_2("serverId", "INTEGER", false, 0, null, 1));
                draveFenColumns.put("carId", new x0.e_2.a_2("carId", "INTEGER", true, 0, null, 1));
                draveFenColumns.put("datetime", new x0.e_2.a_2("datetime", "INTEGER", true, 0, null, 1));
                draveFenColumns.put("mileage", new x0.e_2.a_2("mileage", "INTEGER", true, 0, null, 1));
                draveFenColumns.put("createFrom", new x0.e_2.a_2("createFrom", "TEXT", false, 0, null, 1));
                draveFenColumns.put("timestamp", new x0.e_2.a_2("timestamp", "INTEGER", true, 0, null, 1));
                draveFenColumns.put("dirty", new x0.e_2.a_2("dirty", "INTEGER", true, 0, null, 1));
                draveFenColumns.put("deleted", new x0.e_2.a_2("deleted", "INTEGER", true, 0, null, 1));
                HashSet draveFenForeignKeys = new HashSet(1);
                draveFenForeignKeys.add(new x0.e_2.c_2("cars", "CASCADE", "NO ACTION", Arrays.asList("carId"), Arrays.asList("serverId")));
                HashSet draveFenIndices = new HashSet(2);
                draveFenIndices.add(new x0.e_2.e_3("index_mileage_history_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
                draveFenIndices.add(new x0.e_2.e_3("index_mileage_history_serverId", true, Arrays.asList("serverId"), Arrays.asList("ASC")));
                x0.e_2 draveFenInfo = new x0.e_2("mileage_history", draveFenColumns, draveFenForeignKeys, draveFenIndices);
                x0.e_2 draveFenExisting = x0.e_2.a(database, "mileage_history");
                if (!draveFenInfo.equals(draveFenExisting)) {
                    return new v0.y_2.c_2(false, "mileage_history(de.lanvivex.club.data.models.db.DraveFenDb).\n Expected:\n" + draveFenInfo + "\n Found:\n" + draveFenExisting);
                }
                HashMap filesColumns = new HashMap(4);
                filesColumns.put("id", new x0.e_2.a_2("id", "INTEGER", true, 1, null, 1));
                filesColumns.put("entityId", new x0.e_2.a_2("entityId", "INTEGER", true, 0, null, 1));
                filesColumns.put("url", new x0.e_2.a_2("url", "TEXT", false, 0, null, 1));
                filesColumns.put("localPath", new x0.e_2.a_2("localPath", "TEXT", false, 0, null, 1));
                // files is expected to have no foreign keys; it links to its owner only through
                // the indexed entityId.
                HashSet filesForeignKeys = new HashSet(0);
                HashSet filesIndices = new HashSet(2);
                filesIndices.add(new x0.e_2.e_3("index_files_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
                filesIndices.add(new x0.e_2.e_3("index_files_entityId", false, Arrays.asList("entityId"), Arrays.asList("ASC")));
                x0.e_2 filesInfo = new x0.e_2("files", filesColumns, filesForeignKeys, filesIndices);
                x0.e_2 filesExisting = x0.e_2.a(database, "files");
                if (!filesInfo.equals(filesExisting)) {
                    return new v0.y_2.c_2(false, "files(de.lanvivex.club.data.models.db.FileDb).\n Expected:\n" + filesInfo + "\n Found:\n" + filesExisting);
                }
                HashMap statisticsColumns = new HashMap(9);
                statisticsColumns.put("id", new x0.e_2.a_2("id", "INTEGER", true, 1, null, 1));
                statisticsColumns.put("carId", new x0.e_2.a_2("carId", "INTEGER", true, 0, null, 1));
                statisticsColumns.put("totalDetail", new x0.e_2.a_2("totalDetail", "REAL", false, 0, null, 1));
                statisticsColumns.put("totalOil", new x0.e_2.a_2("totalOil", "REAL", false, 0, null, 1));
                statisticsColumns.put("totalGas", new x0.e_2.a_2("totalGas", "REAL", false, 0, null, 1));
                statisticsColumns.put("totalOther", new x0.e_2.a_2("totalOther", "REAL", false, 0, null, 1));
                statisticsColumns.put("start", new x0.e_2.a_2("start", "INTEGER", true, 0, null, 1));
                statisticsColumns.put("end", new x0.e_2.a_2("end", "INTEGER", true, 0, null, 1));
                statisticsColumns.put("datetime", new x0.e_2.a_2("datetime", "INTEGER", true, 0, null, 1));
                HashSet statisticsForeignKeys = new HashSet(0);
                HashSet statisticsIndices = new HashSet(1);
                statisticsIndices.add(new x0.e_2.e_3("index_statistics_update_history_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
                x0.e_2 statisticsInfo = new x0.e_2("statistics_update_history", statisticsColumns, statisticsForeignKeys, statisticsIndices);
                x0.e_2 statisticsExisting = x0.e_2.a(database, "statistics_update_history");
                if (!statisticsInfo.equals(statisticsExisting)) {
                    return new v0.y_2.c_2(false, "statistics_update_history(de.lanvivex.club.data.models.db.StatisticsUpdateHistoryDb).\n Expected:\n" + statisticsInfo + "\n Found:\n" + statisticsExisting);
                }
                HashMap defaultPhotoColumns = new HashMap(3);
                // In car_default_photo the primary-key column is modelId, not id. It has no
                // separate index, so the expected index set is empty.
                defaultPhotoColumns.put("modelId", new x0.e_2.a_2("modelId", "INTEGER", true, 1, null, 1));
                defaultPhotoColumns.put("url", new x0.e_2.a_2("url", "TEXT", true, 0, null, 1));
                defaultPhotoColumns.put("localPath", new x0.e_2.a_2("localPath", "TEXT", false, 0, null, 1));
                HashSet defaultPhotoForeignKeys = new HashSet(0);
                HashSet defaultPhotoIndices = new HashSet(0);
                x0.e_2 defaultPhotoInfo = new x0.e_2("car_default_photo", defaultPhotoColumns, defaultPhotoForeignKeys, defaultPhotoIndices);
                x0.e_2 defaultPhotoExisting = x0.e_2.a(database, "car_default_photo");
                if (!defaultPhotoInfo.equals(defaultPhotoExisting)) {
                    return new v0.y_2.c_2(false, "car_default_photo(de.lanvivex.club.data.models.db.CarDefaultPhotoDb).\n Expected:\n" + defaultPhotoInfo + "\n Found:\n" + defaultPhotoExisting);
                }
                HashMap notificationsColumns = new HashMap(8);
                notificationsColumns.put("id", new x0.e_2.a_2("id", "INTEGER", true, 1, null, 1));
                notificationsColumns.put("userId", new x0.e_2.a_2("userId", "INTEGER", true, 0, null, 1));
                notificationsColumns.put("reminderId", new x0.e_2.a_2("reminderId", "INTEGER", false, 0, null, 1));
                notificationsColumns.put("title", new x0.e_2.a_2("title", "TEXT", false, 0, null, 1));
                notificationsColumns.put("message", new x0.e_2.a_2("message", "TEXT", false, 0, null, 1));
                notificationsColumns.put("type", new x0.e_2.a_2("type", "INTEGER", true, 0, null, 1));
                notificationsColumns.put("timestamp", new x0.e_2.a_2("timestamp", "INTEGER", true, 0, null, 1));
                notificationsColumns.put("viewed", new x0.e_2.a_2("viewed", "INTEGER", true, 0, null, 1));
                HashSet notificationsForeignKeys = new HashSet(0);
                HashSet notificationsIndices = new HashSet(1);
                notificationsIndices.add(new x0.e_2.e_3("index_notifications_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
                x0.e_2 notificationsInfo = new x0.e_2("notifications", notificationsColumns, notificationsForeignKeys, notificationsIndices);
                x0.e_2 notificationsExisting = x0.e_2.a(database, "notifications");
                // The last table flips the test: a match here means all fourteen tables matched
                // and the schema is accepted.
                if (notificationsInfo.equals(notificationsExisting)) {
                    return new v0.y_2.c_2(true, null);
                }
                return new v0.y_2.c_2(false, "notifications(de.lanvivex.club.data.models.db.PushNotificationDb).\n Expected:\n" + notificationsInfo + "\n Found:\n" + notificationsExisting);
            }
        }, "c084550f3e5987c7834fbb347d220225", "6c323dc9858a8d8a1b674b7d977b041c");
        z0.h_2.b_2 builder = z0.h_2.b_2.a(configuration.a).c(configuration.b).b(openHelper);
        return configuration.c.a(builder.a());
    }

    /**
     * Always returns an empty, fixed-size list; a list from Arrays.asList over a zero-length array
     * rejects add and remove.
     */
    @Override
    public List j(Map map) {
        return Arrays.asList(new w0.a_2[0]);
    }

    /**
     * Returns a new, empty, mutable set on every call.
     */
    @Override
    public Set p() {
        return new HashSet();
    }

    /**
     * Pairs each DAO interface with the implementation class its getter constructs. For example,
     * ExpenseDao goes with CarDaoImpl both here and in getAnalyticsDao. If a getter switches to
     * another implementation, change its entry here too, or the two disagree.
     */
    @Override
    protected Map q() {
        HashMap hashMap = new HashMap();
        hashMap.put(UserDao.class, UserDaoImpl.emptyList());
        hashMap.put(ExpenseDao.class, CarDaoImpl.emptyList());
        hashMap.put(PageDao.class, GasSpendingDaoImpl.emptyList());
        hashMap.put(FuelRecordDao.class, TalsaTecDaoImpl.emptyList());
        hashMap.put(ReminderDao2.class, DalnoTixDaoImpl2.emptyList());
        hashMap.put(DalnoTixDao.class, DalnoTixDaoImpl.emptyList());
        hashMap.put(ReminderDao.class, DetailSpendingDaoImpl.emptyList());
        hashMap.put(DetailSpendingRemote.class, DetailSpendingDaoImpl2.emptyList());
        hashMap.put(ItemDao.class, DraveFenDaoImpl.emptyList());
        hashMap.put(TransactionDao.class, ReminderDaoImpl.emptyList());
        hashMap.put(FileDao.class, FileDaoImpl.emptyList());
        hashMap.put(DraveFenDao.class, StatisticsDaoImpl.emptyList());
        hashMap.put(CarDefaultPhotoDao.class, CarDefaultPhotoDaoImpl.emptyList());
        hashMap.put(NotificationDao.class, NotificationDaoImpl.emptyList());
        return hashMap;
    }
}
