/*
 * Base for helpers that share a poem through one social service. Subclasses implement share() and
 * report the outcome through onSharingError or onSharingComplete, which forward to the registered
 * SharingListener. The listener is optional and can be set or replaced at any time after
 * construction.
 */
package org.symetor.AppSuite.POETRY.common.sharing;

import android.content.Context;

import org.symetor.AppSuite.POETRY.models.Poem;
import org.symetor.AppSuite.POETRY.ui.adapters.SharingContentAdapter.SharingContent;

/** Base class for social provider helpers.
 *
 */
public abstract class SharingProvider {
    private Context context;

    protected SharingListener sharingListener;
    protected String message;

    protected SharingProvider(Context context) {
        this.context = context;
    }

    protected Context getContext() {
        return this.context;
    }

    public void setSharingListener(SharingListener sharingListener) {
        this.sharingListener = sharingListener;
    }

    /**
     * Without a listener the failure is silently dropped, so callers that need the outcome must
     * register one before calling share().
     */
    protected void onSharingError(String message) {
        if (null != sharingListener) {
            sharingListener.sharingFailed(message);
        }
    }

    protected void onSharingComplete() {
        if (null != sharingListener) {
            sharingListener.sharingComplete();
        }
    }

    public abstract void share(Poem poem, SharingContent content);
}
