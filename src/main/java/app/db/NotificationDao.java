package app.db;

import java.util.List;

/**
 * observeByUserId returns kd.d_2, while every other method returns its result directly.
 */
public interface NotificationDao {
    kd.d_2 observeByUserId(long userId);

    int countUnviewed(long userId);

    void updateAll(List<PushNotificationDb> notifications);

    void insert(PushNotificationDb notification);

    void deleteInvalid();
}
