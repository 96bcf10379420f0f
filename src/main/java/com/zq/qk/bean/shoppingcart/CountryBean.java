/*
 * Mutable holder for one country: a numeric id, a display name and two flag image strings. The
 * no-argument constructor sets every string to an empty string rather than null, so the getters
 * return non-null values until a setter or the four-argument constructor passes null.
 */
package com.zq.qk.bean.shoppingcart;

public class CountryBean {
    private int id;
    private String name;
    private String flagLogo80;
    private String flagLogo;

    public CountryBean() {
        this.id = 0;
        this.flagLogo = "";
        this.flagLogo80 = "";
        this.name = "";
    }

    /**
     * Parameters come in a different order from the fields (flagLogo80 before flagLogo); because
     * both are Strings, swapping the arguments still compiles and silently swaps the two images.
     */
    public CountryBean(int countryId, String flagLogo80, String flagLogo, String countryName) {
        this.id = countryId;
        this.flagLogo = flagLogo;
        this.flagLogo80 = flagLogo80;
        this.name = countryName;
    }

    public int getId() {
        return id;
    }

    public void setId(int countryid) {
        this.id = countryid;
    }

    public String getName() {
        return name;
    }

    public void setName(String countryName) {
        this.name = countryName;
    }

    public String getFlagLogo80() {
        return flagLogo80;
    }

    public void setFlagLogo80(String flagLogo80) {
        this.flagLogo80 = flagLogo80;
    }

    public String getFlagLogo() {
        return flagLogo;
    }

    public void setFlagLogo(String flagLogo) {
        this.flagLogo = flagLogo;
    }
}
