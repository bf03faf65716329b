package com.dorledor.dorledor.Model;

/**
 * One blood pressure reading: the date ("dd MMM yyyy"), systolic, diastolic and pulse.
 */
public class BPModel {

    String bpdate, systolic, diastolic, pulse;

    public BPModel(String bpdate, String systolic, String diastolic, String pulse) {
        this.bpdate = bpdate;
        this.systolic = systolic;
        this.diastolic = diastolic;
        this.pulse = pulse;
    }

    public String getBpdate() {
        return bpdate;
    }

    public String getSystolic() {
        return systolic;
    }

    public String getDiastolic() {
        return diastolic;
    }

    public String getPulse() {
        return pulse;
    }
}
