package com.dorledor.dorledor.Utilities;

import android.content.Context;
import android.content.Intent;

/**
 * may be used to implement some functionality that is useful for the entire activity
 *
 */
public final class CommonUtilities {

	// give your server registration url here
	static final String SERVER_URL = "http://api.example/cms/api_ver2/index.php?";

	// Google project id
	public static final String SENDER_ID = "YOUR_SENDER_ID";

	/**
	 * Tag used on log messages.
	 */
	static final String TAG = "clinicapp";

	static final String DISPLAY_MESSAGE_ACTION = "com.multivision.lourdehospital.DISPLAY_MESSAGE";

	static final String EXTRA_MESSAGE = "message";

	/**
	 * Notifies UI to display a message.
	 *
	 * @param context Application's context.
	 * @param message Message to be displayed.
	 */
	static void displayMessage(Context context, String message) {

		System.out.println("messagemessage================" + message);
		System.out.println("messageEXTRA_MESSAGE==============" + EXTRA_MESSAGE);


		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}
}
