/*
 * Chat texts sent by the command handler, each prefixed with a Minecraft colour code.
 */
package me.Quaviren.DynamicSlot;

public class Messages
{
	/**
	 * '§' starts a Minecraft formatting code, and the character after it picks the colour: 9 is
	 * blue and c is red.
	 */
	public static char colorchar = '§';
	public static String BLUE = colorchar+"9";
	public static String RED = colorchar+"c";
	
	public static String nopermission=RED+"You don't have permission!";
	public static String reloaded = BLUE+"DynamicSlot config Reloaded!";
	public static String info = BLUE+"DynamicSlot by PluginDev42";
	public static String infostatus = BLUE+"DynamicSlot Status";
	public static String currentplayer = BLUE+"Online Players : ";
	public static String currentdisplay = BLUE+"Current Display Slot : ";
}
