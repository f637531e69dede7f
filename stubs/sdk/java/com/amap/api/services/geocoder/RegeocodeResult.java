/* Stand-in for the AMap search SDK's RegeocodeResult (not the vendor's code): the app never asks for a reverse geocode, so it carries nothing. */
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
