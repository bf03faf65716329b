/*
 * Shows a filtered list of scheduled tasks that another screen has already computed. The caller
 * passes 31 string arrays in the fragment's arguments. onCreateView reads each one, hands all of
 * them to ViewScheduleFilterAdapter and attaches that adapter to the ListView found by initVies.
 * Nothing is fetched or filtered here; the list shows exactly what the arguments contain.
 */
package com.dorledor.dorledor.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Adapter.ViewScheduleFilterAdapter;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;

public class ViewScheduleFilterFragment extends Fragment {
    ListView upcomelist;
    String userid, clientid;
    ViewScheduleFilterAdapter schedulefilterdapter;

    /**
     * Holds one array per column of the filtered rows. The adapter takes them positionally, so
     * their order in the constructor call below must match its parameter list.
     */
    private String[] filter_userid,
            filter_clientid,
            filter_project_id,
            filter_workgroup,
            filter_taskdatetime,
            filter_tasktitle,
            filter_asset,
            filter_preferdate,
            filter_prefertime,
            filter_priority,
            filter_comments,
            filter_entrysendsms,
            filter_entrysendemail,
            filter_assignsendsms,
            filter_assignsendemail,
            filter_rejectsendsms,
            filter_rejectsendemail,
            filter_finishsendsms,
            filter_finishsendemail,
            filter_transaction_date,
            filter_assign_to,
            filter_assign_from,
            filter_assigneddate,
            filter_workstatus,
            filter_workgroupname,
            filter_statusdesc,
            filter_prioritydesc,
            filter_assetname,
            filter_assignfromuser,
            filter_assigntouse,
            filter_createduser;

    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.viewtaskfilterfragment,parent,false);
        Utilities.setVisibilitiesFoBottombar(getActivity());
        AppUtils appUtils = new AppUtils(getActivity());
        userid = appUtils.getLoginuserid();
        clientid = appUtils.getClientid();

        // Must run before setAdapter below, because it is the only place upcomelist is assigned.
        initVies(view);

        // The caller must set the fragment's arguments before it is shown. Bundle.getStringArray
        // returns null for any key the caller did not put, and that null is passed on to the
        // adapter unchanged.
        filter_userid = getArguments().getStringArray("filter_userid");
        filter_clientid = getArguments().getStringArray("filter_clientid");
        filter_project_id = getArguments().getStringArray("filter_project_id");
        filter_workgroup = getArguments().getStringArray("filter_workgroup");
        filter_taskdatetime = getArguments().getStringArray("filter_taskdatetime");
        filter_tasktitle = getArguments().getStringArray("filter_tasktitle");
        filter_asset =  getArguments().getStringArray("filter_asset");
        filter_preferdate = getArguments().getStringArray("filter_preferdate");
        filter_prefertime =  getArguments().getStringArray("filter_prefertime");
        filter_priority =  getArguments().getStringArray("filter_priority");
        filter_comments = getArguments().getStringArray("filter_comments");
        filter_entrysendsms = getArguments().getStringArray("filter_entrysendsms");
        filter_entrysendemail = getArguments().getStringArray("filter_entrysendemail");
        filter_assignsendsms = getArguments().getStringArray("filter_assignsendsms");
        filter_assignsendemail = getArguments().getStringArray("filter_assignsendemail");
        filter_rejectsendsms = getArguments().getStringArray("filter_rejectsendsms");
        filter_rejectsendemail = getArguments().getStringArray("filter_rejectsendemail");
        filter_finishsendsms = getArguments().getStringArray("filter_finishsendsms");
        filter_finishsendemail = getArguments().getStringArray("filter_finishsendemail");
        filter_transaction_date = getArguments().getStringArray("filter_transaction_date");
        filter_assign_to = getArguments().getStringArray("filter_assign_to");
        filter_assign_from = getArguments().getStringArray("filter_assign_from");
        filter_assigneddate =  getArguments().getStringArray("filter_assigneddate");
        filter_workstatus =  getArguments().getStringArray("filter_workstatus");
        filter_workgroupname =  getArguments().getStringArray("filter_workgroupname");
        filter_statusdesc = getArguments().getStringArray("filter_statusdesc");
        filter_prioritydesc = getArguments().getStringArray("filter_prioritydesc");
        filter_assetname =  getArguments().getStringArray("filter_assetname");
        filter_assignfromuser =  getArguments().getStringArray("filter_assignfromuser");
        // The key ends in "assigntouser" while the field ends in "assigntouse", so the caller must
        // put this array under "filter_assigntouser".
        filter_assigntouse =  getArguments().getStringArray("filter_assigntouser");
        filter_createduser =  getArguments().getStringArray("filter_createduser");

        // The 31 arrays are passed in the order they are declared and read. Every parameter is a
        // String[], so swapping two of them would hand one column's data to another column's slot
        // with no compile error.
        schedulefilterdapter = new ViewScheduleFilterAdapter(getActivity(),
                filter_userid,
                filter_clientid,
                filter_project_id,
                filter_workgroup,
                filter_taskdatetime,
                filter_tasktitle,
                filter_asset,
                filter_preferdate,
                filter_prefertime,
                filter_priority,
                filter_comments,
                filter_entrysendsms,
                filter_entrysendemail,
                filter_assignsendsms,
                filter_assignsendemail,
                filter_rejectsendsms,
                filter_rejectsendemail,
                filter_finishsendsms,
                filter_finishsendemail,
                filter_transaction_date,
                filter_assign_to,
                filter_assign_from,
                filter_assigneddate,
                filter_workstatus,
                filter_workgroupname,
                filter_statusdesc,
                filter_prioritydesc,
                filter_assetname,
                filter_assignfromuser,
                filter_assigntouse,
                filter_createduser );
        upcomelist.setAdapter(schedulefilterdapter);
        // Runs after setAdapter, so it acts on the adapter just attached.
        Utilities.setListViewHeightBasedOnChildren(upcomelist);

        return view;
    }

    /**
     * Looks up the only view this fragment uses, the ListView with id upcomingevent_list, inside
     * the inflated layout.
     */
    private void initVies(View view)
    {
     upcomelist = (ListView) view.findViewById(R.id.upcomingevent_list);
    }

}
