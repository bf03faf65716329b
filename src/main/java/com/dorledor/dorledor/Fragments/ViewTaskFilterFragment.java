/*
 * Shows a filtered list of tasks prepared by another screen. The caller puts 34 string arrays into
 * the fragment's arguments. onCreateView reads them, passes them to ViewTaskFilterAdapter and
 * attaches that adapter to the ListView found by initVies. It uses the same layout and list id as
 * ViewScheduleFilterFragment, but a different adapter and a different set of argument keys.
 * Nothing is fetched here, so the list reflects only what the arguments hold.
 */
package com.dorledor.dorledor.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Adapter.ViewTaskFilterAdapter;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;

public class ViewTaskFilterFragment extends Fragment {
    ListView upcomelist;
    String userid, clientid;
    ViewTaskFilterAdapter viewtask_adapter;
    /**
     * Holds one String[] per column. Because every adapter parameter has the same type, only the
     * positional order in the constructor call keeps the columns from being mixed up.
     */
    String[] uptaskid,
             uptask_groupid,
             uptask_tasktitle,
             uptask_assetid,
             uptask_preferdate,
             uptask_prefertime,
             uptask_workstatusid,
             uptask_priorityid,
             uptask_comments,
             uptask_entrysendsms,
             uptask_entrysendemail,
             uptask_assignsendsms,
             uptask_assignsendemail,
             uptask_rejectsendsms,
             uptask_rejectsendemail,
             uptask_finishsendsms,
             uptask_finishsendemail,
             uptask_assign_to,
             uptask_assign_from,
             uptask_workstatus,
             uptask_workgroupname,
             uptask_statusdesc,
             uptask_prioritydesc,
             uptask_assetname,
             uptask_assigntoname,
             uptask_datetime,
             uptask_enteredbyid,
             uptask_createduser,
             uptask_cancelleddate,
             uptask_rejecteddate,
             uptask_finisheddate,
             uptask_assigneddate,
             uptask_estimatedtime,
             uptask_consumedtimee;

    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.viewtaskfilterfragment,parent,false);
        Utilities.setVisibilitiesFoBottombar(getActivity());
        AppUtils appUtils = new AppUtils(getActivity());
        userid = appUtils.getLoginuserid();
        clientid = appUtils.getClientid();

        // initVies must assign upcomelist before setAdapter, at the end of this method, uses it.
        initVies(view);

        // The caller must set the arguments. Bundle.getStringArray yields null for any missing
        // key, and such nulls reach the adapter unchanged.
        uptaskid = getArguments().getStringArray("uptaskid");
        uptask_groupid = getArguments().getStringArray("uptask_groupid");
        uptask_tasktitle = getArguments().getStringArray("uptask_tasktitle");
        uptask_assetid = getArguments().getStringArray("uptask_assetid");
        uptask_preferdate = getArguments().getStringArray("uptask_preferdate");
        uptask_prefertime = getArguments().getStringArray("uptask_prefertime");
        uptask_workstatusid = getArguments().getStringArray("uptask_workstatusid");
        uptask_priorityid = getArguments().getStringArray("uptask_priorityid");
        uptask_comments = getArguments().getStringArray("uptask_comments");
        uptask_entrysendsms = getArguments().getStringArray("uptask_entrysendsms");
        uptask_entrysendemail = getArguments().getStringArray("uptask_entrysendemail");
        uptask_assignsendsms = getArguments().getStringArray("uptask_assignsendsms");
        uptask_assignsendemail = getArguments().getStringArray("uptask_assignsendemail");
        uptask_rejectsendsms = getArguments().getStringArray("uptask_rejectsendsms");
        uptask_rejectsendemail = getArguments().getStringArray("uptask_rejectsendemail");
        uptask_finishsendsms = getArguments().getStringArray("uptask_finishsendsms");
        uptask_finishsendemail =  getArguments().getStringArray("uptask_finishsendemail");
        uptask_assign_to   =  getArguments().getStringArray("uptask_assign_to");
        uptask_assign_from =  getArguments().getStringArray("uptask_assign_from");
        uptask_workstatus =  getArguments().getStringArray("uptask_workstatus");
        uptask_workgroupname =  getArguments().getStringArray("uptask_workgroupname");
        uptask_statusdesc =  getArguments().getStringArray("uptask_statusdesc");
        uptask_prioritydesc = getArguments().getStringArray("uptask_prioritydesc");
        uptask_assetname =  getArguments().getStringArray("uptask_assetname");
        uptask_assigntoname = getArguments().getStringArray("uptask_assigntoname");
        uptask_datetime = getArguments().getStringArray("uptask_datetime");
        uptask_enteredbyid = getArguments().getStringArray("uptask_enteredbyid");
        uptask_createduser = getArguments().getStringArray("uptask_createduser");
        // The order of these reads does not matter; only the order passed to the adapter below
        // does, and there assigneddate comes after cancelleddate, rejecteddate and finisheddate.
        uptask_assigneddate = getArguments().getStringArray("uptask_assigneddate");
        uptask_cancelleddate  = getArguments().getStringArray("uptask_cancelleddate");
        uptask_rejecteddate   = getArguments().getStringArray("uptask_rejecteddate");
        // The caller must use these exact keys. The finished date is stored under
        // "uptask_finishedddate", and the estimated and consumed times under
        // "uptask_estimateddate" and "uptask_consumeddate".
        uptask_finisheddate  = getArguments().getStringArray("uptask_finishedddate");
        uptask_estimatedtime  = getArguments().getStringArray("uptask_estimateddate");
        uptask_consumedtimee  = getArguments().getStringArray("uptask_consumeddate");

    // The 34 arrays are passed positionally, and this order, not the read order above, is what the
    // adapter sees. Adding or moving a column means changing the adapter's parameter list and this
    // call together.
    viewtask_adapter = new ViewTaskFilterAdapter(getActivity(),
                uptaskid,
                uptask_groupid,
                uptask_tasktitle,
                uptask_assetid,
                uptask_preferdate,
                uptask_prefertime,
                uptask_workstatusid,
                uptask_priorityid,
                uptask_comments,
                uptask_entrysendsms,
                uptask_entrysendemail,
                uptask_assignsendsms,
                uptask_assignsendemail,
                uptask_rejectsendsms,
                uptask_rejectsendemail,
                uptask_finishsendsms,
                uptask_finishsendemail,
                uptask_assign_to,
                uptask_assign_from,
                uptask_workstatus,
                uptask_workgroupname,
                uptask_statusdesc,
                uptask_prioritydesc,
                uptask_assetname,
                uptask_assigntoname,
                uptask_datetime,
                uptask_enteredbyid,
                uptask_createduser,
                uptask_cancelleddate,
                uptask_rejecteddate,
                uptask_finisheddate,
                uptask_assigneddate,
                uptask_estimatedtime,
                uptask_consumedtimee );

        upcomelist.setAdapter(viewtask_adapter);
        // Runs after setAdapter, so it acts on the adapter just attached.
        Utilities.setListViewHeightBasedOnChildren(upcomelist);

        return view;
    }

    /**
     * Sets the fragment's only view field, the ListView with id upcomingevent_list.
     */
    private void initVies(View view)
    {
     upcomelist = (ListView) view.findViewById(R.id.upcomingevent_list);
    }

}
