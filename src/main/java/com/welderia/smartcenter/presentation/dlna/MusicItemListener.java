/*
 * Callbacks for adding or removing a media item and for the picker being paused.
 */
package com.welderia.smartcenter.presentation.dlna;

import com.welderia.entity.VSMediaItem;

public interface MusicItemListener {
    public void onMusicItemAdd(VSMediaItem musicItemId);

    public void onPickerPaused();

    public void onMusicItemRemove(VSMediaItem musicItemId);
}
