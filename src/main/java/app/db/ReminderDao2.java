package app.db;

import java.util.List;

/**
 * Works on DalnoTixDb rows (other_spendings); DalnoTixDaoImpl2 implements it with the same queries
 * that the gas and oil spending DAOs run on their tables.
 */
public interface ReminderDao2 {
    long insert(DalnoTixDb spending);

    int update(DalnoTixDb spending);

    int deleteById(long serverId);

    void deleteAll();

    void purge();

    List<DalnoTixDb> findByCarId(long carId);

    List<DalnoTixDb> findLocalByCarId(long carId);

    DalnoTixDb findLast(long carId);

    DalnoTixDb findByServerId(long serverId);

    List<Long> findDeletedServerIds();
}
