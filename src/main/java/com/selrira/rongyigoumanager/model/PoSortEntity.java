/*
 * Category reply. data lists DataBean categories with an id and name from the server, plus a
 * select flag that starts false after parsing and changes only through setSelect.
 */
package com.selrira.rongyigoumanager.model;

import java.util.List;

/**
 * The store's product categories (member/product/findStoreProductClass.jhtml).
 */
public class PoSortEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        /**
         * Client-side highlight flag.
         */
        private boolean select;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelect() {
            return select;
        }

        /**
         * Sets only this row's flag; other rows keep theirs, so highlighting a single category
         * means clearing the others as well.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
