package app.db;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * observeByUserId returns a Flow, while every other method returns its result directly.
 */
public interface NotificationDao {
    Flow<List<PushNotificationDb>> observeByUserId(long userId);

    int countUnviewed(long userId);

    void updateAll(List<PushNotificationDb> notifications);

    void insert(PushNotificationDb notification);

    void deleteInvalid();
}
