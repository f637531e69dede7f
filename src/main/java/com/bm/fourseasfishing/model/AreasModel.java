/*
 * Wraps a list of area entries, each a code and name pair held by the nested AreasBean. Both
 * classes are Serializable and offer getters only.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;
import java.util.List;

public class AreasModel implements Serializable {
    private List<AreasBean> areas;

    public List<AreasBean> getAreas() {
        return areas;
    }

    public static class AreasBean implements Serializable {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
