/*
 * The constructor sets six strings once, and the getters return them unchanged. medicationid is a
 * String, so sorting or comparing ids orders them as text: "10" comes before "9". Frequency and
 * dosage have no checked format.
 */
package com.dorledor.dorledor.Model;

/**
 * One medication: id, medicine name, time, start date ("dd MMM yyyy"), frequency and dosage.
 */
public class MedicationModel {

    String medicationid, medicinename, time, startdate, frequency, dosage;

    public MedicationModel(String medicationid, String medicinename, String time, String startdate, String frequency, String dosage) {
        this.medicationid = medicationid;
        this.medicinename = medicinename;
        this.time = time;
        this.startdate = startdate;
        this.frequency = frequency;
        this.dosage = dosage;
    }

    public String getMedicationid() {
        return medicationid;
    }

    public String getMedicinename() {
        return medicinename;
    }

    public String getTime() {
        return time;
    }

    public String getStartdate() {
        return startdate;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getDosage() {
        return dosage;
    }
}
