/*
 * Declares RemindersDb storage: insert, update and delete of single items, lookups by id, account,
 * category and month start, an account count, pending listing and reset.
 */
package app.db;

import java.util.List;

public interface TransactionDao {
    long insertTransaction(RemindersDb item);

    int updateTransaction(RemindersDb item);

    int deleteTransaction(RemindersDb item);

    void deleteAll();

    RemindersDb findById(long id);

    List<Long> listAll();

    List<RemindersDb> listByAccount(long accountId);

    List<RemindersDb> listByCategory(long categoryId);

    int countByAccount(long accountId);

    void reset();

    List<RemindersDb> listPending();

    List<RemindersDb> listByMonth(long start);
}
