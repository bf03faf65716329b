/*
 * The constructor sets six strings once, and the getters return them unchanged. Readings are kept
 * as text, so no unit, range or number check is applied, and a caller must parse them before any
 * arithmetic.
 */
package com.dorledor.dorledor.Model;

/**
 * One lipid profile: the date ("dd MMM yyyy"), total cholesterol, LDL, HDL, triglyceride and VLDL.
 */
public class Cholestrol_Model {

    String date, cholestrol, ldl, hdl, triglyceride, vldl;

    public Cholestrol_Model(String date, String cholestrol, String ldl, String hdl, String triglyceride, String vldl) {
        this.date = date;
        this.cholestrol = cholestrol;
        this.ldl = ldl;
        this.hdl = hdl;
        this.triglyceride = triglyceride;
        this.vldl = vldl;
    }

    public String getDate() {
        return date;
    }

    public String getCholestrol() {
        return cholestrol;
    }

    public String getLdl() {
        return ldl;
    }

    public String getHdl() {
        return hdl;
    }

    public String getTriglyceride() {
        return triglyceride;
    }

    public String getVldl() {
        return vldl;
    }
}
