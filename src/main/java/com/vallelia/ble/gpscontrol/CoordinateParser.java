package com.vallelia.ble.gpscontrol;

public class CoordinateParser {
    // Converts a (d)ddmm.mmmm coordinate with a hemisphere suffix to decimal degrees;
    // the sign is negated when the suffix differs from the given direction.
    public static double parseCoordinate(String coord, String direction) {
        double result = 0.0;
        if (!coord.equalsIgnoreCase("0.0E") && !coord.equalsIgnoreCase("0.0N")) {
            // Minutes start two characters before the dot, e.g. "3150.7800N": 31 + 50.78/60 =
            // 31.8463.
            int dotIndex = coord.indexOf(".") - 2;
            // Without a dot, or with fewer than three leading digits, 0.0 is returned.
            if (dotIndex > 0) {
                result = (double) Integer.parseInt(coord.substring(0, dotIndex));
                result += Double.parseDouble(coord.substring(dotIndex, coord.length() - 1)) / 60.0d;
                if (!coord.substring(coord.length() - 1).equalsIgnoreCase(direction)) {
                    result = -result;
                }
            }
        }
        return result;
    }
}
