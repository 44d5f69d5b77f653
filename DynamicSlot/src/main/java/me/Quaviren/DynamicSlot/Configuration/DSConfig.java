/*
 * Holds the shared slot settings that both loaders fill, with these defaults kept until a load
 * runs.
 */
package me.Quaviren.DynamicSlot.Configuration;

public class DSConfig {
    public int minimumslot=0;
    public int slotleft=0;
    public int max=-1;
    public int fixedslot=-1;
    public int playerlimit=-1;
    public String kickfullmsg="";
    public boolean mcstats=true;
}
