package com.norvaria.by.andy.guojin.application.login.mvc.model;

/**
 * One top module. The server answers with a bare JSON array of these.
 */
public class TopModuleListResult {

    /**
     * Public because Kotlin callers write .ID, which only resolves to a field; getID() still
     * serves .id and getID() calls.
     */
    public int ID;
    private String Name;
    /**
     * An integer string, sent as ActivityType.
     */
    private String LinkUrl;
    /**
     * Client-side flag for the chosen top module, not sent by the server.
     */
    private boolean select;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String LinkUrl) {
        this.LinkUrl = LinkUrl;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
