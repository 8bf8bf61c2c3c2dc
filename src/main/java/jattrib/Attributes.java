/*
 * HashMap of order attributes keyed by class, with typed getters that cast the stored value and
 * fall back to a default when the key is absent. Both component sizes start at Integer.MAX_VALUE
 * and have no setter here.
 */
package jattrib;

import java.util.HashMap;

import jclient.PriceType;
import jfix.OffsetUnitsType;

/** Order attributes by their key class (jattrib.attribs), and the scale component sizes. */
public class Attributes extends HashMap<Class<?>, Object> {

    private int initComponentSize = Integer.MAX_VALUE;
    private int subComponentSize = Integer.MAX_VALUE;

    public int initComponentSize() {
        return initComponentSize;
    }

    public int subComponentSize() {
        return subComponentSize;
    }

    /**
     * An absent key reads as Double.MAX_VALUE; a stored value that is not a Double fails the cast.
     */
    public double getDouble(Class<?> key) {
        return (Double) getOrDefault(key, Double.MAX_VALUE);
    }

    /**
     * Has no default, so an absent key gives null.
     */
    public OffsetUnitsType getOffsetUnits(Class<?> key) {
        return (OffsetUnitsType) get(key);
    }

    public PriceType getPriceType(Class<?> key) {
        return (PriceType) getOrDefault(key, PriceType.NONE);
    }
}
