/*
 * Groups a cart update's ids, codes, channel, device number and product list in public fields,
 * without using BaseModel.
 */
package com.bm.fourseasfishing.model;

import java.util.List;

public class CartUpdate{
    public String memberId;
    public String cartId;
    public String functionCode;
    public String deviceNo;
    public String channel;
    public List<ShoppingCarUpdateProduct> productList;
}
