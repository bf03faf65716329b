/*
 * Lists archived assets read from a local database and lets the user narrow the list to one group.
 * onCreateView binds the views and wires the group field's click listener, then loads the whole
 * archive. Picking a group in the dialog calls the one-argument archivetask, which reloads the
 * list with only that group's rows. Both loads also store today's date as dd-MM-yyyy, the login
 * user id and the customer id in fields.
 */
package com.dorledor.dorledor.Fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Adapter.ArchiveAssetAdapter;
import com.dorledor.dorledor.Database.DatabaseHelperFor_AddGroup;
import com.dorledor.dorledor.Database.DatabaseHelperFor_ArchiveAsset;
import com.dorledor.dorledor.Model.Event_Model;
import com.dorledor.dorledor.Model.GroupModel;
import com.dorledor.dorledor.Model.ViewAssetModel;
import com.dorledor.dorledor.Model.ViewDocModel;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ArchiveAsset_Fragment extends Fragment {

    ListView list_archive;
    int reg_details;


    TextView taskgroup, date1;

    ArrayList<ViewDocModel> sortarryaftertoreturn = new ArrayList<ViewDocModel>();
    String fetchid;
    ArchiveAssetAdapter archivetask_adapter;
    ArrayList<ViewAssetModel> archivetask_array = new ArrayList<ViewAssetModel>();
    ArrayList<ViewAssetModel> newarchivetask_array = new ArrayList<ViewAssetModel>();

    String gid = "1";
    String customer_id;
    ArrayList<GroupModel> view_group_array = new ArrayList<GroupModel>();
    String[] grparray = {"General", "Personal", "Work", "Family", "Wish List"};
    String todate, nextdate;

    private static final String GETEVENT_URL = Utilities.mainurl + "med_events.php";
    String useid;
    ArrayList<Event_Model> event_model_Array = new ArrayList<Event_Model>();
    AppUtils utils;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.archive_fragmentasset, container, false);

        Utilities.setVisibilitiesFoBottombar(getActivity());
       utils=new AppUtils(getActivity());
        // The login user id, copied into useid on each load.
        fetchid=utils.getLoginuserid();
        initVies(rootView);
        initListeners();
        archivetask();


        return rootView;

    }

    private void initListeners() {
        // Groups are read from the offline database on every click, so groups added since the last
        // click appear too. A null or empty result opens no dialog.
        taskgroup.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                view_group_array = DatabaseHelperFor_AddGroup.getgroupOffline(getActivity());
                if (view_group_array != null && view_group_array.size() > 0) {
                    calldialogforviewgroup(view_group_array);
                }

            }
        });
    }

    private void calldialogforviewgroup(ArrayList<GroupModel> view_group_array) {
        // Names are filled in the same order as the list, so the dialog's which index maps
        // straight back to the matching GroupModel.
        final String[] group_names = new String[view_group_array.size()];
        for (int i = 0; i < view_group_array.size(); i++) {
            GroupModel gm = view_group_array.get(i);
            String groupname = gm.getGroupname();
            group_names[i] = groupname;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select Group");
        builder.setItems(group_names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The 'which' argument contains the index position
                // of the selected item
                GroupModel gm = view_group_array.get(which);
                // The numeric group id is turned into a String for the database query. For
                // example, an id of 3 queries gettaskOfflinebygrp with "3".
                String groupId = String.valueOf(gm.getGroupid());
                String    groupName = gm.getGroupname();
                taskgroup.setText(groupName);
                archivetask(groupId);
            }
        });
        builder.show();

    }

    private void initVies(View rootView) {

        list_archive = (ListView) rootView.findViewById(R.id.list_archive);
        taskgroup = (TextView) rootView.findViewById(R.id.taskgrp);
        date1 = (TextView) rootView.findViewById(R.id.date);
    }





    /**
     * The group-filtered load. When the group has no rows it hides the list and toasts "no
     * records", so assets from an earlier group are not left on screen.
     */
    private void archivetask(String gid) {
        final Calendar c = Calendar.getInstance();
        c.getTime();
        // Day-month-year with two-digit day and month and a four-digit year, kept in todate.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        todate = dateFormat.format(c.getTime());
        useid=fetchid;
        customer_id= Utilities.customerid;

        archivetask_array = DatabaseHelperFor_ArchiveAsset.gettaskOfflinebygrp(getActivity(), gid);

        if (archivetask_array != null && archivetask_array.size() > 0) {
            list_archive.setVisibility(View.VISIBLE);
            archivetask_adapter = new ArchiveAssetAdapter(getActivity(),archivetask_array);
            list_archive.setAdapter(archivetask_adapter);
            Utilities.getInstance(getActivity());
            Utilities.setListViewHeightBasedOnChildren(list_archive);
        } else {
            list_archive.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "no records", Toast.LENGTH_LONG).show();
        }

    }


    /**
     * The unfiltered load run once from onCreateView. Unlike the group version, it leaves the
     * list's visibility unchanged when there are no rows and only shows a short toast.
     */
    private void archivetask() {
        final Calendar c = Calendar.getInstance();
        c.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        todate = dateFormat.format(c.getTime());
        useid=fetchid;
        customer_id= Utilities.customerid;

        archivetask_array = DatabaseHelperFor_ArchiveAsset.gettaskarchive(getActivity());

        if (archivetask_array != null && archivetask_array.size() > 0) {
            list_archive.setVisibility(View.VISIBLE);
            archivetask_adapter = new ArchiveAssetAdapter(getActivity(),archivetask_array);
            list_archive.setAdapter(archivetask_adapter);
            Utilities.getInstance(getActivity());
            Utilities.setListViewHeightBasedOnChildren(list_archive);
        } else {
            Toast.makeText(getActivity(), "No records found", Toast.LENGTH_SHORT).show();
        }

    }


}
