/*
 * Declares the GasSpendingDb operations: insert, update, deletes by server id or in bulk, lookups
 * by owner, car, mileage id or server id, and a list of Long ids.
 */
package app.db;

import java.util.List;

/**
 * Works on GasSpendingDb rows (gas_spendings); GasSpendingDaoImpl implements it.
 */
public interface PageDao {
    int deleteById(long serverId);

    void deleteAll();

    List<GasSpendingDb> getAllByOwner(long owner);

    long insert(GasSpendingDb spending);

    int update(GasSpendingDb spending);

    List<GasSpendingDb> getItems(long carId);

    GasSpendingDb getPage(long carId);

    void removeAll();

    GasSpendingDb findByDraveFenId(Long mileageId);

    List<Long> getAllPages();

    GasSpendingDb findPageByServerId(long serverId);
}
