/*
 * Product detail reply. data carries the product's name, price and thumbnail, its specification
 * groups with their tags, and its variants, each variant listing the specification values it is
 * made of. All members are filled by Gson, except the tags' allow and choose flags, which only
 * change on the client through their setters.
 */
package com.selrira.rongyigoumanager.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * One product with its specification groups (type, then colour) and its variants
 * (member/product/view.jhtml).
 */
public class PlaceOrderDetailEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String thumbnail;
        /**
         * A BigDecimal keeps the price exactly as sent; a double could turn 0.1 into
         * 0.1000000000000000055.
         */
        private BigDecimal price;
        private String fullName;
        private List<SpecificationsBean> specifications;
        /**
         * Variants with their id, stock and value list; the list is null when the reply has no
         * such key.
         */
        private List<ProductSpecificationsBean> productSpecifications;

        public String getThumbnail() {
            return thumbnail;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public String getFullName() {
            return fullName;
        }

        public List<SpecificationsBean> getSpecifications() {
            return specifications;
        }

        public List<ProductSpecificationsBean> getProductSpecifications() {
            return productSpecifications;
        }

        public static class SpecificationsBean {
            private List<SpecificationValuesBean> specificationValues;

            public List<SpecificationValuesBean> getSpecificationValues() {
                return specificationValues;
            }

            /**
             * A tag of one group. allow and choose are kept on the client only; a tag starts
             * allowed and not chosen.
             */
            public static class SpecificationValuesBean {
                /**
                 * A primitive int, so a tag sent without an id reads as 0.
                 */
                private int id;
                private String name;
                private boolean allow = true;
                private boolean choose;

                /**
                 * Gson creates instances through this no-argument constructor, so the allow = true
                 * initializer also runs for parsed tags. Without it Gson would allocate the object
                 * without running a constructor, and allow would start false.
                 */
                public SpecificationValuesBean() {
                }

                /**
                 * Builds a tag in code; allow still starts true and choose starts false, from the
                 * field initializers.
                 */
                public SpecificationValuesBean(int id, String name) {
                    this.id = id;
                    this.name = name;
                }

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public boolean isAllow() {
                    return allow;
                }

                public void setAllow(boolean allow) {
                    this.allow = allow;
                }

                public boolean isChoose() {
                    return choose;
                }

                public void setChoose(boolean choose) {
                    this.choose = choose;
                }
            }
        }

        /**
         * A variant: its id is what goes into the cart; entry 0 of its specifications is the type
         * value, entry 1 the colour value.
         */
        public static class ProductSpecificationsBean {
            private int id;
            /**
             * stock is a primitive int and reads as 0 when absent, the same as a real empty stock.
             */
            private int stock;
            private List<SpecificationsBeanX> specifications;

            public int getId() {
                return id;
            }

            public int getStock() {
                return stock;
            }

            public List<SpecificationsBeanX> getSpecifications() {
                return specifications;
            }

            public static class SpecificationsBeanX {
                /**
                 * Primitive, so a missing value id reads as 0.
                 */
                private int specificationValueId;
                private String name;

                public int getSpecificationValueId() {
                    return specificationValueId;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
