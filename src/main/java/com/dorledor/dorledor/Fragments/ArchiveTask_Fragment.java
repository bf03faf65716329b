/*
 * Shows archived tasks from the local database in a ListView: either every archived task sorted by
 * date, or only the tasks of one group. onCreateView reads the "groupid" argument to choose the
 * loader. An empty id calls archivetask() with no argument, and any other id calls
 * archivetask(String). The unfiltered path passes its rows through sortUserAccountList, which
 * parses each yyyy-MM-dd date, sorts, and refills the shared field sortarryaftertoreturn that the
 * adapter then shows. The group picker dialog reuses the group loader, so choosing a group
 * replaces the list in place.
 */
package com.dorledor.dorledor.Fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Adapter.ArchiveTaskAdapter;
import com.dorledor.dorledor.Database.DatabaseHelperFor_Archivetask;
import com.dorledor.dorledor.Model.BeforeTaskModel;
import com.dorledor.dorledor.Model.Event_Model;
import com.dorledor.dorledor.Model.GroupModel;
import com.dorledor.dorledor.Model.ViewTaskModel;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class ArchiveTask_Fragment extends Fragment {
    ListView list_archive;
    private static final String GETEVENT_URL = Utilities.mainurl+"med_events.php";
    ArchiveTaskAdapter archivetask_adapter;
    String fetchid;
    String useid;
    String todate;
    String nextdate;
    String customer_id;
    int reg_details;
    AppUtils utils;
    TextView date1,taskgroup;


    /**
     * Result list of sortUserAccountList. It is returned by reference and handed to the adapter,
     * so each sort clears and refills the same list an earlier adapter still holds.
     */
    ArrayList<ViewTaskModel> sortarryaftertoreturn = new ArrayList<>();

    ArrayList<ViewTaskModel> archivetask_array = new ArrayList<>();
    ArrayList<ViewTaskModel> newarchivetask_array = new ArrayList<>();
    ArrayList<Event_Model> event_model_Array = new ArrayList<>();
    String gid="1";
    ArrayList<GroupModel> view_group_array = new ArrayList<>();
    String[] grparray = {"General", "Personal", "Work", "Family", "Wish List"};
    String group_id = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.archive_fragment, container, false);
        Utilities.setVisibilitiesFoBottombar(getActivity());
        utils = new AppUtils(getActivity());
        fetchid = utils.getLoginuserid();

        initVies(view);

        Bundle bundle = getArguments();
        // The arguments must carry a non-null "groupid" string, because equals is called on it. An
        // empty string means no group filter.
        group_id = bundle.getString("groupid");


        // An empty id shows every archived task sorted by date. Any other id shows that group's
        // tasks in the order the database helper returns them.
        if ((group_id.equals(""))) {
            archivetask();
        } else {
            archivetask(group_id);

        }

        initListeners();

        return view;
    }

    /**
     * Group names are listed in the same order as view_group_array, so the index "which" that the
     * dialog reports maps straight back to that group's id and name.
     */
    private void calldialogforviewgroup(final ArrayList<GroupModel> view_group_array) {
        String[] array = new String[view_group_array.size()];
        for (int i = 0; i < view_group_array.size(); i++) {
            array[i] = view_group_array.get(i).getGroupname();
        }


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select Group");

        builder.setItems(array, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String id = String.valueOf(view_group_array.get(which).getGroupid());

                String s = view_group_array.get(which).getGroupname();
                taskgroup.setText(s);

                // Reloads the list from the local database for the chosen group. The new adapter
                // replaces the old one.
                archivetask(id);

            }
        });
        builder.show();
    }

    private void initVies(View view) {
        list_archive = view.findViewById(R.id.list_archive);
        date1 = view.findViewById(R.id.date);
    }

    /**
     * Loads one group's archived tasks with no sorting. Unlike archivetask(), an empty or null
     * result also hides the list before the "no records" toast.
     */
    private void archivetask(String group_id) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        c.getTime();
        todate = df.format(c.getTime());
        useid = fetchid;
        customer_id = Utilities.customerid;

        archivetask_array = DatabaseHelperFor_Archivetask.gettaskOfflinebygrp(getActivity(), group_id);

        if (archivetask_array != null && archivetask_array.size() > 0) {

            list_archive.setVisibility(View.VISIBLE);

            archivetask_adapter = new ArchiveTaskAdapter(getActivity(), archivetask_array);
            list_archive.setAdapter(archivetask_adapter);
            Utilities.getInstance(getActivity()).setListViewHeightBasedOnChildren(list_archive);

        } else {
            list_archive.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "no records", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads every archived task and shows them sorted by date. On an empty or null result only a
     * toast shows, and the list keeps its previous visibility and adapter.
     */
    private void archivetask() {

        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        c.getTime();
        todate = df.format(c.getTime());
        useid = fetchid;
        customer_id = Utilities.customerid;



        archivetask_array = DatabaseHelperFor_Archivetask.gettaskarchive(getActivity());

        if (archivetask_array != null && archivetask_array.size() > 0) {


            list_archive.setVisibility(View.VISIBLE);
            // sortUserAccountList returns the field sortarryaftertoreturn, not a fresh list.
            ArrayList<ViewTaskModel> sorttask = sortUserAccountList(archivetask_array);

            archivetask_adapter = new ArchiveTaskAdapter(getActivity(), sorttask);
            list_archive.setAdapter(archivetask_adapter);
            Utilities.getInstance(getActivity()).setListViewHeightBasedOnChildren(list_archive);

        } else {
            Toast.makeText(getActivity(), "No records found", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Copies each row into a BeforeTaskModel whose date is a parsed Date, so Collections.sort
     * orders by that type's natural ordering. The result replaces the contents of the field
     * sortarryaftertoreturn once every row has parsed.
     */
    private ArrayList<ViewTaskModel> sortUserAccountList(ArrayList<ViewTaskModel> archivetask_array) {


        try {
            List<BeforeTaskModel> taskModelsBefor = new ArrayList<>();
            // Each stored task date must match yyyy-MM-dd. The first one that does not throws
            // ParseException, the catch below swallows it, and the field is returned without
            // having been cleared.
            SimpleDateFormat od = new SimpleDateFormat("yyyy-MM-dd");

            for (int g = 0; g < archivetask_array.size(); g++) {

                taskModelsBefor.add(new BeforeTaskModel
                        (archivetask_array.get(g).getTaskid(),
                                archivetask_array.get(g).getTaskname(),
                                od.parse(archivetask_array.get(g).getTaskdate()),
                                archivetask_array.get(g).getTasktime(),
                                archivetask_array.get(g).getTasknote(),
                                archivetask_array.get(g).getTaskgropid(),
                                archivetask_array.get(g).getTaskgrpnmae(),
                                archivetask_array.get(g).getTaskexpflag(),
                                archivetask_array.get(g).getTaskdate()

                        ));

            }

            // Sorting happens only after every row has parsed, so a single bad date leaves the
            // whole result untouched.
            Collections.sort(taskModelsBefor);
            sortarryaftertoreturn.clear();


            for (BeforeTaskModel model : taskModelsBefor) {

                int tid = model.getTaskid();
                String taskname = model.getTaskname();
                String samedate = model.getTasksamedate();
                String time = model.getTasktime();
                String note = model.getTasknote();
                String taskgroupid = model.getTaskgroupid();
                String grpname = model.getTaskgrpname();
                String exxpflag = model.getTaskexpflag();
                // The original date string comes back through getTasksamedate. The displayed date
                // keeps its stored text, and only the order comes from the parsed Date.
                ViewTaskModel viewTaskModel1 = new ViewTaskModel(tid, taskname, samedate, "",time, note,taskgroupid,grpname,exxpflag);

                sortarryaftertoreturn.add(viewTaskModel1);

                System.out.println(model.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        Log.d("ddf", String.valueOf(sortarryaftertoreturn.size()));
        // Returns the field itself. If the first call fails to parse, the field is still empty and
        // the adapter shows no rows.
        return sortarryaftertoreturn;
    }


    private void initListeners() {

    }

}
