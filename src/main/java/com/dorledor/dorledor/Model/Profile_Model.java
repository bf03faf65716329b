/*
 * The constructor sets seven strings once, and the getters return them unchanged. This includes
 * the password exactly as it was passed in. Age is text, so a caller must parse it before any
 * numeric use.
 */
package com.dorledor.dorledor.Model;

/**
 * A stored profile. The user id is returned by getCustomerid.
 */
public class Profile_Model {

    String fname, lname, mobile, email, password, customerid, age;

    public Profile_Model(String fname, String lname, String mobile, String email, String password, String customerid, String age) {
        this.fname = fname;
        this.lname = lname;
        this.mobile = mobile;
        this.email = email;
        this.password = password;
        this.customerid = customerid;
        this.age = age;
    }

    public String getFname() {
        return fname;
    }

    public String getLname() {
        return lname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getCustomerid() {
        return customerid;
    }

    public String getAge() {
        return age;
    }
}
