/*
 * Builds a daily-work entry form whose task, workgroup, asset and status pickers are filled by one
 * background load of getfilterfieldsdata, started from onCreateView, and saves the entry with a
 * second background task. Picker taps store the chosen id in a String field that the save sends
 * along with the description, the two HH:mm times and an optional JPEG photo as Base64 text. The
 * photo comes in through the static setimageprofile, because the camera and gallery results go to
 * the activity. Both tasks share one progress dialog field and the neterror flag; server errors
 * and save replies appear in the single-button dialog.
 */
package com.dorledor.dorledor.Fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Parsing.Parser;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;
import com.dorledor.dorledor.connection.Base64;
import com.dorledor.dorledor.connection.NetworkInformation;
import com.dorledor.dorledor.connection.WebServices;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;

/**
 * The Add tab of DailyWorkUpdate_Fragment: a daily-work entry (task, workgroup, asset, work done,
 * target start and end time, status) with a photo from the camera or the gallery, saved to the
 * server. The pickers are filled from getfilterfieldsdata.
 */
public class DailyWorkAdd_Fragment extends Fragment {
    /**
     * The photo HomeActivity hands back from the camera (request 0) or the gallery (request 1).
     * The requests are started by the activity, so its onActivityResult sees these codes.
     */
    static Bitmap imageprofile;
    /**
     * Static so that setimageprofile, which has no instance, can show the photo; it points at the
     * view from the latest onCreateView.
     */
    static ImageView img_photo;
    TextView txt_task, txt_workgroup, txt_asset, txt_starttime, txt_endtime, txt_status;
    EditText edt_description;
    Button btn_camera, btn_gallery, btn_save;
    /**
     * Static results of the last request: response is the raw reply and parserResp the parse
     * result, where "1" means success for both tasks.
     */
    static String userid, clientid, response, parserResp;
    String workgp_label, asset_label;
    /**
     * Ids picked so far; they start empty, so a field the user never picks is sent to the server
     * as an empty string.
     */
    String taskid = "", workgroupid = "", assetid = "", workstatus = "";
    /**
     * Parallel arrays copied from Parser after a successful load: index i of a name array labels
     * index i of the matching id array. They stay null until then, which keeps the picker taps
     * inert. status_arry serves as both names and ids.
     */
    String[] taskid_arry, taskname_arry, workgroupid_arry, workgroupname_arry, assetid_arry, assetname_arry, status_arry;
    String description, targettime, targetendtime, image;
    public static Dialog dialog;
    static Button ok;
    static TextView errormsg;
    ProgressDialog pDialog;
    /**
     * Set on the worker thread and read in onPostExecute to tell a lost connection apart from a
     * server error.
     */
    private Boolean neterror = false;
    Getfilter obj1;
    Adddailywork obj2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dailyworkadd_fragment, container, false);
        // Both requests carry the login and client ids; the two labels are the client's own words
        // for workgroup and asset, used in hints and picker titles.
        AppUtils app = new AppUtils(getActivity());
        userid = app.getLoginuserid();
        clientid = app.getClientid();
        workgp_label = app.getWorkgroup_label();
        asset_label = app.getAsset_label();
        // initViews puts workgp_label and asset_label into the hints, so the labels have to be
        // read before it runs.
        initViews(view);
        initListeners();
        // A new entry starts without a photo.
        imageprofile = null;
        // Without a connection the load is not started and no message is shown; the pickers then
        // stay closed.
        if (Utilities.getInstance(getActivity()).isNetAvailable()) {
            obj1 = new Getfilter();
            obj1.execute("");
        }
        return view;
    }

    /**
     * Called by HomeActivity with the photo picked from the camera or the gallery.
     */
    public static void setimageprofile(Bitmap bitmap) {
        imageprofile = bitmap;
        // img_photo is null before this fragment has a view; the bitmap is still kept for the next
        // save.
        if (img_photo != null) {
            img_photo.setImageBitmap(bitmap);
        }
    }

    private void initViews(View view) {
        txt_task = view.findViewById(R.id.txt_task);
        txt_workgroup = view.findViewById(R.id.txt_workgroup);
        txt_asset = view.findViewById(R.id.txt_asset);
        edt_description = view.findViewById(R.id.edt_description);
        txt_starttime = view.findViewById(R.id.txt_starttime);
        txt_endtime = view.findViewById(R.id.txt_endtime);
        txt_status = view.findViewById(R.id.txt_status);
        img_photo = view.findViewById(R.id.img_photo);
        btn_camera = view.findViewById(R.id.btn_camera);
        btn_gallery = view.findViewById(R.id.btn_gallery);
        btn_save = view.findViewById(R.id.btn_save);
        txt_workgroup.setHint("Select " + workgp_label);
        txt_asset.setHint("Select " + asset_label);
    }

    private void initListeners() {
        txt_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null and length checks keep a tap before the load finishes, or after a
                // failed load, from opening an empty picker.
                if (taskid_arry != null && taskid_arry.length > 0) {
                    callfunctionforpick("Select Task", taskname_arry, taskid_arry, txt_task, 0);
                }
            }
        });
        txt_workgroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (workgroupid_arry != null && workgroupid_arry.length > 0) {
                    callfunctionforpick("Select " + workgp_label, workgroupname_arry, workgroupid_arry, txt_workgroup, 1);
                }
            }
        });
        txt_asset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (assetid_arry != null && assetid_arry.length > 0) {
                    callfunctionforpick("Select " + asset_label, assetname_arry, assetid_arry, txt_asset, 2);
                }
            }
        });
        txt_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (status_arry != null && status_arry.length > 0) {
                    // The same array goes in as names and ids, so workstatus ends up holding the
                    // shown status text.
                    callfunctionforpick("Select Status", status_arry, status_arry, txt_status, 3);
                }
            }
        });
        txt_starttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callfunctionfortime(txt_starttime);
            }
        });
        txt_endtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callfunctionfortime(txt_endtime);
            }
        });
        btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Started through the activity rather than the fragment, so the activity receives
                // the result with request code 0 (1 for the gallery) and passes the bitmap to
                // setimageprofile.
                getActivity().startActivityForResult(intent, 0);
            }
        });
        btn_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                getActivity().startActivityForResult(intent, 1);
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at tap time into fields because doInBackground runs later on a worker
                // thread and reads them there.
                description = edt_description.getText().toString().trim();
                targettime = txt_starttime.getText().toString().trim();
                targetendtime = txt_endtime.getText().toString().trim();
                // Reset on every tap, so a save without a photo sends an empty image string.
                image = "";
                if (imageprofile != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // JPEG at quality 90 into memory; those bytes become the Base64 text sent as
                    // image.
                    imageprofile.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    image = Base64.encodeBytes(out.toByteArray());
                }
                if (Utilities.getInstance(getActivity()).isNetAvailable()) {
                    obj2 = new Adddailywork();
                    obj2.execute("");
                } else {
                    calldialog("Sorry,no Internet connection,Please connect to Mobiledata or Wifi", false);
                }
            }
        });
    }

    /** A list picker: shows the names and keeps the id at the tapped index for the field named by which. */
    private void callfunctionforpick(String title, final String[] names, final String[] ids, final TextView field, final int which) {
        // which picks the target field: 0 task, 1 workgroup, 2 asset, any other value status.
        // Tapping item 2 in the asset picker shows assetname_arry[2] and stores assetid_arry[2].
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int item) {
                field.setText(names[item]);
                if (which == 0) {
                    taskid = ids[item];
                } else if (which == 1) {
                    workgroupid = ids[item];
                } else if (which == 2) {
                    assetid = ids[item];
                } else {
                    workstatus = ids[item];
                }
            }
        });
        builder.show();
    }

    private void callfunctionfortime(final TextView field) {
        // The picker opens on the current time of day.
        Calendar c = Calendar.getInstance();
        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // 24-hour picker; %02d pads both parts, so 9:05 becomes "09:05", the text later
                // sent as the target time.
                field.setText(String.format("%02d:%02d", hourOfDay, minute));
            }
        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
        timePickerDialog.setTitle("Select Time");
        timePickerDialog.show();
    }

    /** The single-button message dialog; after a save, OK opens the daily-work list. */
    private void calldialog(String message, final boolean saved) {
        // A new dialog on every call; the static dialog field holds the one shown last.
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.singledialog);
        // Not cancelable, so only the OK button closes it.
        dialog.setCancelable(false);
        ok = dialog.findViewById(R.id.ok);
        errormsg = dialog.findViewById(R.id.errormsg);
        errormsg.setText(message);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (saved) {
                    // Shows the parent's filter control again, then swaps in the daily-work list
                    // with an empty groupid argument.
                    DailyWorkUpdate_Fragment.filter.setVisibility(View.VISIBLE);
                    Fragment fragment = new ViewDailyWork_Fragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("groupid", "");
                    fragment.setArguments(bundle);
                    Utilities.getInstance(getActivity()).changeChildEventFragment(fragment, "ViewDailyWork_Fragment", getActivity());
                }
            }
        });
        dialog.show();
    }

    // Loads the choice lists of the pickers
    private class Getfilter extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Connectivity is checked again on the worker thread, since it can drop between the
            // tap and the run.
            if (NetworkInformation.isNetworkAvailable(getActivity())) {
                neterror = false;
                response = WebServices.getfilterfieldsdata(clientid, userid);
                parserResp = Parser.parseresponsegetfilterfields(response);
            } else {
                neterror = true;
                parserResp = null;
            }
            return parserResp;
        }

        @Override
        protected void onPostExecute(String result) {
            pDialog.dismiss();
            // "1".equals also copes with the null result the no-network branch returns.
            if ("1".equals(result)) {
                taskid_arry = Parser.getTasfid();
                taskname_arry = Parser.getTasfname();
                workgroupid_arry = Parser.getWorkgroupfid();
                workgroupname_arry = Parser.getWorkgroupfname();
                assetid_arry = Parser.getAssetfid();
                assetname_arry = Parser.getAssetfname();
                status_arry = Parser.getStatusf();
            } else if (neterror) {
                Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();
            } else {
                // Any other result shows the parser's error text for this request in the dialog.
                calldialog(Parser.getWrkgperror(), false);
            }
        }
    }

    private class Adddailywork extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Same check as the load task; here neterror decides the outcome before the parse
            // result is looked at.
            if (NetworkInformation.isNetworkAvailable(getActivity())) {
                neterror = false;
                response = WebServices.adddailywork(clientid, userid, taskid, workgroupid, assetid, description,
                        targettime, targetendtime, workstatus, image);
                parserResp = Parser.parseaddtaskresponse(response);
            } else {
                neterror = true;
            }
            return parserResp;
        }

        @Override
        protected void onPostExecute(String result) {
            pDialog.dismiss();
            // Checked first here, unlike the load task, which tests for success before looking at
            // neterror.
            if (neterror) {
                Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();
            } else {
                // The reply's message, for a saved entry as for a refused one.
                calldialog(Parser.getTaskadderror(), "1".equals(result));
            }
        }
    }
}
