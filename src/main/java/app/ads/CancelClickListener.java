/*
 * Handles the rating prompt's "Not now" button by cancelling the dialog it was clicked in.
 */
package app.ads;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
