package app.db;

import java.util.List;

/**
 * Raw List types: element types are not checked when compiling.
 */
public interface DetailSpendingRemote {
  List uploadAll(List details);

  List fetchByCarId(long carId);

  int countByCarId(long carId);
}
