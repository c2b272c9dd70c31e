package com.welderia.smartcenter

// what InfoDialogFragment tells the user
enum class State {
    IDLE, NO_CONNECTION, TIMEOUT, DLNA_FORMAT_ERROR, DLNA_IMAGE_ERROR, DLNA_VIDEO_ERROR
}
