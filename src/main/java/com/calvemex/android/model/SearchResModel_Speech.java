/*
 * The parsed shape of a search answer: a code and a list of titles, each with sid, name, logo,
 * sortId and q strings.
 */
package com.calvemex.android.model;

import java.util.List;

/**
 * Answer of the search address: {"code":0,"data":[{"sid","name","logo","sortId","q"}]}.
 */
public class SearchResModel_Speech {
    public int code;
    public List<ResProgram> data;

    public int getCode() {
        return code;
    }

    public List<ResProgram> getData() {
        return data;
    }

    /**
     * A static nested class, so instances need no outer object; SearchItemClickListener copies its
     * sid, name and logo into a VodProgram.
     */
    public static class ResProgram {
        public String sid;
        public String name;
        public String logo;
        public String sortId;
        public String q;

        public String getSid() {
            return sid;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getSortId() {
            return sortId;
        }

        public String getQ() {
            return q;
        }
    }
}
