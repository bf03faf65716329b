/*
 * Builds and shows a one-button alert dialog with a title, a message and an optional success or
 * fail icon.
 */
package com.dorledor.dorledor.Utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dorledor.dorledor.R;

/**
 * Util Class AlertDialog
 *
 */
public class AlertDialogManager {
	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {

		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		// A null status shows no icon; true picks the success drawable and false the fail one.
		if (status != null)
			alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
		// The listener is empty; the button only closes the dialog.
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		alertDialog.show();
	}
}
