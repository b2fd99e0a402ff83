/*
 * Gson target for a shipping-cost answer, nested as Rajaongkir, then a list of Result, each with a
 * list of Costs, each with a list of Cost that holds value and etd. Callers reach a price by
 * walking the getters down this tree. No field carries SerializedName, so every JSON key must
 * match its field name exactly, and a key that is absent leaves its field null, or 0 for code.
 */
package com.draberix.ciptaphotoprint.Model.cost;

import java.util.List;

/**
 * RajaOngkir's cost answer: rajaongkir.status and, per courier, its services with their costs.
 */
public class ItemCost {
    private Rajaongkir rajaongkir;

    public Rajaongkir getRajaongkir() {
        return rajaongkir;
    }

    public static class Rajaongkir {
        private Status status;
        private List<Result> results;

        public Status getStatus() {
            return status;
        }

        public List<Result> getResults() {
            return results;
        }
    }

    public static class Status {
        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }
    }

    public static class Result {
        private List<Costs> costs;

        public List<Costs> getCosts() {
            return costs;
        }
    }

    public static class Costs {
        private List<Cost> cost;

        public List<Cost> getCost() {
            return cost;
        }
    }

    public static class Cost {
        /**
         * Integer rather than int, so a missing value stays null; unboxing it into an int would
         * throw NullPointerException.
         */
        private Integer value;
        private String etd;

        public Integer getValue() {
            return value;
        }

        public String getEtd() {
            return etd;
        }
    }
}
