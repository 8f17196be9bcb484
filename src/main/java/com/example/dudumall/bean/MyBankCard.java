package com.example.dudumall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's bank cards (interface/myBankCard), the default card first.
 */
public class MyBankCard {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /** One card; it travels in Intents and events, so it is Serializable. */
    public static class ListBean implements Serializable {
        private String id;
        private String cardName;
        private String cardType;
        private String card;

        public String getId() {
            return id;
        }

        public String getCardName() {
            return cardName;
        }

        public String getCardType() {
            return cardType;
        }

        public String getCard() {
            return card;
        }
    }
}
