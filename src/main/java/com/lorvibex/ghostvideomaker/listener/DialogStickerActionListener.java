/*
 * Callback for a dialog to report that a sticker image was removed.
 */
package com.lorvibex.ghostvideomaker.listener;

import com.lorvibex.ghostvideomaker.utils.ImageObject;

public interface DialogStickerActionListener {
    void onStickerRemoved(ImageObject imageObject);
}
