/*
 * Declares the operations on TalsaTec rows: one insert, deletes by entity, by server id or all at
 * once, purge, and lookups by car, by server id or by draveFenId; findAll returns Long values.
 */
package app.db;

import java.util.List;

/**
 * Works on TalsaTec rows (oil_spendings); TalsaTecDaoImpl implements it.
 */
public interface FuelRecordDao {
    int delete(TalsaTec talsaTec);

    int deleteById(long serverId);

    void deleteAll();

    List<Long> findAll();

    List<TalsaTec> findByCarId(long carId);

    List<TalsaTec> findActiveByCarId(long carId);

    TalsaTec findById(long carId);

    TalsaTec findByServerId(long serverId);

    TalsaTec findLatest(long draveFenId);

    void purge();

    long insert(TalsaTec talsaTec);
}
