/*
 * Declares the DraveFenDb operations that DraveFenDaoImpl runs on mileage_history: single and
 * batch inserts, update, lookups by server id or car, lists split by sync state, a LiveData view
 * that reruns on change, and deletes of all rows, flagged rows, a server id or a car.
 */
package app.db;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Works on DraveFenDb rows (mileage_history); DraveFenDaoImpl implements it.
 */
public interface ItemDao {
    long insert(DraveFenDb draveFenDb);

    List<Long> insertAll(List<DraveFenDb> items);

    int update(DraveFenDb draveFenDb);

    DraveFenDb findByServerId(long serverId);

    DraveFenDb findFirst(long carId);

    DraveFenDb findLast(long carId);

    List<DraveFenDb> findByCarId(long carId);

    List<DraveFenDb> getAll();

    List<DraveFenDb> listPending();

    List<DraveFenDb> getAllOrdered();

    LiveData<List<DraveFenDb>> observeAll();

    void deleteAll();

    void reset();

    int deleteById(long serverId);

    int deleteByCarId(long carId);

    int countByServerIds(List<Long> serverIds);

    List<Long> findDeletedServerIds();
}
