/*
 * Callback that sharing providers notify when a share fails or completes.
 */
package org.symetor.AppSuite.POETRY.common.sharing;

public interface SharingListener {
    public void sharingFailed(String message);
    public void sharingComplete();
}
