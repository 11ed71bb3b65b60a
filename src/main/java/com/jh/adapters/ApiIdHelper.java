package com.jh.adapters;

/**
 * The house API's ids of a house platform id 5NN: {5, NN}, NN being the API id (521 gives API 21).
 */
public class ApiIdHelper {
    public static int[] getApiIds(int platId) {
        return new int[]{platId / 100, platId % 100};
    }
}
