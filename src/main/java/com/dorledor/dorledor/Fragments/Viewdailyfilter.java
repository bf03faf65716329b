/*
 * Shows a list of daily work entries that arrive as ten parallel string arrays in the fragment's
 * arguments. onCreateView reads the login user and client ids, finds the list view, pulls each
 * array from the bundle by key, and hands them to DailyorkAdapter in a fixed order. It then sizes
 * the list to its rows.
 */
package com.dorledor.dorledor.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Adapter.DailyorkAdapter;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;

public class Viewdailyfilter extends Fragment {
    String userid,clientid;
    /**
     * Parallel arrays: index i in every array describes the same entry, so they are expected to
     * share one length.
     */
    String[] finished_date,transation_date, project_description,target_time,target_end_time,workstatus,taskname,workgroup,assetname,imagepath;
    ListView upcomelist;
    DailyorkAdapter viewtask_adapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.viewdailyfilterfragmentlist, container, false);
        Utilities.setVisibilitiesFoBottombar(getActivity());
        AppUtils ob = new AppUtils(getActivity());
        userid = ob.getLoginuserid();
        clientid = ob.getClientid();
        initVies(rootView);
        // getArguments() must return a bundle or this throws; a key that is absent from the bundle
        // yields a null array.
        transation_date = getArguments().getStringArray("transation_date");
        project_description = getArguments().getStringArray("project_description");
        target_time = getArguments().getStringArray("target_time");
        target_end_time = getArguments().getStringArray("target_end_time");
        workstatus = getArguments().getStringArray("workstatus");
        finished_date = getArguments().getStringArray("finished_date");
        taskname = getArguments().getStringArray("taskname");
        workgroup = getArguments().getStringArray("workgroup");
        assetname = getArguments().getStringArray("assetname");
        imagepath = getArguments().getStringArray("imagepath");

        //Calling Adapter
        viewtask_adapter = new DailyorkAdapter(getActivity(), transation_date, project_description,target_time,target_end_time,workstatus,finished_date,taskname,workgroup,assetname,imagepath);
        // The adapter takes finished_date after workstatus, an order that differs from the field
        // declaration, so a new array must go in the adapter's parameter position.
        upcomelist.setAdapter(viewtask_adapter);
        // Runs after setAdapter so the adapter's rows exist when the list height is set.
        Utilities.setListViewHeightBasedOnChildren(upcomelist);


        return rootView;
    }

    /**
     * Must run before setAdapter, because upcomelist stays null until this lookup.
     */
    private void initVies(View rootview) {
        upcomelist = (ListView) rootview.findViewById(R.id.upcomingevent_list);
    }
}
