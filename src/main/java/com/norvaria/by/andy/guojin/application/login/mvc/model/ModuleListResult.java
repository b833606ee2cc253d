package com.norvaria.by.andy.guojin.application.login.mvc.model;

import java.util.List;

/**
 * One module section of a top module. The server answers with a bare JSON array of these.
 */
public class ModuleListResult {

    private String Name;
    private List<SysModuleVMsBean> SysModuleVMs;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public List<SysModuleVMsBean> getSysModuleVMs() {
        return SysModuleVMs;
    }

    public void setSysModuleVMs(List<SysModuleVMsBean> SysModuleVMs) {
        this.SysModuleVMs = SysModuleVMs;
    }

    /**
     * LinkUrl names the function's activity; Icon is a relative path and may be null.
     */
    public static class SysModuleVMsBean {

        private String Name;
        private String LinkUrl;
        private String Icon;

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

        public String getIcon() {
            return Icon;
        }

        public void setIcon(String Icon) {
            this.Icon = Icon;
        }
    }
}
