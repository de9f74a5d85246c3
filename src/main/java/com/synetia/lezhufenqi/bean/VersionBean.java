/*
 * Holds the newer version's download address, version number and release notes. Version_no is a
 * string, so comparing it with the installed version is left to the caller.
 */
package com.synetia.lezhufenqi.bean;

/**
 * 版本检查 api/common/version：有新版本时 data 为新版本，否则 data 为 null
 */
public class VersionBean {
    private VersionData data;

    public VersionData getData() {
        return data;
    }

    public static class VersionData {
        /** 安装包下载地址 */
        private String url;
        private String version_no;
        /** 更新说明 */
        private String content;

        public String getUrl() {
            return url;
        }

        public String getVersion_no() {
            return version_no;
        }

        public String getContent() {
            return content;
        }
    }
}
