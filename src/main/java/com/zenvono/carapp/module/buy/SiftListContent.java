/*
 * Filter option bundle: emission, gearbox, seatNum and hot are flat Strings, distance, volume and
 * vehicleAge are min and max range objects, and bodyList and color are lists of choices.
 */
package com.zenvono.carapp.module.buy;

import java.util.ArrayList;

public class SiftListContent {
    public String emission;
    public String gearbox;
    public SiftDistanceListContent distance;
    public String seatNum;
    public SiftVolumeListContent volume;
    public SiftVehicleAgeListContent vehicleAge;
    public String hot;
    public ArrayList<SiftBodyListItem> bodyList;
    public ArrayList<SiftColorListItem> color;
}
