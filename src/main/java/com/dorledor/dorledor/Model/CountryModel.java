package com.dorledor.dorledor.Model;

/**
 * One row of the addcountry table: the country name and its code.
 */
public class CountryModel {

    String countryname, countrycode;

    public CountryModel(String countryname, String countrycode) {
        this.countryname = countryname;
        this.countrycode = countrycode;
    }

    public String getCountryname() {
        return countryname;
    }

    public String getCountrycode() {
        return countrycode;
    }
}
