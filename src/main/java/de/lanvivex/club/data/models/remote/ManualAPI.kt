package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import json.JsonField

@Keep
data class ManualAPI(
    @field:JsonField("id")
    val id: Long,
    @field:JsonField("manual_link")
    val manualLink: String?,
    @field:JsonField("manual_preview")
    val manualPreview: String?,
    @field:JsonField("manual_preview_big")
    val manualPreviewBig: String?,
    @field:JsonField("manual_title")
    val manualTitle: String?,
    @field:JsonField("manual_downloads")
    val manualDownloads: Int?,
    @field:JsonField("manual_size")
    val manualSize: Int?,
    @field:JsonField("axle")
    val axle: String?,
    @field:JsonField("youtube_key")
    val youtubeKey: String?,
    @field:JsonField("youtube_title")
    val youtubeTitle: String?,
    @field:JsonField("youtube_preview_url")
    val youtubePreviewUrl: String?,
    @field:JsonField("youtube_view_count")
    val youtubeViewCount: Int?,
    @field:JsonField("youtube_published_at")
    val youtubePublishedAt: String?,
    @field:JsonField("created_at")
    val createdAt: Long?
)
