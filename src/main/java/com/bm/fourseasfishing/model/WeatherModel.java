/*
 * Nested, read-only tree that mirrors the weather reply. The root holds one WeatherBean, which
 * splits into city info, air quality, current conditions and a list of daily forecasts, each with
 * small child objects. Every value is text and every level has only getters, so a caller walking
 * down, as in getWeather().getNow().getCond().getTxt(), gets null at whatever level the reply
 * lacked. Every class is Serializable because serializing the root writes the whole graph.
 */
package com.bm.fourseasfishing.model;

import java.io.Serializable;
import java.util.List;

/**
 * Whole HEWEATHER reply, read by WeatherActivity.
 */
public class WeatherModel implements Serializable {
    /**
     * Root of the tree; when it is null, every nested lookup through getWeather fails.
     */
    private WeatherBean weather;

    public WeatherBean getWeather() {
        return weather;
    }

    public static class WeatherBean implements Serializable {
        private BasicBean basic;
        private AqiBean aqi;
        private NowBean now;
        /**
         * Underscored names such as daily_forecast, code_d and txt_d must stay equal to the
         * reply's keys for any mapper that matches by field name; renaming one would leave it
         * null. The list keeps the reply's order and may be null.
         */
        private List<DailyForecastBean> daily_forecast;

        public BasicBean getBasic() {
            return basic;
        }

        public AqiBean getAqi() {
            return aqi;
        }

        public NowBean getNow() {
            return now;
        }

        public List<DailyForecastBean> getDaily_forecast() {
            return daily_forecast;
        }

        public static class BasicBean implements Serializable {
            private String city;

            public String getCity() {
                return city;
            }
        }

        /**
         * Unlike BasicBean, whose city is plain text, this city is a CityBean holding the PM2.5
         * value, so the two getCity methods return different types.
         */
        public static class AqiBean implements Serializable {
            private CityBean city;

            public CityBean getCity() {
                return city;
            }

            public static class CityBean implements Serializable {
                private String pm25;

                public String getPm25() {
                    return pm25;
                }
            }
        }

        /**
         * Current readings: temperature, humidity, pressure and visibility are text and must be
         * parsed before arithmetic.
         */
        public static class NowBean implements Serializable {
            private String tmp;
            private String hum;
            private String pres;
            private String vis;
            private CondBean cond;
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

            public String getVis() {
                return vis;
            }

            public CondBean getCond() {
                return cond;
            }

            public WindBean getWind() {
                return wind;
            }

            /**
             * Shares its simple name with DailyForecastBean.CondBean, which holds code_d and txt_d
             * instead; they are different types, so an import or qualified name must pick the
             * right one.
             */
            public static class CondBean implements Serializable {
                private String code;
                private String txt;

                public String getCode() {
                    return code;
                }

                public String getTxt() {
                    return txt;
                }
            }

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

        /**
         * One forecast day: date, its own CondBean, a TmpBean with min and max, and an AstroBean
         * with sr and ss.
         */
        public static class DailyForecastBean implements Serializable {
            private String date;
            private CondBean cond;
            private TmpBean tmp;
            private AstroBean astro;

            public String getDate() {
                return date;
            }

            public CondBean getCond() {
                return cond;
            }

            public TmpBean getTmp() {
                return tmp;
            }

            public AstroBean getAstro() {
                return astro;
            }

            public static class CondBean implements Serializable {
                private String code_d;
                private String txt_d;

                public String getCode_d() {
                    return code_d;
                }

                public String getTxt_d() {
                    return txt_d;
                }
            }

            /**
             * min and max are text, and string order ranks "3" above "12", so parse them before
             * comparing.
             */
            public static class TmpBean implements Serializable {
                private String min;
                private String max;

                public String getMin() {
                    return min;
                }

                public String getMax() {
                    return max;
                }
            }

            public static class AstroBean implements Serializable {
                private String sr;
                private String ss;

                public String getSr() {
                    return sr;
                }

                public String getSs() {
                    return ss;
                }
            }
        }
    }
}
