/*
 * Maps only the nested path result.location.lat/lng of the geocoder's JSON; Gson skips any other
 * keys when it parses.
 */
package com.example.dudumall.bean;

/**
 * The geocoder's answer for an address: its coordinates in result.location.
 */
public class GetAddress {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private LocationBean location;

        public LocationBean getLocation() {
            return location;
        }

        public static class LocationBean {
            /**
             * Both doubles default to 0.0 when their keys are absent.
             */
            private double lat;
            private double lng;

            public double getLat() {
                return lat;
            }

            public double getLng() {
                return lng;
            }
        }
    }
}
