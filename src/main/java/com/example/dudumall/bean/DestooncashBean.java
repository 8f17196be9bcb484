package com.example.dudumall.bean;

/**
 * The withdrawal page (interface/destooncash): balance, smallest amount and default card in "map",
 * which is absent while the user has no card.
 */
public class DestooncashBean {

    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public static class MapBean {
        private double wallet;
        private double limitCash;
        private String id;
        private String cardName;
        private String card;
        private String cardType;

        public double getWallet() {
            return wallet;
        }

        public double getLimitCash() {
            return limitCash;
        }

        public String getId() {
            return id;
        }

        public String getCardName() {
            return cardName;
        }

        public String getCard() {
            return card;
        }

        public String getCardType() {
            return cardType;
        }
    }
}
