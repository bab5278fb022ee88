/*
 * A serializable record of one Wi-Fi network: BSSID, SSID, capabilities string and level, with
 * plain accessors. Equality and hashing use only the SSID. Entries with different BSSIDs that
 * share an SSID are therefore equal and collapse to one in a HashSet or as a HashMap key.
 */
package com.teltelix.cardv.entity;

import java.io.Serializable;

public class WifiItemInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String mBSSID;
	private String mSSID;
	private String mCapabilities;
	private int mLevel;

	public String getBSSID() {
		return mBSSID;
	}

	public void setBSSID(String mBSSID) {
		this.mBSSID = mBSSID;
	}

	public String getSSID() {
		return mSSID;
	}

	public void setSSID(String mSSID) {
		this.mSSID = mSSID;
	}

	public String getmCapabilities() {
		return mCapabilities;
	}

	public void setmCapabilities(String mCapabilities) {
		this.mCapabilities = mCapabilities;
	}

	public int getLevel() {
		return mLevel;
	}

	public void setLevel(int mLevel) {
		this.mLevel = mLevel;
	}

	@Override
	public String toString() {
		// The label reads WifiInfo, not the class name.
		return "WifiInfo [mBSSID=" + mBSSID + ", mSSID=" + mSSID
				+ ", mCapabilities=" + mCapabilities + ", mLevel=" + mLevel
				+ "]";
	}

	public WifiItemInfo(String mBSSID, String mSSID, String mCapabilities,
			int mLevel) {
		super();
		this.mBSSID = mBSSID;
		this.mSSID = mSSID;
		this.mCapabilities = mCapabilities;
		this.mLevel = mLevel;
	}

	public WifiItemInfo() {
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// An exact class match is required, so a subclass instance never equals a WifiItemInfo.
		if (getClass() != obj.getClass())
			return false;
		WifiItemInfo other = (WifiItemInfo) obj;
		// Two null SSIDs count as equal. BSSID, capabilities and level are ignored.
		if (this.getSSID() == null) {
			if (other.getSSID() != null)
				return false;
		} else if (!this.getSSID().equals(other.getSSID()))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Uses the same field as equals, so equal objects share a hash; a null SSID hashes to 0.
		return this.getSSID() == null ? 0 : this.getSSID().hashCode();
	}

}
