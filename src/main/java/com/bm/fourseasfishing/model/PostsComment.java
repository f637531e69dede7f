/*
 * Empty Serializable type with no fields or methods of its own.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;

public class PostsComment  implements Serializable {
}
