package com.dorledor.dorledor.Adapter;

import android.content.Context;

import com.dorledor.dorledor.Model.ReturnLedger_Model;

import java.util.ArrayList;

/**
 * Ledger rows of one account head: the date and amount, then the reference number, the type ("W" for
 * a withdrawal, "D" for a deposit), the other account and the note.
 */
public class BalancesheetHistory_Adapter extends PlainListAdapter<ReturnLedger_Model> {

    public BalancesheetHistory_Adapter(Context context, ArrayList<ReturnLedger_Model> return_ledger_model_arry) {
        super(context, return_ledger_model_arry);
    }

    @Override
    String title(ReturnLedger_Model item) {
        return item.getDate() + "   " + item.getAmount();
    }

    @Override
    String detail(ReturnLedger_Model item) {
        return "Ref " + item.getRefno() + ", " + item.getType() + ", " + item.getOthername()
                + "\n" + item.getNote();
    }
}
