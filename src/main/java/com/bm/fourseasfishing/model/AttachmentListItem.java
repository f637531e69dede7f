/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.bm.fourseasfishing.model;

public class AttachmentListItem {
}
