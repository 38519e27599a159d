/*
 * A mutable holder for the lists of choices a session form is filled from. The constructor sets
 * five of the lists, and the others are set later through setters. Every list is kept by
 * reference, so if a caller changes a list after passing it in, the getters return the changed
 * list.
 */
package com.torsaria.courseAndSessionView.sessionsView.model;

import com.torsaria.profileView.NGO;
import com.torsaria.registrationView.adapter.RowItem;

import java.util.List;

public class SessionMeta {
    private List<String> currencyList;
    private List<String> sessionTypeList;
    private List<String> languageList;
    private List<RowItem> sessionDayList;
    private List<RowItem> sessionDurationList;
    private List<String> sessionTimezoneList;
    /**
     * The NGO entries are whole objects rather than display strings, unlike the currency, type and
     * timezone lists.
     */
    private List<NGO> NGOsList;
    private List<SessionPrice> sessionPrices;

    /**
     * languageList and sessionDurationList are not set here, so their getters return null until
     * setLanguageList or setSessionDurationList is called.
     */
    public SessionMeta(List<String> currencyList, List<String> sessionTypeList, List<RowItem> sessionDayList,
                       List<String> sessionTimezoneList, List<NGO> NGOsList) {
        this.currencyList = currencyList;
        this.sessionTypeList = sessionTypeList;
        this.sessionDayList = sessionDayList;
        this.sessionTimezoneList = sessionTimezoneList;
        this.NGOsList = NGOsList;
    }

    public List<String> getCurrencyList() {
        return currencyList;
    }

    public void setCurrencyList(List<String> currencyList) {
        this.currencyList = currencyList;
    }

    public List<String> getSessionTypeList() {
        return sessionTypeList;
    }

    public void setSessionTypeList(List<String> sessionTypeList) {
        this.sessionTypeList = sessionTypeList;
    }

    public List<String> getLanguageList() {
        return languageList;
    }

    public void setLanguageList(List<String> languageList) {
        this.languageList = languageList;
    }

    public List<RowItem> getSessionDayList() {
        return sessionDayList;
    }

    public void setSessionDayList(List<RowItem> sessionDayList) {
        this.sessionDayList = sessionDayList;
    }

    public List<String> getSessionTimezoneList() {
        return sessionTimezoneList;
    }

    public void setSessionTimezoneList(List<String> sessionTimezoneList) {
        this.sessionTimezoneList = sessionTimezoneList;
    }

    public List<NGO> getNGOsList() {
        return NGOsList;
    }

    public void setNGOsList(List<NGO> NGOsList) {
        this.NGOsList = NGOsList;
    }

    public List<RowItem> getSessionDurationList() {
        return sessionDurationList;
    }

    public void setSessionDurationList(List<RowItem> sessionDurationList) {
        this.sessionDurationList = sessionDurationList;
    }
}
