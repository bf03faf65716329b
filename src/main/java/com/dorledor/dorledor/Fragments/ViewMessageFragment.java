/*
 * Lists the logged-in user's messages. On creation it reads the user and client ids, then either
 * starts a Getmsg task or, when offline, shows a one-button notice. Getmsg fetches through
 * WebServices and parses through Parser on a background thread. Back on the main thread it reads
 * the parsed arrays from Parser's static getters and hands them to ViewMessageAdapter. The
 * progress dialog, the message dialog and the task are fields that onDestroy cancels and
 * dismisses.
 */
package com.dorledor.dorledor.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Parsing.Parser;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;
import com.dorledor.dorledor.connection.NetworkInformation;
import com.dorledor.dorledor.connection.WebServices;

public class ViewMessageFragment extends Fragment
{
	ProgressDialog pDialog;
	ListView list;
	ViewMessageAdapter adapter;
	Getmsg getMsgTask;
	String[] transaction_id;
	String[] date;
	String[] transaction_date;
	String[] updater_id;
	String[] update_date;
	String[] news_id;
	String[] news;
	/**
	 * Static, so all instances share them. They are set in onCreateView before the task starts and
	 * read by doInBackground.
	 */
	static String userid,usertype,clientid;
	String[] msg_clientid;
	String[] message_id;
	String[] msgto_userid;
	String[] messagehead;
	String[] message;
	String[] messagedate;
	String[] preparedby;
	String[] prepareduser;
	String[] imagepath;
	 /**
	  * Message count reported by Parser after a successful parse. At zero the list gets no
	  * adapter.
	  */
	 int upcominglen=0;
	/**
	 * Set on the background thread and read in onPostExecute to choose between the toast and the
	 * server-error dialog.
	 */
	private  Boolean neterror = false;
	/**
	 * The same static dialog shows both the offline notice and server errors. onDestroy dismisses
	 * it and clears it.
	 */
	public static Dialog dialog;
	static Button ok,cancel;
	static TextView errormsg;
	static String response,parserResp;

	public ViewMessageFragment()
	{
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.viewmessagelist, container, false);
		AppUtils appUtils=new AppUtils(getActivity());
		userid=appUtils.getLoginuserid();
		usertype=appUtils.getUserType();
		clientid=appUtils.getClientid();
		list=(ListView)v.findViewById(R.id.upcomingnews_list);
		// Checks the network before starting the task. doInBackground checks again, because the
		// connection can drop in between.
		if(Utilities.getInstance(getActivity()).isNetAvailable())
	  	{
			 getMsgTask = new Getmsg();
			 getMsgTask.execute("");
	  	}
		else
		{
		 	dialog=new Dialog(getActivity());
		    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		    dialog.setContentView(R.layout.singledialog);
		    // Not cancelable, so only the OK button closes it.
		    dialog.setCancelable(false);
	 		ok=(Button)dialog.findViewById(R.id.ok);
	 		errormsg=(TextView)dialog.findViewById(R.id.errormsg);
	 		errormsg.setText("Sorry,no Internet connection,Please connect to Mobiledata or Wifi");
		    ok.setOnClickListener(new View.OnClickListener()
		    {
				@Override
				public void onClick(View view) {
					dialog.dismiss();	
				}
			});
	 		dialog.show();
		}
		return v;
	}
	
public class Getmsg extends AsyncTask<String, Void, String>
    {
		@Override
		protected void onPreExecute()
		{
			// Shown before the background work starts. Every branch of onPostExecute dismisses it.
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... args) {

			// Reset first so that an exception, no network or an empty reply all leave null, which
			// onPostExecute treats as failure.
			parserResp = null;
			try
			{
			if (NetworkInformation.isNetworkAvailable(getActivity()))
			{
				neterror = false;
				response=WebServices.getmsg(clientid,userid);
				System.out.println("view news***************"+response);
				// A null or empty reply skips parsing and leaves parserResp null.
				if(response!=null && response.length() > 0)
				{
					parserResp =Parser.parseresponseviewgeneralmsg(response);
				}
			}
			else
			{
				neterror = true;
			}

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
			return parserResp;
		}
		@Override
		protected void onProgressUpdate(Void... values)
		{
			super.onProgressUpdate(values);
		}
		@Override
		protected void onPostExecute(String result)
		{
				// Only the string "1" counts as success. For example, an exception with the
				// network up leaves parserResp null and neterror false, so the else branch shows
				// Parser's error text in a dialog.
				if ("1".equals(parserResp))
				{
					pDialog.dismiss();
					// The arrays are read only after a successful parse, from Parser's static
					// state that this parse just filled.
					upcominglen=	Parser.getUpcominglen();
				if(upcominglen>0)
				{
					msg_clientid=	Parser.getMsg_clientid();
					message_id=	Parser.getMessage_id();
					msgto_userid=	Parser.getMsgto_userid();
					messagehead= Parser.getMessagehead();
					message = Parser.getMessage();
					messagedate= Parser.getMessagedate();
					preparedby = Parser.getPreparedby();
					prepareduser = Parser.getPrepareduser();
					imagepath = Parser.getimagename();

				System.out.println(message[0]);
				callmethodforupcomelist( msg_clientid,message_id, msgto_userid,messagehead,message,messagedate,preparedby,prepareduser,imagepath);
				}
		}
			else
			{
				if(neterror)
				{
					Toast.makeText(getActivity(), "No Internet Connectivity",
							Toast.LENGTH_LONG).show();
					pDialog.dismiss();
				}
				else
				{
						pDialog.dismiss();
							// The error text comes from Parser's static state and is shown as-is.
							String response3 = Parser.getNews_error();
							dialog=new Dialog(getActivity());
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
							dialog.setContentView(R.layout.singledialog);
					        dialog.setCancelable(false);
							ok=(Button)dialog.findViewById(R.id.ok);
							errormsg=(TextView)dialog.findViewById(R.id.errormsg);
							errormsg.setText(response3);
							 ok.setOnClickListener(new View.OnClickListener()
							    {
									@Override
									public void onClick(View view) {
										dialog.cancel();
								}
								});
							 dialog.show();
						}
					}
					// An AsyncTask can execute only once, so a fresh, unstarted instance replaces
					// the finished one. onDestroy then cancels this new instance.
					getMsgTask=new Getmsg();
			}
	}
	@Override
	public void onDestroy()
	{
		if(getMsgTask!=null)
		{
			// Passing true interrupts a running background thread. A cancelled task gets
			// onCancelled instead of onPostExecute, so no dialog opens on a destroyed fragment.
			getMsgTask.cancel(true);
		}
		if(pDialog!=null && pDialog.isShowing())
		{
			pDialog.dismiss();
		}
		if(dialog!=null && dialog.isShowing())
		{
			dialog.dismiss();
		}
		// The static dialog and its views are cleared so they do not outlive the destroyed
		// activity.
		dialog=null;
		ok=null;
		cancel=null;
		errormsg=null;
		super.onDestroy();
	}
	/**
	 * Builds a new adapter on each load, then has Utilities set the list's height from its rows.
	 */
	private void callmethodforupcomelist(String[] msg_clientid2, String[] message_id2, String[] msgto_userid2, String[] messagehead2, String[] message2, String[] messagedate2, String[] preparedby2, String[] prepareduser2,String[] imagepath) {

		adapter = new ViewMessageAdapter(getActivity(),msg_clientid2, message_id2, msgto_userid2,messagehead2,message2,messagedate2,preparedby2,prepareduser2,imagepath);
		list.setAdapter(adapter);
		Utilities.setListViewHeightBasedOnChildren(list);

	}


}
