/*
 * Holds the advert answer as a list of categories, each with its own advert list. Each advert is a
 * resource id, a version string and a path to the resource. There is no logic; both list and each
 * category's adverts can be null.
 */
package com.belvetro.camera.bean;

import java.util.List;

/**
 * Adverts of the asked categories (splash, banner, server notice).
 */
public class SplashGuideBean extends BaseBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * Null when a category carries no adverts, so check it after checking list.
         */
        private List<AdvertsBean> adverts;

        public List<AdvertsBean> getAdverts() {
            return adverts;
        }

        public void setAdverts(List<AdvertsBean> adverts) {
            this.adverts = adverts;
        }

        public static class AdvertsBean {
            /**
             * These three fields are text; snake_case names in the getters and setters keep the
             * matching key names for a JSON mapper.
             */
            private String resource_id;
            private String resource_ver;
            private String resource_path;

            public String getResource_id() {
                return resource_id;
            }

            public void setResource_id(String resource_id) {
                this.resource_id = resource_id;
            }

            public String getResource_ver() {
                return resource_ver;
            }

            public void setResource_ver(String resource_ver) {
                this.resource_ver = resource_ver;
            }

            public String getResource_path() {
                return resource_path;
            }

            public void setResource_path(String resource_path) {
                this.resource_path = resource_path;
            }
        }
    }
}
