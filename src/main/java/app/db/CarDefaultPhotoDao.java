/*
 * Declares saving a default car photo record and finding one by model id.
 */
package app.db;

public interface CarDefaultPhotoDao {
    // ==== Data manipulating ====
    void insert(CarDefaultPhotoDb carDefaultPhotoDb);

    // ==== Data listing ====
    CarDefaultPhotoDb findByModelId(long modelId);
}
