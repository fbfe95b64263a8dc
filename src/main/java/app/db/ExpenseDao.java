package app.db;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * observeById is the only method returning LiveData. Every other method hands its result straight
 * back to the caller.
 */
public interface ExpenseDao {
    long insert(CarDb spending);

    List<Long> insertAll(List<CarDb> spendings);

    int update(CarDb spending);

    int deleteById(long id);

    void deleteAll();

    List<CarDb> getAll();

    List<CarDb> listPending();

    CarDb findById(long id);

    CarDb findFirst();

    int count();

    void reset();

    int updateAll(List<CarDb> spendings);

    LiveData<CarDb> observeById(long id);

    List<CarDb> getAllOrdered();

    List<Long> listAll();
}
