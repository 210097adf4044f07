package com.music.rpdata;

// one drum kit: a row of the kit list, or its section header when seprated
public class RPKitData
{
	public int kitId;
	public String kitName;
	public String kitStatus;	// "1" usable or owned, "0" for sale
	public String kitType;		// "0" free, "1" a kit of your own, "2" premium pack
	public boolean seprated = false;
	public String[] arrPadSounds = new String[12];	// one sound file path per pad
}
