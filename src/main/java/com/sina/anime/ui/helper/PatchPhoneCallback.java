/*
 * Two-method callback interface notifying a listener of success or cancellation.
 */
package com.sina.anime.ui.helper;

public interface PatchPhoneCallback {

    void patchPhoneSuccess();

    void patchPhoneCancel();
}
