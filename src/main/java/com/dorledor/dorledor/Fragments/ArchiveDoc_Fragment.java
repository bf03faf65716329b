/*
 * Lists archived documents from the local database, either all of them or only those of one group
 * picked from a dialog. onCreateView reads the logged-in user id, binds the views, attaches the
 * group listener and then loads the unfiltered list. Tapping the group label reads the groups from
 * the local database again and, if there are any, offers their names in a dialog. Picking one sets
 * the label to that name and reloads the list by that group's id. Both loaders replace
 * archivetask_array and set a fresh ArchiveDocAdapter on the same ListView.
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

import com.dorledor.dorledor.Adapter.ArchiveDocAdapter;
import com.dorledor.dorledor.Database.DatabaseHelperFor_AddGroup;
import com.dorledor.dorledor.Database.DatabaseHelperFor_Archivedoc;
import com.dorledor.dorledor.Model.Event_Model;
import com.dorledor.dorledor.Model.GroupModel;
import com.dorledor.dorledor.Model.ViewDocModel;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ArchiveDoc_Fragment extends Fragment {
    ListView list_archive;
    AppUtils utils;
    int reg_details;
    String nextdate,customer_id,useid;
    TextView date1,taskgroup;
    String todate;
    ArrayList<ViewDocModel> sortarryaftertoreturn=new ArrayList<ViewDocModel>();
    ArchiveDocAdapter archivetask_adapter;
    ArrayList<ViewDocModel> archivetask_array=new ArrayList<ViewDocModel>();
    ArrayList<ViewDocModel> newarchivetask_array=new ArrayList<ViewDocModel>();

    ArrayList<Event_Model> event_model_Array=new ArrayList<Event_Model>();
    String fetchid;
    String gid="1";
    private static final String GETEVENT_URL= Utilities.mainurl+"med_events.php";
    ArrayList<GroupModel> view_group_array= new ArrayList<GroupModel>();
    String[] grparray = {"General", "Personal", "Work", "Family", "Wish List"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View myFragmentView=inflater.inflate(R.layout.archive_fragmentdoc,container,false);
        Utilities.setVisibilitiesFoBottombar(getActivity());

        utils=new AppUtils(getActivity());
        fetchid=utils.getLoginuserid();
        // Views must be bound before initListeners and archivetask run, since both use taskgroup
        // and list_archive.
        initVies(myFragmentView);
        initListeners();
        archivetask();
        return myFragmentView;
    }

    private void initListeners() {
        taskgroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group list is reloaded on every tap, so groups saved since the last tap show
                // up in the dialog.
                view_group_array=  DatabaseHelperFor_AddGroup.getgroupOffline(getActivity());
                // With no groups, or a null result, no dialog opens and the list stays as it is.
                if (view_group_array!=null && view_group_array.size()>0){
                    calldialogforviewgroup(view_group_array);}
            }
        });

    }
    private void calldialogforviewgroup(final ArrayList<GroupModel> view_group_array) {
        // The names are copied in list order, so the dialog's which index points back to the same
        // GroupModel, e.g. the third name gives which = 2.
        String[] arraySpinner = new String[view_group_array.size()];
        for (int i=0;i<view_group_array.size();i++){
            arraySpinner[i] = view_group_array.get(i).getGroupname();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select Group");
        builder.setItems(arraySpinner, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String add_groupid= String.valueOf(view_group_array.get(which).getGroupid());
                String add_groupname=view_group_array.get(which).getGroupname();
                taskgroup.setText(add_groupname);
                archivetask(add_groupid);
            }
        });
        builder.show();
    }
    private void initVies(View view) {
        list_archive=(ListView)view.findViewById(R.id.list_archive);
        taskgroup=(TextView)view.findViewById(R.id.taskgrp);
        date1=(TextView)view.findViewById(R.id.date);
    }

    /**
     * Loads only the archive rows of the given group id; this runs after a pick in the group
     * dialog.
     */
    private void archivetask(String groupid) {

        Calendar c = Calendar.getInstance();
        c.getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        // todate is day-month-year joined by dashes, and it is set on every load.
        todate = df.format(c.getTime());

        useid = fetchid;
        customer_id = Utilities.customerid;

        archivetask_array = DatabaseHelperFor_Archivedoc.gettaskOfflinebygrp(getActivity(),groupid);
        // A null result and an empty result are handled alike.
        if (         archivetask_array!=null &&         archivetask_array.size()>0 ) {
            list_archive.setVisibility(View.VISIBLE);
            archivetask_adapter = new ArchiveDocAdapter(getActivity(),         archivetask_array);
            list_archive.setAdapter(archivetask_adapter);
            Utilities.getInstance(getActivity()).setListViewHeightBasedOnChildren(list_archive);
        } else {
            // The old adapter stays on the list, so hiding the list keeps the previous group's
            // rows from showing under the new group name.
            list_archive.setVisibility(View.GONE);
            Toast.makeText(getActivity(),"no records",Toast.LENGTH_LONG).show();
        }


    }
    /**
     * Loads every archive row with no group filter; onCreateView calls this when the fragment
     * opens.
     */
    private void archivetask() {

        Calendar c = Calendar.getInstance();
        c.getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        todate = df.format(c.getTime());

        useid = fetchid;
        customer_id = Utilities.customerid;

        archivetask_array = DatabaseHelperFor_Archivedoc.gettaskarchive(getActivity());
        if (         archivetask_array!=null &&         archivetask_array.size()>0 ) {
            list_archive.setVisibility(View.VISIBLE);
            archivetask_adapter= new ArchiveDocAdapter(getActivity(),archivetask_array);
            list_archive.setAdapter(archivetask_adapter);
            Utilities.getInstance(getActivity()).setListViewHeightBasedOnChildren(list_archive);
        } else {
            // Unlike the grouped loader, this one leaves the list's visibility unchanged and only
            // shows a short toast.
            Toast.makeText(getActivity(),"No records found",Toast.LENGTH_SHORT).show();
        }


    }
}
