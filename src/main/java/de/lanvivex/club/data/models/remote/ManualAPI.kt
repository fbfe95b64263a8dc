/*
 * Holds one manual as parsed from JSON by Gson, which matches each field to the key in its
 * @field:SerializedName. It combines document fields (link, previews, title, downloads, size) with
 * optional video fields.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ManualAPI(
    @field:SerializedName("id")
    val id: Long,
    @field:SerializedName("manual_link")
    val manualLink: String?,
    @field:SerializedName("manual_preview")
    val manualPreview: String?,
    @field:SerializedName("manual_preview_big")
    val manualPreviewBig: String?,
    @field:SerializedName("manual_title")
    val manualTitle: String?,
    @field:SerializedName("manual_downloads")
    val manualDownloads: Int?,
    @field:SerializedName("manual_size")
    val manualSize: Int?,
    @field:SerializedName("axle")
    val axle: String?,
    @field:SerializedName("youtube_key")
    val youtubeKey: String?,
    @field:SerializedName("youtube_title")
    val youtubeTitle: String?,
    @field:SerializedName("youtube_preview_url")
    val youtubePreviewUrl: String?,
    @field:SerializedName("youtube_view_count")
    val youtubeViewCount: Int?,
    @field:SerializedName("youtube_published_at")
    val youtubePublishedAt: String?,
    @field:SerializedName("created_at")
    val createdAt: Long?
)
