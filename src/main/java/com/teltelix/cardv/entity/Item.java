/*
 * Serializable base record for a file, holding a name, time text, path, date, section and a
 * selection flag. getConvertDate turns the time text into a Date. Identity rests only on fpath,
 * since both equals and hashCode use it, so hash-based collections treat two items with the same
 * path as one. Because equals compares exact classes, a subclass instance never equals a plain
 * Item.
 */
package com.teltelix.cardv.entity;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Item implements Serializable {
    private static final long serialVersionUID = -1282514108309243354L;

    private String name;
    private String time;
    private String fpath;
    private String date;
    private int section;
    protected boolean bSelect;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFpath() {
        return fpath;
    }

    public void setFpath(String fpath) {
        this.fpath = fpath;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isbSelect() {
        return bSelect;
    }

    public void setbSelect(boolean bSelect) {
        this.bSelect = bSelect;
    }
    /**
     * The base version always returns null.
     */
    public String pathOnSever(){
    	return null;
    }
    private Date convertDate;

	/**
	 * Parses getTime() with one space between date and time. Each call parses again and overwrites
	 * any value stored by setConvertDate. On a ParseException the error is logged, and null is
	 * both stored and returned.
	 */
	public Date getConvertDate() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date date = null;
		try {
			date =  formatter.parse(getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		convertDate = date;
		return convertDate;
	}

	public void setConvertDate(Date convertDate) {
		this.convertDate = convertDate;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		// Only fpath is compared, and two null paths count as equal.
		Item other = (Item) obj;
		if (getFpath() == null) {
			if (other.getFpath() != null)
				return false;
		} else if (!getFpath().equals(other.getFpath()))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Matches equals: a null path hashes to 0, and any other path uses its own string hash.
		return getFpath() == null ? 0 : getFpath().hashCode();
	}
	
}
