/*
 * Plain public settings shared by the platform configs, holding defaults until a load overwrites
 * them.
 */
package me.Quaviren.DynamicSlot;

public class Config
{
	public int minimumslot = 0;
	public int slotleft = 0;
	public int max = -1;
	public int fixedslot = -1;
	public int playerlimit = -1;
	public String kickfullmsg = "";
	public boolean mcstats = true;
}
