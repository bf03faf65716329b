/*
 * Shows one career entry: its heading, an image loaded through ImageLoader, and a description
 * rendered as HTML in a WebView, with a text link that opens a mail composer. The heading,
 * description and image URL come from the "TipsHead", "TipsDes" and "TipsImage" arguments. Without
 * arguments only the views are bound, so nothing is filled in and the link gets no listener.
 */
package com.dorledor.dorledor.Fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Adapter.ImageLoader;
import com.dorledor.dorledor.R;

public class CareerDescriptionFragment extends Fragment{

	WebView NwsDes;
/**
 * Static, so these values are shared with every other instance of this fragment.
 */
static String newshead,newsdes,newsimage;
	ImageView image;
	TextView NewsHeading,carrrerpdfupload;

	ImageLoader imageLoader;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.carrerdescription, container, false);
		
		// initData reads the three argument values, so it runs only when arguments exist;
		// initViews runs on both paths.
		if(getArguments()!=null){
			newshead = this.getArguments().getString("TipsHead");
			newsdes = this.getArguments().getString("TipsDes");
			newsimage = this.getArguments().getString("TipsImage");
			initViews(view);
			initData();
		}else{
			initViews(view);
		}
		
		return view;
	}

	private void initData() {

		NewsHeading.setText(newshead);
		image.setTag(newsimage);
		imageLoader = new ImageLoader(getActivity());
		imageLoader.DisplayImage(newsimage, getActivity(), image);
		
		// Wraps the description in an HTML page whose style loads a font from the app assets and
		// justifies the text; newsdes is inserted as body markup without escaping.
		String htmlData = "<?xml version='1.0' encoding='utf-8'?>"
                + "<html>\n"
                +" <style type=\"text/css\"> \n"
                + " @font-face { \n"
                + " font-family: MyFont; \n"
                +" src: url(\"file:///android_asset/bariol-regular.ttf\") \n"
                + " } \n"
                +" body { \n"
                +" font-family: MyFont; \n"
                + " text-align: justify; \n"
                + " } \n"
                +" </style> \n"
                + " <body>\n"+newsdes+" </body>\n"
                + "</html>";

		NwsDes.loadDataWithBaseURL("file:///android_asset/", htmlData, "text/html", "UTF-8","null");
		// A transparent WebView background lets the layout behind the description show through.
		NwsDes.setBackgroundColor(Color.TRANSPARENT);

		carrrerpdfupload.setText("Click here to upload  your resume");
		carrrerpdfupload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				sendEmail();
			}
		});

	}

	private void initViews(View view) {
		NewsHeading = (TextView) view.findViewById(R.id.tipsnamee);
		NwsDes = (WebView) view.findViewById(R.id.tipsdesc);
		image = (ImageView) view.findViewById(R.id.tipsimage);
		carrrerpdfupload = (TextView) view.findViewById(R.id.carrersupload);

	}
	/**
	 * Builds an ACTION_SEND mail intent with one fixed recipient and empty CC, subject and body,
	 * limited by setPackage to a single mail app. setType clears the data URI set just before, so
	 * the intent resolves by the message/rfc822 type. If that app is not installed, startActivity
	 * throws ActivityNotFoundException and the user sees a toast.
	 */
	protected void sendEmail() {
		Log.i("Send email", "");
		String[] TO = {"info@mailer.example"};
		String[] CC = {""};
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setData(Uri.parse("mailto:"));
		emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
		emailIntent.putExtra(Intent.EXTRA_CC, CC);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
		emailIntent.putExtra(Intent.EXTRA_TEXT, "");

		emailIntent.setType("message/rfc822");
		emailIntent.setPackage("com.google.android.gm");
		try {
			startActivity(emailIntent);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(getActivity(), "There is no email client installed.", Toast.LENGTH_SHORT).show();
		}
	}



}
