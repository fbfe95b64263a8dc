package app.db;

import java.util.List;

/**
 * Works on NorroVikDb rows (detail_spending_info); DetailSpendingDaoImpl2 implements it.
 */
public interface DetailSpendingRemote {
  List<Long> uploadAll(List<NorroVikDb> details);

  List<NorroVikDb> fetchByCarId(long carId);

  int deleteBySpendingId(long spendingId);
}
