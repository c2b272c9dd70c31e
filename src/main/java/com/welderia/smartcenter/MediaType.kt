/*
 * Kinds of media the app tells apart: images and videos.
 */
package com.welderia.smartcenter

enum class MediaType {
    IMAGE, VIDEO
}
