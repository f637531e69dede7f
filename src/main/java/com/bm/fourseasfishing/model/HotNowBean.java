/*
 * Read-only current readings of tmp, hum and pres as strings, plus a nested wind object. No value
 * is parsed or checked here.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;

public class HotNowBean implements Serializable {
    private String tmp;
    private String hum;
    private String pres;
    private WindBean wind;

    public String getTmp() {
        return tmp;
    }

    public String getHum() {
        return hum;
    }

    public String getPres() {
        return pres;
    }

    public WindBean getWind() {
        return wind;
    }

    /**
     * The nested class is static so it can be built and deserialized without an outer instance,
     * and it is Serializable, which serializing the outer bean's wind field requires.
     */
    public static class WindBean implements Serializable {
        private String dir;
        private String spd;

        public String getDir() {
            return dir;
        }

        public String getSpd() {
            return spd;
        }
    }
}
