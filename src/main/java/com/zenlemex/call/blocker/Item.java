/*
 * Plain holder of four strings (position number, cell number, blocker report and date), each read
 * and written through its own getter and setter.
 */
package com.zenlemex.call.blocker;

public class Item 
{
	/**
	 * Package-visible fields that stay null until their setter is called.
	 */
	String positionNumber,cellNumber,blockerReport,date;

	public String getPositionNumber() {
		return positionNumber;
	}

	public void setPositionNumber(String positionNumber) {
		this.positionNumber = positionNumber;
	}

	public String getCellNumber() {
		return cellNumber;
	}

	public void setCellNumber(String cellNumber) {
		this.cellNumber = cellNumber;
	}

	public String getBlockerReport() {
		return blockerReport;
	}

	public void setBlockerReport(String blockerReport) {
		this.blockerReport = blockerReport;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

}
