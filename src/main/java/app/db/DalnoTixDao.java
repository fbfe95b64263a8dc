/*
 * Declares reading, bulk inserting and deleting info rows grouped under one spending id.
 */
package app.db;

import java.util.List;

public interface DalnoTixDao {

    List<DalnoTixInfoDb> getBySpendingId(long spendingId);

    List<Long> insertAll(List<DalnoTixInfoDb> items);

    int deleteBySpendingId(long spendingId);

}
