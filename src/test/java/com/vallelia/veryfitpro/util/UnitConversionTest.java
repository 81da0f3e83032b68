/*
 * Checks the weight, distance and height conversions of UnitUtil and UnitFormat against known
 * values, using a float tolerance where the result is fractional and exact ints where it is whole.
 */
package com.vallelia.veryfitpro.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UnitConversionTest {

    @Test
    public void weightsConvertBetweenKgPoundsAndStones() {
        assertEquals(132.28f, UnitUtil.getKg2Pound(60f), 0.01f);
        assertEquals(60f, UnitUtil.getPound2Kg(132.28f), 0.01f);
        assertEquals(9.45f, UnitUtil.getKg2St(60f), 0.01f);
        // 70 kg is about 11.02 st, and 11 st is about 69.85 kg, the value that lb2kg(154) below is
        // expected to give.
        assertEquals(11, UnitUtil.kg2st(70));
        assertEquals(70, UnitUtil.st2kg(11));
        assertEquals(154, UnitFormat.st2lb(11));
        assertEquals(11, UnitFormat.lb2st(154));
        assertEquals(69.85f, UnitFormat.lb2kg(154), 0.01f);
    }

    @Test
    public void distancesAndHeightsConvert() {
        assertEquals(3.107f, UnitUtil.getKm2mile(5f), 0.001f);
        // The round trip below works like this: 8.05 km is about 5.002 mi, which rounds to 5, and
        // 5 mi back is 8.04672 km, so 8046.72 m rounds to 8047.
        assertEquals(42.195f, UnitUtil.getmile2Km(26.2188f), 0.001f);
        // a distance goal rounded to whole miles and back, as the unit screen does
        assertEquals(8047, Math.round(UnitFormat.mile2km(Math.round(UnitFormat.km2mile(8.05f))) * 1000));

        assertEquals(67, UnitUtil.cm2inchs(170));
        // 170 cm is about 66.93 in and is taken as 67, which splits into 5 ft 7 in (5 * 12 + 7 =
        // 67); 67 in back is 170.18 cm, expected as 170.
        assertArrayEquals(new int[]{5, 7}, UnitFormat.cm2inch(170));
        assertEquals(67, UnitFormat.inch2inch(new int[]{5, 7}));
        assertEquals(170, UnitFormat.inch2cmNew(new int[]{5, 7}));
    }
}
