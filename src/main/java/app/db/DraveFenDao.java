/*
 * Declares storing a StatisticsUpdateHistoryDb and looking one up by serverId.
 */
package app.db;

public interface DraveFenDao {
  long insert(StatisticsUpdateHistoryDb statisticsUpdateHistory);

  StatisticsUpdateHistoryDb findById(long serverId);
}
