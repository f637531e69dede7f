/*
 * Product id, old and new SKU ids, and a count, all as Strings.
 */
package com.bm.fourseasfishing.model;

public class ShoppingCarUpdateProduct {
        public String productId;

        public String oldSkuId;

        public String newSkuId;

        public String count;
}
