/*
 * Static helpers for the plugin name and its permission node strings.
 */
package me.Quaviren.DynamicSlot;

public class Constant
{
	public static String getPermMerge(String first,String second)
	{
		return first + "." + second;
	}
	public static String getPluginName()
	{
		return "DynamicSlot";
	}
	public static String getPluginName(boolean lower)
	{
		return getPluginName().toLowerCase();
	}
	/**
	 * Both nodes use the lowercased name, so this one is "dynamicslot.reload".
	 */
	public static String reloadPerm = Constant.getPluginName(true)+".reload";
	public static String infoPerm = Constant.getPluginName(true)+".info";
}
