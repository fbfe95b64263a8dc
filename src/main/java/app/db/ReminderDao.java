/*
 * Declares DetailSpendingDb storage: two insert forms, one returning a long and one an int,
 * lookups by id, user and reminder, a user count, deletes and reset.
 */
package app.db;

import java.util.List;

public interface ReminderDao {
    long insertReturningId(DetailSpendingDb detailSpendingDb);

    int insert(DetailSpendingDb detailSpendingDb);

    DetailSpendingDb findById(long id);

    void deleteAll();

    List<Long> listAll();

    List<DetailSpendingDb> listByUserId(long userId);

    int countByUserId(long userId);

    void reset();

    DetailSpendingDb observeById(long id);

    List<DetailSpendingDb> listByReminder(long reminderId);
}
