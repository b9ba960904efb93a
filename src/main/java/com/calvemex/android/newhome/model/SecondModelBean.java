/*
 * Parsed second-level data of one category: data holds the left-list entries and the filter rows,
 * each row a list of options that can be marked selected.
 */
package com.calvemex.android.newhome.model;

import java.util.List;

/** The second-level text of a category: its left list and its filter rows. */
public class SecondModelBean {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public List<ItemLeftDataBean> leftList;
        public List<ScrListBean> scrList;

        public List<ItemLeftDataBean> getLeftList() {
            return leftList;
        }

        public List<ScrListBean> getScrList() {
            return scrList;
        }

        /** A filter row: id 1 region, 2 type, 3 date, 4 subtitle, 5 language. */
        public static class ScrListBean {
            public int id;
            public String name;
            public List<ListBean> list;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<ListBean> getList() {
                return list;
            }
        }

        public static class ListBean {
            public int id;
            public String name;
            /**
             * transient, so Gson neither reads nor writes it; every parsed option starts false,
             * and the selection lives only in memory.
             */
            public transient boolean selected;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
