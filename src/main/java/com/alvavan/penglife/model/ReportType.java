/*
 * Pairs the int id of a report category with its display name; either constructor builds it.
 */
package com.alvavan.penglife.model;

public class ReportType {
	/** 举报类型ID */
	private int reportType;

	/** 举报类型名称 */
	private String reportName;

	/**
	 * Leaves reportType at 0 and reportName null until the setters run.
	 */
	public ReportType() {
		super();
	}

	/**
	 * Stores both values as given, with no validation.
	 */
	public ReportType(int reportType, String reportName) {
		super();
		this.reportType = reportType;
		this.reportName = reportName;
	}

	public String getReportName() {
		return reportName;
	}

	public int getReportType() {
		return reportType;
	}

	public void setReportName(String reportName) {
		this.reportName = reportName;
	}

	public void setReportType(int reportType) {
		this.reportType = reportType;
	}

}
