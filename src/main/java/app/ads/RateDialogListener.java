package app.ads;

import abc.com.activity_ve.MyApplication_ve;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "OK,Let's go" of the rate dialog: opens this app's store page, and the dialog is not offered
 * again.
 */
public class RateDialogListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public RateDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MyApplication_ve.preferencesEditor.putBoolean("checktwo", true).commit();
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
