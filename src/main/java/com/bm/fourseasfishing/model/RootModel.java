/*
 * Outer envelope that HttpHelper serializes and signs: BaseModel's fields plus one packagesList
 * carrying the header and encrypted request.
 */
package com.bm.fourseasfishing.model;

public class RootModel extends  BaseModel{
    private PackagesList packagesList;


    public PackagesList getPackagesList() {
        return packagesList;
    }

    public void setPackagesList(PackagesList packagesList) {
        this.packagesList = packagesList;
    }
}
