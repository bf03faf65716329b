/*
 * Fetches the logged-in user's cholesterol readings and lists them. When the network is available,
 * onCreateView starts the local RegisterUser task, which sends the user id in a POST request to
 * the details endpoint. onPostExecute parses the JSON into Cholestrol_Model objects and passes
 * them to savecholestroldetails, which binds the adapter. Without network no request is sent and
 * the list view is never looked up.
 */
package com.dorledor.dorledor.Fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Adapter.Cholestrol_Adapter;
import com.dorledor.dorledor.Model.Cholestrol_Model;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;
import com.dorledor.dorledor.connection.RegisterUserClass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cholestrol_Fragment extends Fragment {
    ListView cholestrol_list;
    Cholestrol_Adapter cholestrol_adapter;

    /**
     * Endpoint built from the shared base URL in Utilities.mainurl.
     */
    private static   final String GETCHOLESTROl_URL = Utilities.mainurl + "getcholestroldetails.php";
    String fetchid;
    /**
     * Reused on every load and cleared before each parse, so entries from an earlier load never
     * pile up.
     */
    ArrayList<Cholestrol_Model> cholestrolmodel_Array = new ArrayList<>();
/**
 * Status of the last load: 1 means readings were parsed and should be shown; any other value leads
 * to the "No records found" toast.
 */
int reg_details;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cholestrol_fragment, container, false);
        AppUtils utils = new AppUtils(getActivity());
        fetchid  = utils.getLoginuserid();
        // The request starts before the list view is looked up, but onPostExecute runs only after
        // onCreateView returns, so cholestrol_list is already set when it is used.
        if(Utilities.getInstance(getActivity()).isNetAvailable()) {
            getcholestroldetails(fetchid);
        cholestrol_list = (ListView) view.findViewById(R.id.list_cholestrol);
        }
        return view;
    }

    private void getcholestroldetails( final String userid) {
        // Local task class: doInBackground sends the POST request and onPostExecute parses the
        // reply and updates the screen.
        class RegisterUser extends AsyncTask<String, Void, String> {

            ProgressDialog loading;
            RegisterUserClass ruc = new RegisterUserClass();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                loading = ProgressDialog.show(getActivity(), null, "Please Wait...Loading..");
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                loading.dismiss();

                String ldlstring, hdlstring,triglyceridestring,vldlstring,scholestroldate,userdate;
                Log.d("cholestrol", s);
                // Reset first so that any JSON or date parse failure leaves it 0 and ends in the
                // toast.
                reg_details = 0;

                try {
                    JSONObject jObj = new JSONObject(s);

                    Log.d("errorcheck", s);
                    // Read before the array; if the key is missing the JSONException skips the
                    // whole parse.
                    String errorresponse = jObj.getString("errorresponse");

                    JSONArray readings = jObj.getJSONArray("cholestrolarray");
                    String length = String.valueOf(readings.length());
                    cholestrolmodel_Array.clear();

                    for (int i = 0; i < readings.length(); i++) {
                        JSONObject reading = readings.getJSONObject(i);

                         userdate = reading.getString("userdate");
                         scholestroldate = reading.getString("cholestroldate");
                         ldlstring = reading.getString("ldlval");
                         hdlstring = reading.getString("hdlval");
                         triglyceridestring = reading.getString("triglycerideval");
                         vldlstring = reading.getString("vldlval");


                        // Turns a yyyy-MM-dd userdate into day, short month name and year; without
                        // a Locale argument the month name follows the device's default locale.
                        SimpleDateFormat srcDf = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat destDf = new SimpleDateFormat("dd MMM yyyy");
                        Date date = srcDf.parse(userdate);
                        String convertdate = destDf.format(date);

                        // Only userdate is reformatted; cholestroldate and the four readings are
                        // passed on as received.
                        Cholestrol_Model cholestrolmodel = new Cholestrol_Model(convertdate,scholestroldate, ldlstring, hdlstring, triglyceridestring, vldlstring);
                        cholestrolmodel_Array.add(cholestrolmodel);
                    }

                    Log.d("length", length);
                    // The status is parsed only after every reading is built, so a bad date in any
                    // reading leaves reg_details 0 and none of the readings are shown.
                    reg_details =Integer.parseInt(errorresponse);


                }
                catch (JSONException e) {e.printStackTrace();
                } catch (ParseException e) {e.printStackTrace();}

                // The fragment can be detached while the request runs; returning here avoids a
                // toast or adapter without an activity.
                if (getActivity() == null) {
                    return;
                }
                if (reg_details==1)
                {

                    savecholestroldetails(cholestrolmodel_Array);
                }
                else
                {
                    Toast.makeText(getActivity(), "No records found", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            protected String doInBackground(String... params) {
                HashMap<String, String> data = new HashMap<>();
                // params[0] is the userid passed to execute.
                data.put("userid",params[0]);
                String result = ruc.sendPostRequest(GETCHOLESTROl_URL, data);
                return result;
            }
        }
        RegisterUser ae = new RegisterUser();
        ae.execute(userid);
    }

    private void savecholestroldetails(ArrayList<Cholestrol_Model> cholestrolmodel_Array) {


        // The adapter wraps the same shared list that the parse loop filled.
        cholestrol_adapter = new Cholestrol_Adapter(getActivity(), cholestrolmodel_Array);
        cholestrol_list.setAdapter(cholestrol_adapter);
        Utilities.getInstance(getActivity());
        Utilities.setListViewHeightBasedOnChildren(cholestrol_list);
    }
}
