/*
 * Callback contract for handing an activity's result to a listener object.
 */
package org.symetor.AppSuite.POETRY.common;

import android.content.Intent;

public interface ActivityListener {
	public void onActivityResultReceived(int requestCode, int resultCode, Intent data); 
}
