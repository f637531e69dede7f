/*
 * Serializable and has no fields or methods, so an instance carries no data of its own.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;

public class PlatformShop implements Serializable {
}
