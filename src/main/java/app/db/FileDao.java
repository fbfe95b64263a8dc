/*
 * Declares the Room operations on the files table: finding rows with no url, inserting with
 * replace on conflict, reading one entityId's rows as a list or as LiveData that refreshes, and
 * deleting by entityId or by row.
 */
package app.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface FileDao {

    /**
     * IS NULL is needed to match missing values, because url = NULL matches no row; the mixed-case
     * NUll is still the keyword, since SQL keywords ignore case.
     */
    @Query("SELECT * FROM files WHERE url IS NUll ")
    List<FileDb> findAllMissingUrl();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<FileDb> fileDb);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(FileDb fileDb);

    @Query("SELECT * FROM files WHERE entityId = :entityId")
    List<FileDb> findByEntityId(long entityId);

    @Query("DELETE FROM files WHERE entityId = :entityId")
    void deleteByEntityId(long entityId);

    @Delete
    int delete(FileDb fileDb);

    @Query("SELECT * FROM files WHERE entityId = :entityId")
    LiveData<List<FileDb>> observeByEntityId(long entityId);
}
