/*
 * getResults reaches into the nested object Gson builds; if the rajaongkir key is absent that
 * object is null and the call throws.
 */
package com.draberix.ciptaphotoprint.Model;

import java.util.List;

/**
 * A RajaOngkir list answer, {"rajaongkir": {"results": [...]}}, for provinces and cities.
 */
public class ItemRajaongkir<T> {
    private Rajaongkir<T> rajaongkir;

    public List<T> getResults() {
        return rajaongkir.results;
    }

    private static class Rajaongkir<T> {
        private List<T> results;
    }
}
