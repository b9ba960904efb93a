/*
 * Holds one response as plain public fields in seven sections, most of them a code, a msg and a
 * payload list. The main_101 and main_100 sections hold titled groups that each carry a prolist of
 * items. The main_1, main_2, main_39 and main_40 sections hold a flat prodata list of items with
 * the same fields. recommd_launcher_s2 instead carries separate vod and live lists. Nothing is
 * computed or checked, and every field stays null or zero until assigned, so callers must
 * null-check sections and lists before use.
 */
package com.veldavia.http.model;

import java.util.List;

public class HomeJson {

    /**
     * Unlike main_1, main_2, main_39, main_40 and main_100, main_101 has no getter, so callers
     * read this field directly.
     */
    public Main101Bean main_101;
    public HomeJson.Main1Bean main_1;
    public HomeJson.Main100Bean main_100;
    public HomeJson.Main2Bean main_2;
    public HomeJson.Main39Bean main_39;
    public HomeJson.Main40Bean main_40;

    /**
     * Readable only through this public field, with no getter; its vod and live lists do not
     * follow the prodata shape of the main sections.
     */
    public HomeJson.RecommdLauncherS2Bean recommd_launcher_s2;


    public Main1Bean getMain1() {
        return main_1;
    }

    public Main100Bean getMain100() {
        return main_100;
    }

    public Main2Bean getMain2() {
        return main_2;
    }

    public Main39Bean getMain39() {
        return main_39;
    }

    public Main40Bean getMain40() {
        return main_40;
    }

    public static class Main101Bean {

        public int code;
        public String msg;
        /**
         * Each entry is a titled group holding its own item list, one level deeper than the flat
         * lists of main_1, main_2, main_39 and main_40.
         */
        public List<ProdataBeanXXXXX> prodata;

        public static class ProdataBeanXXXXX {

            public String title;
            public List<ProlistBeanX> prolist;

            /**
             * Has the same fields as every other item class here but is a distinct type, so an
             * item list from one section can't be assigned to another section's field without
             * copying.
             */
            public static class ProlistBeanX {

                public int sid;
                public String name;
                public String pf;
                public String logo;
                public int quality;
                public int ismultitrack;
                public boolean hassubtitle;
                public boolean updatestatus;
                public boolean iscate;
            }
        }
    }

    public static class Main100Bean {

        public int code;
        public String msg;
        public List<ProdataBeanXXXX> prodata;

        public static class ProdataBeanXXXX {

            public String title;
            /**
             * Same nesting as main_101, but the group and item types are separate classes, so code
             * walking one section can't take the other's lists unchanged.
             */
            public List<ProlistBean> prolist;

            public static class ProlistBean {

                public int sid;
                public String name;
                public String pf;
                public String logo;
                public int quality;
                public int ismultitrack;
                public boolean hassubtitle;
                public boolean updatestatus;
                public boolean iscate;
            }
        }
    }

    public static class Main40Bean {

        public int code;
        public String msg;
        public List<ProdataBeanXXX> prodata;

        public static class ProdataBeanXXX {

            public int sid;
            public String name;
            public String pf;
            public String logo;
            public int quality;
            public int ismultitrack;
            public boolean hassubtitle;
            public boolean updatestatus;
            public boolean iscate;
        }
    }

    public static class Main39Bean {

        public int code;
        public String msg;
        public List<ProdataBeanXX> prodata;

        public static class ProdataBeanXX {

            public int sid;
            public String name;
            public String pf;
            public String logo;
            public int quality;
            public int ismultitrack;
            public boolean hassubtitle;
            public boolean updatestatus;
            public boolean iscate;
        }
    }

    public static class Main2Bean {

        public int code;
        public String msg;
        public List<ProdataBeanX> prodata;

        public static class ProdataBeanX {

            public int sid;
            public String name;
            public String pf;
            public String logo;
            public int quality;
            public int ismultitrack;
            public boolean hassubtitle;
            public boolean updatestatus;
            public boolean iscate;
        }
    }

    public static class Main1Bean {

        public int code;
        public String msg;
        public List<ProdataBean> prodata;

        public static class ProdataBean {

            public int sid;
            public String name;
            public String pf;
            public String logo;
            public int quality;
            public int ismultitrack;
            public boolean hassubtitle;
            public boolean updatestatus;
            public boolean iscate;
        }
    }

    public static class RecommdLauncherS2Bean {
        public int code;
        public String msg;
        public java.util.List<HomeJson.RecommdLauncherS2Bean.VodBean> vod;
        public java.util.List<HomeJson.RecommdLauncherS2Bean.LiveBean> live;

        public static class LiveBean {
            public String channelid;
            public String channelname;
            public String channelicon;
            public String msg;

        }

        public static class VodBean {
            /**
             * sid is a String here while every main-section item holds sid as an int, so matching
             * ids across sections needs a conversion.
             */
            public String sid;
            public String logo_b;
            public String logo_s;
            public String showname;

        }

    }
}
