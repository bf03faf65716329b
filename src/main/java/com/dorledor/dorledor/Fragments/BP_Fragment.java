/*
 * Fetches the logged-in user's readings (date, syctolic_val, diastolic_val, pulse) from the server
 * and lists them. When the network check passes, getbpdetails starts a local AsyncTask that posts
 * the user id in the background. On the main thread the task parses bparray into bpmodel_Array,
 * reformatting each date. An errorresponse of 1 binds the rows through BP_Adapter, and any other
 * outcome shows a toast.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Adapter.BP_Adapter;
import com.dorledor.dorledor.Model.BPModel;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;
import com.dorledor.dorledor.connection.RegisterUserClass;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class BP_Fragment extends Fragment {
    ListView list_bp;
    /**
     * Cleared and refilled in onPostExecute only after errorresponse and bparray have been read,
     * so a reply missing either one leaves the earlier rows in place.
     */
    ArrayList<BPModel> bpmodel_Array = new ArrayList<>();
    BP_Adapter bp_adapter;
    private static final String GETBP_URL = Utilities.mainurl+"getbpdetails.php";
    String fetchid;
    /**
     * Parsed errorresponse, reset to 0 at the start of each reply.
     */
    int reg_details;
    ArrayList bpdescent=new ArrayList();
    ArrayList bpdatge=new ArrayList();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bp_fragment, container, false);

        AppUtils utils = new AppUtils(getActivity());
        fetchid = utils.getLoginuserid();
        // Without network nothing is requested and list_bp is never looked up, so savebpdetails is
        // not reached.
        if (Utilities.getInstance(getActivity()).isNetAvailable()){
            getbpdetails(fetchid);
            // Looked up after the task starts but before onPostExecute can use it. onPostExecute
            // runs on the main thread, which is still busy in onCreateView at this point.
            list_bp = (ListView) view.findViewById(R.id.list_bp);
        }
        return  view;
    }


    private void getbpdetails(final String fetchuserid) {
        class RegisterUser extends AsyncTask<String, Void, String> {

            RegisterUserClass ruc = new RegisterUserClass();
            ProgressDialog loading;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                loading = ProgressDialog.show(getActivity(), null, "Please Wait...Loading..");
            }

            @Override
            protected void onPostExecute(final String s) {
                super.onPostExecute(s);
                loading.dismiss();
                Log.d("bp", s);
                // Reset first so that an earlier 1 does not carry over when this reply fails to
                // parse.
                reg_details = 0;
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    Log.d("errorpb", s);
                    String err_response = jsonObject.getString("errorresponse");
                    JSONArray bpArray = jsonObject.getJSONArray("bparray");
                    String length_arry = String.valueOf(bpArray.length());
                    bpmodel_Array.clear();
                    for (int i = 0; i < bpArray.length(); i++) {
                        JSONObject json_data = bpArray.getJSONObject(i);
                        String date = json_data.getString("userdate");
                        String syctolic_val = json_data.getString("syctolic_val");
                        String diastolic_val = json_data.getString("diastolic_val");
                        String pulse = json_data.getString("pulse");
                        //the second one is for the text format
                        DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
                        DateFormat targetFormat = new SimpleDateFormat("dd MMM yyyy");
                        // A date not in year-month-day form throws ParseException, which ends the
                        // loop. Rows read so far remain, but reg_details stays 0, so the toast
                        // shows. For example, day 5 of the first month becomes 05, then the
                        // locale's short name for January, then the year.
                        Date date1 = originalFormat.parse(date);
                        String formattedDate = targetFormat.format(date1);

                        BPModel model=new BPModel(formattedDate,syctolic_val,diastolic_val,pulse);
                        // Rows are appended to the fragment-level list, which is cleared before
                        // each new set of rows is read.
                        bpmodel_Array.add(model);

                    }
                    Log.d("length", length_arry);
                    // If an exception skips this line, reg_details stays 0. Only 1 binds the
                    // list, and anything else shows "No records found".
                    reg_details = Integer.parseInt(err_response);

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The fragment may be detached by the time the reply arrives; both the adapter and
                // the toast need its activity.
                if (getActivity() == null) {
                    return;
                }
                if (reg_details == 1) {
                    savebpdetails(bpmodel_Array);

                } else {
                    Toast.makeText(getActivity(), "No records found", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            protected String doInBackground(String... params) {

                HashMap<String, String> data1 = new HashMap<String, String>();
                // Only the user id is posted; no date filter is sent.
                data1.put("userid", params[0]);
                String result = ruc.sendPostRequest(GETBP_URL, data1);
                return result;
            }
        }
        RegisterUser ru = new RegisterUser();
        ru.execute(fetchuserid);
    }

    /**
     * A new BP_Adapter is made on each call and set before the height helper runs, so the helper
     * measures the rows just bound.
     */
    private void savebpdetails(ArrayList<BPModel> bpmodel_array) {
        bp_adapter = new BP_Adapter(getActivity(),bpmodel_array);
        list_bp.setAdapter(bp_adapter);
        Utilities.getInstance(getActivity());
        Utilities.setListViewHeightBasedOnChildren(list_bp);
    }
}
