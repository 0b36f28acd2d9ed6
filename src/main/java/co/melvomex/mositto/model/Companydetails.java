/*
 * Holds the details of one company: strings for a top description, master text, phone, name, state
 * and logo image, plus lists of about entries and contact entries, each with a getter and setter.
 * It extends Android's Application, so it carries the framework's application behaviour while also
 * serving as this holder. The setters keep the lists they are given by reference rather than
 * copying them.
 */
package co.melvomex.mositto.model;

import android.app.Application;

import java.util.ArrayList;

public class Companydetails extends Application {
    /**
     * These strings and the two lists below have package access, so other classes in this package
     * can read or write them directly and bypass the accessors.
     */
    String top_des,
            master_text,
            phone,
            company_name,
            state, logo_image;
    ArrayList<Company_Result_aboutCompany> company_result_aboutCompanies;
    ArrayList<Company_Result_contactCompany> company_result_contactCompanies;

    public ArrayList<Company_Result_aboutCompany> getCompany_result_aboutCompanies() {
        return company_result_aboutCompanies;
    }

    public void setCompany_result_aboutCompanies(ArrayList<Company_Result_aboutCompany> company_result_aboutCompanies) {
        this.company_result_aboutCompanies = company_result_aboutCompanies;
    }

    public ArrayList<Company_Result_contactCompany> getCompany_result_contactCompanies() {
        return company_result_contactCompanies;
    }

    public void setCompany_result_contactCompanies(ArrayList<Company_Result_contactCompany> company_result_contactCompanies) {
        this.company_result_contactCompanies = company_result_contactCompanies;
    }

    public String getLogo_image() {
        return logo_image;
    }

    public void setLogo_image(String logo_image) {
        this.logo_image = logo_image;
    }

    public String getTop_des() {
        return top_des;
    }

    public void setTop_des(String top_des) {
        this.top_des = top_des;
    }

    public String getMaster_text() {
        return master_text;
    }

    public void setMaster_text(String master_text) {
        this.master_text = master_text;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
